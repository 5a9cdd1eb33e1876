/*
 * Implements WXLoginProvider over HTTP for WeChat sign-in and account binding. Each method sends a
 * single GET parameter to an address from Configuration and parses the JSON reply with Gson.
 * getWXLoginInfo and bindingWX send the authorization code from WeChat, while unBindingWX sends a
 * username. Login and unbinding read the reply as MReturnWXUser<WXUserInfo>; binding reads it as a
 * plain MReturnObject.
 */
package com.cydetia.view.login.provider.impl;

import android.content.Context;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.view.login.model.MReturnWXUser;
import com.cydetia.view.login.model.WXUserInfo;
import com.cydetia.view.login.provider.WXLoginProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class WXLoginProviderImpl extends BaseHttpProvider implements WXLoginProvider {

	public WXLoginProviderImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public MReturnWXUser<WXUserInfo> getWXLoginInfo(String wxCode) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("wxCode", wxCode);
		// The wxCode is the value the caller got from the WeChat authorization step; it is passed
		// through unchanged as the only parameter.
		String result = requestGet(Configuration.getRegWechat(mContext), param);
		MReturnWXUser<WXUserInfo> mReturnData = JSONUtil.parseJSON(result,
				new TypeToken<MReturnWXUser<WXUserInfo>>() {}.getType());
		return mReturnData;
	}

	@Override
	public MReturnObject bindingWX(String wxCode) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("wxCode", wxCode);
		String result = requestGet(Configuration.getWechatBind(mContext), param);
		// MReturnObject has no type parameter, so its class is enough for Gson here, unlike the
		// TypeToken used by the other two methods.
		MReturnObject mReturnData = JSONUtil.parseJSON(result, MReturnObject.class);
		return mReturnData;
	}

	@Override
	public MReturnWXUser<WXUserInfo> unBindingWX(String username) {
		Map<String, Object> param = new HashMap<String, Object>();
		// Unbinding is keyed by username rather than by a WeChat code, yet its reply is parsed
		// into the same user-info shape as login.
		param.put("username", username);
		String result = requestGet(Configuration.getWechatUnBind(mContext), param);
		MReturnWXUser<WXUserInfo> mReturnData = JSONUtil.parseJSON(result,
				new TypeToken<MReturnWXUser<WXUserInfo>>() {}.getType());
		return mReturnData;
	}

}
