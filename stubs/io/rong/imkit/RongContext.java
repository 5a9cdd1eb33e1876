/*
 * Stand-in for the RongCloud IMKit SDK's RongContext, which can't be had here: the application context that RongIM.init
 * wraps, handed to the chat input plugins.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
	static RongContext sInstance;

	RongContext(Context base) {
		super(base);
	}

	public static RongContext getInstance() {
		return sInstance;
	}
}
