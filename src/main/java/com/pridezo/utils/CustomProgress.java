/*
 * Keeps at most one progress dialog in a static field. Opening closes any current one first, and
 * closing dismisses it and forgets it.
 */
package com.pridezo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.pridezo.R;

/**
 * 全局唯一的加载进度框
 */
public class CustomProgress extends Dialog {
    private static CustomProgress dialog;

    /**
     * Private, so only openprogress creates instances.
     */
    private CustomProgress(Context context) {
        super(context);
    }

    public static void openprogress(Context context) {
        // Skips null contexts and finishing Activities, where showing a dialog would fail.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        closeprogress();
        dialog = new CustomProgress(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress);
        // Back dismisses it, but taps outside don't.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public static void closeprogress() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the dialog is no longer showing, for example after a back press
            // dismissed it.
            dialog = null;
        }
    }
}
