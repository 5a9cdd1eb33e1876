/*
 * Marks a feed as read on the server and fetches the people who have read it, using the HTTP
 * helpers inherited from BaseHttpProvider with endpoint URLs looked up in Configuration from the
 * stored context. Both calls send feedID and communityID; the reader list also sends paging values
 * and parses its JSON reply.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.view.feed.provider.FeedActionProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class FeedActionProviderImpl extends BaseHttpProvider implements FeedActionProvider {

	public FeedActionProviderImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public void setFeedRead(String feedID, String communityID) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("feedID", feedID);
		param.put("communityID", communityID);
		// The server reply is ignored; only an AppException from the request reaches the caller.
		requestPost(Configuration.getFeedActionRead(mContext), param);
	}
	
	@Override
	public MPageObject<MActionPerson> listReadPerson(String feedID, String communityID, Integer page, Integer count) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("feedID", feedID);
		param.put("communityID", communityID);
		param.put("page", page);
		param.put("count", count);
		String json = requestGet(Configuration.listReadAction(mContext), param);
		// An anonymous TypeToken subclass keeps the generic MPageObject<MActionPerson> type that
		// erasure would otherwise drop, so JSONUtil can deserialize the page items as
		// MActionPerson.
		Type returnType = new TypeToken<MPageObject<MActionPerson>>() {
		}.getType();
		return JSONUtil.parseJSON(json, returnType);
	}

}
