/*
 * Keeps each user's search history per community in the local feed_search_history table through
 * BaseDaoProvider. Queries are ordered by lastQueryTime descending and limited to five rows, and
 * their raw column maps are copied into FeedSearchModel objects. Rows are found by uid, community
 * and optional search text, and are edited or removed by their _id.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.ContentValues;
import android.content.Context;

import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.view.feed.model.FeedSearchModel;
import com.cydetia.view.feed.provider.FeedSearchProvider;
import com.cydetia.view.other.util.NumberParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedSearchProviderImpl extends BaseDaoProvider<FeedSearchModel> implements FeedSearchProvider {
	private static final String table = "feed_search_history";
	private static final String orderBy = "lastQueryTime desc";

	public FeedSearchProviderImpl(Context context) {
		super(context, table);
	}

	@Override
	public List<FeedSearchModel> getSearchHistory(String uid, String communityID) {
		List<FeedSearchModel> models = new ArrayList<FeedSearchModel>();
		// Returns the newest five rows by lastQueryTime; the limit is passed as the string "5".
		List<Map<String, Object>> temp = super.query(table, "communityID=? and uid=?", new String[] { communityID, uid }, orderBy, "5");
		if (temp != null && temp.size() != 0) {
			for (Map<String, Object> f : temp) {
				FeedSearchModel model = new FeedSearchModel();
				// Column values arrive as Objects and are parsed through toString; a missing count
				// becomes 0.
				model.set_id(Integer.parseInt(f.get("_id").toString()));
				model.setUid(f.get("uid").toString());
				model.setCommunityID(f.get("communityID").toString());
				model.setSearchText(f.get("searchText").toString());
				model.setCount(f.get("count") != null ? Integer.parseInt(f.get("count").toString()) : 0);
				models.add(model);
			}
		}
		// Returns an empty list, never null, when no rows match.
		return models;
	}

	@Override
	public void delAllHistory(String uid, String communityID) {
		// Removes every history row for this user in the community.
		super.delete(table, "communityID=? and uid=?", new String[] { communityID, uid });
	}

	@Override
	public void delOneHistory(String _id) {
		super.delete(table, "_id=?", new String[] { _id });
	}

	@Override
	public void insertOneSearchRecord(FeedSearchModel model) {
		// A null model is ignored rather than inserted.
		if (model != null) {
			super.insert(table, model);
		}
	}

	@Override
	public void updateSearchCountAndTime(Integer _id, Integer count, String lasttime) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("count", count);
		contentValues.put("lastQueryTime", lasttime);
		// _id must be non-null because it is converted with toString for the where argument.
		super.update(table, contentValues, "_id=?", new String[] { _id.toString() });
	}

	@Override
	public FeedSearchModel getSearchHistoryByContent(String uid, String communityID, String content) {
		List<Map<String, Object>> temp = super.query(table, "communityID=? and uid=? and searchText=?", new String[] { communityID, uid, content }, orderBy, "5");
		FeedSearchModel model = null;
		// Returns null when nothing matches. Each matching row is copied into the same model in
		// turn, so with several matches the last one in lastQueryTime-descending order is kept,
		// which is the oldest of up to five. count goes through NumberParser here.
		if (temp != null && temp.size() != 0) {
			model = new FeedSearchModel();
			for (Map<String, Object> f : temp) {
				model.set_id(Integer.parseInt(f.get("_id").toString()));
				model.setUid(f.get("uid").toString());
				model.setCommunityID(f.get("communityID").toString());
				model.setSearchText(f.get("searchText").toString());
				model.setCount(NumberParser.parseString(f.get("count").toString()));
			}
		}
		return model;
	}

}
