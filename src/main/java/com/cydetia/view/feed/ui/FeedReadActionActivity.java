/*
 * Paged list of the people who read a feed, built on BaseListActivity: it supplies the title, a
 * PraisePersonListAdapter over dataList, and a page loader that asks for 20 readers per page of
 * the feed passed in the "feed" extra, sending each reply to pageHandler(page).
 */
package com.cydetia.view.feed.ui;

import android.widget.BaseAdapter;

import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.PraisePersonListAdapter;
import com.cydetia.view.main.service.ServiceFactory;

/**
 * 动态的已读人员列表
 */
public class FeedReadActionActivity extends BaseListActivity<MActionPerson, MActionPerson> {

	@Override
	protected String getListTitle() {
		return getString(R.string.title_read_person);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new PraisePersonListAdapter(mContext, dataList);
	}

	@Override
	protected void loadPage(int page) {
		// The "feed" extra is read on every page load and must be present, because getFeedID on
		// null throws.
		MFeed feed = (MFeed) getIntent().getSerializableExtra("feed");
		ServiceFactory.getFeedActionService(mContext).getFeedReadPerson(feed.getFeedID(), feed.getCommunityID(),
				page, 20, pageHandler(page));
	}
}
