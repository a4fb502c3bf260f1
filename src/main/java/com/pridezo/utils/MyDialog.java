/*
 * Builds and shows the app's full-screen dialogs from layout resources. Each variant goes through
 * getDialog, which makes a titleless, transparent window the size of the screen. The layout's root
 * view therefore covers the whole screen, and its click handler can act as the outside-tap cancel.
 * show2Btn sets the texts and the button callbacks, and its close flag decides both cancelability
 * and whether the buttons dismiss. A dialog is not shown for a finishing Activity but is still
 * returned. The agreement dialog saves consent in SpUtil or exits the app.
 */
package com.pridezo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pridezo.BaseApplication;
import com.pridezo.R;
import com.pridezo.constants.SpConstants;

/**
 * 通用对话框
 */
public class MyDialog {

    /** 取消 / 确定 两个按钮 */
    public static Dialog dialog2Btn(Context context, String msg, Dialog2Listener listener) {
        return dialog2Btn(context, msg, "取消", "确定", listener);
    }

    /** 两个按钮，点按钮或空白处关闭 */
    public static Dialog dialog2Btn(Context context, String msg, String left, String right, Dialog2Listener listener) {
        return show2Btn(context, msg, left, right, true, listener);
    }

    /** 两个按钮，不可取消，点按钮也不关闭（强制更新） */
    public static Dialog dialog2BtnNoClose(Activity activity, String msg, String left, String right, Dialog2Listener listener) {
        return show2Btn(activity, msg, left, right, false, listener);
    }

    /**
     * With close false the back key does not cancel, the buttons do not dismiss, and no backdrop
     * listener is set. The caller must dismiss the returned dialog itself.
     */
    private static Dialog show2Btn(Context context, String msg, String left, String right,
                                   final boolean close, final Dialog2Listener listener) {
        // Inflated with a null root, so the root's XML layout params are dropped. The window size
        // set in getDialog decides the size instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_2btn, null);
        final Dialog dialog = getDialog(context, view);
        dialog.setCancelable(close);
        ((TextView) view.findViewById(R.id.tvDialogMsg)).setText(msg);
        TextView tvLeft = view.findViewById(R.id.tvDialogLeft);
        TextView tvRight = view.findViewById(R.id.tvDialogRight);
        tvLeft.setText(left);
        tvRight.setText(right);
        // The listener is optional. When close is false the dialog stays open after the tap, which
        // is what the forced-update case relies on.
        tvLeft.setOnClickListener(v -> {
            if (close) dialog.dismiss();
            if (listener != null) listener.leftOnclick();
        });
        tvRight.setOnClickListener(v -> {
            if (close) dialog.dismiss();
            if (listener != null) listener.rightOnclick();
        });
        if (close) {
            // 窗口铺满屏幕，点卡片外的空白处即取消
            view.setOnClickListener(v -> dialog.cancel());
        }
        // Fires on every way the dialog can close: a button, a backdrop cancel (cancel leads to
        // dismiss), or a caller's own dismiss.
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.dismiss();
        });
        showSafely(context, dialog);
        return dialog;
    }

    /**
     * 以 view 为内容的对话框：无标题、透明背景、窗口铺满屏幕（view 的根布局即整屏，内容自行居中），未 show
     */
    public static Dialog getDialog(Context context, View view) {
        // The window feature must be requested before setContentView, otherwise Dialog throws
        // AndroidRuntimeException.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background removes the default dialog frame, so only the inflated
            // layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window matches the screen, so a card inside the layout must centre itself, and
            // taps outside it land on the root view.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    /** 用户协议与隐私政策：同意后记住，不同意退出应用 */
    public static Dialog dialogUserAgreement(final Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_user_agreement, null);
        final Dialog dialog = getDialog(activity, view);
        // Not cancelable, so the agree and disagree buttons are the only ways out.
        dialog.setCancelable(false);
        TextView tvAgreement = view.findViewById(R.id.tvDialogAgreement);
        TextView tvPrivacy = view.findViewById(R.id.tvDialogPrivacy);
        ViewDataUtils.setTvUnderline(tvAgreement);
        ViewDataUtils.setTvUnderline(tvPrivacy);
        tvAgreement.setOnClickListener(v -> ViewDataUtils.intentAgreeUrlWebView(activity));
        tvPrivacy.setOnClickListener(v -> ViewDataUtils.privacyAgreementWebView(activity));
        view.findViewById(R.id.tvDialogAgree).setOnClickListener(v -> {
            // Consent is saved as Boolean true before the dialog closes, so it is stored even if
            // the dismiss callback fails.
            SpUtil.setSpValue(SpConstants.AGREE_USER_AGREEMEN, true);
            dialog.dismiss();
        });
        view.findViewById(R.id.tvDialogDisagree).setOnClickListener(v -> {
            dialog.dismiss();
            // The dialog is dismissed before exitApp so its window is not left attached while the
            // app exits.
            BaseApplication.getInstance().exitApp();
        });
        showSafely(activity, dialog);
        return dialog;
    }

    /**
     * Showing a dialog whose Activity is finishing would throw WindowManager.BadTokenException.
     * Contexts that are not an Activity are shown without this check.
     */
    private static void showSafely(Context context, Dialog dialog) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Implementations must provide all three methods, including dismiss, which runs however the
     * dialog closes.
     */
    public interface Dialog2Listener {
        void leftOnclick();

        void rightOnclick();

        void dismiss();
    }
}
