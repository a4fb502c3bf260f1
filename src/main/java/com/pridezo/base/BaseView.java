/*
 * Common screen operations: a toast, a progress dialog opened and closed in pairs, loading, error
 * and empty states, and bindToLife for tying Rx streams to the screen's lifecycle.
 */
package com.pridezo.base;

import android.support.annotation.DrawableRes;
import android.view.View;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 界面公共接口，BaseActivity / BaseFragment 实现
 */
public interface BaseView {

    void showToast(String msg);

    void openprogress();

    void closeprogress();

    void showLoading();

    void refreshView();

    void showError(String msg, View.OnClickListener onClickListener);

    void showEmpty(String msg);

    void showEmpty(@DrawableRes int resId, String msg);

    <T> LifecycleTransformer<T> bindToLife();
}
