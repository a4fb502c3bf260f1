/*
 * Splash screen that waits briefly, then opens login, the audit screen or the home screen and
 * closes itself. With isAd false, initViewsAndEvents hides the skip button and starts a two-second
 * timer. The countdown path runs an interval that ends in the same enterApp call, and the skip
 * button calls enterApp directly. Back presses are swallowed, so enterApp is the only way out.
 */
package com.pridezo.business.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridezo.base.BaseActivity;
import com.pridezo.bean.UserBean;
import com.pridezo.business.BaseApp;
import com.pridezo.business.R;
import com.pridezo.widgets.SimpleButton;
import com.github.zackratos.ultimatebar.UltimateBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 启动界面
 */

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.sbSkip)
    SimpleButton mSbSkip;
    /**
     * Number of countdown seconds; countdownAd emits adInterval + 1 values, one per second,
     * starting at once.
     */
    private int adInterval = 1;
    /**
     * Chooses between the ad countdown and the plain two-second delay, and is only read in
     * initViewsAndEvents.
     */
    private boolean isAd = false;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void initByBundle(Bundle bundle) {

    }

    @Override
    protected void initViewsAndEvents() {
        UltimateBar.Companion.with(this)
                .statusDark(false)
                .statusDrawable2(null)
                .applyNavigation(true)
                .navigationDark(false)
                .create()
                .immersionBar();

        if (isAd) {
            countdownAd();
        } else {
            mSbSkip.setVisibility(View.GONE);
            delay();
        }
    }

    @SuppressLint("CheckResult")
    private void delay() {
        // Fires once after two seconds, then routes to the next screen, unless the screen is
        // destroyed first.
        Observable.timer(2, TimeUnit.SECONDS).compose(this.<Long>bindToLife()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                enterApp();
            }
        });
    }

    /**
     * Counts down from adInterval to zero on the main thread and calls enterApp when the stream
     * completes. With adInterval 1, interval emits 0 then 1 and map turns them into 1 then 0.
     * take(2) then completes after the second value, about one second in. onNext ignores the
     * values.
     */
    private void countdownAd() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return (int) (adInterval - aLong);
                    }
                })
                .take(adInterval + 1).unsubscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Integer>bindToLife())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        enterApp();
                    }
                });
    }

    /**
     * Picks the next screen and always finishes the splash. A logged-in user with audit state 0 or
     * 2 goes to AuditStateActivity, and any other state goes to HomeActivity. A logged-in user
     * with no stored UserBean gets no new screen, but the splash still closes. A user who is not
     * logged in goes to LoginActivity.
     */
    private void enterApp() {
        if (BaseApp.getInstance().isLogined()) {
            UserBean userBean = UserBean.getUserBean();
            if (userBean != null) {
                //认证
                if (userBean.auditState == 0 || userBean.auditState == 2) {
                    readyGo(AuditStateActivity.class);//去认证
                } else {
                    readyGo(HomeActivity.class);
                }
            }
        } else {
            readyGo(LoginActivity.class);
        }
        finish();
    }

    @OnClick(R.id.sbSkip)
    public void onClick() {
        enterApp();
    }

    /**
     * Left empty, so the back key does nothing while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_welcome;
    }

}
