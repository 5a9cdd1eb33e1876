/*
 * Paged "more" list behind a plaza active-people ranking widget, using intent extras for title,
 * widget ID, type and page size. Each page is loaded from the plaza service and shown through a
 * HotPersonAdapter.
 */
package com.cydetia.view.feed.ui;

import android.widget.BaseAdapter;

import com.cydetia.mobile.esn.model.community.MRankingPerson;
import com.cydetia.view.feed.adapter.HotPersonAdapter;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

/**
 * 广场活跃人物榜更多
 */
public class HotPersonActivity extends BaseListActivity<MRankingPerson, MRankingPerson> {

	@Override
	protected String getListTitle() {
		return getIntent().getStringExtra("widgetName");
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new HotPersonAdapter(mContext, dataList);
	}

	@Override
	protected void loadPage(int page) {
		// A missing or non-positive "pageCount" falls back to 20; for example 0 becomes 20 and 30
		// stays 30.
		int pageCount = getIntent().getIntExtra("pageCount", 0);
		ServiceFactory.getPlazaService(mContext).getCommunityPiazaPerson(page, pageCount > 0 ? pageCount : 20,
				DJCacheUtil.readCommunityID(), getIntent().getStringExtra("widgetId"),
				getIntent().getStringExtra("widgetType"), pageHandler(page));
	}
}
