/*
 * Shows a paged timeline of feeds for one topic tag, which comes from the fragment's "presetMenu"
 * argument or, if that is absent, from the activity's "tagID"/"tagName" extras. initData resolves
 * the tag and registers a broadcast receiver, findView and setListener wire the list and hint
 * view, and processLogic builds the adapter and starts the first load. Every request goes through
 * loadLvFeedData, whose action code (1 first load or reload, 2 pull refresh, 3 load more) decides
 * whether the shared feedList is replaced or appended to. The receiver edits feedList in place
 * when feeds are deleted, changed or commented on elsewhere, and onDestroy unregisters it.
 */
package com.cydetia.view.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.media.DJPlayer;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.FeedAdapter;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.model.TopicPreset;
import com.cydetia.view.feed.util.FeedUtil;
import com.cydetia.view.feed.view.BaseFeedView;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.listener.ReloadListener;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.DateUtil;
import com.cydetia.view.other.util.IntentUtil;
import com.cydetia.view.other.util.ObjUtil;
import com.cydetia.view.other.util.TimeUtil;
import com.cydetia.view.other.view.HintView;
import com.cydetia.view.other.widget.MListView;
import com.cydetia.view.other.widget.RecCircleView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ThemeFragment extends BaseFragment {
	private MListView timeline_lv;
	private FeedAdapter adapter;
	private ImageView feed_buttn_top;
	private PresetMenu presetMenu;
	private RecCircleView writeFeed;
	private List<MViewFeed> feedList;
	private HintView hintView;
	/**
	 * Page number of the most recent request, starting at 1; load more increments it before the
	 * call and onError can roll it back.
	 */
	private int curPage = 1;
	/**
	 * True when no named preset menu was resolved; it hides the write button and suppresses the
	 * "topic" broadcast after full loads.
	 */
	private boolean isNull = true;
	private String mAccessToken;
	private String mUserID;
	private String mCommunityID;
	private MessageReceiver messageReceiver;
	private String tagID = null;
	private String tagName = null;
	/**
	 * Query time returned by the last full load, sent as the maxTime argument on every load-more
	 * request.
	 */
	private String lastTime = null;
	private Long totalNumber;
	private Integer totalPage;
    /**
     * Set on each successful load; onStart passes it to TimeUtil.useNetRequest with a 600000 ms
     * (ten minute) window to decide whether to refresh.
     */
    private String lastFeedRefreshTime;

	@Override
	protected int getContentView() {
		return R.layout.activity_theme;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mAccessToken = DJCacheUtil.readToken();
		mUserID = DJCacheUtil.readPersonID();
		mCommunityID = DJCacheUtil.readCommunityID();
		// The argument preset takes precedence; intent extras are read only when it is missing,
		// and tagID is tried before tagName.
		presetMenu = (PresetMenu) getArguments().getSerializable("presetMenu");
		if (presetMenu == null) {
			tagID = mActivity.getIntent().getStringExtra("tagID");
			tagName = mActivity.getIntent().getStringExtra("tagName");
			if (StringUtil.isNotEmpty(tagID)) {
				presetMenu = mApplication.menuWithTagID(tagID);
			} else if (StringUtil.isNotEmpty(tagName)) {
				presetMenu = mApplication.menuWithTagName(tagName);
			}
		}
		isNull = presetMenu == null || presetMenu.getmName() == null ? true : false;
		if (!isNull) {
			tagName = presetMenu.getmName();
			tagID = presetMenu.getmID();
		}

		feedList = new ArrayList<MViewFeed>();

		// A non-empty sub main page company ID replaces the cached community ID, and every later
		// request uses this field.
		String subMainPageCompanyID = presetMenu != null ? presetMenu.getSubMainPageCompanyID() : null;
		if (!StringUtil.isEmpty(subMainPageCompanyID)) {
			mCommunityID = subMainPageCompanyID;
		}

		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("feed");
		filter.addAction("comment");
		filter.addAction("feedrange");
		// RECEIVER_NOT_EXPORTED exists from API 33 and keeps broadcasts from other apps out of
		// this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(messageReceiver, filter);
		}
	}

	@Override
	protected void findView() {
		setTitle(tagName);
		feed_buttn_top = (ImageView) findViewById(R.id.feed_buttn_top);
		writeFeed = (RecCircleView) findViewById(R.id.writeFeed);
		RelativeLayout rl_write_feed = (RelativeLayout) findViewById(R.id.rl_write_feed);
		timeline_lv = (MListView) findViewById(R.id.timeline_lv);
		timeline_lv.setPullLoadEnable(true);
		// INVISIBLE rather than GONE keeps the write button's layout space when there is no topic
		// preset.
		if (!isNull && presetMenu.getTopicPreset() != null) {
			rl_write_feed.setVisibility(View.VISIBLE);
		} else {
			rl_write_feed.setVisibility(View.INVISIBLE);
		}

		hintView = (HintView) findViewById(R.id.hint_view);
		hintView.setReloadListener(new ReloadListener() {
			@Override
			public void reloadData() {
				// Retry after an error: sets hint state 3, then reloads page 1 with action 1 so
				// the list is replaced.
				hintView.setState(3);
				curPage = 1;
				loadLvFeedData(mAccessToken, mUserID, mCommunityID, curPage, 20, "1,3,5,11,13", "", "", "", "", tagID, tagName, 1);
			}
		});
	}

	@Override
	protected void setListener() {
		writeFeed.setOnClickListener(this);
		feed_buttn_top.setOnClickListener(this);
		timeline_lv.setXListViewListener(new MListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshFeed();
			}

			@Override
			public void onLoadMore() {
				// If the cached status differs from curStatus, the new value is stored and the
				// list reloads from page 1 instead of appending.
				if (curStatus != DJCacheUtil.readStatusInt(mContext)) {
					curStatus = DJCacheUtil.readStatusInt(mContext);
					refreshFeed();
				} else {
					// The pre-increment makes the page argument equal the new curPage, which
					// onError compares against before rolling back.
					loadLvFeedData(mAccessToken, mUserID, mCommunityID, ++curPage, 20, "1,3,5,11,13", "", lastTime, "", "", tagID, tagName, 3);
				}
			}
		});
	}

	private void refreshFeed() {
		// Shows the time of the previous refresh, kept under the key userID + communityID +
		// "refresh_time", then stores the current time for next time.
		String time = DateUtil.getDateFot(new Date(), DJCacheUtil.read(mUserID + mCommunityID + "refresh_time"));
		if (StringUtil.isEmpty(time)) {
			time = DateUtil.getDateFot(new Date(), new Date());
		}
		timeline_lv.setRefreshTime(time);
		DJCacheUtil.keep(mUserID + mCommunityID + "refresh_time", DateUtil.getDateYMDHMSSample(new Date()));
		// Always restarts at page 1 with action 2, so the result replaces the whole list.
		curPage = 1;
		loadLvFeedData(mAccessToken, mUserID, mCommunityID, curPage, 20, "1,3,5,11,13", "", "", "", "", tagID, tagName, 2);
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.feed_buttn_top:
			timeline_lv.setSelection(0);
			feed_buttn_top.setVisibility(View.GONE);
			break;
		case R.id.writeFeed:
			// Visitors who still need access get nothing; otherwise, if a topic preset exists, it
			// is converted to a local TopicPreset, opened and logged.
			if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
				if (!isNull && presetMenu.getTopicPreset() != null) {
					TopicPreset topicPreset = ObjUtil.convertMTopicPresetToLocal(presetMenu.getTopicPreset());
					IntentUtil.openNewIntent(mContext, topicPreset);
					MLogger.onEvent(mContext, "Create", "TopicPreset");
				}
			}
			break;
		}
	}

	@Override
	protected void processLogic() {
		String time = DateUtil.getDateFot(new Date(), DJCacheUtil.read(mUserID + mCommunityID + "refresh_time"));
		if (StringUtil.isEmpty(time)) {
			time = DateUtil.getDateFot(new Date(), new Date());
		}
		timeline_lv.setRefreshTime(time);
		DJCacheUtil.keep(mUserID + mCommunityID + "refresh_time", DateUtil.getDateYMDHMSSample(new Date()));
		adapter = new FeedAdapter(mApplication, mContext, feedList, BaseFeedView.FEED_VIEW_THEME);
		// The photograph menu code switches the adapter to the picture subtype; the match ignores
		// case.
		if (presetMenu != null && "sm.menu.mobile.photograph".equalsIgnoreCase(presetMenu.getCode())) {
			adapter.setSubAdapterType(BaseFeedView.FEED_VIEW_SUBTYPE_PICTURE);
		}
		timeline_lv.setAdapter(adapter);
		curPage = 1;
		// Pull-to-load stays off until the first result shows whether more pages exist.
		if (feedList.size() == 0) {
			timeline_lv.setPullLoadEnable(false);
			timeline_lv.startListViewRefresh();
			loadLvFeedData(mAccessToken, mUserID, mCommunityID, curPage, 20, "1,3,5,11,13", "", "", "", "", tagID, tagName, 1);
		}

		timeline_lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					if (timeline_lv.getFirstVisiblePosition() >= 8) { // 滑动停止后，第一个可见位置不小于8时显示回到顶部按钮
						feed_buttn_top.setVisibility(View.VISIBLE);
					} else {
						// Hides the back-to-top button when the list settles near the top.
						feed_buttn_top.setVisibility(View.GONE);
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
	}

	@Override
	public void onForceRefresh() {
		// Shows the refresh indicator before the request so the user sees the reload.
		timeline_lv.startListViewRefresh();
		refreshFeed();
		super.onForceRefresh();
	}
	
	@Override
	public void onStart() {
		// On the first start lastFeedRefreshTime is still null; the refresh runs only when
		// useNetRequest returns true.
		boolean useNet = TimeUtil.useNetRequest(lastFeedRefreshTime, 600000L, false);

		if (useNet) {
			timeline_lv.startListViewRefresh();
			refreshFeed();
		}
		super.onStart();
	}

	/**
	 * Ends both the pull-refresh and load-more indicators.
	 */
	private void onLoad() {
		timeline_lv.stopRefresh();
		timeline_lv.stopLoadMore();
	}

	/**
	 * Sends mCommunityID, paging, time bounds, group, category and tag to the feed service; the
	 * callback branches on the final action code.
	 */
	private void loadLvFeedData(String accessToken, String userID, String communityID, int page, int count, String type, String sinceTime, String maxTime, String groupID, String attentionCategoryID, String tagID, String tagName, final int action) {
		ServiceFactory.getFeedService(mContext).findTimelineFeed(mCommunityID, page, count, sinceTime, maxTime, groupID, attentionCategoryID, tagID, tagName, new DefaultDataCallbackHandler<Void, Void, MPageObject<MFeed>>() {
			@Override
			public void onSuccess(MPageObject<MFeed> mPageObject) {
				if (mPageObject != null) {
					totalNumber = mPageObject.getTotalNumber();
					totalPage = mPageObject.getTotalPage();
					lastFeedRefreshTime = TimeUtil.getTime();
					switch (action) {
					case 1:
					case 2: {
						// For actions 1 and 2 curPage is 1, so more pages are allowed only when
						// totalPage is above 1.
						if (curPage >= totalPage) {
							timeline_lv.setPullLoadEnable(false);
						} else {
							timeline_lv.setPullLoadEnable(true);
						}
						// A full load replaces the list, records the new query time and stops the
						// shared player before the adapter redraws.
						feedList.clear();
						if (mPageObject.getContent() != null) {
							feedList.addAll(ObjUtil.convertFeedToViewFeed(mPageObject.getContent()));
						}
						lastTime = mPageObject.getQueryTime();
						DJPlayer.player().stop();
						adapter.notifyDataSetChanged();
						// Only a named topic sends the "topic" broadcast with type "topic_unread".
						if (!isNull) {
							Intent msgIntent = new Intent();
							msgIntent.setAction("topic");
							msgIntent.putExtra("type", "topic_unread");
							mContext.sendBroadcast(msgIntent);
						}
						break;
					}
					case 3: {
						// Past the last page, e.g. curPage 4 with totalPage 3, shows "no more
						// data" and returns early, so onLoad and the empty-state reset run here
						// and super.onSuccess is skipped.
						if (curPage > totalPage) {
							onLoad();
							DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.text_no_more_data));
							timeline_lv.setPullLoadEnable(false);
							resetNullNotification();
							return;
						}
						// Reaching the last page, e.g. 3 of 3, turns pull-to-load off; otherwise
						// it stays on.
						if (curPage == totalPage) {
							timeline_lv.setPullLoadEnable(false);
						} else {
							timeline_lv.setPullLoadEnable(true);
						}
						feedList.addAll(ObjUtil.convertFeedToViewFeed(mPageObject.getContent()));
						adapter.notifyDataSetChanged();
						break;
					}
					default:
						break;
					}
					// Runs only for a non-null page object; a null result leaves the indicators
					// running.
					onLoad();
				}
				resetNullNotification();
				super.onSuccess(mPageObject);
			}

			@Override
			public void onError(AppException e) {
				// Undoes the load-more increment, e.g. 3 back to 2, unless a later request has
				// already changed curPage, so the next load more asks for the same page again.
				if (action == 3 && page == curPage) {
					curPage--;
				}
				// Every failure, whatever its action, hides the list and shows hint state 2 with
				// its reload button.
				resetWebError();
				onLoad();
				super.onError(e);
			}
		});
	}

	private void resetWebError() {
		timeline_lv.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.VISIBLE);
		hintView.setState(2);
	}

	/**
	 * Keeps the list visible and shows hint state 1 over it only when feedList is empty.
	 */
	private void resetNullNotification() {
		timeline_lv.setVisibility(View.VISIBLE);
		if (feedList.size() == 0) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setState(1);
		} else {
			hintView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void refreshTheme() {
		super.refreshTheme();
		// Tints the write button with the theme's "titleColor", passing topbar_blue as the
		// default.
		writeFeed.setCirclePaintColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
	}

	@Override
	public void onDestroy() {
		// Clearing the field after unregistering prevents a second unregister, which would throw
		// IllegalArgumentException.
		if (messageReceiver != null) {
			mContext.unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}
		super.onDestroy();
	}


	@Override
	public String getPageID() {
		return "AppFeedList";
	}

	/**
	 * Keeps feedList in step with feed, comment and range broadcasts and redraws only when a
	 * FeedUtil call reports a change.
	 */
	private class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("feed".equals(action)) {
				MFeed feed = (MFeed) intent.getSerializableExtra("feed");
				List<String> type = (List<String>) intent.getSerializableExtra("type");
				// Both the feed and its list of type tags are needed; a broadcast missing either
				// is ignored.
				if (type != null && feed != null) {
					if (type.contains("feed_delete")) {
						// A deletion can empty the list, so the empty-state hint is rechecked;
						// other "feed" types replace the matching entry.
						if (FeedUtil.deleteFeed(feed.getFeedID(), feedList)) {
							adapter.notifyDataSetChanged();
							resetNullNotification();
						}
					} else {
						if (FeedUtil.refreshFeed(feed, feedList)) {
							adapter.notifyDataSetChanged();
						}
					}
				}
			} else if ("feedrange".equals(action)) {
				String feedID = intent.getStringExtra("feedID");
				MFeedRange range = (MFeedRange) intent.getSerializableExtra("range");
				// Attaches the received range to the feed with the matching ID.
				if (FeedUtil.addFeedRange(feedID, range, feedList)) {
					adapter.notifyDataSetChanged();
				}
			} else if ("comment".equals(action)) {
				String type = intent.getStringExtra("type");

				// Of the comment broadcasts, only a successful send increments the matching feed's
				// comment count.
				if ("message_send_success".equals(type)) {
					String feedID = intent.getStringExtra("feedID");
					if (FeedUtil.addFeedCommentNum(feedID, feedList)) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public String getTagName() {
		return tagName;
	}
}
