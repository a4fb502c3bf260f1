/*
 * Tab strip whose tabs use a custom item layout and restyle themselves when selected. setTitle
 * builds one tab per title from that layout. The listener registered in init makes the selected
 * tab's text bold at 20sp and gives it an indicator background, then restores 16sp regular text
 * and removes the background when the tab is deselected.
 */
package com.pridezo.business.widgets;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.business.R;

import java.util.ArrayList;
import java.util.List;

public class MyTabLayout extends TabLayout {
    private List<String> titles; //存放标题

    public MyTabLayout(Context context) {
        super(context);
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * All three constructors call this, so the styling listener is attached however the view is
     * created.
     */
    private void init() {
        titles = new ArrayList<>();
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Tabs without a custom view, such as ones added other than through setTitle, are
                // left untouched.
                if (tab != null && tab.getCustomView() != null) {
                    TextView tabText = tab.getCustomView().findViewById(R.id.tab_text);
                    tabText.getPaint().setFakeBoldText(true);
                    tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    ImageView tabIndicator = tab.getCustomView().findViewById(R.id.tab_indicator);
                    tabIndicator.setBackgroundResource(R.drawable.tablayout_item_indicator);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView tabText = tab.getCustomView().findViewById(R.id.tab_text);
                    tabText.getPaint().setFakeBoldText(false);
                    tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    ImageView tabIndicator = tab.getCustomView().findViewById(R.id.tab_indicator);
                    // Resource 0 removes the indicator background.
                    tabIndicator.setBackgroundResource(0);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /**
     * Adds tabs without removing existing ones, so calling this twice with two titles each gives
     * four tabs.
     */
    public void setTitle(List<String> mTitles) {
        this.titles = mTitles;
        for (String title : titles) {
            TabLayout.Tab tab = newTab();
            tab.setCustomView(R.layout.tablayout_item);
            if (tab.getCustomView() != null) {
                TextView tabText = tab.getCustomView().findViewById(R.id.tab_text);
                tabText.setText(title);
            }
            addTab(tab);
        }
    }
}
