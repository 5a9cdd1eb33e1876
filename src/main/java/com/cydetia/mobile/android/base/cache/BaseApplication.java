/*
 * Application base class that records itself in a static field at construction and initializes
 * DJUtil there, then sets up the image loader in onCreate. It keeps a list of live activities so
 * the whole app can be closed at once, and shuts down the HTTP client pool off the main thread on
 * low-memory and terminate callbacks. It also holds a page stop timestamp for callers to set and
 * read.
 */
package com.cydetia.mobile.android.base.cache;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.multidex.MultiDexApplication;

import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.cydetia.mobile.android.framework.DJUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.provider.httpClient.HttpClientFactory;

import java.util.LinkedList;

public class BaseApplication extends MultiDexApplication {
	protected LinkedList<Activity> aList = new LinkedList<Activity>();
	private static BaseApplication mApplication;
	//全局静态变量httpdns,用于获取HttpDnsService对象
	public static HttpDnsService httpdns;

	private long pageStopTime = 0; // 页面停留开始时间

	public BaseApplication() {
		mApplication = this;
		// DJUtil is initialized in the constructor, so it is ready before onCreate runs the image
		// loader setup.
		DJUtil.init(mApplication);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.initImageLoader();
	}

	public void addActivity(Activity activity) {
		if (activity != null)
			aList.add(activity);
	}

	public void removeActivity(Activity activity) {
		if (activity != null)
			aList.remove(activity);
	}

	public void exitApp() {
		// poll removes each activity from the head as it is handled, so the list is empty
		// afterwards; activities already finishing are removed without another finish call.
		while (aList.size() != 0) {
			Activity activity = aList.poll();
			if (!activity.isFinishing())
				activity.finish();
		}
	}

	/**
	 * 在Android低内存的时候回调下来执行关闭HTTP连接线程池。
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// The shutdown runs on an AsyncTask background thread instead of inside the callback on
		// the main thread.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				HttpClientFactory.shutdownHttpClient();
				return null;
			}
		}.execute();

	}

	/**
	 * 在结束时回调下来执行关闭HTTP连接线程池。
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				HttpClientFactory.shutdownHttpClient();
				return null;
			}
		}.execute();

	}

	/**
	 * 判断Activity列表是否为空，可利用该方法实现是否启动APP的判断
	 * 
	 * @return boolean
	 */
	public boolean isEmptyActivityList() {
		return aList.isEmpty();
	}

	public long getPageStopTime() {
		return pageStopTime;
	}

	public void setPageStopTime(long pageStopTime) {
		this.pageStopTime = pageStopTime;
	}

}
