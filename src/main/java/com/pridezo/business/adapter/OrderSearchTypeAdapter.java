/*
 * List adapter for the search-type popup. Each row shows the type name, coloured and ticked when
 * isSelect is set, and a tap hands that row's bean to OrderSearchTypeListener. A tap only reports
 * the bean: nothing here flips isSelect or refreshes the list.
 */
package com.pridezo.business.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.business.R;
import com.pridezo.business.bean.OrderSearchTypeBean;

/**
 * Description : 订单搜索类型（弹窗列表），选中项高亮并打勾；选中状态由调用方维护
 */
public class OrderSearchTypeAdapter extends MyBaseAdapter<OrderSearchTypeBean> {

    /**
     * May be null, in which case taps are ignored.
     */
    private OrderSearchTypeListener listener;

    public OrderSearchTypeAdapter(Activity activity, OrderSearchTypeListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.lv_search_type, null);
        }
        TextView tvSearchType = convertView.findViewById(R.id.tvSearchType);
        ImageView imgSearchTypeSelect = convertView.findViewById(R.id.imgSearchTypeSelect);
        final OrderSearchTypeBean bean = getList().get(position);
        tvSearchType.setText(bean.name);
        // Both branches set the colour and the tick, so a recycled row never keeps the look of its
        // previous item.
        if (bean.isSelect) {
            tvSearchType.setTextColor(mContext.getResources().getColor(R.color.c_ff8c11));
            imgSearchTypeSelect.setVisibility(View.VISIBLE);
        } else {
            tvSearchType.setTextColor(mContext.getResources().getColor(R.color.c_333333));
            // INVISIBLE rather than GONE keeps the tick's space, so the row layout doesn't shift
            // when the selection moves.
            imgSearchTypeSelect.setVisibility(View.INVISIBLE);
        }
        // Replaced on each bind so the lambda captures the bean of the row now shown.
        convertView.setOnClickListener(v -> {
            if (listener != null)
                listener.onClickItem(bean);
        });
        return convertView;
    }

    public interface OrderSearchTypeListener {
        void onClickItem(OrderSearchTypeBean orderSearchTypeBean);
    }
}
