/*
 * Serializable image record passed in Intent extras to the picture viewer, holding an id, a path
 * and a description.
 */
package com.pridezo.business.bean;

import java.io.Serializable;

/**
 * 查看大图用的图片信息。imageId 为 "-1" 表示按 imagePath 原样显示（本地图片等）。
 */
public class ImagesBean implements Serializable {
    private String imageId;
    private String imagePath;
    /**
     * Has a getter but no setter, so it stays null unless it arrives filled through
     * deserialization.
     */
    private String imageDesc;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageDesc() {
        return imageDesc;
    }
}
