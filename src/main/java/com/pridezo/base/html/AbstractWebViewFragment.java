package com.pridezo.base.html;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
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
import com.pridezo.base.BaseFragment;
import com.pridezo.utils.EventCenter;

import de.greenrobot.event.EventBus;

/**
 * 加载网页的 Fragment：加载中显示进度，失败显示错误页（可重新加载），返回键先在网页历史中后退
 */
public abstract class AbstractWebViewFragment extends BaseFragment {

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

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_web;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 告诉 Activity 当前的 Web Fragment，返回键先交给它
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViewsAndEvents() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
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
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // 进入子页面时隐藏首页底部的 Tab
                postCanGoBack();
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

        loadUrl();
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

    private void postCanGoBack() {
        EventBus.getDefault().post(new EventCenter(2, mWebView.canGoBack()));
    }

    /**
     * 网页能后退时后退
     *
     * @return 是否已处理返回
     */
    public boolean onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            postCanGoBack();
            return true;
        }
        return false;
    }
}
