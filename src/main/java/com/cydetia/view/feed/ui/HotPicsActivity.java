/*
 * Loads the same widget pages as HotFeedActivity but wraps each raw feed in an MHotPicFeedRow
 * tagged with the widget type.
 */
package com.cydetia.view.feed.ui;

import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.feed.model.MHotPicFeedRow;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场热门配图（今日/本周）更多
 */
public class HotPicsActivity extends HotFeedActivity {

	@Override
	protected List<Object> convert(List<MFeed> content) {
		List<Object> rows = new ArrayList<Object>();
		// Unlike the parent, feeds are not converted to view feeds; each one becomes exactly one
		// row.
		for (MFeed feed : content) {
			MHotPicFeedRow row = new MHotPicFeedRow();
			row.setType(getWidgetType());
			row.setmFeed(feed);
			rows.add(row);
		}
		return rows;
	}
}
