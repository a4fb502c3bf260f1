/*
 * Process-wide entry point for network calls that builds Retrofit services through one factory and
 * runs each request on the IO scheduler. Results are delivered on the Android main thread. The
 * resulting subscriptions are grouped under a caller tag so they can be cancelled together. It
 * also offers helpers for building file upload bodies.
 */
package com.pridezo.network.rxrequest;

import com.pridezo.network.service.MyServiceFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public final class RequestManager {

	private MyServiceFactory serviceFactory;
	private static volatile RequestManager INSTANCE;
	private static Map<String, CompositeDisposable> netManager = new HashMap<>();
	private static final String MULTIPART_FORM_DATA = "image/jpg";

	private RequestManager(){
		serviceFactory = MyServiceFactory.getInstance();
	}


	/**
	 * Double-checked locking; the volatile field makes the fully built instance visible to other
	 * threads.
	 */
	public static RequestManager getInstance(){
		if(INSTANCE == null){
			synchronized (RequestManager.class){
				if(INSTANCE == null){
					INSTANCE = new RequestManager();
				}
			}
		}
		return INSTANCE;
	}

	public <T> T getRequestService(String baseUrl, long time, Class<T> clz){
		return serviceFactory.create(baseUrl, time, clz);
	}

	/**
	 * 发送post请求
	 * @param observable
	 * @param tag
	 * @param url
	 * @param requestParams
	 * @param listener
	 */
	public void post(Observable<String> observable, String tag, String url, RequestParams requestParams, RequestListener listener){
		MySubscriber mySubscriber = new MySubscriber<>(listener, url);

		observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers
				.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(mySubscriber);

		// Registering under the tag lets remove(tag) dispose this request, for example when a
		// screen closes.
		add(tag, mySubscriber);
	}

	private void add(String tag, Disposable disposable) {
		if (netManager.containsKey(tag)) {
			netManager.get(tag).add(disposable);
		} else {
			CompositeDisposable compositeDisposable = new CompositeDisposable();
			compositeDisposable.add(disposable);
			netManager.put(tag, compositeDisposable);
		}
	}

	public void remove(String tag) {
		if (netManager.containsKey(tag)) {
			// clear disposes every subscription in the group but keeps the group usable, so later
			// posts with the same tag keep working; an unknown tag is ignored.
			netManager.get(tag).clear();
		}
	}

	public OkHttpClient getClient() {
		return serviceFactory.getClient();
	}

	/**
	 * For image.
	 * @param partName
	 * @param filePath
	 * @return
	 */
	public static MultipartBody.Part prepareFilePart(String partName, String filePath) {
		File file = new File(filePath);
		// The part is labelled image/jpg whatever the file holds, and the file's name becomes the
		// part's file name.
		RequestBody requestBody = RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), file);
		return MultipartBody.Part.createFormData(partName, file.getName(), requestBody);
	}

	/**
	 * Multipart form-data body for a file.
	 * @param file
	 * @return
	 */
	public static RequestBody creatRequestBody(File file){
		return RequestBody.create(MediaType.parse("multipart/form-data"), file);
	}
}
