/*
 * Reads and updates the MFeedRange kept for a person in a community; the update returns the
 * resulting range.
 */
package com.cydetia.view.feed.provider;

import com.cydetia.mobile.esn.model.feed.MFeedRange;

public interface FeedRangeProvider{

	public MFeedRange getFeedRange(String pesonID,String communityID);
	
	public MFeedRange updateFeedRange(String peronID,String communityID,MFeedRange feedRange);
}
