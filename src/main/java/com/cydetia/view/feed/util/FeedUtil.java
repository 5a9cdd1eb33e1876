/*
 * Updates an in-memory list of MViewFeed entries after a local action, finding each one by feed
 * ID. Every list helper returns false when no entry matches, so callers can tell whether the list
 * changed. findViewFeed does a linear scan that skips entries without a feed and returns the first
 * match. A null ID or list finds nothing. convertFeedToPortal copies feeds into PortalFeed objects
 * by serializing each feed to JSON and parsing it back.
 */
package com.cydetia.view.feed.util;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.view.app.model.PortalFeed;
import com.cydetia.view.feed.model.MViewFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表的本地刷新工具类
 */
public class FeedUtil {

	/**
	 * 从列表中删除某条动态
	 */
	public static boolean deleteFeed(String feedID, List<MViewFeed> list) {
		MViewFeed viewFeed = findViewFeed(feedID, list);
		if (viewFeed == null) {
			return false;
		}
		// Returns whatever List.remove reports for the found entry.
		return list.remove(viewFeed);
	}

	/**
	 * 用新数据替换列表中的同一条动态
	 */
	public static boolean refreshFeed(MFeed feed, List<MViewFeed> list) {
		// The feed must not be null, because its ID is read here; the existing view entry keeps
		// its place and gets the new feed object.
		MViewFeed viewFeed = findViewFeed(feed.getFeedID(), list);
		if (viewFeed == null) {
			return false;
		}
		viewFeed.setFeed(feed);
		return true;
	}

	/**
	 * 修改动态的可见范围
	 */
	public static boolean addFeedRange(String feedID, MFeedRange range, List<MViewFeed> list) {
		MViewFeed viewFeed = findViewFeed(feedID, list);
		if (viewFeed == null) {
			return false;
		}
		viewFeed.getFeed().setRange(range);
		return true;
	}

	/**
	 * 动态的评论数加一
	 */
	public static boolean addFeedCommentNum(String feedID, List<MViewFeed> list) {
		MViewFeed viewFeed = findViewFeed(feedID, list);
		if (viewFeed == null) {
			return false;
		}
		Integer num = viewFeed.getFeed().getCommentsNum();
		// A missing count becomes 1, and 4 becomes 5.
		viewFeed.getFeed().setCommentsNum(num == null ? 1 : num + 1);
		return true;
	}

	/**
	 * 动态转换为门户页面使用的对象（同名字段）
	 */
	public static List<PortalFeed> convertFeedToPortal(List<MFeed> feeds) {
		List<PortalFeed> result = new ArrayList<PortalFeed>();
		if (feeds != null) {
			for (MFeed feed : feeds) {
				// The JSON round trip copies only the fields whose names both classes share; a
				// null input list gives an empty result.
				result.add(JSONUtil.parseJSON(JSONUtil.toJSON(feed), PortalFeed.class));
			}
		}
		return result;
	}

	private static MViewFeed findViewFeed(String feedID, List<MViewFeed> list) {
		if (feedID == null || list == null) {
			return null;
		}
		for (MViewFeed viewFeed : list) {
			// Entries with a null feed are skipped, and the first matching ID wins if there are
			// duplicates.
			if (viewFeed.getFeed() != null && feedID.equals(viewFeed.getFeed().getFeedID())) {
				return viewFeed;
			}
		}
		return null;
	}
}
