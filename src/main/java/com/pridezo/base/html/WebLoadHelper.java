/*
 * WebViewClient that also drives three views: the WebView, a progress wrapper and an error panel
 * with a retry button. loadUrl stores the address and starts loading, and onPageStarted shows
 * progress. Main-frame errors set isLoadError, and onPageFinished then shows either the error
 * panel or the page. Retry reloads the current page, or loads the stored address again when the
 * WebView has no current url.
 */
package com.pridezo.base.html;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页加载（Web Activity 与 Web Fragment 共用）：加载中显示进度，主页面加载失败显示错误页，
 * 点“重新加载”再试
 */
class WebLoadHelper extends WebViewClient {

    private final WebView mWebView;
    private final View llProgressbar;
    private final View llLoadError;
    /**
     * The last address given to loadUrl, reused by retry when the WebView has no current page.
     */
    private String url;
    /** 本次加载是否出错 */
    private boolean isLoadError = false;

    @SuppressLint("SetJavaScriptEnabled")
    WebLoadHelper(WebView webView, View llProgressbar, View llLoadError, View btnLoadAgain) {
        this.mWebView = webView;
        this.llProgressbar = llProgressbar;
        this.llLoadError = llLoadError;
        // JavaScript is switched on for every page this helper loads.
        webView.getSettings().setJavaScriptEnabled(true);
        // Registers itself, replacing any client set earlier on this WebView.
        webView.setWebViewClient(this);
        btnLoadAgain.setOnClickListener(v -> loadAgain());
    }

    void loadUrl(String url) {
        this.url = url;
        // A null or empty address skips loading and shows the error panel. Its retry button then
        // repeats the same empty loadUrl, so the panel stays.
        if (TextUtils.isEmpty(url)) {
            showLoadError();
            return;
        }
        // Reset before each load so an error from an earlier attempt doesn't mark this one as
        // failed.
        isLoadError = false;
        showPage();
        mWebView.loadUrl(url);
    }

    private void loadAgain() {
        // getUrl is empty when the WebView has no current page. A reload would then have nothing
        // to repeat, so the stored address is loaded again instead.
        if (TextUtils.isEmpty(mWebView.getUrl())) {
            loadUrl(url);
        } else {
            isLoadError = false;
            showPage();
            mWebView.reload();
        }
    }

    private void showPage() {
        llLoadError.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    private void showLoadError() {
        llProgressbar.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        llLoadError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        llProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        llProgressbar.setVisibility(View.GONE);
        // The error flag is acted on only here, so the error panel appears once the failed load
        // ends, not while it is still running.
        if (isLoadError) {
            showLoadError();
        } else {
            showPage();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        isLoadError = true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // 只处理主页面的错误，页面内资源出错不显示错误页
        if (request.isForMainFrame()) {
            isLoadError = true;
        }
    }
}
