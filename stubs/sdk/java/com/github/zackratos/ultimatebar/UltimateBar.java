/*
 * Styles an activity window's status and navigation bars: Companion.with starts a Builder that
 * collects dark-text flags, a status drawable and whether to touch the navigation bar; create
 * hands that Builder to UltimateBar, whose drawableBar or immersionBar sets the bar colours and
 * layout flags and then ORs any light-bar flags into the decor view's existing flags.
 */
package com.github.zackratos.ultimatebar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Small working replacement for the UltimateBar library (not served): styles the activity
 * window's status and navigation bars with the builder calls the app makes.
 */
public class UltimateBar {

    public static final Companion Companion = new Companion();

    public static class Companion {
        public Builder with(Activity activity) {
            return new Builder(activity);
        }
    }

    public static class Builder {
        private final Activity activity;
        private boolean statusDark;
        private Drawable statusDrawable;
        private boolean applyNavigation;
        private boolean navigationDark;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder statusDark(boolean dark) {
            statusDark = dark;
            return this;
        }

        public Builder statusDrawable(Drawable drawable) {
            statusDrawable = drawable;
            return this;
        }

        /** The drawable used below API 23, where dark status text is not possible. */
        public Builder statusDrawable2(Drawable drawable) {
            if (Build.VERSION.SDK_INT < 23 || statusDrawable == null) {
                statusDrawable = drawable;
            }
            return this;
        }

        public Builder applyNavigation(boolean apply) {
            applyNavigation = apply;
            return this;
        }

        public Builder navigationDark(boolean dark) {
            navigationDark = dark;
            return this;
        }

        public UltimateBar create() {
            return new UltimateBar(this);
        }
    }

    private final Builder builder;

    private UltimateBar(Builder builder) {
        this.builder = builder;
    }

    /** Draws the status bar background behind the bar, content stays below it. */
    public void drawableBar() {
        Window window = builder.activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (builder.statusDrawable != null) {
            window.setBackgroundDrawable(builder.statusDrawable);
        }
        if (builder.applyNavigation) {
            window.setNavigationBarColor(builder.navigationDark ? Color.BLACK : Color.TRANSPARENT);
        }
        applyDark(window, 0);
    }

    /** Lays the content under transparent bars (full screen). */
    public void immersionBar() {
        Window window = builder.activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (builder.applyNavigation) {
            window.setNavigationBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        applyDark(window, flags);
    }

    private void applyDark(Window window, int flags) {
        if (builder.statusDark && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (builder.navigationDark && Build.VERSION.SDK_INT >= 26) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }
}
