/*
 * Base class for the app's screens. onCreate does setup in a fixed order: content view and
 * ButterKnife binding, request and analytics keys, registration in BaseAppManager, optional
 * EventBus and RxBus2 subscriptions, status bar styling, and toolbar lookup. It then calls the
 * subclass hooks, initByBundle before initViewsAndEvents. As a BaseView it lets presenters show
 * toasts, progress dialogs and loading, error or empty states, the last three through a
 * VaryViewHelperController. finish undoes the stack registration and cancels requests stored under
 * REQUEST_KEY.
 */
package com.pridezo.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.R;
import com.pridezo.network.rxrequest.RequestManager;
import com.pridezo.utils.CustomProgress;
import com.pridezo.utils.EventCenter;
import com.pridezo.utils.RxBus2;
import com.pridezo.utils.SmartBarUtils;
import com.pridezo.utils.TLog;
import com.pridezo.utils.ToastUtils;
import com.pridezo.utils.UiUtils;
import com.pridezo.widgets.loading.VaryViewHelperController;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base Activity
 */
public abstract class BaseActivity<T extends MyBasePresenter> extends RxAppCompatActivity implements BaseView, View.OnClickListener {
    /**
     * Each screen's own names, set in its onCreate.
     */
    protected String TAG_LOG;// umeng 统计
    /**
     * REQUEST_KEY holds the fully qualified class name and is passed to RequestManager.remove in
     * finish. TAG_LOG holds the simple class name and names the page in analytics.
     */
    protected String REQUEST_KEY;//取消网络请求

    /**
     * ToolBar部分
     */
    protected RelativeLayout title;
    /**
     * Looked up by fixed ids in onCreate; each stays null when the layout lacks that id.
     */
    protected ImageButton imgbtnBack;
    protected TextView tvTitle = null;

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 and later, orientation requests from a translucent or floating window are
        // dropped without calling super, because the platform rejects fixed orientations for such
        // windows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && UiUtils.isTranslucentOrFloating(this)) {
            TLog.i("api 26 全屏横竖屏切换 crash");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the orientation is adjusted before the base Activity sets
        // itself up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && UiUtils.isTranslucentOrFloating(this)) {
            UiUtils.fixOrientation(this);
            TLog.i("api 26 全屏横竖屏切换 crash");
        }

        super.onCreate(savedInstanceState);
        // getContentViewLayoutID is called twice here, so it must return the same non-zero id each
        // time.
        if (getContentViewLayoutID() == 0) {
            throw new IllegalArgumentException(
                    "You must return  a right contentView layout resource Id");
        }
        // The overridden setContentView binds ButterKnife views, so @BindView fields are ready
        // before both initByBundle and initViewsAndEvents.
        setContentView(getContentViewLayoutID());
        this.mActivity = this;
        REQUEST_KEY = getClass().getName();
        TAG_LOG = getClass().getSimpleName();
        // Paired with removeActivity in finish; BaseApplication.exitApp clears the whole list.
        BaseAppManager.getInstance().addActivity(this);

        Bundle bundle = getIntent().getExtras();
        // initByBundle runs only when the intent carries extras; otherwise the fields it sets keep
        // their defaults.
        if (bundle != null) {
            initByBundle(bundle);
        }

        if (needBindEventBus()) {
            // Unregistered in onDestroy based on the same needBindEventBus check, so an override
            // must return the same value both times.
            EventBus.getDefault().register(this);
        }
        if (needBindRxBus()) {
            // The container must exist before subscribing, because onSubscribe adds the Disposable
            // to it while subscribe is still running.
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

                        // An error ends the subscription, after which this screen gets no more
                        // RxBus2 events.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        //隐藏虚拟按键
        SmartBarUtils.hide(getWindow().getDecorView());
        // Returning false from isApplyKitKatTranslucency skips this styling; otherwise the same
        // drawable backs both the status bar and the navigation bar.
        if (isApplyKitKatTranslucency()) {
            //UltimateBar
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.status_bar);
            UltimateBar.Companion.with(this)
                    .statusDark(false)//状态栏不使用深色字体
                    .statusDrawable(drawable)//设置状态栏背景
                    .statusDrawable2(drawable)//设置状态栏背景
                    .applyNavigation(true)
                    .navigationDark(false)
                    .create()
                    .drawableBar();
        }

        title = findViewById(R.id.title);
        imgbtnBack = findViewById(R.id.imgbtnBack);
        tvTitle = findViewById(R.id.tvTitle);
        if (imgbtnBack != null) {
            imgbtnBack.setOnClickListener(this);
        }

        // Called last, so subclasses see the bound views, parsed extras, bus subscriptions and
        // toolbar fields.
        initViewsAndEvents();
    }

    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        //防止重写setContentView不执行绑定，不建议重写该方法，重写必须要调用super.setContentView(layoutResID) 和下面一句代码
        ButterKnife.bind(this);

        // Built only on the first setContentView, and getLoadingTargetView is called at that
        // point. A subclass's target view must therefore come from the layout itself, not from
        // fields set later in initViewsAndEvents.
        if (mVaryViewHelperController == null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
    }

    public void setTitleString(int resId) {
        // The int overload resolves the string resource and delegates; both do nothing without a
        // tvTitle.
        if (tvTitle != null) {
            setTitleString(getString(resId));
        }
    }

    public void setTitleString(String msg) {
        if (tvTitle != null) {
            tvTitle.setText(msg);
        }
    }

    private CompositeDisposable compositeDisposable;

    @Override
    public void finish() {
        // Removal from BaseAppManager and request cancellation happen only here, not in onDestroy.
        super.finish();
        BaseAppManager.getInstance().removeActivity(this);
        RequestManager.getInstance().remove(REQUEST_KEY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name from TAG_LOG is started here and ended in onPause; the two calls must stay
        // paired.
        MobclickAgent.onPageStart(TAG_LOG);
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG_LOG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.needBindEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (this.needBindRxBus()) {
            // clear disposes the subscriptions but leaves the container usable.
            if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
                compositeDisposable.clear();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The toolbar back button finishes the screen; a subclass that overrides onClick replaces
        // this behaviour.
        switch (v.getId()) {
            case R.id.imgbtnBack:
                finish();
                break;
        }
    }

    /**
     * EventBus 2 finds this method by its name and delivers events on the main thread; non-null
     * events go to hasEventComing.
     */
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            hasEventComing(eventCenter);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(msg);
    }

    protected Activity mActivity;

    protected T mPresenter;//仓库对象，其实可以看成Model

    /**
     * 初始化仓库对象
     * 如果你的这个界面需要跟后台打交道，需要在实现类去初始化仓库对象
     */
    protected T initPresenter() {
        // Returns null by default; screens that talk to the backend return their presenter here.
        return null;
    }

    @Override
    public void openprogress() {
        CustomProgress.openprogress(this);
    }

    @Override
    public void closeprogress() {
        CustomProgress.closeprogress();
    }
    /**-----------------------------VaryViewHelperController-----------------------------**/

    protected VaryViewHelperController mVaryViewHelperController;

    @Override
    public void showLoading() {
        // Each loading-state method does nothing when no controller exists.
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
        // A resource id of 0 means no image is shown with the message.
        mVaryViewHelperController.showEmpty(0, msg, null);
    }

    @Override
    public void showEmpty(@DrawableRes int resId, String msg) {
        if (mVaryViewHelperController == null) return;
        mVaryViewHelperController.showEmpty(resId, msg, null);
    }


    protected boolean needBindEventBus() {
        return false;
    }

    protected void hasEventComing(EventCenter eventCenter) {
    }

    protected boolean needBindRxBus() {
        return false;
    }

    protected void rxBusComing(EventCenter eventCenter) {
    }

    /**
     * if you want to create loadingholder for specialview
     */
    protected View getLoadingTargetView() {
        return null;
    }

    /*
        软键盘相关的设置
     */
    // 点击空白处，软键盘收起
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // True only when the focused view is an EditText and the touch lands outside it; touches
        // exactly on an edge count as outside. Example: an EditText at (100, 200) sized 300×80
        // spans x 100–400 and y 200–280, so a touch at (50, 220) hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The event is still passed to super, so the tap also reaches
        // the view under it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                // v is non-null here because isShouldHideKeyboard returns false for null.
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void readyGo(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle starts the activity with no extras.
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * finish here also cancels this screen's pending requests and removes it from BaseAppManager.
     */
    protected void readyGoThenKill(Class<?> clazz) {
        readyGo(clazz);
        finish();
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        finish();
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode,
                                    Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Must not return 0, or onCreate throws.
     */
    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    protected abstract void initByBundle(Bundle bundle);

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        // Exposes RxLifecycle binding through BaseView, so presenters can end their streams with
        // this activity's lifecycle.
        return this.bindToLifecycle();
    }

}
