/*
 * Web page fragment whose address is read from its argument Bundle under IntentKey.INTENT_URL.
 */
package com.pridezo.base;

import com.pridezo.base.html.AbstractWebViewFragment;
import com.pridezo.constants.IntentKey;

/**
 * 公共的 Web 页面 Fragment，地址由参数 "url" 传入
 */
public class BaseWebFrag extends AbstractWebViewFragment {

    @Override
    protected String getLoadUrl() {
        // Without arguments the address is null, which WebLoadHelper turns into the error panel.
        if (getArguments() == null) {
            return null;
        }
        return (String) getArguments().getSerializable(IntentKey.INTENT_URL);
    }
}
