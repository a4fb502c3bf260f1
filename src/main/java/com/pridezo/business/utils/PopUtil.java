/*
 * Shows a full-screen popup that lists order search types and forwards user input to a listener.
 * getPopHomeSearchType inflates the layout, reports raw touches on its root, fills an
 * OrderSearchTypeAdapter with the given beans, shows the window at the parent's left, and returns
 * it. The caller keeps the returned window to dismiss it later. A null list returns null and shows
 * nothing.
 */
package com.pridezo.business.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pridezo.business.R;
import com.pridezo.business.adapter.OrderSearchTypeAdapter;
import com.pridezo.business.bean.OrderSearchTypeBean;
import com.pridezo.utils.ViewDataUtils;

import java.util.List;

public class PopUtil {

    public static PopupWindow getPopHomeSearchType(Activity activity, View parentView, List<OrderSearchTypeBean> orderSearchTypeBeanList, PopHomeSearchTypeListener popHomeSearchTypeListener) {
        if (orderSearchTypeBeanList == null) return null;
        View convertView = activity.getLayoutInflater().inflate(R.layout.pop_home_search_type, null, false);
        // Both dimensions are MATCH_PARENT and focusable is true, so the popup covers the window
        // and takes input while it is shown.
        final PopupWindow pop = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The listener is told about each touch event that reaches the root view. Returning false
        // leaves the event unconsumed.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (popHomeSearchTypeListener != null) {
                    popHomeSearchTypeListener.onTouchListener();
                }
                return false;
            }
        });
        ImageView imgTriangle = convertView.findViewById(R.id.imgTriangle);

        ViewDataUtils.distanceOffset(imgTriangle);

        ListView lv = convertView.findViewById(R.id.lv);
        // An item click is only forwarded. Nothing here dismisses the popup, so closing it is up
        // to whoever holds the returned window.
        final OrderSearchTypeAdapter adapter = new OrderSearchTypeAdapter(activity, new OrderSearchTypeAdapter.OrderSearchTypeListener() {
            @Override
            public void onClickItem(OrderSearchTypeBean orderSearchTypeBean) {
                if (popHomeSearchTypeListener != null) {
                    popHomeSearchTypeListener.onClickItem(orderSearchTypeBean);
                }
            }
        });
        lv.setAdapter(adapter);
        adapter.clearList();
        adapter.addListBottom(orderSearchTypeBeanList);
        // Gravity.LEFT with zero offsets places the full-size popup over the parent's window.
        pop.showAtLocation(parentView, Gravity.LEFT, 0, 0);
        return pop;
    }

    public interface PopHomeSearchTypeListener {
        void onTouchListener();

        void onClickItem(OrderSearchTypeBean orderSearchTypeBean);
    }
}
