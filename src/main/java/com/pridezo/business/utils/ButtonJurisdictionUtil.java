/*
 * Fetches the list of function codes granted to the current user and turns them into three
 * permission flags on a JurisdictionBean. getJurisdiction passes the caller's request key to
 * AppModel.functions. The success callback parses the response as a JSON array and sets a flag for
 * each code it recognises. The failure callback swaps the no-permission error for a local message.
 * Results reach the caller only through JurisdictionListener, and a null listener means they are
 * dropped.
 */
package com.pridezo.business.utils;

import com.pridezo.business.BaseApp;
import com.pridezo.business.R;
import com.pridezo.business.api.AppModel;
import com.pridezo.business.bean.JurisdictionBean;
import com.pridezo.constants.HttpConstants;
import com.pridezo.network.rxrequest.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ButtonJurisdictionUtil {

    /**
     * Codes are compared with equals, so matching is exact and case-sensitive, and each code turns
     * on one flag: receiving goods, rejection, or delivering goods.
     */
    public static String F_ORDER_LIST003 = "fOrderList003";//收货
    public static String F_ORDER_REFUSED = "fOrderRefused";//拒单
    public static String F_ORDER_DETAIL002 = "fOrderDetail002";//发货

    /**
     * Asks the server, under the caller's request key, which functions are granted and reports
     * them as flags on a JurisdictionBean.
     */
    public static void getJurisdiction(String requestKey, final JurisdictionListener listener) {
        AppModel.getInstance().functions(requestKey, new RequestListener() {
            @Override
            public void requestSuccess(String requestTag, String response, String message) {
                try {
                    List<String> jurisdictionList = new ArrayList<>();
                    // The response must be JSON array text. Each entry is turned into text with
                    // toString, so a numeric entry is matched by its digits.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jurisdictionList.add(jsonArray.get(i).toString());
                    }
                    JurisdictionBean jurisdictionBean = new JurisdictionBean();

                    // Unknown codes are skipped and duplicates just set the same flag again. An
                    // empty array leaves every flag as a new JurisdictionBean has it. For example,
                    // ["fOrderRefused","x"] sets only isRejection.
                    for (String function : jurisdictionList) {
                        if (F_ORDER_LIST003.equals(function)) {
                            jurisdictionBean.isReceivingGoods = true;
                        } else if (F_ORDER_REFUSED.equals(function)) {
                            jurisdictionBean.isRejection = true;
                        } else if (F_ORDER_DETAIL002.equals(function)) {
                            jurisdictionBean.isDeliverGoods = true;
                        }
                    }
                    if (listener != null) {
                        listener.success(jurisdictionBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String requestTag, String params, String errorCode, String message) {
                if (listener != null) {
                    // Only the NO_PERMISSION code has its server message replaced by
                    // R.string.no_order. Every other error code passes the server's message
                    // through unchanged.
                    if (HttpConstants.ResultType.NO_PERMISSION.equals(errorCode)) {
                        message = BaseApp.getInstance().getString(R.string.no_order);
                    }
                    listener.fail(message);
                }
            }

            @Override
            public void onCompleted(String requestTag) {
            }
        });
    }

    /**
     * success receives the flags parsed from a successful response, and fail receives a message
     * that can be shown to the user.
     */
    public interface JurisdictionListener {
        void success(JurisdictionBean jurisdictionBean);

        void fail(String errorMessage);
    }
}
