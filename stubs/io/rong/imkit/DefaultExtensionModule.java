/*
 * Stand-in for the RongCloud IMKit SDK's DefaultExtensionModule, which can't be had here: the default chat input module;
 * the stand-in has no chat screen, so it brings no plugins or emoticon tabs of its own (subclasses add theirs).
 */
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionModule implements IExtensionModule {

	public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
		return new ArrayList<IPluginModule>();
	}

	public List<IEmoticonTab> getEmoticonTabs() {
		return new ArrayList<IEmoticonTab>();
	}
}
