/*
 * Declares the topic and portal home calls: loading preset menu configuration and menus,
 * publishing and receiving topic presets, hot and keyword searches within a module, home
 * templates, portal lists, products and groups, and unread feed counts. Results come back as plain
 * lists, single objects or MPageObject pages, and every method may throw AppException.
 */
package com.cydetia.view.app.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.portal.MHomeResource;
import com.cydetia.mobile.esn.model.portal.MHomeUnReadObject;
import com.cydetia.mobile.esn.model.topic.MPresetMenuConfig;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.mobile.esn.model.topic.MTopic;
import com.cydetia.view.app.model.MPortalGroup;
import com.cydetia.view.app.model.MPortalProduct;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.feed.model.TopicPreset;

import java.util.List;
import java.util.Map;

public interface TopicProvider {

	MPresetMenuConfig getReceiveTopicPresetConfig(String communityID) throws AppException;

	/**
	 * Loads one preset by its ID, while the no-argument overload below returns a list of presets.
	 */
	TopicPreset publish(String topicPresetId) throws AppException;

	List<TopicPreset> publish() throws AppException;

	List<MPresetMenuMini> receive() throws AppException;

	/**
	 * Unlike the no-argument receive, returns a single PresetMenu chosen by community and topic
	 * ID.
	 */
	PresetMenu receive(String communityID, String topicID) throws AppException;

	List<MTopic> hot(String moduleID, Integer count) throws AppException;

	List<MTopic> search(String moduleID, String keywords) throws AppException;
	
	MHomeResource getHomeTemplate(String communityID, Integer templateID, String templateCode, String menuID)
			throws AppException;

	PresetMenu loadPresetMenuByID(String communityID, String menuID) throws AppException;

	/**
	 * Returns rows as untyped maps rather than a model class, so callers read each field by its
	 * key.
	 */
	MPageObject<Map<String, Object>> getPortalList(String communityID, String menuID, String groupID, String date,String fuzzySearch,String timeType) throws AppException;

	MPageObject<MPortalProduct> getPortalProduct(String cID, String productType, String beginTime, String endTime, String productName, String productCode) throws AppException;

	List<MPortalGroup> getPortalGroup(String communityID, Integer groupType, Integer groupId) throws AppException;
	
	MPageObject<MGroup> getPortalAllGroup(String communityID, Integer version, Integer groupType) throws AppException;

	MHomeUnReadObject getUnReadFeedCount(String gIDs, MHomeUnReadObject unreadObject) throws AppException;

	List<TopicPreset> getTopicPresetAll(String cID) throws AppException;

}
