/*
 * Store status code with closure reason, overdue days and logo.
 */
package com.pridezo.business.bean;

public class StoreStateBean {
    // 商户状态
    public int storeState;
    // 商户关闭原因
    public String storeClosedReason;
    public int overDueDay;
    public String storeLogo;
}
