/*
 * Implements favorites over HTTP. The listing and getFavoriteFeeds send GET requests and parse a
 * JSON page of MFeed. add and cancel POST the feed's ID (as infoID), its community and the type to
 * the create or cancel URL, then read the response body as a plain integer.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.feed.provider.FavoriteProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class FavoriteProviderHttpImpl extends BaseHttpProvider implements FavoriteProvider {


	public FavoriteProviderHttpImpl(Context context) {
		super(context);
	}

	@Override
	public MPageObject<MFeed> list(Integer currentPage, Integer pageSize, String companyID, String personID) throws AppException {

		// Values are sent by position: the first argument as page, the second as count, the third
		// as type and the fourth as communityID.
		Map<String,Object> globalMap = new HashMap<>();

		globalMap.put("page", currentPage);
		globalMap.put("count", pageSize);
		globalMap.put("type", companyID);
		globalMap.put("communityID",personID);

		String jsonData = super.requestGet(Configuration.getFavoriteListShowUrl(mContext), globalMap);

		Type type = new TypeToken<MPageObject<MFeed>>() {}.getType();
        
		return JSONUtil.parseJSON(jsonData,type);
	}

	@Override
	public Integer add(final MFeed feed, String companyID) throws AppException {

		String url = Configuration.getFavoriteCreateUrl(mContext);

		Map<String,Object> globalMap = new HashMap<>();

		globalMap.put("infoID",feed.getFeedID());
		globalMap.put("type",companyID);
		globalMap.put("communityID",feed.getCommunityID());

		String json = super.requestPost(url ,globalMap);

		// A blank body yields null, and a non-blank body must be a decimal integer. For example,
		// "12" gives 12, and any other text makes Integer.valueOf throw NumberFormatException.
		return StringUtil.isNotBlank(json)?Integer.valueOf(json):null;
	}

	@Override
	public Integer cancel(final MFeed feed, String companyID) throws AppException {

		String url = Configuration.getFavoriteCancelUrl(mContext);

		Map<String,Object> globalMap = new HashMap<>();

		// Sends the same parameters as add, to the cancel URL; feed must be non-null because its
		// IDs are read directly.
		globalMap.put("infoID",feed.getFeedID());
		globalMap.put("type",companyID);
		globalMap.put("communityID",feed.getCommunityID());

		String json = super.requestPost(url ,globalMap);

		return StringUtil.isNotBlank(json)?Integer.valueOf(json):null;
	}

	@Override
	public MPageObject<MFeed> getFavoriteFeeds(String leftID, String page, String pageSize, String companyID) throws AppException {

		String url = Configuration.getFavoriteFeeds(mContext);

		Map<String,String> globalMap = new HashMap<>();

		// The map holds only strings, so page and count go out exactly as the caller formatted
		// them; leftID is sent as communityID.
		globalMap.put("communityID",leftID);
		globalMap.put("page", page);
		globalMap.put("count", pageSize);
		globalMap.put("type",companyID);

		String json = super.requestGet(url ,globalMap);

		Type type = new TypeToken<MPageObject<MFeed>>() {}.getType();

		return JSONUtil.parseJSON(json,type);
	}
}
