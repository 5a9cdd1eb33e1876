/*
 * Stand-in for the RongCloud IMLib SDK's Group, which can't be had here: a group's id, name and portrait as the app's
 * GroupInfoProvider answers them.
 */
package io.rong.imlib.model;

import android.net.Uri;

public class Group {
	private final String mId;
	private final String mName;
	private final Uri mPortraitUri;

	public Group(String id, String name, Uri portraitUri) {
		mId = id;
		mName = name;
		mPortraitUri = portraitUri;
	}
}
