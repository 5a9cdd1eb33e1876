/*
 * Keeps feed relation rows in a local table, scoped to a community ID and the current person ID
 * read from DJCacheUtil. Lookups and deletes pass a FeedRelation filled with those fields to the
 * inherited find and delete. Writes wrap their inserts between beginTransaction,
 * setTransactionSuccessful and endTransaction.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.view.feed.dto.FeedRelation;
import com.cydetia.view.feed.provider.FeedRelationProvider;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.List;

public class FeedRelationProviderDBImpl extends BaseDaoProvider<FeedRelation> implements FeedRelationProvider {
	/**
	 * Column used to sort the results of findFeedByType.
	 */
	private static final String orderBy = "seq";
	public static final String tableName = "cydetia_feed_relation";

	public FeedRelationProviderDBImpl(Context context) {
		super(context, tableName);
	}

	@Override
	public List<FeedRelation> findFeedByType(String communityID, String type) throws AppException {
		FeedRelation feedRelationDB = new FeedRelation();
		feedRelationDB.setType(type);
		// Limits the result to relations of the person currently cached, not every user's.
		feedRelationDB.setuID(DJCacheUtil.readPersonID());
		feedRelationDB.setcID(communityID);
		List<FeedRelation> listDB = find(feedRelationDB, orderBy);
		return listDB;
	}

	@Override
	public void removeType(String communityID, String type) throws AppException {
		FeedRelation feedRelationDB = new FeedRelation();
		feedRelationDB.setuID(DJCacheUtil.readPersonID());
		feedRelationDB.setcID(communityID);
		feedRelationDB.setType(type);
		delete(feedRelationDB);
	}

	@Override
	public void insertAll(String communityID, List<FeedRelation> list) throws AppException {
		// A null list does nothing and opens no transaction.
		if (list != null) {
			beginTransaction();
			try {
				for (FeedRelation feedRelation : list) {
					insert(tableName, feedRelation);

				}
				// Reached only when every insert succeeded; if one throws, endTransaction still
				// runs in finally and the exception reaches the caller.
				setTransactionSuccessful();
			} finally {
				endTransaction();
			}
		}
	}

	/**
	 * 先删除该类型的全部关系再保存
	 * 
	 * @param communityID
	 * @param type
	 * @throws AppException
	 */
	@Override
	public void deleteAndSave(String communityID, String type, List<FeedRelation> list) throws AppException {
		// The removal and the inserts run inside one transaction.
		try {
			beginTransaction();
			removeType(communityID, type);
			if (list != null) {
				for (FeedRelation feedRelation : list) {
					insert(tableName, feedRelation);
				}
			}
			setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction();
		}
	}

	/**
	 * 单个保存
	 */
	@Override
	public void SaveForOne(String communityID, String type, FeedRelation feedRelation) throws AppException {
		try {
			beginTransaction();
			// A null relation inserts nothing but still marks the transaction successful.
			if (feedRelation != null) {
				insert(tableName, feedRelation);
			}
			setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction();
		}

	}

	@Override
	public void clearRelationByFeedID(String communityID, String feedID) throws AppException {
		FeedRelation feedRelationDB = new FeedRelation();
		feedRelationDB.setuID(DJCacheUtil.readPersonID());
		feedRelationDB.setcID(communityID);
		// No type is set, so every relation of this feed for the person and community is deleted.
		feedRelationDB.setFeedID(feedID);
		delete(feedRelationDB);
	}

}
