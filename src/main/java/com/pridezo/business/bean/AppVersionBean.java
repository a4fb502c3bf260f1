/*
 * Version-check reply: build number, update text, download URL and an int force-update flag.
 */
package com.pridezo.business.bean;

import com.pridezo.base.BaseBean;

public class AppVersionBean extends BaseBean {
    public int internalVersionNo;
    public String updateDesc;
    public String updateUrl;
    public int forceUpdateFlag;
}
