/*
 * Extends the default RongIM extension module so that every conversation type gets location and
 * camera plugins after the default ones, while emoticon tabs stay as the parent provides them.
 */
package com.cydetia.view.im.util;

import com.cydetia.view.im.provider.CameraDIYPlugin;
import com.cydetia.view.im.provider.LocationDIYPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
* @ClassName:MyExtensionModule
* @Description:自定义扩展模块，追加位置和拍照插件
*/
public class MyExtensionModule extends DefaultExtensionModule {
	private LocationDIYPlugin mLocationDIYPlugin;
	private CameraDIYPlugin mCameraDIYPlugin;

	@Override
	public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {

		List<IPluginModule> pluginModules = super.getPluginModules(conversationType);

		RongContext rongContext = RongContext.getInstance();
		// New plugin instances are built on every call, and the fields keep only the latest ones.
		mLocationDIYPlugin = new LocationDIYPlugin(rongContext);
		mCameraDIYPlugin = new CameraDIYPlugin(rongContext);

		// The list from the parent is changed in place, and both plugins go at its end.
		pluginModules.add(mLocationDIYPlugin);
		pluginModules.add(mCameraDIYPlugin);

		return pluginModules;
	}

	@Override
	public List<IEmoticonTab> getEmoticonTabs() {

		return super.getEmoticonTabs();
	}
}
