/*
 * Connects LoginActivity's seven form and link fields to views found in the window decor view or a
 * supplied root, and clears them on unbind. Each lookup throws if the id is missing or the view
 * type differs, naming the field in the message.
 */
package com.pridezo.business.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.business.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.edUserName = Utils.findRequiredViewAsType(source, R.id.edUserName, "field 'edUserName'", EditText.class);
    target.edPsd = Utils.findRequiredViewAsType(source, R.id.edPsd, "field 'edPsd'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.tvForgetPsd = Utils.findRequiredViewAsType(source, R.id.tvForgetPsd, "field 'tvForgetPsd'", TextView.class);
    target.cbTip = Utils.findRequiredViewAsType(source, R.id.cbTip, "field 'cbTip'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tvPolicy, "field 'tvPolicy'", TextView.class);
  }

  /**
   * Runs once only: target is nulled before the fields, so a second unbind throws
   * IllegalStateException. Clearing the seven fields releases the activity's hold on its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edUserName = null;
    target.edPsd = null;
    target.btnLogin = null;
    target.tvForgetPsd = null;
    target.cbTip = null;
    target.tvAgreement = null;
    target.tvPolicy = null;
  }
}
