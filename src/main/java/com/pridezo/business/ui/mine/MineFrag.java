/*
 * Fills the profile screen with the current store's logo and name, and sends taps on its two rows
 * to the settings or feedback screen. The views are bound to the fields below before
 * initViewsAndEvents runs. If UserBean.getUserBean() returns null, the header keeps whatever the
 * layout shows.
 */
package com.pridezo.business.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.base.BaseFragment;
import com.pridezo.bean.UserBean;
import com.pridezo.business.R;
import com.pridezo.utils.ImageLoaderHelper;
import com.pridezo.widgets.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MineFrag extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.imgHead)
    RoundImageView imgHead;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.llFeedback)
    LinearLayout llFeedback;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_mine;
    }

    @Override
    protected void initViewsAndEvents() {
        llSetting.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        UserBean userBean = UserBean.getUserBean();
        if (userBean != null) {
            // An empty or null logo URL skips the network load and shows the bundled store image
            // directly. The same drawable is handed to the display options when loading from a
            // URL.
            if (!TextUtils.isEmpty(userBean.storeLogo)) {
                ImageLoader.getInstance().displayImage(userBean.storeLogo, imgHead, ImageLoaderHelper.getInstance(mActivity).
                        getDisplayOptions(mActivity.getResources().getDrawable(R.mipmap.img_store)));
            } else {
                imgHead.setImageResource(R.mipmap.img_store);
            }
            // storeName is set as is, so a null name leaves the TextView with no text.
            tvStoreName.setText(userBean.storeName);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the two row ids are handled. Any other view routed here is ignored.
        switch (view.getId()) {
            case R.id.llSetting:
                readyGo(SettingActivity.class);
                break;
            case R.id.llFeedback:
                readyGo(FeedbackActivity.class);
                break;
        }
    }

}
