/*
 * Camera plugin for the conversation input bar, holding the context passed at construction.
 */
package com.cydetia.view.im.provider;

import io.rong.imkit.RongContext;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 会话输入栏的拍照插件
 */
public class CameraDIYPlugin implements IPluginModule {

	private RongContext mContext;

	public CameraDIYPlugin(RongContext context) {
		mContext = context;
	}
}
