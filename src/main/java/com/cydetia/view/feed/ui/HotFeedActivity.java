/*
 * Paged "more" list behind a plaza hot-feed widget: widget ID, type, title and page size all come
 * from intent extras. loadPage asks the plaza service for the widget's feeds, and convert turns
 * each MFeed page into view feeds tagged with the widget type. HotPicsActivity reuses this loading
 * and replaces only convert.
 */
package com.cydetia.view.feed.ui;

import android.widget.BaseAdapter;

import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.feed.adapter.HotAdapter;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.util.ObjUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场热门动态（今日/本周）更多
 */
public class HotFeedActivity extends BaseListActivity<MFeed, Object> {

	protected String getWidgetType() {
		return getIntent().getStringExtra("widgetType");
	}

	/** 每页条数 */
	protected int getPageSize() {
		// A missing or non-positive "pageCount" gives 20 per page; for example 10 stays 10, and 0
		// becomes 20.
		int pageCount = getIntent().getIntExtra("pageCount", 0);
		return pageCount > 0 ? pageCount : 20;
	}

	@Override
	protected String getListTitle() {
		return getIntent().getStringExtra("widgetName");
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new HotAdapter(mApplication, mContext, dataList);
	}

	@Override
	protected void loadPage(int page) {
		ServiceFactory.getPlazaService(mContext).getCommunityPiazaFeedString(page, getPageSize(),
				DJCacheUtil.readCommunityID(), getIntent().getStringExtra("widgetId"), getWidgetType(), pageHandler(page));
	}

	@Override
	protected List<Object> convert(List<MFeed> content) {
		List<Object> rows = new ArrayList<Object>();
		for (MViewFeed viewFeed : ObjUtil.convertFeedToViewFeed(content)) {
			// The widget type is stored on each row so the adapter has it along with the feed.
			viewFeed.setWidgetType(getWidgetType());
			rows.add(viewFeed);
		}
		return rows;
	}
}
