/*
 * Immutable event payload that pairs an int code identifying the event with an arbitrary data
 * object, which receivers cast according to the code.
 */
package com.pridezo.utils;

/**
 * EventBus / RxBus 事件：code 区分事件，data 为附带数据
 */
public class EventCenter {
    private final int eventCode;
    private final Object data;

    public EventCenter(int eventCode, Object data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public Object getData() {
        return data;
    }
}
