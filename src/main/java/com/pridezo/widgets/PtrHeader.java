/*
 * Header view for the pull-to-refresh frame: a spinner plus a status text that the frame's UI
 * callbacks switch between the pull hint, release hint, refreshing and done messages. Reset and
 * prepare both return to the pull hint with the spinner hidden. Begin shows the spinner and
 * complete hides it again.
 */
package com.pridezo.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridezo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新头部：下拉刷新 / 释放立即刷新 / 正在刷新 / 刷新完成。
 */
public class PtrHeader extends FrameLayout implements PtrUIHandler {

    private TextView tvPtrHeader;
    private ProgressBar pbPtrHeader;

    public PtrHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_ptr_header, this);
        tvPtrHeader = findViewById(R.id.tvPtrHeader);
        pbPtrHeader = findViewById(R.id.pbPtrHeader);
        // Called with null so the header starts in its idle look before any frame calls it;
        // onUIReset never reads its argument.
        onUIReset(null);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        pbPtrHeader.setVisibility(View.GONE);
        tvPtrHeader.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Each new pull starts from the pull hint, whatever an earlier refresh left showing.
        onUIReset(frame);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        pbPtrHeader.setVisibility(View.VISIBLE);
        tvPtrHeader.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        pbPtrHeader.setVisibility(View.GONE);
        tvPtrHeader.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The text changes only while the finger is still down in the prepare state; release and
        // refresh positions leave it alone.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) return;
        // The text switches only when the pull crosses the refresh line. With offset 120, moving
        // from 119 to 125 shows the release hint, moving from 125 to 110 restores the pull hint,
        // and landing exactly on 120 changes nothing.
        int offset = ptrIndicator.getOffsetToRefresh();
        int current = ptrIndicator.getCurrentPosY();
        int last = ptrIndicator.getLastPosY();
        // 跨过刷新线时切换提示
        if (current < offset && last >= offset) {
            tvPtrHeader.setText("下拉刷新");
        } else if (current > offset && last <= offset) {
            tvPtrHeader.setText("释放立即刷新");
        }
    }
}
