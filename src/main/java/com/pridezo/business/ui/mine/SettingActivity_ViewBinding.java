/*
 * Connects a SettingActivity to its layout by finding all nine annotated views by id and type and
 * storing them in its fields. unbind clears them again. A lookup fails if any view is missing from
 * the layout or has another type. rlVoice is bound here like the rest even though SettingActivity
 * registers no listener on it.
 */
package com.pridezo.business.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.business.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no view given, the activity's window decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each call needs the id to resolve to a view of the given class. The quoted name is used to
    // describe a failed lookup.
    target.cbVoice = Utils.findRequiredViewAsType(source, R.id.cbVoice, "field 'cbVoice'", CheckBox.class);
    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rlVoice, "field 'rlVoice'", RelativeLayout.class);
    target.rlChangePassword = Utils.findRequiredViewAsType(source, R.id.rlChangePassword, "field 'rlChangePassword'", RelativeLayout.class);
    target.cvOutLogin = Utils.findRequiredViewAsType(source, R.id.cvOutLogin, "field 'cvOutLogin'", CardView.class);
    target.imgVersionRed = Utils.findRequiredViewAsType(source, R.id.imgVersionRed, "field 'imgVersionRed'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rlVersion, "field 'rlVersion'", RelativeLayout.class);
    target.rlAgreement = Utils.findRequiredViewAsType(source, R.id.rlAgreement, "field 'rlAgreement'", RelativeLayout.class);
    target.rlProtection = Utils.findRequiredViewAsType(source, R.id.rlProtection, "field 'rlProtection'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so views are not kept after unbinding.
    target.cbVoice = null;
    target.rlVoice = null;
    target.rlChangePassword = null;
    target.cvOutLogin = null;
    target.imgVersionRed = null;
    target.tvVersion = null;
    target.rlVersion = null;
    target.rlAgreement = null;
    target.rlProtection = null;
  }
}
