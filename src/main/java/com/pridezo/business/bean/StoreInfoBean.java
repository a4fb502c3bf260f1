package com.pridezo.business.bean;

import com.pridezo.base.BaseBean;

public class StoreInfoBean extends BaseBean {
    public String supplierCode;
    public String supplierName;
    //register success 1 register is rebuts 2 waiting 3
    public int auditState;
    public String auditReason;
    public String storeName;
    //paymethod success 1 paymethod is rebuts 2 waiting 3
    public int accountState;
    public String accountName;
    public String addressDetail;
    public String storeId;
    public String contactMobile;

}
