/*
 * Holds the route path strings for the login, home, share and order-detail screens, so navigation
 * code refers to one shared value for each.
 */
package com.pridezo.arounter;

/**
 * activity 、fagment每次新增都需要进行注册
 */

public class ARouterConstant {
    public static final String ACTIVITY_LOGIN = "/business/LoginActivity";
    public static final String ACTIVITY_HOME = "/business/HomeActivity";
    public static final String ACTIVITY_SHARE = "/business/ShareActivity";//分享界面
    public static final String ACTIVITY_ORDER_DETAILS = "/business/OrderDetailsActivity";//订单详情

}
