/*
 * Holds the activity for a script bridge object whose page-readable methods are added by
 * subclasses.
 */
package com.cydetia.view.other.component.webview.manager.def;

import android.app.Activity;

/**
 * 网页向应用传值的 JS 接口 "injs"，由使用的页面加入取值方法
 */
public class DefaultInJavaScript {

	protected Activity mActivity;

	public DefaultInJavaScript(Activity activity) {
		mActivity = activity;
	}

}
