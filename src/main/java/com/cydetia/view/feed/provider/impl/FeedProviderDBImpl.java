/*
 * Caches feed rows in the local cydetia_timeline table through BaseDaoProvider. find and remove
 * build their key from the person ID read from DJCacheUtil plus a community and feed ID. The list
 * insert and the single insert that return IDs run inside a transaction. updateFeed rewrites the
 * stored feed JSON, and clearRelation prunes rows that the table of FeedRelationProviderDBImpl no
 * longer references.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.ContentValues;
import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.view.feed.model.MFeedDB;
import com.cydetia.view.feed.provider.FeedDBProvider;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 对动态的数据库访问类
 * 
 */
public class FeedProviderDBImpl extends BaseDaoProvider<MFeedDB> implements FeedDBProvider {
	public static final String table = "cydetia_timeline";

	public FeedProviderDBImpl(Context context) {
		super(context, table);
	}

	@Override
	public MFeedDB find(String id, String communityID) throws AppException {
		// Builds a probe row with the current person, community and feed IDs and hands it to the
		// inherited find; the first match is returned, or null when there is none.
		MFeedDB mFeed = new MFeedDB();
		mFeed.setUid(DJCacheUtil.readPersonID());
		mFeed.setCommunityID(communityID);
		mFeed.setFeedID(id);
		List<MFeedDB> list = this.find(mFeed);
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}

		return null;
	}

	@Override
	public void remove(String feedID, String communityID) throws AppException {
		MFeedDB mFeed = new MFeedDB();
		mFeed.setUid(DJCacheUtil.readPersonID());
		mFeed.setCommunityID(communityID);
		mFeed.setFeedID(feedID);
		deleteFeed(mFeed);

	}

	@Override
	public List<Long> insertFeedList(String communityID, List<MFeedDB> list) throws AppException {
		// All inserts share one transaction; the returned list holds each insert ID in the same
		// order as the input list.
		beginTransaction();

		List<Long> result = new ArrayList<Long>();
		long insertID = 0;
		for (MFeedDB mFeed : list) {
			insertID = insert(table, mFeed);
			Logger.D("DB", insertID + "");
			result.add(Long.valueOf(insertID));

		}
		setTransactionSuccessful();
		endTransaction();

		return result;
	}

	@Override
	public Long insertOneFeed(String communityID, MFeedDB mFeed) throws AppException {
		beginTransaction();
		long insertID = insert(table, mFeed);
		setTransactionSuccessful();
		endTransaction();
		return insertID;
	}

	@Override
	public void insertFeed(MFeedDB mFeed) throws AppException {
		insert(table, mFeed);
	}

	@Override
	public void updateFeed(MFeedDB mFeed) throws AppException {
		if (mFeed != null) {
			ContentValues values = new ContentValues();
			values.put("feedJson", mFeed.getFeedJson());
			// Only the feedJson column is written here, matched on uid, communityID and feedID,
			// before the inherited update(mFeed) runs.
			update(table, values, "uid = ? and communityID = ? and feedID = ?",
					new String[] { mFeed.getUid(), mFeed.getCommunityID(), mFeed.getFeedID() });
		}
		update(mFeed);
	}

	/**
	 * 删除动态
	 * 
	 * @param mFeed
	 *            动态对象
	 */
	@Override
	public void deleteFeed(MFeedDB mFeed) throws AppException {
		delete(mFeed);
	}

	/**
	 * 清除无用的信息
	 * 
	 * @param communityID
	 */
	@Override
	public void clearRelation(String communityID) throws AppException {
		try {
			// Deletes this person's rows in the community whose feedID appears in no relation row;
			// the subquery is not limited by person or community, so a feed referenced by any
			// relation row is kept.
			String sql = "DELETE FROM "
					+ table
					+ " WHERE uid = ? and communityID = ? and feedID NOT IN (SELECT relation.feedID FROM "
					+ FeedRelationProviderDBImpl.tableName + " AS relation GROUP BY relation.feedID)";
			execust(sql, new String[] { DJCacheUtil.readPersonID(), communityID });

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
