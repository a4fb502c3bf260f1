/*
 * Binds the five views of an AbstractWebViewFragment, found in its inflated root, into the
 * fragment's fields, and clears them again on unbind. The constructor runs on the UI thread before
 * the fragment uses any of those fields, and unbind may be called only once per binding.
 */
package com.pridezo.base.html;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.R;

public class AbstractWebViewFragment_ViewBinding implements Unbinder {
  private AbstractWebViewFragment target;

  @UiThread
  public AbstractWebViewFragment_ViewBinding(AbstractWebViewFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view has
    // another type, so the layout must define all five ids.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.tvLoadFail = Utils.findRequiredViewAsType(source, R.id.tvLoadFail, "field 'tvLoadFail'", TextView.class);
    target.btnLoadAgain = Utils.findRequiredViewAsType(source, R.id.btnLoadAgain, "field 'btnLoadAgain'", Button.class);
    target.llLoadError = Utils.findRequiredViewAsType(source, R.id.llLoadError, "field 'llLoadError'", LinearLayout.class);
    target.llProgressbar = Utils.findRequiredViewAsType(source, R.id.llPbWrapper, "field 'llProgressbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tvLoadFail = null;
    target.btnLoadAgain = null;
    target.llLoadError = null;
    target.llProgressbar = null;
  }
}
