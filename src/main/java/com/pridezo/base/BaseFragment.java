/*
 * Fragment counterpart of BaseActivity. onCreate sets the analytics and request keys and
 * optionally subscribes to EventBus and RxBus2. onCreateView inflates the subclass layout, and
 * onViewCreated binds ButterKnife, builds the loading controller if a target view is given, then
 * calls initViewsAndEvents. onDestroy undoes the subscriptions and cancels requests under
 * REQUEST_KEY. As a BaseView it gives presenters toasts, progress dialogs and loading, error or
 * empty states.
 */
package com.pridezo.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pridezo.network.rxrequest.RequestManager;
import com.pridezo.utils.CustomProgress;
import com.pridezo.utils.EventCenter;
import com.pridezo.utils.RxBus2;
import com.pridezo.utils.ToastUtils;
import com.pridezo.widgets.loading.VaryViewHelperController;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 对fragment进行一个基本的封装
 */

public abstract class BaseFragment<T extends MyBasePresenter> extends RxFragment implements BaseView {
    /**
     * Each fragment's own names, set in its onCreate.
     */
    protected String TAG_LOG;// umeng 统计
    /**
     * Both keys are set in onCreate: TAG_LOG from the simple class name for page analytics,
     * REQUEST_KEY from the full class name for request cancellation in onDestroy.
     */
    protected String REQUEST_KEY;//取消网络请求
    protected VaryViewHelperController mVaryViewHelperController = null;

    protected View mView;
    protected Activity mActivity;
    protected T mPresenter;//仓库对象，其实可以看成Model


    public BaseFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity from the Activity-based onAttach callback.
        this.mActivity = activity;
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG_LOG = getClass().getSimpleName();
        REQUEST_KEY = getClass().getName();

        // Unregistered in onDestroy based on the same check, so needBindEventBus must return a
        // fixed value.
        if (needBindEventBus()) {
            EventBus.getDefault().register(this);
        }
        if (needBindRxBus()) {
            // Created before subscribing, because onSubscribe adds to it while subscribe is still
            // running.
            compositeDisposable = new CompositeDisposable();
            RxBus2.getInstance()
                    .toObservable(EventCenter.class)
                    .subscribe(new Observer<EventCenter>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(EventCenter value) {
                            rxBusComing(value);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getContentViewLayoutID() != 0) {
            // Inflated without a parent; the fragment manager attaches the returned view. The id
            // is read twice, so it must stay the same.
            mView = inflater.inflate(getContentViewLayoutID(), null);
            return mView;
        } else {
            // With layout id 0 the support Fragment returns no view, and then onViewCreated, and
            // with it initViewsAndEvents, is not called.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the fragment's own view, so @BindView fields are ready before
        // initViewsAndEvents.
        ButterKnife.bind(this, view);
        // Unlike BaseActivity, the controller is created only when a target view is supplied, so
        // the show methods do nothing by default.
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        initViewsAndEvents();
    }

    private CompositeDisposable compositeDisposable;

    @Override
    public void onResume() {
        super.onResume();
        // Only page start and end are tracked here; session tracking is done by the host activity.
        MobclickAgent.onPageStart(TAG_LOG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG_LOG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.needBindEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // clear disposes the RxBus2 subscription; the null check covers needBindRxBus returning
        // true here but false in onCreate.
        if (this.needBindRxBus() && compositeDisposable != null) {
            compositeDisposable.clear();
        }
        // Unlike BaseActivity, request cancellation happens in onDestroy rather than in finish.
        RequestManager.getInstance().remove(REQUEST_KEY);
    }

    protected boolean needBindEventBus() {
        return false;
    }

    /**
     * EventBus 2 delivers events to this method on the main thread; non-null ones go to
     * hasEventComing.
     */
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            hasEventComing(eventCenter);
        }
    }

    protected void hasEventComing(EventCenter eventCenter) {

    }

    protected boolean needBindRxBus() {
        return false;
    }

    protected void rxBusComing(EventCenter eventCenter) {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(msg);
    }

    @Override
    public void openprogress() {
        // The dialog is opened on the host activity returned by getActivity.
        CustomProgress.openprogress(getActivity());
    }

    @Override
    public void closeprogress() {
        CustomProgress.closeprogress();
    }

    protected void readyGo(Class<?> clazz) {
        // The intent is built from getActivity, so the fragment must be attached when this is
        // called.
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivityForResult(intent, requestCode);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode,
                                    Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }


    /****************
     ************VaryViewHelperController*****************************************************
     * ******/

    /**
     * if you want to create loadingholder for specialview
     */
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void showLoading() {
        if (mVaryViewHelperController == null) return;
        mVaryViewHelperController.showLoading("");
    }

    @Override
    public void refreshView() {
        if (mVaryViewHelperController == null) return;
        mVaryViewHelperController.restore();
    }

    @Override
    public void showError(String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null) return;
        mVaryViewHelperController.showError(msg, onClickListener);
    }

    @Override
    public void showEmpty(String msg) {
        if (mVaryViewHelperController == null) return;
        mVaryViewHelperController.showEmpty(0, msg, null);
    }

    @Override
    public void showEmpty(@DrawableRes int resId, String msg) {
        if (mVaryViewHelperController == null) return;
        mVaryViewHelperController.showEmpty(resId, msg, null);
    }

    /**
     * Exposes RxLifecycle binding so presenters end their streams with this fragment's lifecycle.
     */
    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        return this.bindToLifecycle();
    }
}
