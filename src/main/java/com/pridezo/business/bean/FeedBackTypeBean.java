/*
 * Selectable feedback category: dictionary code and name plus a selected flag.
 */
package com.pridezo.business.bean;

import java.io.Serializable;

public class FeedBackTypeBean implements Serializable {
    public String dictCode;
    public String dictName;
    public boolean isSelecte;
}
