/*
 * Order price components kept as strings: coupon, delivery, total and goods.
 */
package com.pridezo.business.bean;

public class TradePriceBean {
    public String couponPrice;
    public String deliveryPrice;
    public String totalPrice;
    //商品总价
    public String goodsPrice;
}
