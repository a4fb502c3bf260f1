/*
 * Recipient of an order: name, phone and full address, all as strings.
 */
package com.pridezo.business.bean;

import com.pridezo.base.BaseBean;

public class ConsigneeBean extends BaseBean {
    public String name;
    public String phone;
    public String detailAddress;
}
