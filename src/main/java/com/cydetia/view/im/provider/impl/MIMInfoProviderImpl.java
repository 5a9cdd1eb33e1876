/*
 * Fetches an IM token and refreshes it, using two methods that differ only in the endpoint. Each
 * one posts an empty parameter map to a URL that Configuration builds from the context. It then
 * parses the JSON text that comes back into an MReturnWXUser wrapping an MIMTokenInfo.
 */
package com.cydetia.view.im.provider.impl;

import android.content.Context;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.im.model.MIMTokenInfo;
import com.cydetia.view.im.provider.MIMInfoProvider;
import com.cydetia.view.login.model.MReturnWXUser;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * IM Provider操作
 * 
 */
public class MIMInfoProviderImpl extends BaseHttpProvider implements MIMInfoProvider {

	public MIMInfoProviderImpl(Context context) {
		super(context);
	}

	@Override
	public MReturnWXUser<MIMTokenInfo> getMIMTokenInfo() {
		Map<String, Object> param = new HashMap<String, Object>();
		String result = requestPost(Configuration.getIMToken(mContext), param);
		// The anonymous TypeToken subclass keeps the generic argument at runtime, so the parser
		// can build the nested MReturnWXUser<MIMTokenInfo> type instead of the raw class.
		Type returnType = new TypeToken<MReturnWXUser<MIMTokenInfo>>() {
		}.getType();
		MReturnWXUser<MIMTokenInfo> mReturnMIMTokenInfo = (MReturnWXUser<MIMTokenInfo>) JSONUtil.parseJSON(result,
				returnType);
		return mReturnMIMTokenInfo;
	}

	@Override
	public MReturnWXUser<MIMTokenInfo> refreshMIMTokenInfo() {
		Map<String, Object> param = new HashMap<String, Object>();
		// Same steps as getMIMTokenInfo, posting to the refresh endpoint instead.
		String result = requestPost(Configuration.getRefreshIMToken(mContext), param);
		Type returnType = new TypeToken<MReturnWXUser<MIMTokenInfo>>() {
		}.getType();
		MReturnWXUser<MIMTokenInfo> mReturnMIMTokenInfo = (MReturnWXUser<MIMTokenInfo>) JSONUtil.parseJSON(result,
				returnType);
		return mReturnMIMTokenInfo;
	}
	
}
