/*
 * Lists the people who praised a feed. The title uses the "praiseCount" extra, defaulting to 0.
 * People passed in the intent are added to dataList first. loadPage then asks the feed service for
 * pages of 20 for the "feedID" extra in the cached community, and pageHandler routes each page
 * into the base list.
 */
package com.cydetia.view.feed.ui;

import android.widget.BaseAdapter;

import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.PraisePersonListAdapter;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.List;

/**
 * 赞过动态的人员列表：先显示传入的人员，再从网络分页加载
 */
public class PraisePersonListActivity extends BaseListActivity<MActionPerson, MActionPerson> {

	@Override
	protected String getListTitle() {
		return getString(R.string.title_praise_person, getIntent().getIntExtra("praiseCount", 0));
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new PraisePersonListAdapter(mContext, dataList);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void processLogic() {
		List<MActionPerson> personList = (List<MActionPerson>) getIntent().getSerializableExtra("personList");
		if (personList != null) {
			// Added before super.processLogic runs, so the passed people are already in dataList
			// when the base class continues.
			dataList.addAll(personList);
		}
		super.processLogic();
	}

	@Override
	protected void loadPage(int page) {
		// The page number and the page size of 20 are sent as strings.
		ServiceFactory.getFeedService(mContext).getPraisePerson(getIntent().getStringExtra("feedID"),
				DJCacheUtil.readCommunityID(), String.valueOf(page), "20", pageHandler(page));
	}
}
