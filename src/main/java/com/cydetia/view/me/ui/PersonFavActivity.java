/*
 * Shows the signed-in user's favourited feeds in a pull-to-refresh list, loaded page by page from
 * the favourite service and kept in step with app broadcasts. initData, run from loadLayout,
 * builds the service, reads the cached token and IDs, and wraps mFavFeedList in the adapter that
 * findView attaches to the list. processLogic starts the first refresh and registers the receiver,
 * which onDestroy unregisters. Refresh and load-more both go through loadLvFriendData, whose
 * callback either replaces or appends rows and turns load-more on or off by comparing curPage with
 * totalPage. The receiver edits that same list in place for deletions, favourite changes and new
 * comments.
 */
package com.cydetia.view.me.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.FeedAdapter;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.service.FavoriteService;
import com.cydetia.view.feed.util.FeedUtil;
import com.cydetia.view.feed.view.BaseFeedView;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.util.ObjUtil;
import com.cydetia.view.other.widget.MListView;

import java.util.ArrayList;
import java.util.List;

public class PersonFavActivity extends BaseTopActivity {

	private String mAccessToken;
	private String mUserID;
	private String mCommunityID;

	private MessageReceiver messageReceiver;

	private MListView person_lv;

	private FeedAdapter mFavFeedAdapter;

	private boolean isTopVisable = true;
	/**
	 * Page count from the latest successful response, compared with curPage to decide whether more
	 * pages exist.
	 */
	private Integer totalPage;

	private ArrayList<MViewFeed> mFavFeedList;

	private Long totalNumber;
	/**
	 * One-based number of the page last requested; onLoadMore raises it before asking and onError
	 * lowers it again if that request fails.
	 */
	private Integer curPage;

	private FavoriteService favouriteService;

	private String lastTime;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_person_fav);
		initData();
	}

	private void initData() {
		curPage = Integer.valueOf(1);

		favouriteService = ServiceFactory.getFavoriteService(mContext);

		mAccessToken = DJCacheUtil.readToken();
		mUserID = DJCacheUtil.readPersonID();
		mCommunityID = DJCacheUtil.readCommunityID();

		mFavFeedList = new ArrayList<MViewFeed>();
		// The adapter keeps this list instance, so every later change mutates mFavFeedList in
		// place and then calls notifyDataSetChanged rather than assigning a new list.
		mFavFeedAdapter = new FeedAdapter(mApplication, mContext, mFavFeedList,
				BaseFeedView.FEED_VIEW_PERSON_FAV);
	}

	@Override
	protected void findView() {

		topbarView.setLeftImage(R.drawable.button_back);

		// 中间文字设置
		String title = this.getIntent().getStringExtra(
				"show_title");
		// A caller may pass its own title in the "show_title" extra; without one the default
		// favourites title is shown.
		if (StringUtil.isNotEmpty(title)) {
			topbarView.setTitle(title);
		} else {
			topbarView.setTitle(R.string.title_favorite);
		}

		person_lv = (MListView) findViewById(R.id.person_lv);
		person_lv.setRefreshTimeVisiable(false);
		// Load-more stays off until a response shows that a later page exists.
		person_lv.setPullLoadEnable(false);
		person_lv.setAdapter(mFavFeedAdapter);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);

		button_try_again.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefreshActivity();
			}
		});

		person_lv.setXListViewListener(new MListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				onRefreshActivity();
			}

			@Override
			public void onLoadMore() {
				// 3: append the next page
				loadLvFriendData(mAccessToken, ++curPage, 20, "1,3,5,11,13",
						mUserID, mCommunityID, lastTime,
						3);
			}
		});

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		}
	}

	@Override
	protected void processLogic() {
		// Shows the refresh indicator first, because the request's callback is what stops it
		// through onLoad.
		person_lv.startListViewRefresh();
		onRefreshActivity();

		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("feed");
		filter.addAction("comment");
		// The export flag exists from API 33; RECEIVER_NOT_EXPORTED means only broadcasts sent
		// from inside this app reach the receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(messageReceiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(messageReceiver, filter);
		}

	}

	public void onRefreshActivity() {
		// Every refresh restarts at page 1, and action 1 makes the success handler clear the old
		// rows before adding the new ones.
		curPage = Integer.valueOf(1);
		// 1: refresh, replacing the current list
		loadLvFriendData(mAccessToken, curPage, 20, "1,3,5,11,13", mUserID,
				mCommunityID, "", 1);
	}

	@Override
	protected void refreshTheme() {
		super.refreshTheme();
	}

	private void loadLvFriendData(String accessToken, int page, int count,
			String type, String personID, String communityID, String maxTime,
			final int action) {

		favouriteService.getFavoriteFeeds(communityID, page + "", count + "",
				type, new DataCallbackHandler<Void, Void, MPageObject<MFeed>>() {

					@Override
					public void onSuccess(MPageObject<MFeed> obj) {
						super.onSuccess(obj);

						web_error.setVisibility(View.GONE);
						person_lv.setVisibility(View.VISIBLE);

						// Stops both the refresh and the load-more indicators whichever kind of
						// request this was.
						onLoad();

						if (obj != null) {

							MPageObject<MFeed> mPageObject = obj;

							totalNumber = mPageObject.getTotalNumber();
							totalPage = mPageObject.getTotalPage();

							// With zero favourites the list is emptied even during a load-more, so
							// no stale rows stay on screen.
							if (0 == totalNumber) {
								mFavFeedList.clear();
							}

							// When the requested page lies past the last one (for example curPage
							// 1 with totalPage 0), nothing is added; the empty state is updated
							// and load-more is turned off.
							if (curPage > totalPage) {
								resetNullNotification(mFavFeedList);
								person_lv.setPullLoadEnable(false);
								return;
							} else {
								if (curPage == totalPage) {
									person_lv.setPullLoadEnable(false);
								} else {
									person_lv.setPullLoadEnable(true);
								}

								// Only a refresh clears the list; an append keeps the rows from
								// earlier pages.
								if (1 == action) {
									mFavFeedList.clear();
								}

								mFavFeedList.addAll(ObjUtil
										.convertFeedToViewFeed(mPageObject
												.getContent()));
								mFavFeedAdapter.notifyDataSetChanged();
							}

						}

						resetNullNotification(mFavFeedList);

					}

					@Override
					public void onError(AppException e) {
						super.onError(e);
						// Rolls back only a failed load-more whose page is still current. For
						// example, curPage goes from 2 to 3, page 3 fails, and curPage returns to
						// 2, so the next load-more asks for page 3 again.
						if (action == 3 && page == curPage) {
							curPage--;
						}
						onLoad();
						showShortToast(getResources().getString(
								R.string.tips_get_failed));
					}

				});
	}

	private void onLoad() {
		person_lv.stopRefresh();
		person_lv.stopLoadMore();
	}

	private class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("feed".equals(action)) {
				@SuppressWarnings("unchecked")
				MFeed feed = (MFeed) intent.getSerializableExtra("feed");
				List<String> type = (List<String>) intent
						.getSerializableExtra("type");

				// Both extras are needed, because every branch below reads the feed and the type
				// list.
				if (type == null || feed == null) {
					return;
				}
				// The checks run in order and the first matching tag wins; deleting a feed and
				// cancelling its favourite both remove it by ID.
				if (type.contains("feed_delete")) {
					// 删除某条FEED
					if (FeedUtil.deleteFeed(feed.getFeedID(), mFavFeedList)) {
						mFavFeedAdapter.notifyDataSetChanged();
					}
				} else if (type
						.contains("feed_favorite_cancel")) {
					if (FeedUtil.deleteFeed(feed.getFeedID(), mFavFeedList)) {
						mFavFeedAdapter.notifyDataSetChanged();
					}
				} else if (type.contains("feed_favorite")) {

					// A new favourite updates the row if it is already listed, and otherwise is
					// inserted at the top.
					if (!FeedUtil.refreshFeed(feed, mFavFeedList)) {
						MViewFeed viewFeed = new MViewFeed();
						viewFeed.setFeed(feed);
						mFavFeedList.add(0, viewFeed);
						mFavFeedAdapter.notifyDataSetChanged();
					}
				} else {
					// Any other feed event only updates a row that is already listed; it never
					// adds one.
					if (FeedUtil.refreshFeed(feed, mFavFeedList)) {
						mFavFeedAdapter.notifyDataSetChanged();

					}
				}

				// Updates the empty-state display after any change to the list.
				resetNullNotification(mFavFeedList);
			} else if ("comment".equals(action)) {
				String type = intent
						.getStringExtra("type");
				if ("message_send_success"
						.equals(type)) {
					String feedID = intent
							.getStringExtra("feedID");
					// A comment sent successfully raises that feed's comment count, if the feed is
					// in this list.
					if (FeedUtil.addFeedCommentNum(feedID, mFavFeedList)) {
						mFavFeedAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// The null check and reset make this safe when processLogic never registered a receiver,
		// or when onDestroy runs again.
		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}

		super.onDestroy();
	}

	@Override
	public String getPageID() {
		return "Collect";
	}

}
