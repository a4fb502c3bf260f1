/*
 * Base Activity for pages that show one web address. After the base onCreate has run, it sends
 * page titles to the screen title and gives loading, progress and the retry-on-error panel to
 * WebLoadHelper, with the address taken from getLoadUrl. Back presses step back through the
 * WebView history before the page is closed.
 */
package com.pridezo.base.html;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pridezo.R;
import com.pridezo.base.BaseActivity;

/**
 * 加载网页的 Activity：标题取网页标题，加载中显示进度，失败显示错误页（可重新加载），
 * 返回时先在网页历史中后退
 */
public abstract class AbstractWebViewActivity extends BaseActivity {

    /**
     * Package-private so AbstractWebViewActivity_ViewBinding, in the same package, can assign it.
     * It is null again after unbind.
     */
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.btnLoadAgain)
    Button btnLoadAgain;
    @BindView(R.id.llLoadError)
    LinearLayout llLoadError;
    @BindView(R.id.llPbWrapper)
    LinearLayout llProgressbar;

    /**
     * 要加载的网页地址
     */
    protected abstract String getLoadUrl();

    /**
     * 工单号
     */
    protected abstract String getWorkOrderNo();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs initByBundle and initViewsAndEvents, so the url is known afterwards.
        super.onCreate(savedInstanceState);
        // Set before loading starts so the first page's title also reaches setTitleString.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitleString(title);
            }
        });
        // The helper is not stored here. The WebView keeps it as its WebViewClient, and the retry
        // button keeps it through its click listener.
        new WebLoadHelper(mWebView, llProgressbar, llLoadError, btnLoadAgain).loadUrl(getLoadUrl());
    }

    /**
     * 网页能后退时后退，否则关闭页面
     */
    protected void backByUrl() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backByUrl();
    }
}
