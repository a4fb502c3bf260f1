/*
 * Brief waybill data for an order: waybill id, courier name and phone, and integer status and type
 * codes.
 */
package com.pridezo.business.bean;

import com.pridezo.base.BaseBean;

/**
 * 运单简要信息
 *
 */

public class DeliveryNoteSimpleInfoBean extends BaseBean{
    public String deliveryOrderId;
    public String deliveryerName;
    public int deliveryStatus;
    public String deliveryerPhone;
    public int deliveryType;
}
