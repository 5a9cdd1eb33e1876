/*
 * Stand-in for the RongCloud IMKit SDK's RongExtensionManager, which can't be had here: it keeps the list of extension
 * modules of the chat input, starting with the DefaultExtensionModule.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
	private static final RongExtensionManager sInstance = new RongExtensionManager();

	private final List<IExtensionModule> mModules = new ArrayList<IExtensionModule>();

	private RongExtensionManager() {
		mModules.add(new DefaultExtensionModule());
	}

	public static RongExtensionManager getInstance() {
		return sInstance;
	}

	public List<IExtensionModule> getExtensionModules() {
		return mModules;
	}

	public void registerExtensionModule(IExtensionModule module) {
		mModules.add(module);
	}

	public void unregisterExtensionModule(IExtensionModule module) {
		mModules.remove(module);
	}
}
