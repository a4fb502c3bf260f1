/*
 * Connects AuditStateActivity's seven view fields to views found by id and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any given root. Each lookup throws if the id is missing or the view
 * has the wrong type, naming the field in the message.
 */
package com.pridezo.business.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.business.R;
import com.pridezo.widgets.RoundImageView;

public class AuditStateActivity_ViewBinding implements Unbinder {
  private AuditStateActivity target;

  @UiThread
  public AuditStateActivity_ViewBinding(AuditStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditStateActivity_ViewBinding(AuditStateActivity target, View source) {
    this.target = target;

    target.imgbtnBack = Utils.findRequiredViewAsType(source, R.id.imgbtnBack, "field 'imgbtnBack'", ImageButton.class);
    target.rlTargetView = Utils.findRequiredViewAsType(source, R.id.rlTargetView, "field 'rlTargetView'", RelativeLayout.class);
    target.imgStoreLogo = Utils.findRequiredViewAsType(source, R.id.imgStoreLogo, "field 'imgStoreLogo'", RoundImageView.class);
    target.tvStoreId = Utils.findRequiredViewAsType(source, R.id.tvStoreId, "field 'tvStoreId'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
  }

  /**
   * Can run only once. Target is nulled first, so a second call hits the IllegalStateException,
   * and every field is then set to null so the activity no longer holds its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuditStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgbtnBack = null;
    target.rlTargetView = null;
    target.imgStoreLogo = null;
    target.tvStoreId = null;
    target.tvStoreName = null;
    target.tvState = null;
    target.tvInfo = null;
  }
}
