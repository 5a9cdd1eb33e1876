package com.cydetia.view.feed.service;

import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MActionPerson;

/**
 * 动态阅读相关Service
 */
public interface FeedActionService {
	/**
	 * 关注未读数
	 * 
	 * @param communityId
	 * @param callbackHandler
	 */
	void feedUnreadCount(String sourceId, String communityId,
			DefaultDataCallbackHandler<Void, Void, Void> callbackHandler);

	/**
	 * 获取已读人列表
	 * 
	 * @param sourceId
	 * @param communityID
	 *            社区ID
	 * @param page
	 *            当前页
	 * @param count
	 *            每页最多条数
	 * @param callbackHandler
	 */
	void getFeedReadPerson(String sourceId, String communityID, int page,
			int count,
			DefaultDataCallbackHandler<Void, Void, MPageObject<MActionPerson>> callbackHandler);

}
