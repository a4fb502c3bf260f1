/*
 * One order row in a list: lines, gifts, state as text and code, timeout, recipient, creation
 * time, source, prices and waybill.
 */
package com.pridezo.business.bean;

import com.pridezo.base.BaseBean;

import java.util.List;

public class OrderInfoBean extends BaseBean {
    public String id;
    public List<GoodsBean> tradeItems;
    public List<GoodsBean> gifts;
    public String orderState;//订单状态
    public String operationTimeout;
    public int orderStateCode;
    public ConsigneeBean consignee;
    public TradeState tradeState;
    public String orderSource;
    public TradePriceBean tradePrice;//订单价格
    public DeliveryNoteSimpleInfoBean deliveryNoteSimpleInfo;


    /**
     * Holds only the creation time; distinct from OrderDetailsBean.TradeStateBean.
     */
    public static class TradeState extends BaseBean {
        public String createTime;
    }
}
