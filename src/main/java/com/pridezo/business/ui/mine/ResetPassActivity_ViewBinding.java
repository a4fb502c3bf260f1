/*
 * Connects a ResetPassActivity to its layout. Each bound view is found by id and type, and the
 * fields are cleared again on unbind.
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

public class ResetPassActivity_ViewBinding implements Unbinder {
  private ResetPassActivity target;

  @UiThread
  public ResetPassActivity_ViewBinding(ResetPassActivity target) {
    // With no view given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPassActivity_ViewBinding(ResetPassActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to be present and of the given class.
    target.edPsd = Utils.findRequiredViewAsType(source, R.id.edPsd, "field 'edPsd'", EditText.class);
    target.edPsdAgain = Utils.findRequiredViewAsType(source, R.id.edPsdAgain, "field 'edPsdAgain'", EditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPassActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPsd = null;
    target.edPsdAgain = null;
    target.btnOk = null;
  }
}
