/*
 * A search option's label plus whether it is currently selected.
 */
package com.pridezo.business.bean;

import com.pridezo.base.BaseBean;

public class OrderSearchTypeBean extends BaseBean {
    public String name;
    public boolean isSelect;
}
