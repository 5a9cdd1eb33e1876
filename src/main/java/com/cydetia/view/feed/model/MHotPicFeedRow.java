/*
 * Plain row model pairing a string type with an MFeed, each with a getter and setter; nothing here
 * reads or checks the type.
 */
package com.cydetia.view.feed.model;

import com.cydetia.mobile.esn.model.feed.MFeed;

/**
 * 广场配图动态行
 */
public class MHotPicFeedRow {

	private String type;
	private MFeed mFeed;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public MFeed getmFeed() {
		return mFeed;
	}

	public void setmFeed(MFeed mFeed) {
		this.mFeed = mFeed;
	}
}
