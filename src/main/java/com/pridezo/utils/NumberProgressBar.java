/*
 * Custom View that draws a progress row from left to right: a reached bar segment, a "N%" label
 * and an unreached segment. setProgress clamps the value and requests a redraw from any thread.
 * onMeasure sizes the height to the taller of the bar and the text, plus padding. onDraw lays out
 * the three parts from the current width on each frame.
 */
package com.pridezo.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条：已完成部分 + 百分比文字 + 未完成部分
 */
public class NumberProgressBar extends View {
    private static final int REACHED_COLOR = Color.parseColor("#0143be");
    private static final int UNREACHED_COLOR = Color.parseColor("#cccccc");

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The 2dp bar height and 4dp gap are converted once, at construction, from the system metrics.
     */
    private final float barHeight = DensityUtils.dip2px(2);
    private final float textGap = DensityUtils.dip2px(4);
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(REACHED_COLOR);
        textPaint.setTextSize(DensityUtils.sp2px(12));
    }

    /** 0-100，可在任意线程调用 */
    public void setProgress(int progress) {
        // Clamped to 0..100, for example 150 becomes 100 and -5 becomes 0. postInvalidate, unlike
        // invalidate, may be called off the UI thread.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text line height is descent - ascent. resolveSize keeps this height under AT_MOST
        // and uses the given size under EXACTLY.
        int height = (int) (Math.max(barHeight, textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The label width and one gap on each side are excluded. With width 400, no padding, label
        // 30 and gap 11: available = 400 - 30 - 22 = 348.
        float available = right - left - textWidth - textGap * 2;
        // Continuing the example, at 50% reachedEnd = 174. The label width grows with the digits
        // ("5%" vs "100%"), so the bar end shifts slightly as the digit count changes.
        float reachedEnd = left + available * progress / 100f;

        barPaint.setColor(REACHED_COLOR);
        if (progress > 0) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, barPaint);
        }
        // At 0% no reached segment is drawn, and the label starts at the left edge with no leading
        // gap.
        float textStart = progress > 0 ? reachedEnd + textGap : left;
        // Shifting the baseline by -(descent + ascent) / 2 centres the glyphs vertically on
        // centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textGap;
        // At 100% unreachedStart equals right exactly, so no unreached segment is drawn.
        if (unreachedStart < right) {
            barPaint.setColor(UNREACHED_COLOR);
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, barPaint);
        }
    }
}
