/*
 * Shows the current user's own feeds as a paged, pull-to-refresh list, filtered by a type string
 * taken from the intent or a default. Every fetch goes through loadLvFriendData. A refresh asks
 * for page 1 with an empty query time and clears the list, while load-more asks for the next page
 * with the query time saved from the last refresh and appends. Paging totals from each response
 * decide whether load-more stays enabled. A broadcast receiver registered in processLogic and
 * removed in onDestroy patches feeds in mUserFeedList in place when deletes, edits, range changes
 * or new comments are broadcast.
 */
package com.cydetia.view.me.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.FeedAdapter;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.service.FeedService;
import com.cydetia.view.feed.util.FeedUtil;
import com.cydetia.view.feed.view.BaseFeedView;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.listener.ReloadListener;
import com.cydetia.view.other.util.ObjUtil;
import com.cydetia.view.other.view.HintView;
import com.cydetia.view.other.widget.MListView;

import java.util.ArrayList;
import java.util.List;

/*-------------------------------------------------------
 * 我发表的、说说、分享(点赞、评论)
 * 
 *------------------------------------------------------*/

public class MyFeedActivity extends BaseTopActivity {
	private MListView person_lv;

	/**
	 * Comma-separated type filter sent unchanged to getUserFeed.
	 */
	private String type;

	private FeedAdapter mShareFeedAdapter;
	/**
	 * Shared with mShareFeedAdapter, so every change here must be followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<MViewFeed> mUserFeedList;

	private FeedService feedService;

	private Long totalNumber;

	/**
	 * Page count from the latest successful response, compared with curPage to enable or disable
	 * load-more.
	 */
	private Integer totalPage;
	/**
	 * Boxed, one-based page counter. It is compared with totalPage using equals because == on two
	 * Integer objects compares references.
	 */
	private Integer curPage;
	private MessageReceiver messageReceiver;
	private HintView hintView;
	private ImageView feed_buttn_top;
	/**
	 * Query time saved from the latest page-1 response and sent with each load-more request.
	 * Refresh sends an empty string instead.
	 */
	private String lastTime;

	private String mCommunityID;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_myfeed);
		initData();
	}

	/**
	 * Runs from loadLayout, so the type, service, list and adapter exist before processLogic
	 * attaches the adapter.
	 */
	private void initData() {
		curPage = 1;
		if (!StringUtil.isBlank(getIntent().getStringExtra("type"))) {
			type = getIntent().getStringExtra("type");
		} else {
			type = "1,3,5,11,13";
		}
		feedService = ServiceFactory.getFeedService(mContext);
		mCommunityID = DJCacheUtil.readCommunityID();
		mUserFeedList = new ArrayList<MViewFeed>();
		mShareFeedAdapter = new FeedAdapter(mApplication, mContext, mUserFeedList, BaseFeedView.FEED_VIEW_PERSON_SHARE);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		String title = getIntent().getStringExtra("show_title");
		if (StringUtil.isNotEmpty(title)) {
			topbarView.setTitle(title);
		} else {
			topbarView.setTitle(R.string.title_mysend);
		}
		feed_buttn_top = (ImageView) findViewById(R.id.feed_buttn_top);
		person_lv = (MListView) findViewById(R.id.myfeedLV);
		person_lv.setRefreshTimeVisiable(false);
		hintView = (HintView) findViewById(R.id.hintView);
		// Load-more starts disabled and is only turned on after a response shows that more pages
		// remain.
		person_lv.setPullLoadEnable(false);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		person_lv.setXListViewListener(new MListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				MLogger.onEvent(MyFeedActivity.this.mContext, "PullDown", "PersonalSpace");
				onRefreshActivity();
			}

			@Override
			public void onLoadMore() {
				// Direction 3, like any value other than 1, appends to the list without clearing
				// it or updating lastTime.
				loadLvFriendData(++curPage, 20, type, DJCacheUtil.readPersonID(), mCommunityID, lastTime, 3);
			}
		});
		person_lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Checked only when scrolling stops. For example, a first visible position of
					// 10 shows the back-to-top button, while 3 hides it.
					if (view.getFirstVisiblePosition() >= 8) {
						feed_buttn_top.setVisibility(View.VISIBLE);
					} else {
						feed_buttn_top.setVisibility(View.INVISIBLE);
					}
					break;
				default:
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		hintView.setReloadListener(new ReloadListener() {

			@Override
			public void reloadData() {
				hintView.showProgress();
				onRefreshActivity();
			}
		});
		feed_buttn_top.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.feed_buttn_top:
			// The button is hidden directly rather than waiting for the next scroll-idle check.
			person_lv.setSelection(0);
			feed_buttn_top.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		person_lv.setAdapter(mShareFeedAdapter);
		// The refresh indicator is started before the first page request so it is visible during
		// the initial load.
		person_lv.startListViewRefresh();
		onRefreshActivity();
		messageReceiver = new MessageReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("feed");
		intentFilter.addAction("comment");
		intentFilter.addAction("feedrange");
		// From API 33, the receiver is registered as not exported, so only broadcasts from this
		// app reach it. Older versions use the two-argument overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(messageReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(messageReceiver, intentFilter);
		}
	}
	/**
	 * Resets curPage to 1 and uses direction 1, so a successful response clears the list and
	 * records a new lastTime.
	 */
	public void onRefreshActivity() {
		curPage = 1;
		loadLvFriendData(curPage, 20, type, DJCacheUtil.readPersonID(), mCommunityID, "", 1);

	}

	@Override
	protected void refreshTheme() {
		super.refreshTheme();
	}

	private class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Needs both the feed and its type list. A "feed_delete" entry removes the feed by ID
			// and re-runs the empty check, and any other type replaces the matching item. The
			// adapter is notified only when FeedUtil reports a change.
			if ("feed".equals(action)) {
				MFeed feed = (MFeed) intent.getSerializableExtra("feed");
				@SuppressWarnings("unchecked")
				List<String> type = (List<String>) intent.getSerializableExtra("type");
				if (type != null && feed != null) {
					if (type.contains("feed_delete")) {
						if (FeedUtil.deleteFeed(feed.getFeedID(), mUserFeedList)) {
							mShareFeedAdapter.notifyDataSetChanged();
						}
						resetNullNotification(mUserFeedList);
					} else {
						if (FeedUtil.refreshFeed(feed, mUserFeedList)) {
							mShareFeedAdapter.notifyDataSetChanged();
						}
					}
				}

			} else if ("feedrange".equals(action)) {
				String feedID = intent.getStringExtra("feedID");
				MFeedRange range = (MFeedRange) intent.getSerializableExtra("range");
				if (FeedUtil.addFeedRange(feedID, range, mUserFeedList)) {
					mShareFeedAdapter.notifyDataSetChanged();
				}
			} else if ("comment".equals(action)) {
				// For comment broadcasts, "type" is a plain string rather than a list, and only a
				// successful send increments the feed's comment count.
				String type = intent.getStringExtra("type");
				if ("message_send_success".equals(type)) {
					String feedID = intent.getStringExtra("feedID");
					if (FeedUtil.addFeedCommentNum(feedID, mUserFeedList)) {
						mShareFeedAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	private void loadLvFriendData(int page, int pageSize, String type, String personId, String companyID,
			String queryTime, final int direction) {
		feedService.getUserFeed(personId, companyID, page, pageSize, type, queryTime,
				new DataCallbackHandler<Void, Void, MPageObject<MFeed>>(errorHandler) {
					@Override
					public void onSuccess(MPageObject<MFeed> object) {
						super.onSuccess(object);
						// The hint and both list spinners are cleared before the result is
						// inspected, so they stop even when the response is null.
						hintView.hide();
						onLoad();
						if (object != null) {
							MPageObject<MFeed> pageObj = object;
							MyFeedActivity.this.totalNumber = pageObj.getTotalNumber();
							MyFeedActivity.this.totalPage = pageObj.getTotalPage();

							// The curPage field is compared, not the page argument. With totalPage
							// 3, pages 1 and 2 enable load-more and page 3 disables it. Page 4
							// disables it and returns without adding anything.
							if (curPage <= totalPage) {
								if (curPage.equals(totalPage)) {
									person_lv.setPullLoadEnable(false);
								} else {
									person_lv.setPullLoadEnable(true);
								}
							} else {
								resetNullNotification(mUserFeedList);
								person_lv.setPullLoadEnable(false);
								return;
							}

							// 下拉刷新时清空列表并记录查询时间
							if (1 == direction) {
								mUserFeedList.clear();
								lastTime = pageObj.getQueryTime();
							}
							// Server feeds are converted to view models before being appended.
							List<MViewFeed> mfeedlist = ObjUtil.convertFeedToViewFeed(pageObj.getContent());
							mUserFeedList.addAll(mfeedlist);
							mShareFeedAdapter.notifyDataSetChanged();
						}
						resetNullNotification(mUserFeedList);
					}

					@Override
					public void onError(AppException exception) {
						super.onError(exception);
						// Spinners stop, the hint shows a network error, and a short toast is
						// shown. The list keeps whatever it already held.
						onLoad();
						hintView.showNetError();
						showShortToast(getResources().getString(R.string.processing_loading));
					}

				});

	}

	@Override
	public <T> void resetNullNotification(List<T> container) {
		if (container != null && container.size() != 0) {
			hintView.hide();
		}
		super.resetNullNotification(container);
	}

	/**
	 * 上拉、下拉控制
	 */
	private void onLoad() {
		// Both indicators are stopped because either a refresh or a load-more may have started the
		// request.
		person_lv.stopRefresh();
		person_lv.stopLoadMore();
	}

	@Override
	public void onDestroy() {
		// The null check covers the case where processLogic never registered the receiver, and
		// clearing the field stops a second unregister.
		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public String getPageID() {
		return "PersonalSpace";
	}
}
