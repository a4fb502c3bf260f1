package com.pridezo.business.bean.req;

import java.util.List;

/**
 * 配送信息
 */

public class DeliveryReq {

    /**
     * tid : 25e818d9a8ee42b891855373bd212cbc
     * deliverTime : 2018-11-29 08:00:00
     * deliverType : 0
     * giftItemList : [{"itemNum":1,"skuId":"25e818d9a8ee42b891855373bd212cbc","skuNo":"LPV10000000093"}]
     * shippingItemList : [{"itemNum":1,"skuId":"25e818d9a8ee42b891855373bd212cbc","skuNo":"LPV10000000093"}]
     */

    public String tid;
    public String deliverTime;
    public String deliveryName;
    public String deliveryContactInfo;
    public int deliverType;
    public List<DeliveryGoodsReq> giftItemList;
    public List<DeliveryGoodsReq> shippingItemList;

    public static class DeliveryGoodsReq {
        /**
         * itemNum : 1
         * skuId : 25e818d9a8ee42b891855373bd212cbc
         * skuNo : LPV10000000093
         */

        public int itemNum;
        public String skuId;
        public String skuNo;

    }
}
