/*
 * Declares per-feed actions: marking a feed as read within a community, and listing page by page
 * the people who have read it.
 */
package com.cydetia.view.feed.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MActionPerson;

public interface FeedActionProvider {

	public void setFeedRead(String feedID, String communityID) throws AppException;

	MPageObject<MActionPerson> listReadPerson(String feedID, String communityID, Integer page, Integer pageSize) throws AppException;

}
