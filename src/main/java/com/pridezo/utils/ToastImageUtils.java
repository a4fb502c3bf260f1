/*
 * Shows a short, centred Toast whose custom view holds an icon and a line of text, using the
 * application instance as context.
 */
package com.pridezo.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.BaseApplication;
import com.pridezo.R;

/**
 * 带图标的 Toast（居中显示）
 */
public class ToastImageUtils {

    public static void showToast(int imageRes, String msg) {
        Context context = BaseApplication.getInstance();
        // A null root is fine here because the Toast hosts the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_image, null);
        ((ImageView) view.findViewById(R.id.imgToast)).setImageResource(imageRes);
        ((TextView) view.findViewById(R.id.tvToast)).setText(msg);
        // Constructing a Toast needs a thread with a Looper, normally the main thread, or it
        // throws.
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
