/*
 * Lists feedback types as selectable chips: a tap clears every item's isSelecte flag, sets it on
 * the tapped bean, redraws the list and then tells the listener, so after a tap exactly one item
 * is selected. Selection state lives on the beans, so it survives view recycling.
 */
package com.pridezo.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.business.R;
import com.pridezo.business.bean.FeedBackTypeBean;

/**
 * Description : 反馈
 */
public class FeedBackTypeAdapter extends MyBaseAdapter<FeedBackTypeBean> {

    private FeedBackTypeListener listener;

    public FeedBackTypeAdapter(Context context, FeedBackTypeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.gv_feedback_type, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FeedBackTypeBean bean = getList().get(position);
        viewHolder.tvType.setText(bean.dictName);
        // Both branches set colour and background, so a recycled view never keeps the other
        // state's style.
        if (bean.isSelecte) {
            viewHolder.tvType
                    .setTextColor(mContext.getResources().getColor(R.color.c_ff8c11));
            viewHolder.tvType.setBackgroundResource(R.drawable.shape_ff8c11_ffffff_5radius);
        } else {
            viewHolder.tvType.setTextColor(mContext.getResources().getColor(R.color.c_333333));
            viewHolder.tvType.setBackgroundResource(R.drawable.shape_999999_ffffff_5radius);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing all flags before setting one keeps a single selection;
                // notifyDataSetChanged rebinds the visible rows so the old chip loses its
                // highlight.
                for (FeedBackTypeBean item : getList()) {
                    item.isSelecte = false;
                }
                bean.isSelecte = true;
                notifyDataSetChanged();

                // The listener is told after the redraw is requested, and it may be null.
                if (listener != null)
                    listener.onClickItem(bean);
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tvType)
        TextView tvType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface FeedBackTypeListener {
        void onClickItem(FeedBackTypeBean bean);
    }
}
