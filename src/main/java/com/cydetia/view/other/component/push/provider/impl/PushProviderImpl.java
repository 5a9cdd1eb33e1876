/*
 * Sends push-device registration and removal to the server as HTTP POSTs through
 * BaseHttpProvider's requestPost, with URLs built by Configuration from the context. Each call
 * builds a fresh parameter map; registration sends more fields than removal, so the server can
 * tell the client platform, push channel and device maker.
 */
package com.cydetia.view.other.component.push.provider.impl;

import android.content.Context;
import android.os.Build;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.component.push.MPushMessageUtil;
import com.cydetia.view.other.component.push.provider.PushProvider;

import java.util.HashMap;
import java.util.Map;

public class PushProviderImpl extends BaseHttpProvider implements PushProvider {

	public PushProviderImpl(Context context) {
		super(context);
	}

	@Override
	public void addPushDevice(String deviceToken) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("deviceToken", deviceToken);
		param.put("clientType", "android");
		// appType and appCode are read from string resources through mContext, so their values
		// follow the build's resources.
		param.put("appType", mContext.getString(R.string.app_type));
		param.put("appCode", mContext.getString(R.string.app_code));
		// pushType comes from MPushMessageUtil, so it reflects whichever push channel that utility
		// reports at call time.
		param.put("pushType", MPushMessageUtil.getPushType());
		param.put("manufacturer", Build.MANUFACTURER);

		requestPost(Configuration.addPushDevice(mContext), param);

	}

	@Override
	public void removePushDevice(String deviceToken) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("deviceToken", deviceToken);
		param.put("appType", mContext.getString(R.string.app_type));
		param.put("appCode", mContext.getString(R.string.app_code));
		// Removal sends only the token and app identifiers, without clientType, pushType or
		// manufacturer.
		requestPost(Configuration.removePushDevice(mContext), param);
	}

}
