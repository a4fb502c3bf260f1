/*
 * Looks up the four views FeedbackActivity's form uses and assigns them to its fields, throwing if
 * any is missing or of another type. No listeners are attached here, since the activity wires
 * btnSubmit itself. unbind nulls the fields and throws if called twice.
 */
package com.pridezo.business.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.business.R;
import com.pridezo.widgets.GridViewForScrollView;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        // Both grids are looked up as GridViewForScrollView, so the layout must declare that class
        // for these ids.
        target.gvFeedbackType = Utils.findRequiredViewAsType(source, R.id.gvFeedbackType, "field 'gvFeedbackType'", GridViewForScrollView.class);
        target.edDescription = Utils.findRequiredViewAsType(source, R.id.edDescription, "field 'edDescription'", EditText.class);
        target.gvAddPhoto = Utils.findRequiredViewAsType(source, R.id.gvAddPhoto, "field 'gvAddPhoto'", GridViewForScrollView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // A cleared target marks an earlier unbind, so a repeat call fails at once instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gvFeedbackType = null;
        target.edDescription = null;
        target.gvAddPhoto = null;
        target.btnSubmit = null;
    }
}
