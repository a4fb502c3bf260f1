/*
 * Order-state label paired with its integer code; not a BaseBean.
 */
package com.pridezo.business.bean;

public class OrderStateBean {
    public String orderName;
    public int orderState;
}
