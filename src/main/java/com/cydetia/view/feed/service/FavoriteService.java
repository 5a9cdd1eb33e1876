package com.cydetia.view.feed.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MFeed;

import java.util.List;

public interface FavoriteService {
	/**
	 * 获取关注内容列表
	 * 
	 * @param page
	 * @param count
	 * @param type
	 * @param communityId
	 * @param callbackHandler
	 */
	void list(Integer page, Integer count, String type, String communityId,
			DataCallbackHandler<Void, Void, List<MFeed>> callbackHandler);

	/**
	 * 添加收藏
	 * 
	 * @param objectID
	 * @param objectType
	 * @param communityId
	 * @param callbackHandler
	 */
	void add(String objectID, String objectType, String communityId,
			DataCallbackHandler<Void, Void, Integer> callbackHandler);

	/**
	 * 取消收藏
	 * 
	 * @param objectID
	 * @param objectType
	 * @param communityId
	 * @param callbackHandler
	 */
	void cancel(String objectID, String objectType, String communityId,
			DataCallbackHandler<Void, Void, Integer> callbackHandler);

	/**
	 * 获取动态收藏列表
	 * 
	 * @param communityID
	 *            社区
	 * @param page
	 *            页码
	 * @param count
	 *            每页个数
	 * @param type
	 *            类型
	 * @param handler
	 */
	void getFavoriteFeeds(String communityID, String page, String count,
			String type,
			DataCallbackHandler<Void, Void, MPageObject<MFeed>> handler);
}
