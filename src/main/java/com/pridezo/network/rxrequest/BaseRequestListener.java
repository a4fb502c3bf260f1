/*
 * Default listener that closes the progress indicator on success or failure and also shows the
 * server message as a toast on failure; completion does nothing.
 */
package com.pridezo.network.rxrequest;

import com.pridezo.utils.CustomProgress;
import com.pridezo.utils.ToastUtils;

public class BaseRequestListener implements RequestListener {
	@Override
	public void requestSuccess(String url, String data, String msg) {
		CustomProgress.closeprogress();
	}

	@Override
	public void requestFail(String apiUrl, String parms, String code,
							String msg) {
		CustomProgress.closeprogress();
		ToastUtils.getInstance().showToast(msg);
	}

	@Override
	public void onCompleted(String url) {

	}


}
