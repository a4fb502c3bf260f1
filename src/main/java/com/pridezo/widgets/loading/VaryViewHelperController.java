/*
 * Swaps a target view in its parent for a loading, error or empty layout, and swaps it back. Each
 * show call inflates a fresh layout, fills in any text, image or click handler given, and passes
 * it to showLayout. showLayout removes current from the parent, inserts the new view at the same
 * index with the target's layout params, and records it as current. restore puts the target itself
 * back the same way.
 */
package com.pridezo.widgets.loading;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.R;

/**
 * 加载中 / 出错 / 空 视图切换：在父布局中以同一位置、同一 LayoutParams 替换目标视图，restore() 换回。
 * 目标为 null 时什么也不做。
 */
public class VaryViewHelperController {

    /**
     * Its layout params are reused for every view put in its place.
     */
    private final View target;
    /** 当前显示在目标位置上的视图（初始为目标本身） */
    private View current;

    public VaryViewHelperController(View target) {
        this.target = target;
        this.current = target;
    }

    public void showLoading(String msg) {
        View layout = inflate(R.layout.view_loading);
        // Inflation returns null only when there is no target.
        if (layout == null) return;
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) layout.findViewById(R.id.tvVaryLoading)).setText(msg);
        }
        showLayout(layout);
    }

    public void showError(String msg, View.OnClickListener onClickListener) {
        View layout = inflate(R.layout.view_error);
        if (layout == null) return;
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) layout.findViewById(R.id.tvVaryError)).setText(msg);
        }
        Button btnRetry = layout.findViewById(R.id.btnVaryRetry);
        // Without a listener the retry button is hidden rather than left doing nothing.
        if (onClickListener != null) {
            btnRetry.setOnClickListener(onClickListener);
        } else {
            btnRetry.setVisibility(View.GONE);
        }
        showLayout(layout);
    }

    public void showEmpty(int resId, String msg, View.OnClickListener onClickListener) {
        View layout = inflate(R.layout.view_empty);
        if (layout == null) return;
        // A resId of 0 keeps the image the layout already has.
        if (resId != 0) {
            ((ImageView) layout.findViewById(R.id.imgVaryEmpty)).setImageResource(resId);
        }
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) layout.findViewById(R.id.tvVaryEmpty)).setText(msg);
        }
        if (onClickListener != null) {
            // The listener goes on the whole empty layout, not on a view inside it.
            layout.setOnClickListener(onClickListener);
        }
        showLayout(layout);
    }

    public void restore() {
        showLayout(target);
    }

    private View inflate(int layoutId) {
        if (target == null) return null;
        // Inflated without a parent, so the XML root's layout params are not applied; showLayout
        // supplies the target's instead.
        return LayoutInflater.from(target.getContext()).inflate(layoutId, null, false);
    }

    private void showLayout(View view) {
        // Showing the view already in place does nothing, so restore while the target is showing
        // is a no-op.
        if (target == null || view == current) return;
        // If current has no parent nothing is swapped and current stays as it was.
        ViewGroup parent = (ViewGroup) current.getParent();
        if (parent == null) return;
        // The index is read before removal so the replacement takes the same slot: a target at
        // index 2 of a LinearLayout leaves its siblings' order unchanged.
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        // A view may have only one parent, so any existing one is removed before the view is
        // added.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, index, target.getLayoutParams());
        current = view;
    }
}
