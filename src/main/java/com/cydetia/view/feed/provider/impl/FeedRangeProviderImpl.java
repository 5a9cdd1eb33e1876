/*
 * Reads and changes the visibility range of a feed over HTTP. Both calls send feedID and
 * communityID to endpoints from Configuration and parse each reply as an MFeedRange.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.view.feed.provider.FeedRangeProvider;
import com.cydetia.view.main.util.Configuration;

import java.util.HashMap;
import java.util.Map;

public class FeedRangeProviderImpl extends BaseHttpProvider implements FeedRangeProvider {

	public FeedRangeProviderImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public MFeedRange updateFeedRange(String feedID, String communityID, MFeedRange range) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("feedID", feedID);
		param.put("communityID", communityID);
		// The whole MFeedRange object goes into the POST map; the returned range is parsed from
		// the server's reply, not the object passed in.
		param.put("range", range);
		String resultJson = requestPost(Configuration.getFeedUpdateRange(mContext), param);
		MFeedRange feedRange = JSONUtil.parseJSON(resultJson, MFeedRange.class);
		return feedRange;
	}

	@Override
	public MFeedRange getFeedRange(String feedID, String communityID) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("feedID", feedID);
		param.put("communityID", communityID);
		// The fetch uses GET with only the two IDs.
		String resultJson = requestGet(Configuration.getFeedRange(mContext), param);
		MFeedRange feedRange = JSONUtil.parseJSON(resultJson, MFeedRange.class);
		return feedRange;
	}
}
