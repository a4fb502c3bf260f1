package com.pridezo.business.bean.req;

/**
 * 修改卖家备注
 */

public class SellerRemarkReq {

    /**
     * sellerRemark : 工
     */

    public String sellerRemark;
}
