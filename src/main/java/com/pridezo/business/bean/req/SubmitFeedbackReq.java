package com.pridezo.business.bean.req;

import com.pridezo.utils.DeviceInfoUtil;

import java.util.List;

public class SubmitFeedbackReq {

    /**
     * osType : 22
     * osVersion : 222
     * fbType : 333
     * fbContent : 444
     * attachmentList : [{"fileType":1,"fileName":"","fileUrl":""}]
     * fbSource : 0
     * appVersion : 0
     */

    public int osType = 1;

    public String osVersion = DeviceInfoUtil.getClientOsVer();

    public String fbType;
    public String fbContent;
    public List<Attachment> attachmentList;
    public int fbSource = 32;
    public String appVersion = DeviceInfoUtil.getVersionName();

    public static class Attachment {
        /**
         * fileType : 1
         * fileName :
         * fileUrl :
         */

        public int fileType = 1;
        public String fileName;
        public String fileUrl;

    }
}
