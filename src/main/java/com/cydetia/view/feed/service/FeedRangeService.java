package com.cydetia.view.feed.service;

import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.feed.MFeedRange;

public interface FeedRangeService {
	/**
	 * 更改可见范围
	 * 
	 * @param feedID
	 * @param communityID
	 * @param mFeedRange
	 *            必填MFeedRange 对象
	 * @param callbackHandler
	 *            成功后返回 MFeedRange 当前的可见范围
	 */
	void updateFeedRange(String feedID, String communityID,
			MFeedRange mFeedRange,
			DefaultDataCallbackHandler<Void, Void, MFeedRange> callbackHandler);

	/**
	 * 获取Feed可见范围
	 * 
	 * @param feedId
	 * @param communityID
	 * @param callbackHandler
	 *            成功后返回 MFeedRange 当前的可见范围
	 */
	void getFeedRange(String feedId, String communityID,
			DefaultDataCallbackHandler<Void, Void, MFeedRange> callbackHandler);

}
