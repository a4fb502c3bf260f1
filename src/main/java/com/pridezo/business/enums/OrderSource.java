package com.pridezo.business.enums;

/**
 * 订单来源
 */

public enum OrderSource {

    NULL("", ""),
    WECHAT("WECHAT", "H5订单"),
    LITTLEPROGRAM("LITTLEPROGRAM", "小程序订单");

    public String code;
    public String string;

    public String getCode() {
        return this.code;
    }

    OrderSource(String code, String string) {
        this.code = code;
        this.string = string;
    }

    //根据code返回对应枚举类型
    public static OrderSource getOptionalState(String code) {
        for (OrderSource item : OrderSource.values()) {
            if (code.equals(item.getCode()))
                return item;
        }
        return OrderSource.NULL;
    }
}
