/*
 * Main screen after login: three fragments (orders, a web page, mine) sit in a pager that cannot
 * be swiped and is driven by a bottom radio group, with a banner above them for a closed or
 * expiring store. On start it checks location permissions, sets a push alias from the stored phone
 * number and requests app version info, which arrives at this activity's own RequestListener
 * methods. It also requests the store state, which an anonymous listener stores in storeStateBean.
 * The banner is redrawn when that state arrives and on each tab change. It also handles two-press
 * exit, web-fragment back navigation and an event that hides the tab bar.
 */
package com.pridezo.business.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridezo.BaseApplication;
import com.pridezo.arounter.ARouterConstant;
import com.pridezo.base.BaseActivity;
import com.pridezo.base.BaseFragment;
import com.pridezo.base.BaseFragmentPagerAdapter;
import com.pridezo.base.BaseWebFrag;
import com.pridezo.base.html.AbstractWebViewFragment;
import com.pridezo.base.html.BackHandledInterface;
import com.pridezo.business.R;
import com.pridezo.business.api.AppApi;
import com.pridezo.business.api.AppModel;
import com.pridezo.business.bean.AppVersionBean;
import com.pridezo.business.bean.StoreStateBean;
import com.pridezo.business.ui.mine.MineFrag;
import com.pridezo.business.ui.order.OrderFrag;
import com.pridezo.business.utils.ButtonJurisdictionUtil;
import com.pridezo.business.utils.VersionUpdateUtil;
import com.pridezo.constants.IntentKey;
import com.pridezo.constants.SpConstants;
import com.pridezo.jpush.JPushSetTagAlias;
import com.pridezo.network.rxrequest.RequestListener;
import com.pridezo.utils.EventCenter;
import com.pridezo.utils.JsonUtils;
import com.pridezo.utils.MyDialog;
import com.pridezo.utils.SpUtil;
import com.pridezo.utils.TLog;
import com.pridezo.utils.permission.LocationUtil;
import com.pridezo.widgets.XViewPager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = ARouterConstant.ACTIVITY_HOME)
public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, RequestListener, BackHandledInterface {

    @BindView(R.id.rgTabbar)
    RadioGroup rgTabbar;
    @BindView(R.id.rbOrder)
    RadioButton rbOrder;
    @BindView(R.id.rbManagement)
    RadioButton rbManagement;
    @BindView(R.id.rbMine)
    RadioButton rbMine;
    @BindView(R.id.xvpContainer)
    XViewPager mViewPager;
    @BindView(R.id.tvStoreStatus)
    TextView tvStoreStatus;

    /**
     * Null until the store-state request succeeds and parses; setTvStoreStatus hides the banner
     * while it is null.
     */
    private StoreStateBean storeStateBean;
    /**
     * Tab index 0, 1 or 2 as set by onCheckedChanged; the banner can only be visible while this is
     * 0.
     */
    private int currentIndex = 0;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast.
     */
    private long doubleClickTime = 0;
    /**
     * Set by a web fragment through setSelectedFragment; it gets the first chance to handle a back
     * press.
     */
    public AbstractWebViewFragment mBackHandedFragment;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected void initByBundle(Bundle bundle) {
    }

    @Override
    public void setSelectedFragment(AbstractWebViewFragment selectedFragment) {
        this.mBackHandedFragment = selectedFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @SuppressLint("CheckResult")
    @Override
    protected void initViewsAndEvents() {
        //检查定位权限
        LocationUtil.checkLocationPermissions(this);

        // The list order fixes the pager indices: 0 orders, 1 web page, 2 mine, matching the
        // indices onCheckedChanged assigns.
        List<BaseFragment> list = new ArrayList<>();
        list.add(new OrderFrag());

        BaseWebFrag baseWebFragment = new BaseWebFrag();
        //传递数据
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentKey.INTENT_URL, "https://pc.store.example/");
        baseWebFragment.setArguments(bundle);

        list.add(baseWebFragment);
        list.add(new MineFrag());

        /***
         *
         * 初始化自定义Alias
         */
        String phoneStr = (String) SpUtil.getSpValue(SpConstants.USER_PHONE_NUMBER);
        // The alias is the prefix BIZ plus the stored phone number; with no stored number, no
        // alias is set.
        if (!TextUtils.isEmpty(phoneStr)) {
            JPushSetTagAlias.getInstance(this).setMyAlias("BIZ" + phoneStr);
        }
        // rbOrder is checked before the listener is attached, so this first selection does not
        // reach onCheckedChanged; currentIndex stays 0 and the pager stays on its first page.
        rbOrder.setChecked(true);
        rgTabbar.setOnCheckedChangeListener(this);
        // With swiping off, only the radio group changes pages. An offscreen limit equal to the
        // list size keeps all three fragments alive.
        mViewPager.setEnableScroll(false);
        mViewPager.setOffscreenPageLimit(list.size());
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), list));

        // This activity is the listener, so the result comes to requestSuccess and requestFail
        // below, which act only on the version-info URL.
        AppModel.getInstance().appVersionInfo(REQUEST_KEY, this);

        //未同意用户协议时延迟弹出协议对话框
        Boolean isAgreeUserAgreement = (Boolean) SpUtil.getSpValue(SpConstants.AGREE_USER_AGREEMEN, false);
        // The flag defaults to false when unset. The dialog is posted through runOnUiThread
        // because Observable.timer emits on RxJava's computation scheduler, not the main thread.
        if (!isAgreeUserAgreement) {
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                            runOnUiThread(() -> MyDialog.dialogUserAgreement(mActivity));
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        //获取店铺状态
        AppModel.getInstance().storeState(REQUEST_KEY, new RequestListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void requestSuccess(String requestURL, String json, String msg) {

                // A failed parse leaves storeStateBean null, which hides the banner; a failed
                // request leaves any earlier value in place.
                storeStateBean = JsonUtils.object(json, StoreStateBean.class);
                setTvStoreStatus();
            }

            @Override
            public void requestFail(String requestURL, String params, String code, String msg) {
            }

            @Override
            public void onCompleted(String requestURL) {
            }
        });
    }

    /**
     * Worked cases on tab 0: storeState 1 shows the closed reason. Otherwise overDueDay -1 shows
     * the expired text, 0 shows one day left, 5 shows six days left, and 10 or more hides the
     * banner. On tabs 1 and 2 the banner is always hidden.
     */
    @SuppressLint("SetTextI18n")
    private void setTvStoreStatus() {

        if (storeStateBean == null) {
            tvStoreStatus.setVisibility(View.GONE);
            return;
        }
        if (storeStateBean.storeState == 1) {
            if (currentIndex == 0) {
                tvStoreStatus.setVisibility(View.VISIBLE);
                tvStoreStatus.setText("店铺已关店，原因是：" + storeStateBean.storeClosedReason + "，如有问题请联系平台");
            } else {
                tvStoreStatus.setVisibility(View.GONE);
            }
        } else {
            if (storeStateBean.overDueDay < 0) {
                if (currentIndex == 0) {
                    tvStoreStatus.setVisibility(View.VISIBLE);
                    tvStoreStatus.setText("店铺已过期，请尽快联系平台续签");
                } else {
                    tvStoreStatus.setVisibility(View.GONE);
                }
            } else if (storeStateBean.overDueDay < 10) {
                if (currentIndex == 0) {
                    tvStoreStatus.setVisibility(View.VISIBLE);
                    if (storeStateBean.overDueDay == 0) {
                        tvStoreStatus.setText("店铺还有1天过期，过期后，您将无法再销售商品，您的店铺也将无法正常展示，请尽快联系平台续签");
                    } else {
                        // The displayed count is overDueDay plus one, so 9 reads as ten days, in
                        // line with 0 reading as one day.
                        int overdueDay = storeStateBean.overDueDay + 1;
                        tvStoreStatus.setText("店铺还有" + overdueDay + "天过期，过期后，您将无法再销售商品，您的店铺也将无法正常展示，请尽快联系平台续签");
                    }
                } else {
                    tvStoreStatus.setVisibility(View.GONE);
                }
            } else {
                tvStoreStatus.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Maps radio ids to pager indices; an unknown id keeps the previous currentIndex but still
        // runs selectPager.
        switch (checkedId) {
            case R.id.rbOrder:
                currentIndex = 0;
                break;
            case R.id.rbManagement:
                currentIndex = 1;
                break;
            case R.id.rbMine:
                currentIndex = 2;
                break;
            default:
                break;
        }
        selectPager(currentIndex, false);
    }

    /**
     * The parameter shadows the field, and the caller passes the field itself. Each tab change
     * calls ButtonJurisdictionUtil.getJurisdiction with a null listener and redraws the banner for
     * the new tab before switching pages.
     */
    private void selectPager(int currentIndex, boolean smoothScroll) {

        //获取按钮权限
        ButtonJurisdictionUtil.getJurisdiction(REQUEST_KEY, null);
        setTvStoreStatus();
        if (currentIndex < 0 || currentIndex > mViewPager.getAdapter().getCount()) {
            return;
        }
        mViewPager.setCurrentItem(currentIndex, smoothScroll);
    }


    @Override
    public void onBackPressed() {
        // 先查看selectedFragment是否可以回退，如果可以就回退
        if (mBackHandedFragment != null && mBackHandedFragment.onBackPressed()) {
        } else {
            // When no fragment takes the press, the first press shows a toast and records the
            // time. A second press within 2000 ms finishes the activity and calls exitApp; a later
            // one just shows the toast again.
            if (System.currentTimeMillis() - doubleClickTime > 2000) {
                showToast(getString(R.string.double_click_exit));
                doubleClickTime = System.currentTimeMillis();
            } else {
                finish();
                BaseApplication.getInstance().exitApp();
            }
        }
    }


    @Override
    public void requestSuccess(String requestURL, String json, String msg) {
        // This listener answers only the version-info URL; results for any other URL that reach
        // here are ignored.
        if (AppApi.APP_VERSION_INFO.equals(requestURL)) {
            AppVersionBean versionBean = JsonUtils.object(json, AppVersionBean.class);
            if (null != versionBean) {
                VersionUpdateUtil.getInstance().setVersionUpdateLogic(mActivity,versionBean);
            }
        }
    }

    @Override
    public void requestFail(String requestURL, String params, String code, String msg) {
        if (AppApi.APP_VERSION_INFO.equals(requestURL)) {
            // A version-info failure is only logged, and the screen carries on without an update
            // prompt.
            TLog.e(msg);
        }
    }

    @Override
    public void onCompleted(String requestURL) {

    }

    @Override
    protected boolean needBindEventBus() {
        return true;
    }

    @Override
    protected void hasEventComing(EventCenter eventCenter) {
        super.hasEventComing(eventCenter);
        // Event code 2 carries a boolean: true hides the tab bar and false shows it. The data must
        // be a non-null Boolean for the cast and unboxing to succeed.
        if (eventCenter.getEventCode() == 2) {
            boolean hideTabbar = (boolean) eventCenter.getData();
            if (hideTabbar) {
                rgTabbar.setVisibility(View.GONE);
            } else {
                rgTabbar.setVisibility(View.VISIBLE);
            }
        }

    }

}
