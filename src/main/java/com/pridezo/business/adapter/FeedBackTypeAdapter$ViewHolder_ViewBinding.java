/*
 * Binds the single type label of a feedback-type cell into its holder and clears it on unbind,
 * which throws if called twice.
 */
package com.pridezo.business.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.business.R;

public class FeedBackTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedBackTypeAdapter.ViewHolder target;

  @UiThread
  public FeedBackTypeAdapter$ViewHolder_ViewBinding(FeedBackTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if tvType is missing from source or is not a TextView.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
  }
}
