/*
 * Replaces all children of a FlexboxLayout with one TextView per string in the list. The first
 * string gets plain styling: transparent background, no padding, 14sp grey text. Every later
 * string is drawn as a chip: rounded background, 5dp by 1dp padding, 12sp blue text. For example,
 * ["A","B","C"] gives a plain "A" followed by chips "B" and "C".
 */
package com.pridezo.business.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.business.R;
import com.pridezo.utils.DensityUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class FlexboxLayoutUtil {

    /**
     * 设置Flexbox标签
     */
    public static void setTags(Context mContext, List<String> list, FlexboxLayout mFlexboxLayout) {
        // Removing the old children first makes repeated calls replace the tags rather than append
        // to them. An empty list therefore leaves the layout empty.
        mFlexboxLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            TextView flexboxTv = new TextView(mContext);
            if (i == 0) {
                // Both branches use the same margins, 5dp on top and 5dp on the right, so only the
                // styling differs between the first item and the rest.
                lp.setMargins(0, DensityUtils.dip2px(5), DensityUtils.dip2px(5), 0);
                flexboxTv.setBackgroundResource(R.color.transparent);
                flexboxTv.setTextColor(ContextCompat.getColor(mContext, R.color.c_666666));
                flexboxTv.setPadding(0, 0, 0, 0);
                // The size is already converted to pixels by sp2px, so COMPLEX_UNIT_PX keeps it
                // from being scaled a second time.
                flexboxTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(14));
            } else {
                lp.setMargins(0, DensityUtils.dip2px(5), DensityUtils.dip2px(5), 0);
                flexboxTv.setBackgroundResource(R.drawable.shape_dae9f9_3radius);
                flexboxTv.setTextColor(ContextCompat.getColor(mContext, R.color.c_0143be));
                flexboxTv.setPadding(DensityUtils.dip2px(5), DensityUtils.dip2px(1), DensityUtils.dip2px(5), DensityUtils.dip2px(1));
                flexboxTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(12));
            }
            flexboxTv.setGravity(Gravity.CENTER);
            flexboxTv.setText(list.get(i));
            flexboxTv.setLayoutParams(lp);
            mFlexboxLayout.addView(flexboxTv);
        }
    }
}
