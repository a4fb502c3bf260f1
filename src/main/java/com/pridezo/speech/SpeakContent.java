/*
 * Text for a new order, an overdue shipment and a cancelled order, as public static strings.
 */
package com.pridezo.speech;

public class SpeakContent {
    public static String HAVE_NEW_ORDER_SPEECH = "您有一条新订单啦";
    public static String HAVE_ORDER_TIMEOUT_PROCESS_IT_SPEECH = "您有一个订单发货超时，请尽快处理";
    public static String CANCEL_ORDER_SPEECH = "您有一个订单已被取消，请注意查看";

}
