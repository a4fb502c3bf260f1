/*
 * Builds and shows two small form dialogs: one takes a delivery person's name and phone, the other
 * takes a seller remark. Each inflates its layout, wraps it in a dialog through MyDialog, and
 * wires Cancel, Confirm and a click on the root layout. Only Confirm passes the trimmed input to
 * the listener, and all three paths dismiss the dialog. The context must be an Activity, because
 * it is cast to one before showing.
 */
package com.pridezo.business.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.business.R;
import com.pridezo.utils.CheckUtil;
import com.pridezo.utils.DateUtils;
import com.pridezo.utils.MyDialog;
import com.pridezo.utils.ToastUtils;

public class DialogUtil {

    /**
     * 上门送货表单
     */
    @SuppressLint("SetTextI18n")
    public static void dialogSelfDelivery(Context context, SelfDeliveryListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_self_delivery, null);
        final Dialog dialog = MyDialog.getDialog(context, view);
        LinearLayout llDialog = view.findViewById(R.id.root);
        EditText edName = view.findViewById(R.id.edDeliveryName);
        EditText edPhone = view.findViewById(R.id.edDeliveryPhone);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        // Cancel dismisses without calling the listener, so nothing is reported.
        tvCancel.setOnClickListener(v -> dialog.dismiss());

        // The name is not checked and may be empty. The phone is optional: an empty phone passes,
        // but a non-empty one must pass CheckUtil.isMobileNO, or a toast is shown and the dialog
        // stays open.
        tvConfirm.setOnClickListener(v -> {
            String name = edName.getText().toString().trim();//送货人
            String phone = edPhone.getText().toString().trim();//送货人电话
            if(!TextUtils.isEmpty(phone)){
                if (!CheckUtil.isMobileNO(phone)) {
                    ToastUtils.getInstance().showToast("请填写正确的手机号");
                    return;
                }
            }
            // The delivery time is not entered by the user; it is the current time at the Confirm
            // tap, formatted with DateUtils.defaultPattern.
            String collectionTime = DateUtils.getCurrentDateStr(DateUtils.defaultPattern);//送货时间
            if (listener != null) {
                listener.confirm(name, phone, collectionTime);
            }
            dialog.dismiss();
        });

        // A click on the root layout itself dismisses the dialog the same way Cancel does, with no
        // callback.
        llDialog.setOnClickListener(v -> dialog.dismiss());

        // The cast throws ClassCastException if the context is not an Activity. The show is
        // skipped when the activity is finishing, so no dialog is attached to a closing window.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    @SuppressLint("SetTextI18n")
    public static void dialogSellerRemarks(Context context, String sellerNotes, SellerRemarksListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_seller_remarks, null);
        final Dialog dialog = MyDialog.getDialog(context, view);
        LinearLayout llDialog = view.findViewById(R.id.root);
        EditText edRemark = view.findViewById(R.id.edSellerRemark);
        // Existing notes are put into the field for editing. Null or empty notes leave the field
        // as the layout defines it.
        if (!TextUtils.isEmpty(sellerNotes)) {
            edRemark.setText(sellerNotes);
        }
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        tvCancel.setOnClickListener(v -> dialog.dismiss());

        tvConfirm.setOnClickListener(v -> {
            // The remark is only trimmed and is never checked, so an empty string can be reported.
            String remarks = edRemark.getText().toString().trim();//销售备注
            if (listener != null) {
                listener.confirm(remarks);
            }
            dialog.dismiss();
        });

        llDialog.setOnClickListener(v -> dialog.dismiss());

        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Arguments come in the order name, phone, time. Name and phone may be empty strings, and time
     * is never empty.
     */
    public interface SelfDeliveryListener {
        void confirm(String deliveryGoodsName, String deliveryGoodsPhone, String deliverGoodsTime);
    }

    public interface SellerRemarksListener {
        void confirm(String sellerRemarks);
    }
}
