/*
 * One feedback photo's local path, uploaded URL, name and File; java.io.File is Serializable too.
 */
package com.pridezo.business.bean;

import java.io.File;
import java.io.Serializable;

public class FeedBackPhotoBean implements Serializable {
    // 本地路径
    public String localPath;
    // 网络路径
    public String fileUrl;
    // 文件名称
    public String fileName;

    public File file;
}
