package com.pridezo.business.bean.req;

/**
 * 获取订单
 */

public class OrderReq {

    /**
     * requestSource : 1
     * buyerAccount :
     * consigneePhone :
     * consigneeName :
     * skuName :
     * pageNum : 0
     * pageSize : 10
     * id : fa731ca4802f499688298ac9f3851016
     * orderState : 0
     */

    public int requestSource = 1;
    public String buyerAccount = "";
    public String consigneePhone = "";
    public String consigneeName = "";
    public String skuName = "";
    public int pageNum = 0;
    public int pageSize = 10;
    public String id;
    public int orderState;
}
