/*
 * Lists the current user's feed entries of type "13" in a paged list. Page 1 loads on start and on
 * refresh; load-more asks for the next page using the query time saved from page 1. Results are
 * converted and appended to mFeedList, which backs the adapter, and either outcome stops the
 * list's indicators.
 */
package com.cydetia.view.me.ui;

import android.os.Bundle;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.FeedAdapter;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.view.BaseFeedView;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.util.ObjUtil;
import com.cydetia.view.other.widget.MListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的推送消息（动态类型 13）
 */
public class MyPushFeedFragment extends BaseFragment {

	private MListView feed_lv;
	private List<MViewFeed> mFeedList;
	private FeedAdapter mFeedAdapter;
	/**
	 * This is the last page requested: onLoadMore increments it before the call, and a failed load
	 * rolls it back.
	 */
	private int curPage = 1;
	private String lastTime = "";

	@Override
	protected int getContentView() {
		return R.layout.fragment_all_contact;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mFeedList = new ArrayList<MViewFeed>();
		mFeedAdapter = new FeedAdapter(mApplication, mContext, mFeedList, BaseFeedView.FEED_VIEW_PERSON_SHARE);
	}

	@Override
	protected void findView() {
		setLeftImage(R.drawable.button_back);
		feed_lv = (MListView) findViewById(R.id.contact_lv);
		feed_lv.setPullLoadEnable(false);
		feed_lv.setRefreshTimeVisiable(false);
	}

	@Override
	protected void setListener() {
		feed_lv.setXListViewListener(new MListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				curPage = 1;
				loadFeeds(curPage, "");
			}

			@Override
			public void onLoadMore() {
				loadFeeds(++curPage, lastTime);
			}
		});
	}

	@Override
	protected void processLogic() {
		feed_lv.setAdapter(mFeedAdapter);
		feed_lv.startListViewRefresh();
		loadFeeds(curPage, "");
	}

	private void loadFeeds(final int page, String queryTime) {
		// The page size is fixed at 20, and page 1 is always sent with an empty query time.
		ServiceFactory.getFeedService(mContext).getUserFeed(DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID(),
				page, 20, "13", queryTime, new DataCallbackHandler<Void, Void, MPageObject<MFeed>>(errorHandler) {
					@Override
					public void onSuccess(MPageObject<MFeed> obj) {
						super.onSuccess(obj);
						if (obj != null && obj.getContent() != null) {
							// Page 1 replaces the list and captures the query time; later pages
							// are appended to it.
							if (page == 1) {
								mFeedList.clear();
								lastTime = obj.getQueryTime();
							}
							mFeedList.addAll(ObjUtil.convertFeedToViewFeed(obj.getContent()));
							mFeedAdapter.notifyDataSetChanged();
							// For example, page 2 of 3 leaves load-more on, while page 3, or a
							// null totalPage, turns it off.
							feed_lv.setPullLoadEnable(obj.getTotalPage() != null && page < obj.getTotalPage());
						}
						onLoad();
					}

					@Override
					public void onError(AppException exception) {
						super.onError(exception);
						// The increment is undone only if no newer request has moved curPage
						// since; a failed page 1 leaves curPage unchanged.
						if (page > 1 && page == curPage) {
							curPage--;
						}
						onLoad();
					}
				});
	}

	private void onLoad() {
		feed_lv.stopRefresh();
		feed_lv.stopLoadMore();
	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	public String getPageID() {
		return "MyPushFeed";
	}
}
