/*
 * Shows a full-width selection sheet anchored to the bottom of the screen. It has an optional
 * title, one inflated row per string in the list, and a cancel row. Each row's click handler
 * dismisses the dialog and then reports the row's index to the listener when one was given. Cancel
 * and a touch outside only dismiss.
 */
package com.pridezo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.R;

import java.util.List;

/**
 * 底部选择框：可选标题、选项列表和“取消”。点选项先关闭再回调其位置。
 */
public class BottomDialog extends Dialog {

    /**
     * A null items list adds no rows, a null or empty title hides the title view, and a null
     * listener leaves rows that only dismiss.
     */
    public BottomDialog(Context context, List<String> items, final OnBottomDialogSelected listener, String title) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom);

        TextView tvTitle = findViewById(R.id.tvBottomDialogTitle);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        LinearLayout llItems = findViewById(R.id.llBottomDialogItems);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Each anonymous listener needs its own final copy of the index: for items ["A",
                // "B"], a tap on the second row reports 1.
                final int position = i;
                // The row is inflated with llItems as parent but not attached, so its layout
                // params fit the container; addView below attaches it.
                TextView tvItem = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bottom_dialog, llItems, false);
                tvItem.setText(items.get(i));
                tvItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is already dismissing by the time the listener runs.
                        dismiss();
                        if (listener != null) {
                            listener.onClick(position);
                        }
                    }
                });
                llItems.addView(tvItem);
            }
        }

        findViewById(R.id.tvBottomDialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        if (window != null) {
            // The transparent background lets the layout's own shape show, and bottom gravity with
            // MATCH_PARENT width makes the sheet span the screen's bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
    }

    public interface OnBottomDialogSelected {
        void onClick(int position);
    }
}
