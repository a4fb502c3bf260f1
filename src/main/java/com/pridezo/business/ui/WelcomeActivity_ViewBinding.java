/*
 * Binds WelcomeActivity's skip button by id and forwards its clicks to onClick, keeping the view
 * so unbind can detach the listener. The one-argument constructor binds against the window's decor
 * view. unbind clears the field and the listener and throws if called a second time.
 */
package com.pridezo.business.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridezo.business.R;
import com.pridezo.widgets.SimpleButton;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    private View sbSkipView;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no sbSkip view; the message names both the field and the click
        // method that depend on it.
        view = Utils.findRequiredView(source, R.id.sbSkip, "field 'mSbSkip' and method 'onClick'");
        target.mSbSkip = Utils.castView(view, R.id.sbSkip, "field 'mSbSkip'", SimpleButton.class);
        sbSkipView = view;
        // DebouncingOnClickListener drops rapid repeat clicks on the skip button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSbSkip = null;

        sbSkipView.setOnClickListener(null);
        sbSkipView = null;
    }
}
