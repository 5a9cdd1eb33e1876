/*
 * Implements LoginProvider over HTTP. Each call sends the phone number, and the code where needed,
 * as GET parameters to an address from Configuration. It then parses the JSON reply with Gson into
 * an MReturnData of the matching type. The code sent by sendVcode is the one the caller later
 * passes to regByVcode.
 */
package com.cydetia.view.login.provider.impl;

import android.content.Context;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.view.login.provider.LoginProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class LoginProviderHttpImpl extends BaseHttpProvider implements LoginProvider {
	public LoginProviderHttpImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public MReturnData<Boolean> sendVcode(String phone) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("phone", phone);
		// The send request carries only the phone number; the reply's Boolean payload is whatever
		// the server reports for that request.
		String result = requestGet(Configuration.getRegVcodeSend(mContext), param);
		// The TypeToken keeps the generic Boolean payload type so Gson does not leave it as an
		// untyped value.
		MReturnData<Boolean> mReturnData = JSONUtil.parseJSON(result, new TypeToken<MReturnData<Boolean>>() {
		}.getType());
		return mReturnData;
	}

	@Override
	public MReturnData<String> regByVcode(String phone,String vcode) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("phone", phone);
		param.put("vcode", vcode);
		// Registration goes to a different Configuration address than the code request but uses
		// the same GET style; the String payload is returned to the caller as parsed.
		String result = requestGet(Configuration.getRegVcode(mContext), param);
		MReturnData<String> mReturnData = JSONUtil.parseJSON(result, new TypeToken<MReturnData<String>>() {
		}.getType());
		return mReturnData;
	}

}
