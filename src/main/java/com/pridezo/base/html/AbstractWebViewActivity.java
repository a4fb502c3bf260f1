package com.pridezo.base.html;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.R;
import com.pridezo.base.BaseActivity;

/**
 * 加载网页的 Activity：标题取网页标题，加载中显示进度，失败显示错误页（可重新加载），
 * 返回时先在网页历史中后退
 */
public abstract class AbstractWebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.tvLoadFail)
    TextView tvLoadFail;
    @BindView(R.id.btnLoadAgain)
    Button btnLoadAgain;
    @BindView(R.id.llLoadError)
    LinearLayout llLoadError;
    @BindView(R.id.llPbWrapper)
    LinearLayout llProgressbar;

    /** 本次加载是否出错 */
    private boolean isLoadError = false;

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
        initWebView();
        loadUrl();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitleString(title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                llProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                llProgressbar.setVisibility(View.GONE);
                if (isLoadError) {
                    showLoadError();
                } else {
                    llLoadError.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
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
        });

        btnLoadAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAgain();
            }
        });
    }

    private void loadUrl() {
        String url = getLoadUrl();
        if (TextUtils.isEmpty(url)) {
            showLoadError();
            return;
        }
        isLoadError = false;
        llLoadError.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.loadUrl(url);
    }

    private void loadAgain() {
        if (TextUtils.isEmpty(mWebView.getUrl())) {
            loadUrl();
        } else {
            isLoadError = false;
            llLoadError.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            mWebView.reload();
        }
    }

    private void showLoadError() {
        llProgressbar.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        llLoadError.setVisibility(View.VISIBLE);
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
