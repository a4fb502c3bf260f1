/*
 * Fills a grid of feedback photo slots: an item with no local path shows a camera placeholder,
 * while one with a path shows its image and a close button. Taps go to a FeedBackPhotoListener,
 * which picks add or view by the same local-path test, and the close icon reports its position.
 * Views are recycled through a holder kept in each cell's tag.
 */
package com.pridezo.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.business.R;
import com.pridezo.business.bean.FeedBackPhotoBean;
import com.pridezo.utils.DensityUtils;
import com.pridezo.utils.ImageLoaderHelper;
import com.pridezo.utils.ViewDataUtils;

/**
 * Description : 反馈
 */
public class FeedBackPhotoAdapter extends MyBaseAdapter<FeedBackPhotoBean> {

    /**
     * May be null; every callback checks it before use.
     */
    private FeedBackPhotoListener listener;

    public FeedBackPhotoAdapter(Context context, FeedBackPhotoListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.gv_feedback_photo, null);
            viewHolder = new ViewHolder(convertView);
            //修改当前框架高度根据宽度自适应
            ViewDataUtils.setViewHeightByWidth(viewHolder.rlImg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FeedBackPhotoBean bean = getList().get(position);

        // A null or empty localPath marks the add slot; INVISIBLE, unlike GONE, keeps the image's
        // space in the cell's layout.
        if (TextUtils.isEmpty(bean.localPath)) {
            viewHolder.img.setVisibility(View.INVISIBLE);
            viewHolder.imgCamera.setVisibility(View.VISIBLE);
            viewHolder.imgClose.setVisibility(View.GONE);

        } else {
            viewHolder.img.setVisibility(View.VISIBLE);
            // Loads bean.fileUrl with 5dp corners converted to pixels and a default colour
            // placeholder.
            ImageLoaderHelper.setRoundedImage(bean.fileUrl, DensityUtils.dip2px(5f), 15, R.color.c_default_img, viewHolder.img);

            viewHolder.imgCamera.setVisibility(View.GONE);
            viewHolder.imgClose.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind because a recycled view keeps the old ones;
        // position and bean are captured final for this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(bean.localPath)) {
                    if (listener != null)
                        listener.addPhoto(bean, position);
                } else {
                    if (listener != null)
                        listener.lookPhoto(position);
                }

            }
        });

        // The close icon is shown only for filled slots, so Close is reported only for items that
        // have a local path.
        viewHolder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.Close(position);
            }
        });

        return convertView;
    }

    /**
     * Bound once per inflated cell; ButterKnife fills the fields from the cell's view tree.
     */
    class ViewHolder {
        @BindView(R.id.rlImg)
        RelativeLayout rlImg;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.imgCamera)
        ImageView imgCamera;
        @BindView(R.id.imgClose)
        ImageView imgClose;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks from a cell: addPhoto for the empty slot, lookPhoto for a filled one, Close from
     * its close icon; each gets the adapter position.
     */
    public interface FeedBackPhotoListener {
        void addPhoto(FeedBackPhotoBean bean, int position);

        void lookPhoto(int position);

        void Close(int position);
    }
}
