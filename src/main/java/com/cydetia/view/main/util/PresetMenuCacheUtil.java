/*
 * Caches preset menus in a static map keyed by ID and reads them from the topic service's database
 * only on a miss. Entries stay until clear() is called, and the map is shared by every caller.
 */
package com.cydetia.view.main.util;

import com.cydetia.mobile.android.framework.DJUtil;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.main.service.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用(栏目)缓存
 */
public class PresetMenuCacheUtil {

	private static Map<String, PresetMenu> presetMenuMap = new HashMap<String, PresetMenu>();

	/**
	 * 通过ID加载应用(栏目)，未缓存时从数据库读取
	 */
	public static PresetMenu loadPresetMenuByID(String mCommunityID, String mID) {
		PresetMenu presetMenu = null;
		// The lookup uses only mID. mCommunityID is passed only to the database read, so the same
		// ID from another community returns whatever entry was cached first.
		if (presetMenuMap.containsKey(mID)) {
			presetMenu = presetMenuMap.get(mID);
		} else {
			presetMenu = ServiceFactory
					.getTopicService(DJUtil.application())
					.loadPresetMenuInDBByID(mCommunityID, mID);
			// A null database result is not cached, so later calls with that ID query the database
			// again.
			if (presetMenu != null) {
				presetMenuMap.put(presetMenu.getmID(), presetMenu);
			}
		}
		return presetMenu;
	}

	/**
	 * 清空应用(栏目)缓存
	 */
	public static void clear() {
		presetMenuMap.clear();
	}
}
