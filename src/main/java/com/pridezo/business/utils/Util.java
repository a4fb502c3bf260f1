/*
 * Static helpers for order and feedback screens. One joins service class names with "、", and
 * another copies text to the system clipboard. The rest build fixed option lists: order state
 * filters, order search types (with the first pre-selected), and feedback types. Each list helper
 * builds a new list on every call, so a caller can change selection flags without affecting other
 * callers.
 */
package com.pridezo.business.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.pridezo.business.bean.FeedBackTypeBean;
import com.pridezo.business.bean.OrderSearchTypeBean;
import com.pridezo.business.bean.OrderStateBean;
import com.pridezo.constants.Constants;

import java.util.ArrayList;
import java.util.List;

public class Util {
    /**
     * 服务类别显示
     */
    public static String getServiceClassInfo(List<String> serviceClassList) {
        // The separator goes only between items. ["A","B","C"] gives "A、B、C", ["A"] gives "A", and
        // an empty list gives "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < serviceClassList.size(); i++) {
            if (i != serviceClassList.size() - 1) {
                builder.append(serviceClassList.get(i)).append("、");
            } else {
                builder.append(serviceClassList.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * 复制
     */
    public static void copyToClipboard(Context mContext, CharSequence text) {
        // If the clipboard service is unavailable (null), the copy is skipped without any error.
        // The clip is created with a null label.
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard != null){
            ClipData clip = ClipData.newPlainText(null, text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * 筛选订单状态 0全部 1待付款 2待发货 3配送中 4已完成 5已作废
     */
    public static List<OrderStateBean> getOrderStateBeans() {
        // Six entries in order, so the index equals the state code: index 0 has orderState 0, the
        // "all" filter, and index 5 has orderState 5.
        List<OrderStateBean> orderStateBeans = new ArrayList<>();
        OrderStateBean orderStateBean0 = new OrderStateBean();
        orderStateBean0.orderState = 0;
        orderStateBean0.orderName = "全部";
        orderStateBeans.add(orderStateBean0);
        OrderStateBean orderStateBean = new OrderStateBean();
        orderStateBean.orderState = 1;
        orderStateBean.orderName = "待付款";
        orderStateBeans.add(orderStateBean);
        OrderStateBean orderStateBean1 = new OrderStateBean();
        orderStateBean1.orderState = 2;
        orderStateBean1.orderName = "待发货";
        orderStateBeans.add(orderStateBean1);
        OrderStateBean orderStateBean2 = new OrderStateBean();
        orderStateBean2.orderState = 3;
        orderStateBean2.orderName = "配送中";
        orderStateBeans.add(orderStateBean2);
        OrderStateBean orderStateBean3 = new OrderStateBean();
        orderStateBean3.orderState = 4;
        orderStateBean3.orderName = "已完成";
        orderStateBeans.add(orderStateBean3);
        OrderStateBean orderStateBean4 = new OrderStateBean();
        orderStateBean4.orderState = 5;
        orderStateBean4.orderName = "已作废";
        orderStateBeans.add(orderStateBean4);
        return orderStateBeans;
    }

    /**
     * 获取订单搜索类型：客户账号、收件人手机、收件人、商品名称、订单编号，默认选中客户账号
     */
    public static List<OrderSearchTypeBean> getOrderSearchTypeBeans(){
        // The search types come in a fixed order: buyer account, consignee phone, consignee name,
        // SKU name, ID. Only the first has isSelect set to true, which makes buyer account the
        // default selection. The others keep the bean's default value.
        List<OrderSearchTypeBean> orderSearchTypeBeans = new ArrayList<>();
        OrderSearchTypeBean orderSearchTypeBean = new OrderSearchTypeBean();
        orderSearchTypeBean.name = Constants.BUYER_ACCOUNT;
        orderSearchTypeBean.isSelect = true;
        orderSearchTypeBeans.add(orderSearchTypeBean);
        OrderSearchTypeBean orderSearchTypeBean2 = new OrderSearchTypeBean();
        orderSearchTypeBean2.name = Constants.CONSIGNEE_PHONE;
        orderSearchTypeBeans.add(orderSearchTypeBean2);
        OrderSearchTypeBean orderSearchTypeBean3 = new OrderSearchTypeBean();
        orderSearchTypeBean3.name = Constants.CONSIGNEE_NAME;
        orderSearchTypeBeans.add(orderSearchTypeBean3);
        OrderSearchTypeBean orderSearchTypeBean4 = new OrderSearchTypeBean();
        orderSearchTypeBean4.name = Constants.SKU_NAME;
        orderSearchTypeBeans.add(orderSearchTypeBean4);
        OrderSearchTypeBean orderSearchTypeBean5 = new OrderSearchTypeBean();
        orderSearchTypeBean5.name = Constants.ID;
        orderSearchTypeBeans.add(orderSearchTypeBean5);
        return orderSearchTypeBeans;
    }

    /**
     * 反馈类型
     */
    public static List<FeedBackTypeBean> getFeedBackTypeBeans() {
        // Four feedback types whose dictCode values are the strings "1" to "4", in list order.
        List<FeedBackTypeBean> beanList = new ArrayList<>();
        FeedBackTypeBean b1 = new FeedBackTypeBean();
        b1.dictName = "功能异常";
        b1.dictCode = "1";
        beanList.add(b1);

        FeedBackTypeBean b2 = new FeedBackTypeBean();
        b2.dictName = "业务问题";
        b2.dictCode = "2";
        beanList.add(b2);

        FeedBackTypeBean b3 = new FeedBackTypeBean();
        b3.dictName = "优化建议";
        b3.dictCode = "3";
        beanList.add(b3);

        FeedBackTypeBean b4 = new FeedBackTypeBean();
        b4.dictName = "其他问题";
        b4.dictCode = "4";
        beanList.add(b4);

        return beanList;
    }
}
