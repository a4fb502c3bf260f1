/*
 * Assigns the web Activity's view fields from the given root view by id and sets them back to null
 * on unbind. findRequiredViewAsType throws, naming the field, when an id is missing or the view
 * has another type. Subclass bindings such as BaseWebActivity_ViewBinding call this constructor
 * first and this unbind last.
 */
package com.pridezo.base.html;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.R;

/**
 * Hand-written in ButterKnife 8.8.1's generated style (no annotation processor runs).
 */
public class AbstractWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null target marks the binding as already used up.
   */
  private AbstractWebViewActivity target;

  @UiThread
  public AbstractWebViewActivity_ViewBinding(AbstractWebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.btnLoadAgain = Utils.findRequiredViewAsType(source, R.id.btnLoadAgain, "field 'btnLoadAgain'", Button.class);
    target.llLoadError = Utils.findRequiredViewAsType(source, R.id.llLoadError, "field 'llLoadError'", LinearLayout.class);
    // The layout id llPbWrapper fills the field llProgressbar.
    target.llProgressbar = Utils.findRequiredViewAsType(source, R.id.llPbWrapper, "field 'llProgressbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractWebViewActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.btnLoadAgain = null;
    target.llLoadError = null;
    target.llProgressbar = null;
  }
}
