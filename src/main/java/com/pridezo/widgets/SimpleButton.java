/*
 * An AppCompatButton with only the XML inflation constructor; it adds no behaviour of its own.
 */
package com.pridezo.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 简单按钮（如启动页的“跳过”），文字与背景由布局给出。
 */
public class SimpleButton extends AppCompatButton {

    public SimpleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
