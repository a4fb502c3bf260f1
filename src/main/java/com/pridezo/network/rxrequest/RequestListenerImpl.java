/*
 * Subclasses must implement success and failure; onCompleted has an empty default so they need not
 * override it.
 */
package com.pridezo.network.rxrequest;

public abstract class RequestListenerImpl implements RequestListener {
    @Override
    public abstract void requestSuccess(String apiUrl, String res, String msg);

    @Override
    public abstract void requestFail(String apiUrl, String params, String code, String msg);

    @Override
    public void onCompleted(String apiUrl) {

    }
}
