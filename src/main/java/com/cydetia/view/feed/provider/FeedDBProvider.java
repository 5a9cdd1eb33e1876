/*
 * Declares local database storage for feeds held as MFeedDB models: single and batch inserts into
 * a named table returning Long IDs, insert, update and delete of one model, lookup and removal by
 * feed and community IDs, and clearing a community's relations.
 */
package com.cydetia.view.feed.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.view.feed.model.MFeedDB;

import java.util.List;

public interface FeedDBProvider {

	public Long insertOneFeed(String tableName, MFeedDB mFeedDB) throws AppException;
	
	public List<Long> insertFeedList(String tableName, List<MFeedDB> mFeedDBList) throws AppException;
	
	public void insertFeed(MFeedDB model) throws AppException;
	
	public void updateFeed(MFeedDB model) throws AppException;
	
	public void deleteFeed(MFeedDB model) throws AppException;
	
	public MFeedDB find(String feedID, String communityID) throws AppException;
	
	public void remove(String feedID, String communityID) throws AppException;

	public void clearRelation(String communityID) throws AppException;

}
