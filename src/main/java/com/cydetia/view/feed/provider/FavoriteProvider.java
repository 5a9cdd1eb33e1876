/*
 * Declares favorite operations on feeds: a paged listing by type and community, adding or
 * cancelling a favorite for one feed (each returns an Integer), and a string-paged favorite feed
 * listing.
 */
package com.cydetia.view.feed.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MFeed;

public interface FavoriteProvider{

	public MPageObject<MFeed> list(Integer pageSize, Integer currentPage, String type, String communityID) throws AppException;
    public Integer add(final MFeed feed, String type) throws AppException;
    public Integer cancel(final MFeed feed, String type) throws AppException;

	MPageObject<MFeed> getFavoriteFeeds(String communityID, String page, String count, String type)  throws AppException;

}
