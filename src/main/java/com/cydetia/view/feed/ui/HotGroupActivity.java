/*
 * Paged "more" list behind a plaza hot-groups widget, fed by intent extras for title, widget ID,
 * type and page size. Rows go to a HotGroupAdapter, which also gets the screen's errorHandler.
 */
package com.cydetia.view.feed.ui;

import android.widget.BaseAdapter;

import com.cydetia.mobile.esn.model.groupInfo.MGroupMini;
import com.cydetia.view.feed.adapter.HotGroupAdapter;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

/**
 * 广场热门圈子更多
 */
public class HotGroupActivity extends BaseListActivity<MGroupMini, MGroupMini> {

	@Override
	protected String getListTitle() {
		return getIntent().getStringExtra("widgetName");
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new HotGroupAdapter(mContext, dataList, errorHandler);
	}

	@Override
	protected void loadPage(int page) {
		// A missing or non-positive "pageCount" falls back to 20; for example -1 becomes 20 and 15
		// stays 15.
		int pageCount = getIntent().getIntExtra("pageCount", 0);
		ServiceFactory.getPlazaService(mContext).getCommunityPlazaGroup(page, pageCount > 0 ? pageCount : 20,
				DJCacheUtil.readCommunityID(), getIntent().getStringExtra("widgetId"),
				getIntent().getStringExtra("widgetType"), pageHandler(page));
	}
}
