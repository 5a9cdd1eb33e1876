/*
 * Implements AdProvider over HTTP through BaseHttpProvider. Each method builds a flat parameter
 * map, sends it to an address taken from Configuration for the current context, and parses the
 * JSON reply with Gson type information into an MReturnData. No state is kept between calls apart
 * from the context held by the base class.
 */
package com.cydetia.view.login.provider.impl;

import android.content.Context;
import android.os.Build;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.android.framework.model.mLog.MLogConstant;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.android.tools.NetworkUtil;
import com.cydetia.mobile.android.tools.PhoneUtil;
import com.cydetia.mobile.esn.model.advertisement.MAdModel;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.view.login.provider.AdProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class AdProviderImpl extends BaseHttpProvider implements AdProvider {
	
	public AdProviderImpl(Context mContext) {
		super(mContext);
	}
	
	@Override
	public MReturnData<MAdModel> getCurrentAd(String personID,String customID ) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("personID", personID);
		param.put("customID", customID);
		// The display metrics go with the request, so the reply can depend on the screen the ad is
		// shown on.
		param.put("screenSize", Configuration.getDisplayMetrics(mContext));
		// The ad is fetched with a GET, while recording a visit uses a POST.
		String result = requestGet(Configuration.getCurrentAd(mContext), param);
		// The anonymous TypeToken subclass keeps the full generic type MReturnData<MAdModel>, so
		// Gson can fill the inner model and not just the outer wrapper.
		MReturnData<MAdModel> mReturnData = JSONUtil.parseJSON(result, new TypeToken<MReturnData<MAdModel>>() {}.getType());
		return mReturnData;
	}
	
	@Override
	public MReturnData<String> recordVisitAd(String adID,String personID,String customID,String recordType){
		
		Map<String,Object> param = new HashMap<String, Object>();
		param.put("adID", adID);
		param.put("personID", personID);
		param.put("customID", customID);
		param.put("recordType", recordType);
		// App, device and screen details go with every visit record, alongside the ad, person,
		// custom ID and record type given by the caller.
		param.put("appID", BaseConfiguration.getAppCode(mContext));
		param.put("appVersion",PhoneUtil.getAppVersion(mContext));
		param.put("deviceID", NetworkUtil.getDeviceId(mContext));	
		// The enum's ordinal is sent, so the number depends on the order in which DEVICE_TYPE
		// declares its constants, and reordering them changes what the server receives.
		param.put("deviceType", MLogConstant.DEVICE_TYPE.android.ordinal());
		
		param.put("model", PhoneUtil.getModel());
		// The systemName key carries the device manufacturer from Build, not an operating system
		// name.
		param.put("systemName", Build.MANUFACTURER);				
		param.put("systemVersion", PhoneUtil.getVersion());

		param.put("screenSize", Configuration.getDisplayMetrics(mContext));
		String result = requestPost(Configuration.recordVisitAd(mContext), param);
		MReturnData<String> mReturnData = JSONUtil.parseJSON(result, new TypeToken<MReturnData<String>>() {}.getType());
		return mReturnData;
	}

}
