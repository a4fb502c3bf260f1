package com.pridezo.business.enums;

/**
 * 订单状态
 */

public enum FlowState {

    NULL("", ""),
    //待发货
    AUDIT("AUDIT", "待发货"),
    //配送中
    DELIVERED("DELIVERED", "配送中"),
    //已完成
    COMPLETED("COMPLETED", "已完成"),
    //已作废
    VOID("VOID", "已作废");

    public String code;
    public String string;

    public String getCode() {
        return this.code;
    }

    FlowState(String code, String string) {
        this.code = code;
        this.string = string;
    }

    //根据code返回对应枚举类型
    public static FlowState getOptionalState(String code) {
        for (FlowState item : FlowState.values()) {
            if (code.equals(item.getCode()))
                return item;
        }
        return FlowState.NULL;
    }
}
