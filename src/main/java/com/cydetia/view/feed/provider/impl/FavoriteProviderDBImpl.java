/*
 * Mirrors favorite changes into the locally stored timeline table instead of calling a server. add
 * and cancel each rewrite the stored feedJson on the row matching uid (the cached person ID),
 * communityID and feedID, and they do so only when the type argument is "1". Any other type leaves
 * the table untouched. The feed must be non-null because its IDs are read directly.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.ContentValues;
import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseDBProvider;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.feed.provider.FavoriteProvider;
import com.cydetia.view.other.cache.DJCacheUtil;

/**
 * 收藏数据访问层的数据库实现
 */
public class FavoriteProviderDBImpl extends BaseDBProvider implements FavoriteProvider {

    /**
     * Table whose rows hold each stored feed's serialized JSON in the feedJson column.
     */
    public String table = "cydetia_timeline";

    public FavoriteProviderDBImpl(Context context) {
        super(context);
    }

    @Override
    public MPageObject<MFeed> list(Integer pageSize, Integer currentPage, String companyID, String personID) throws AppException {
        return null;
    }

    @Override
    public Integer add(final MFeed feed, String companyID) throws AppException {

        // Stays null unless the type is "1", so callers can tell a skipped type from a stored
        // count.
        Integer count = null;

        if("1".equals(companyID)){

            String where = "uid=? and communityID=? and feedID=?";
            String[] args = new String[]{DJCacheUtil.readPersonID() ,feed.getCommunityID(), feed.getFeedID()};

            ContentValues values = new ContentValues();

            // The whole feed is serialized again and replaces the row's feedJson, so the caller
            // must update the feed's favorite state and count before calling.
            values.put("feedJson",JSONUtil.toJSON(feed));

            update(table,values,where,args);

            count = feed.getCollectionNum();
        }

        return count;
    }

    @Override
    public Integer cancel(final MFeed feed, String companyID) throws AppException {

        if("1".equals(companyID)){

            String where = "uid=? and communityID=? and feedID=?";
            String[] args = new String[]{DJCacheUtil.readPersonID() ,feed.getCommunityID(), feed.getFeedID()};

            ContentValues values = new ContentValues();

            values.put("feedJson",JSONUtil.toJSON(feed));

            update(table,values,where,args);
        }

        // Unlike add, this returns the feed's collection count for every type, including types
        // that skipped the update.
        return feed.getCollectionNum();
    }

	@Override
	public MPageObject<MFeed> getFavoriteFeeds(String leftID, String page,String pageSize, String companyID) throws AppException {
		return null;
	}
}
