package com.cydetia.view.feed.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.community.MRankingPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMini;

import java.util.List;

/*
 * 社区广场Service
 */
public interface PlazaService {
	/**
	 * 获取社区广场全部信息 注：包括动态 人员 自定义群组等
	 * 
	 * @param communityID
	 * @param useCache
	 * @param callbackHandler
	 */
	void getCommunityPiazaConfig(String communityID, boolean useCache,
			boolean isSG,
			DataCallbackHandler<Void, Void, List<Object>> callbackHandler);

	/**
	 * 获取社区广场动态列表
	 * 
	 * @param page
	 * @param count
	 * @param type
	 * @param communityId
	 * @param callbackHandler
	 */
	void getCommunityPiazaFeedString(Integer page, Integer count, String type,
			String communityId, String sortType,
			DataCallbackHandler<Void, Void, MPageObject<MFeed>> callbackHandler);

	/**
	 * 社区广场人员榜 注：绑定人员
	 * 
	 * @param count
	 * @param type
	 * @param communityId
	 * @param callbackHandler
	 */
	void getCommunityPiazaPerson(Integer count, Integer page, String type,
			String communityId, String personType,
			DataCallbackHandler<Void, Void, MPageObject<MRankingPerson>> callbackHandler);

	/**
	 * 获取社区广场自定义群组
	 * 
	 * @param count
	 * @param type
	 * @param communityId
	 * @param groupType
	 * @param callbackHandler
	 */
	void getCommunityPlazaGroup(Integer count, Integer page, String type,
			String communityId, String groupType,
			DataCallbackHandler<Void, Void, MPageObject<MGroupMini>> callbackHandler);

}
