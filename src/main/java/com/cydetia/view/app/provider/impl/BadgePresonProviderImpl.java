/*
 * Fetches badge persons over HTTP. Each method puts its IDs into a parameter map, sends it with
 * the inherited requestGet to a URL read from Configuration, and parses the JSON reply into
 * MReturnData holding a list of MBadgePerson. The two methods differ only in the URL and in
 * whether personID is added.
 */
package com.cydetia.view.app.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.personInfo.MBadgePerson;
import com.cydetia.view.app.provider.BadgePersonProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BadgePresonProviderImpl extends BaseHttpProvider implements BadgePersonProvider {

	public BadgePresonProviderImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public MReturnData<List<MBadgePerson>> getAllBadgePerson(String communityID) throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		param.put("communityID", communityID);
		String json = requestGet(Configuration.getAllBadgePerson(mContext), param);
		// The anonymous TypeToken subclass keeps the full generic type, which erasure would
		// otherwise lose, so the parser can build the nested list elements as MBadgePerson.
		Type type = new TypeToken<MReturnData<List<MBadgePerson>>>() {
		}.getType();
		return JSONUtil.parseJSON(json, type);
	}

	@Override
	public MReturnData<List<MBadgePerson>> getOneBadgePerson(String personID, String communityID) throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		param.put("communityID", communityID);
		param.put("personID", personID);
		String json = requestGet(Configuration.getOneBadgePerson(mContext), param);
		Type type = new TypeToken<MReturnData<List<MBadgePerson>>>() {
		}.getType();
		return JSONUtil.parseJSON(json, type);
	}

}
