/*
 * Shows gift goods as read-only rows: each GoodsBean's picture, name, specification, price and
 * quantity are written into a recycled row view held through a ViewHolder tag. No click handling
 * is attached.
 */
package com.pridezo.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.business.R;
import com.pridezo.business.bean.GoodsBean;
import com.pridezo.utils.DensityUtils;
import com.pridezo.utils.ImageLoaderHelper;

/**
 * Description : 赠品adapter
 */
public class GiftsAdapter extends MyBaseAdapter<GoodsBean> {

    public GiftsAdapter(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.lv_gifts, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        GoodsBean bean = getList().get(position);
        // A missing pic falls back to the default drawable; setting it explicitly also replaces
        // any image left over from a recycled row.
        if (!TextUtils.isEmpty(bean.pic))
            ImageLoaderHelper.setRoundedImage(bean.pic, DensityUtils.dip2px(5f), 15, R.color.c_default_img, viewHolder.imgPic);
        else
            viewHolder.imgPic.setImageResource(R.drawable.ic_default_image);

        viewHolder.tvSkuName.setText(bean.skuName);

        // A null or empty specDetails shows "--".
        viewHolder.tvSpecDetails.setText(TextUtils.isEmpty(bean.specDetails) ? "--" : bean.specDetails);
        // For example, price 12.5 shows "￥12.5", and num 2 with unit "box" shows "x 2box", with no
        // space before the unit.
        viewHolder.tvPrice.setText("￥" + bean.price);
        viewHolder.tvNumUnit.setText("x " + bean.num + bean.unit);


        return convertView;
    }

    /**
     * Fields are bound once per inflated row by ButterKnife.
     */
    class ViewHolder {
        @BindView(R.id.imgPic)
        ImageView imgPic;
        @BindView(R.id.tvSkuName)
        TextView tvSkuName;
        @BindView(R.id.tvSpecDetails)
        TextView tvSpecDetails;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvNumUnit)
        TextView tvNumUnit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
