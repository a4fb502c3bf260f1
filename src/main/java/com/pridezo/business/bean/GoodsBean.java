/*
 * Order line for items and gifts: SKU data, integer quantity, text price, image, unit and spec.
 */
package com.pridezo.business.bean;

import com.pridezo.base.BaseBean;

public class GoodsBean extends BaseBean {
    public String skuId;
    public String skuNo;
    public String skuName;
    public int num;
    public String price;
    public String pic;
    public String unit;
    public String specDetails;
}
