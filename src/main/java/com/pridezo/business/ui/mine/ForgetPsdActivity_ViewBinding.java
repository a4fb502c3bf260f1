/*
 * Binds ForgetPsdActivity's phone field, code field, code button and next button by id, with type
 * checks that throw on a missing or mismatched view. The activity sets the listeners itself.
 * unbind clears all four fields.
 */
package com.pridezo.business.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.business.R;

public class ForgetPsdActivity_ViewBinding implements Unbinder {
    private ForgetPsdActivity target;

    @UiThread
    public ForgetPsdActivity_ViewBinding(ForgetPsdActivity target) {
        // With no explicit root, views are looked up from the window's decor view, which holds the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPsdActivity_ViewBinding(ForgetPsdActivity target, View source) {
        this.target = target;

        target.edUserName = Utils.findRequiredViewAsType(source, R.id.edUserName, "field 'edUserName'", EditText.class);
        target.edValidCode = Utils.findRequiredViewAsType(source, R.id.edValidCode, "field 'edValidCode'", EditText.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPsdActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edUserName = null;
        target.edValidCode = null;
        target.tvGetCode = null;
        target.btnNext = null;
    }
}
