/*
 * Grid adapter over image address strings. Each cell shows a thumbnail, or a local default picture
 * when the address is empty. When built with canViewPicture true, tapping a cell opens
 * ViewPictureActivity with every address in the list wrapped as an ImagesBean and the tapped
 * position as the start index.
 */
package com.pridezo.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.business.R;
import com.pridezo.business.bean.ImagesBean;
import com.pridezo.business.ui.mine.ViewPictureActivity;
import com.pridezo.utils.DensityUtils;
import com.pridezo.utils.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * Description : 货品 / 附件图片格子，数据为图片地址
 */
public class GoodsPhotoAdapter extends MyBaseAdapter<String> {
    /**
     * true 时点图片打开大图（订单详情的附件）；false 时格子不处理点击，交给外层。
     */
    private boolean canViewPicture;

    /**
     * canViewPicture stays false, so cells set no click listener of their own.
     */
    public GoodsPhotoAdapter(Context context) {
        super(context);
    }

    public GoodsPhotoAdapter(Context context, boolean canViewPicture) {
        super(context);
        this.canViewPicture = canViewPicture;
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        // Inflated without a parent. Recycled cells are reused as they are, and their image is set
        // again below.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.gv_goods_photo, null);
        }
        ImageView imgGoodsPhoto = convertView.findViewById(R.id.imgGoodsPhoto);
        String url = getList().get(position);
        // Non-empty addresses go to ImageLoaderHelper with a 5 dp value converted to pixels. Empty
        // or null ones get the default image straight away, so a recycled cell doesn't keep its
        // previous picture.
        if (!TextUtils.isEmpty(url))
            ImageLoaderHelper.setRoundedImage(url, DensityUtils.dip2px(5f), 15, R.color.c_default_img, imgGoodsPhoto);
        else
            imgGoodsPhoto.setImageResource(R.drawable.ic_default_image);

        if (canViewPicture) {
            // The listener is replaced on each bind, so a recycled cell opens the viewer at its
            // new position.
            convertView.setOnClickListener(v -> viewPicture(position));
        }
        return convertView;
    }

    /**
     * 打开大图浏览，从点中的那张开始。imageId 为 "-1"：地址原样显示。
     */
    private void viewPicture(int position) {
        // Built from the whole current list, so the index passed below points at the tapped cell.
        ArrayList<ImagesBean> images = new ArrayList<>();
        for (String url : getList()) {
            ImagesBean imagesBean = new ImagesBean();
            imagesBean.setImageId("-1");
            imagesBean.setImagePath(url);
            images.add(imagesBean);
        }
        Intent intent = new Intent(mContext, ViewPictureActivity.class);
        // An ArrayList of Serializable beans, so it travels as a Serializable extra.
        intent.putExtra(ViewPictureActivity.EXTRA_IMAGE_URLS, images);
        intent.putExtra(ViewPictureActivity.EXTRA_IMAGE_INDEX, position);
        mContext.startActivity(intent);
    }
}
