/*
 * Small page helpers: underlining text, opening the agreement and privacy pages in the shared web
 * Activity, logging out, making a view square, and placing a popup arrow under the order-search
 * label. The layout helpers wait until sizes exist, using a one-shot global layout listener or a
 * posted runnable. Logout clears the page stack and stored credentials before starting the login
 * screen.
 */
package com.pridezo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.pridezo.R;
import com.pridezo.arounter.ARouterConstant;
import com.pridezo.arounter.ARouterUtils;
import com.pridezo.base.BaseAppManager;
import com.pridezo.base.BaseWebActivity;
import com.pridezo.constants.HttpConstants;
import com.pridezo.constants.IntentKey;
import com.pridezo.constants.SpConstants;

/**
 * 页面上的小工具：下划线、协议页面、退出登录、尺寸调整
 */
public class ViewDataUtils {

    public static void setTvUnderline(TextView tv) {
        // The flags are ORed into the existing ones, so other paint flags stay set. invalidate
        // makes the underline show at once.
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv.invalidate();
    }

    /** 用户协议 */
    public static void intentAgreeUrlWebView(Activity activity) {
        openWeb(activity, HttpConstants.AGREE_URL);
    }

    /** 隐私政策 */
    public static void privacyAgreementWebView(Activity activity) {
        openWeb(activity, HttpConstants.PRIVACY_AGREEMENT);
    }

    private static void openWeb(Activity activity, String url) {
        Intent intent = new Intent(activity, BaseWebActivity.class);
        // The URL travels as an intent extra under IntentKey.INTENT_URL.
        intent.putExtra(IntentKey.INTENT_URL, url);
        activity.startActivity(intent);
    }

    /** 退出登录：关闭所有页面，清除 token 和用户信息，回到登录页 */
    public static void outLogin(Activity activity) {
        // Pages are cleared and the token and user entries removed before the login screen starts,
        // so it does not find stale credentials.
        BaseAppManager.getInstance().clear();
        SpUtil.remove(SpConstants.TOKEN);
        SpUtil.remove(SpConstants.USER_BEAN);
        Intent intent = new Intent(activity, ARouterUtils.getClass(ARouterConstant.ACTIVITY_LOGIN));
        // NEW_TASK together with CLEAR_TOP removes any activities above an existing login instance
        // in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /** 布局完成后把高度设成与宽度相同 */
    public static void setViewHeightByWidth(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = view.getWidth();
                // A width of 0 means the view is not laid out yet. The listener stays registered
                // and retries on the next layout pass.
                if (width <= 0) return;
                // Removed before resizing, so the layout pass triggered by setLayoutParams does
                // not run this again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // A new layout is requested only when the height differs. A view 300px wide gets
                // height 300.
                if (lp != null && lp.height != width) {
                    lp.height = width;
                    view.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * 搜索类型弹窗的三角：弹窗显示并布局后，移到订单页类型文字（tvOrderSearchType）的正下方；找不到该文字时保持布局原样
     */
    public static void distanceOffset(final View view) {
        Context context = view.getContext();
        // The label is looked up in the Activity that hosts the view, so the view's context must
        // be that Activity.
        if (!(context instanceof Activity)) return;
        final View label = ((Activity) context).findViewById(R.id.tvOrderSearchType);
        if (label == null) return;
        // Posted so that both the arrow and the label already have sizes and screen positions.
        view.post(() -> {
            if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
                    || !(view.getParent() instanceof View)) return;
            int[] labelLoc = new int[2];
            int[] parentLoc = new int[2];
            label.getLocationOnScreen(labelLoc);
            ((View) view.getParent()).getLocationOnScreen(parentLoc);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Centres the arrow under the label, relative to the parent. With label x 100 and
            // width 80, parent x 20 and arrow width 20: 100 - 20 + 30 = 110. Negative results are
            // clamped to 0.
            lp.leftMargin = Math.max(0, labelLoc[0] - parentLoc[0] + (label.getWidth() - view.getWidth()) / 2);
            // Places the arrow just below the label's bottom. With label y 200 and height 40, and
            // parent y 150: 200 - 150 + 40 = 90.
            lp.topMargin = Math.max(0, labelLoc[1] - parentLoc[1] + label.getHeight());
            view.setLayoutParams(lp);
        });
    }
}
