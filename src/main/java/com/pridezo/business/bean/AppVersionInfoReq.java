/*
 * Version-check request values; each new instance reads the version code afresh.
 */
package com.pridezo.business.bean;

import com.pridezo.utils.DeviceInfoUtil;

public class AppVersionInfoReq {
    //应用系统平台代码
    public String appPlatformInt = "1";
    //应用（客户端）编号
    public int appType = 7;
    //应用内部版本号
    public int internalVersionNo = DeviceInfoUtil.getVersionCode();
}
