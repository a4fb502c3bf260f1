/*
 * Base Fragment that shows the address from getLoadUrl, with progress and retry handled by
 * WebLoadHelper. On start it registers itself with a host Activity that implements
 * BackHandledInterface, so the host can pass back presses to onBackPressed. Whenever the history
 * changes or a back step is taken, it posts an EventBus event carrying whether the WebView can
 * still go back.
 */
package com.pridezo.base.html;

import android.webkit.WebView;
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

    @Override
    protected void initViewsAndEvents() {
        // An anonymous subclass of the helper adds the history hook. The WebView keeps it as its
        // client, so no field is needed.
        new WebLoadHelper(mWebView, llProgressbar, llLoadError, btnLoadAgain) {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // 进入子页面时隐藏首页底部的 Tab
                postCanGoBack();
            }
        }.loadUrl(getLoadUrl());
    }

    private void postCanGoBack() {
        // Posted on the default EventBus with id 2 and the current canGoBack value as its payload.
        EventBus.getDefault().post(new EventCenter(2, mWebView.canGoBack()));
    }

    /**
     * 网页能后退时后退
     *
     * @return 是否已处理返回
     */
    public boolean onBackPressed() {
        // The null check covers calls made while the view field is unassigned. Returning false
        // leaves the press to the Activity.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            postCanGoBack();
            return true;
        }
        return false;
    }
}
