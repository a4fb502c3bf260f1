/*
 * Full detail of one order: recipient, item and gift lines, remarks, prices, buyer phone, state,
 * coupons and waybill. Unlike the list row, it carries its own permission flags and nested buyer,
 * state and coupon types.
 */
package com.pridezo.business.bean;

import com.pridezo.base.BaseBean;

import java.util.List;

public class OrderDetailsBean extends BaseBean {
    public String id;
    public ConsigneeBean consignee;
    public List<GoodsBean> tradeItems;
    public List<GoodsBean> gifts;
    public String sellerRemark;
    public String buyerRemark;
    public TradePriceBean tradePrice;
    public BuyerBean buyer;
    public TradeStateBean tradeState;
    public int orderStateCode;
    public String encloses;
    public List<TradeMarketing> tradeMarketings;
    public DeliveryNoteSimpleInfoBean deliveryNoteSimpleInfo;
    /**
     * Starts as an empty JurisdictionBean, so a newly constructed instance never holds null here
     * and all flags read false.
     */
    public JurisdictionBean jurisdictionBean = new JurisdictionBean();

    public static class BuyerBean extends BaseBean {
        public String phone;//客户手机号
    }

    public static class TradeStateBean extends BaseBean {
        public String createTime;//下单时间
        public String flowState;
    }

    public static class TradeMarketing extends BaseBean {
        public String id;//优惠券ID
        public String discountsAmount;//优惠券金额
        public int marketingType;// 优惠券类型 2:代金券 3:商品券
    }
}
