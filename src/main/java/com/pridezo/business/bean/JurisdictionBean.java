/*
 * Three action-permission flags, all false until set, shared by the order list and detail beans.
 */
package com.pridezo.business.bean;

import com.pridezo.base.BaseBean;

public class JurisdictionBean extends BaseBean {
    /** 是否展示拒绝,确认接单按钮 */
    public boolean isReceivingGoods;
    /** 是否显示发货按钮 */
    public boolean isDeliverGoods;
    /** 是否展示备注节点 */
    public boolean isRejection;
}
