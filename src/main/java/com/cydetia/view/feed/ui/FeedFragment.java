/*
 * Community timeline: pages of 20 feeds with pull-to-refresh and load-more, with posts still in
 * the local upload queue pinned on top. loadFeed with page 1 rebuilds the list (queued posts
 * first, then server posts) and saves the response's query time as lastTime, which later pages
 * send as their anchor. A broadcast receiver registered in initData and unregistered in onDestroy
 * edits the same feedList in place for feed updates and deletes, visibility ranges, comment counts
 * and upload-queue status. After each load or change, resetHint picks the placeholder from the
 * list size and whether an error happened.
 */
package com.cydetia.view.feed.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.FeedAdapter;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.model.UploadBean;
import com.cydetia.view.feed.model.UploadFeedBean;
import com.cydetia.view.feed.util.FeedUtil;
import com.cydetia.view.feed.view.BaseFeedView;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.db.UploadDao;
import com.cydetia.view.other.listener.ReloadListener;
import com.cydetia.view.other.util.ObjUtil;
import com.cydetia.view.other.view.HintView;
import com.cydetia.view.other.widget.MListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部动态（时间线）：下拉刷新、上拉加载，发送队列中的动态置顶显示
 */
public class FeedFragment extends BaseFragment {
	private MListView timeline_lv;
	private HintView hintView;
	private FeedAdapter adapter;
	private List<MViewFeed> feedList;
	private String mCommunityID;
	/**
	 * Last page loaded successfully; load-more requests curPage + 1.
	 */
	private int curPage = 1;
	/**
	 * Query time from the last page-1 response. It is sent with later pages, while page 1 sends
	 * null.
	 */
	private String lastTime;
	private MessageReceiver messageReceiver;

	@Override
	protected int getContentView() {
		return R.layout.fragment_feed;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mCommunityID = DJCacheUtil.readCommunityID();
		feedList = new ArrayList<MViewFeed>();

		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("feed");
		filter.addAction("comment");
		filter.addAction("feedrange");
		filter.addAction("message");
		// RECEIVER_NOT_EXPORTED exists from API 33 and limits delivery to broadcasts from this
		// app; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(messageReceiver, filter);
		}
	}

	@Override
	protected void findView() {
		timeline_lv = (MListView) findViewById(R.id.timeline_lv);
		hintView = (HintView) findViewById(R.id.hint_view);
	}

	@Override
	protected void setListener() {
		timeline_lv.setXListViewListener(new MListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				loadFeed(1);
			}

			@Override
			public void onLoadMore() {
				loadFeed(curPage + 1);
			}
		});
		hintView.setReloadListener(new ReloadListener() {
			@Override
			public void reloadData() {
				hintView.showProgress();
				loadFeed(1);
			}
		});
	}

	@Override
	protected void processLogic() {
		adapter = new FeedAdapter(mApplication, mContext, feedList, BaseFeedView.FEED_VIEW_HOME);
		timeline_lv.setAdapter(adapter);
		// Load-more stays off until a response shows there are more pages.
		timeline_lv.setPullLoadEnable(false);
		timeline_lv.startListViewRefresh();
	}

	@Override
	public void onForceRefresh() {
		timeline_lv.startListViewRefresh();
	}

	/**
	 * 加载第page页动态，第一页时重建列表（发送队列在前）
	 */
	private void loadFeed(final int page) {
		ServiceFactory.getFeedService(mContext).findTimelineFeed(mCommunityID, page, 20, null,
				page == 1 ? null : lastTime, null, null, null, null,
				new DefaultDataCallbackHandler<Void, Void, MPageObject<MFeed>>() {
					@Override
					public void onSuccess(MPageObject<MFeed> result) {
						// A null result leaves the list and curPage as they were, but still stops
						// the list spinners and updates the hint.
						if (result != null) {
							curPage = page;
							// On page 1 the list is cleared and queued posts are added before the
							// server page, so they appear first.
							if (page == 1) {
								feedList.clear();
								feedList.addAll(loadQueueFeeds());
								lastTime = result.getQueryTime();
							}
							feedList.addAll(ObjUtil.convertFeedToViewFeed(result.getContent()));
							// For example, with totalPage 3, curPage 2 turns load-more on and
							// curPage 3 turns it off. A null totalPage also turns it off.
							timeline_lv.setPullLoadEnable(result.getTotalPage() != null && curPage < result.getTotalPage());
							adapter.notifyDataSetChanged();
						}
						onLoad();
						resetHint(false);
						super.onSuccess(result);
					}

					@Override
					public void onError(AppException e) {
						onLoad();
						// On error the loaded content stays in place; the network-error
						// placeholder only appears when the list is empty.
						resetHint(true);
						super.onError(e);
					}
				});
	}

	/**
	 * 本地发送队列中的动态（发送中3 / 发送失败2）
	 */
	private List<MViewFeed> loadQueueFeeds() {
		List<MViewFeed> result = new ArrayList<MViewFeed>();
		List<UploadBean> uploads = new UploadDao(mContext).findAllUploadFeedByUid(DJCacheUtil.readPersonID(), mCommunityID);
		if (uploads != null) {
			for (UploadBean upload : uploads) {
				UploadFeedBean bean = ObjUtil.convertUploadToFeed(upload);
				if (bean != null && bean.feed != null) {
					// messageStatus 2 becomes state 2 (failed) and any other status becomes 3
					// (sending). Uploads that do not convert, or that have no feed, are skipped.
					result.add(queueFeed(bean.feed, upload.messageStatus == 2 ? 2 : 3));
				}
			}
		}
		return result;
	}

	private MViewFeed queueFeed(MFeed feed, int state) {
		MViewFeed viewFeed = ObjUtil.convertFeedToViewFeed(feed);
		viewFeed.setFailedFeed(state);
		return viewFeed;
	}

	private void onLoad() {
		timeline_lv.stopRefresh();
		timeline_lv.stopLoadMore();
	}

	private void resetHint(boolean isError) {
		// A non-empty list hides the hint even after an error.
		if (feedList.size() > 0) {
			hintView.hide();
		} else if (isError) {
			hintView.showNetError();
		} else {
			hintView.showEmptyMessage();
		}
	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	public void onDestroy() {
		if (messageReceiver != null) {
			// Set to null after unregistering so a repeated onDestroy does not unregister twice,
			// which would throw IllegalArgumentException.
			mContext.unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public String getPageID() {
		return "FeedList";
	}

	private class MessageReceiver extends BroadcastReceiver {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			boolean changed = false;
			// A type list containing "feed_delete" removes the feed; otherwise the received feed
			// refreshes its entry. changed comes from what FeedUtil returns.
			if ("feed".equals(action)) {
				MFeed feed = (MFeed) intent.getSerializableExtra("feed");
				List<String> type = (List<String>) intent.getSerializableExtra("type");
				if (type != null && feed != null) {
					changed = type.contains("feed_delete") ? FeedUtil.deleteFeed(feed.getFeedID(), feedList)
							: FeedUtil.refreshFeed(feed, feedList);
				}
			} else if ("feedrange".equals(action)) {
				changed = FeedUtil.addFeedRange(intent.getStringExtra("feedID"),
						(MFeedRange) intent.getSerializableExtra("range"), feedList);
			} else if ("comment".equals(action)) {
				// The comment count only goes up when the comment send succeeded.
				if ("message_send_success".equals(intent.getStringExtra("type"))) {
					changed = FeedUtil.addFeedCommentNum(intent.getStringExtra("feedID"), feedList);
				}
			} else if ("message".equals(action)) {
				// 发送队列：发送中、失败的动态置顶，成功后刷新，删除后移除
				UploadFeedBean bean = (UploadFeedBean) intent.getSerializableExtra("mUploadFeedBean");
				String type = intent.getStringExtra("type");
				if (bean != null && bean.feed != null) {
					// Any existing copy is removed first, so a status change replaces the entry
					// instead of duplicating it. On success the entry stays removed and a full
					// refresh reloads it from the server. changed is true for any bean that has a
					// feed, even with an unknown type.
					FeedUtil.deleteFeed(bean.feed.getFeedID(), feedList);
					if ("message_in_sending".equals(type) || "message_in_resending".equals(type)) {
						feedList.add(0, queueFeed(bean.feed, 3));
					} else if ("message_send_fail".equals(type)) {
						feedList.add(0, queueFeed(bean.feed, 2));
					} else if ("feed_message_send_success".equals(type)) {
						timeline_lv.startListViewRefresh();
					}
					changed = true;
				}
			}
			if (changed) {
				adapter.notifyDataSetChanged();
				resetHint(false);
			}
		}
	}
}
