/*
 * Base for services, holding the Android Context given at construction.
 */
package com.cydetia.mobile.android.framework.service;

import android.content.Context;

public class BaseService {

	protected Context mContext = null;

	public BaseService(Context context) {
		this.mContext = context;
	}
}
