/*
 * Location plugin for the conversation input bar, holding the context passed at construction.
 */
package com.cydetia.view.im.provider;

import io.rong.imkit.RongContext;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 会话输入栏的位置插件
 */
public class LocationDIYPlugin implements IPluginModule {

	private RongContext mContext;

	public LocationDIYPlugin(RongContext context) {
		mContext = context;
	}
}
