package com.cydetia.view.app.service;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.topic.MPresetMenuConfig;
import com.cydetia.mobile.esn.model.topic.MTopic;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.feed.model.TopicPreset;

import java.util.List;

public interface TopicService {

	void receive(String communityID, DataCallbackHandler<Void, Void, List<PresetMenu>> handler);

	void publish(String communityID, DataCallbackHandler<Void, Void, TopicPreset> handler);

	void publish(DataCallbackHandler<Void, Void, List<TopicPreset>> handler);

	void getTopicPresetAll(String communityID, DataCallbackHandler<Void, Void, List<TopicPreset>> handler);

	// 加载话题预置参数
	void loadTopicConfig(String communityID, DataCallbackHandler<Void, Void, MPresetMenuConfig> handler);

	/**
	 * @描述：更新预置信息至本地数据库
	 * @param communityID
	 * @param menu
	 * @throws AppException
	 */
	public void updatePresetMenu(String communityID, PresetMenu menu) throws AppException;

	/**
	 * @描述：从本地数据库中加载指定的预置菜单内容
	 * @param communityID
	 * @param menuID
	 * @return
	 */
	public PresetMenu loadPresetMenuInDBByID(String communityID, String menuID);

	/**
	 * @描述：从服务器中加载指定的预置菜单内容
	 * @param communityID
	 * @param menuID
	 * @param callbackHandelr
	 */
	public void loadPresetMenuInServerByID(String communityID, String menuID, DataCallbackHandler<Void, Void, PresetMenu> callbackHandelr);

	/**
	 * @描述：加载指定的预置菜单内容
	 * @param communityID
	 * @param menuID
	 * @param callbackHandelr
	 */
	public void loadPresetMenuByID(String communityID, String menuID, DataCallbackHandler<Void, Void, PresetMenu> callbackHandelr);

	/**
	 * @描述 热门话题
	 * @param communityID
	 * @param groupID
	 * @param page
	 * @param callbackHandelr
	 */
	public void hot(String communityID, String groupID, Integer page,
	        DataCallbackHandler<Void, Void, List<MTopic>> callbackHandelr);

	/**
	 * 搜索话题
	 * @param communityID
	 * @param groupID
	 * @param keyWords
	 * @param callbackHandelr
	 */
	public void search(String communityID, String groupID, String keyWords,
	        DataCallbackHandler<Void, Void, List<MTopic>> callbackHandelr);
}
