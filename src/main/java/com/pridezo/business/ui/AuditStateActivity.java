/*
 * Shows where a store-opening application stands. On start it shows the loading state and requests
 * store info through AppModel. When the JSON parses, it fills in the store code, name and audit
 * message, loads the logo from the cached UserBean, and writes the received audit state back into
 * the stored user JSON. The back button hands the activity to ViewDataUtils.outLogin.
 */
package com.pridezo.business.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.base.BaseActivity;
import com.pridezo.bean.UserBean;
import com.pridezo.business.R;
import com.pridezo.business.api.AppModel;
import com.pridezo.business.bean.StoreInfoBean;
import com.pridezo.constants.SpConstants;
import com.pridezo.network.rxrequest.RequestListener;
import com.pridezo.utils.ImageLoaderHelper;
import com.pridezo.utils.JsonUtils;
import com.pridezo.utils.SpUtil;
import com.pridezo.utils.ViewDataUtils;
import com.pridezo.widgets.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AuditStateActivity extends BaseActivity {

    @BindView(R.id.imgbtnBack)
    ImageButton imgbtnBack;
    @BindView(R.id.rlTargetView)
    RelativeLayout rlTargetView;
    @BindView(R.id.imgStoreLogo)
    RoundImageView imgStoreLogo;
    @BindView(R.id.tvStoreId)
    TextView tvStoreId;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvInfo)
    TextView tvInfo;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_audit_state;
    }

    /**
     * The region that showLoading and refreshView act on for this screen.
     */
    @Override
    protected View getLoadingTargetView() {
        return rlTargetView;
    }

    @Override
    protected void initByBundle(Bundle bundle) {
    }

    @Override
    protected void initViewsAndEvents() {

        imgbtnBack.setOnClickListener(this);

        // Both the success and failure callbacks call refreshView, so the loading state ends
        // however the request ends; onCompleted does nothing.
        showLoading();
        AppModel.getInstance().storeInfo(REQUEST_KEY, new RequestListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void requestSuccess(String requestURL, String json, String msg) {

                // The view is restored before parsing, so an unparseable body still leaves the
                // screen out of its loading state, with its fields left empty.
                refreshView();
                StoreInfoBean storeInfoBean = JsonUtils.object(json, StoreInfoBean.class);
                if (storeInfoBean != null) {
                    tvStoreId.setText(storeInfoBean.supplierCode);
                    tvStoreName.setText(storeInfoBean.storeName);
                    // Only states 0 and 2 change the text. 0 shows the under-review message; 2
                    // reveals tvState and shows the rejection reason. Any other value leaves
                    // tvState and tvInfo as the layout set them.
                    switch (storeInfoBean.auditState) {
                        case 0:
                            tvInfo.setText("您的开店申请正在审核中，请耐心等待");
                            break;
                        case 2:
                            tvState.setVisibility(View.VISIBLE);
                            tvState.setText("您的开店申请未通过");
                            tvInfo.setText("原因是：" + storeInfoBean.auditReason);
                            break;
                        default:
                            break;

                    }

                    // The logo and the saved audit state need a cached user; with none, only the
                    // store code, name and message are filled in.
                    UserBean userBean = UserBean.getUserBean();
                    if (userBean != null) {

                        if (!TextUtils.isEmpty(userBean.storeLogo)) {
                            //初始化imageloader
                            ImageLoaderHelper imageLoaderHelper = ImageLoaderHelper.getInstance(mActivity);

                            // The default store image is passed into the helper's display options
                            // for this logo load.
                            DisplayImageOptions options = imageLoaderHelper.getDisplayOptions(mActivity.getResources().getDrawable(R.mipmap.img_store));
                            ImageLoader.getInstance()
                                    .displayImage(userBean.storeLogo,
                                            imgStoreLogo, options);
                        } else {
                            imgStoreLogo.setImageResource(R.mipmap.img_store);
                        }
                        // The latest audit state is kept by re-serializing the whole user bean
                        // under USER_BEAN, so later reads of the stored user see the state fetched
                        // here.
                        userBean.auditState = storeInfoBean.auditState;
                        SpUtil.setSpValue(SpConstants.USER_BEAN, JsonUtils.toJson(userBean));
                    }
                }
            }

            @Override
            public void requestFail(String requestURL, String params, String code, String msg) {
                refreshView();
            }

            @Override
            public void onCompleted(String requestURL) {

            }
        });
    }


    /**
     * Only the back button is handled; it passes the activity to ViewDataUtils.outLogin instead of
     * calling finish.
     */
    @Override
    public void onClick(View v) {
        if (v == imgbtnBack) {
            ViewDataUtils.outLogin(mActivity);
        }
    }
}
