/*
 * Web page screen built on AbstractWebViewActivity. It reads the URL, the share flag and the work
 * order number from the intent extras and returns them through getLoadUrl and getWorkOrderNo. The
 * share button is shown only when the flag is "1", and the toolbar back button goes through
 * backByUrl instead of finishing the screen directly.
 */
package com.pridezo.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.pridezo.R;
import com.pridezo.base.html.AbstractWebViewActivity;
import com.pridezo.constants.IntentKey;
import com.pridezo.utils.TLog;

/*
   公共的 可以进行拓展的Web页面 Actiivity
    * **/
public class BaseWebActivity extends AbstractWebViewActivity {

    @BindView(R.id.imgbtnRight)
    ImageButton imgbtnRight;//分享按钮所在的Button

    private String url;
    /** 判断是否需要分享按钮 0 不需要 1需要 */
    private String isShowShare;
    /**工单号**/
    private  String workOrderNo;

    @Override
    protected String getLoadUrl() {
        return url;
    }

    @Override
    protected String getWorkOrderNo() {
        return workOrderNo;
    }

    @Override
    protected void initByBundle(Bundle bundle) {
        // A null flag or URL becomes "", but workOrderNo can stay null. These run only when the
        // intent carries extras, because BaseActivity skips initByBundle otherwise.
        isShowShare = bundle.getString(IntentKey.INTENT_SHOW_SHARE);
        url = bundle.getString(IntentKey.INTENT_URL);
        workOrderNo=bundle.getString(IntentKey.WORKORDER_NO);
        if (isShowShare == null) {
            isShowShare = "";
        }
        if (url == null) {
            url = "";
        }
    }

    @Override
    protected void initViewsAndEvents() {
        TLog.i("url--"+url+"   isShowShare---"+isShowShare);
        // Only the exact string "1" shows the button; "" or any other value hides it.
        if ("1".equals(isShowShare)) {
            imgbtnRight.setImageResource(R.mipmap.share);
            imgbtnRight.setVisibility(View.VISIBLE);
            imgbtnRight.setOnClickListener(this);
        } else {
            imgbtnRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Matches the back button by identity and replaces BaseActivity's finish() with backByUrl.
        if (v == imgbtnBack) {
            backByUrl();
        }
    }

    @Override
    protected View getLoadingTargetView() {

        // Returns null, so BaseActivity builds its loading controller without a specific target
        // view.
        return null;
    }

}
