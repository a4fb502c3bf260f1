/*
 * Page of order rows with total, page count, size and number, plus permission flags.
 */
package com.pridezo.business.bean;

import com.pridezo.base.BaseBean;

import java.util.List;

public class OrderBean extends BaseBean {
    public List<OrderInfoBean> content;
    public int total;
    public int totalPages;
    public int size;
    public int number;

    public JurisdictionBean jurisdictionBean;

}
