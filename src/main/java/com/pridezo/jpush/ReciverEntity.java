/*
 * Read-only push payload. The parser sets the private fields, which are exposed only through
 * getters, and a missing orderType reads as 0.
 */
package com.pridezo.jpush;

/**
 * 推送消息内容（Gson 解析）
 */
public class ReciverEntity {

    private String title;
    private String message;
    private String orderId;
    /** 1 新订单，2 订单已取消，3 订单超时 */
    private int orderType;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }
}
