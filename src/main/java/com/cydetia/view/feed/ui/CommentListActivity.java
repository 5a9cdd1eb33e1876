/*
 * Shows the paged comments of one feed item, lets the user post a comment or reply, copy a comment
 * or delete one, and keeps the feed's comment count in step with the server. loadLayout reads the
 * cached token, user and community IDs and the "mFeed" extra, and registers CommentReceiver. All
 * loading goes through loadLvCommentData, which fills mCommentList, the same list CommentAdapter
 * renders. Its action argument is 1 for the first load or a manual reload, 2 for a refresh after a
 * comment is sent, and 3 for load-more, the only case that appends. Changes are collected in
 * broadcastTypeList and sent as one "feed" broadcast from onDestroy.
 */
package com.cydetia.view.feed.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.component.media.DJPlayer;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.CommentAdapter;
import com.cydetia.view.feed.service.CommentService;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.callback.SoundManager;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.listener.ReloadListener;
import com.cydetia.view.other.util.Constants;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.SpannableUtil;
import com.cydetia.view.other.view.HintView;
import com.cydetia.view.other.widget.MUListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示评论列表
 * 
 * @ClassName: CommentListActivity
 */
public class CommentListActivity extends BaseTopActivity {

	/**
	 * Read from the "mFeed" intent extra; when it is null, feedID stays null too.
	 */
	private MFeed mFeed;
	private String feedID;

	private MUListView commentListview;
	private List<MComment> mCommentList;
	private HintView hint_view;
	/**
	 * One-based page bookkeeping: curPage is the last page requested, and totalPage is replaced by
	 * every successful response.
	 */
	private Integer totalPage;
	private int curPage = 1;

	private String mCommunityID;
	private String mAccessToken;
	private String mUserID;
	private CommentReceiver commentReceiver;
	private CommentService commentService;

	private CommentAdapter commentAdapter;

	private View bottom_rl;
	private View bottom_comment_text;

	// 语音（耳机）监听
	private SoundManager mSoundManager;

	/**
	 * Distinct change tags ("comment_insert", "comment_delete") that exit() broadcasts together
	 * with mFeed so other screens can update.
	 */
	private List<String> broadcastTypeList = new ArrayList<String>();

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_comment_list);

		mAccessToken = DJCacheUtil.readToken();
		mUserID = DJCacheUtil.readPersonID();
		mCommunityID = DJCacheUtil.readCommunityID();

		mFeed = (MFeed) getIntent().getSerializableExtra("mFeed");
		if (null != mFeed) {
			feedID = mFeed.getFeedID();
		}
		mCommentList = new ArrayList<MComment>();
		commentService = ServiceFactory.getCommentService(mContext);

		// The null check keeps the receiver from being registered twice; it is unregistered and
		// cleared in onDestroy.
		if (null == commentReceiver) {
			commentReceiver = new CommentReceiver();
			IntentFilter msgFilter = new IntentFilter();
			msgFilter.addAction("comment");
			msgFilter.addAction("feedrange");
			// On API 33 and later the receiver is registered as not exported, so broadcasts from
			// other apps do not reach it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(commentReceiver, msgFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(commentReceiver, msgFilter);
			}
		}

		// 获取SoundManager对象实例
		mSoundManager = new SoundManager(mContext);
	}

	@Override
	protected void findView() {

		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.btn_recommend);

		bottom_rl = findViewById(R.id.bottom_rl);
		bottom_comment_text = findViewById(R.id.bottom_comment_text);

		hint_view = (HintView) findViewById(R.id.hint_view);
		commentListview = (MUListView) findViewById(R.id.mulistview);
		commentListview.setPullLoadEnable(true);
		// 填充
		commentAdapter = new CommentAdapter(mContext, mCommentList,
				mAccessToken, mUserID, mCommunityID);
		commentListview.setAdapter(commentAdapter);
	}

	@Override
	protected void setListener() {

		topbarView.setLeftClickListener(this);

		bottom_comment_text.setOnClickListener(this);

		hint_view.setReloadListener(new ReloadListener() {
			@Override
			public void reloadData() {
				hint_view.setState(3);
				// A manual reload starts again from page 1 with action 1, so the list is replaced
				// rather than appended to.
				curPage = 1;
				loadLvCommentData(mAccessToken, mCommunityID, curPage,
						20, feedID, "1", 1);
			}
		});

		// 上拉加载更多
		commentListview.setXListViewListener(new MUListView.IXListViewListener() {

			@Override
			public void onLoadMore() {
				if (null != mFeed && !StringUtil.isEmpty(mFeed.getFeedID())) {

					feedID = mFeed.getFeedID();
				}

				// curPage is advanced before the request; if it fails, onError steps it back, e.g.
				// 2 becomes 3 and returns to 2.
				loadLvCommentData(mAccessToken, mCommunityID, ++curPage,
						20, feedID, "1", 3);
			}
		});
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {

		case R.id.topbar_left:
			finish();
			break;

		case R.id.bottom_comment_text:

			if (VisitorCommunityUtil.isVisitorNeedAccess(mContext))
				return;

			// 发表评论
			Intent commentIntent = new Intent(mContext, CommentActivity.class);
			// CATEGORY 0 sends only the feed, a comment on the feed itself; clickComment below
			// uses 1 and adds the tapped comment.
			commentIntent.putExtra("CATEGORY", 0);
			commentIntent.putExtra("mFeed", mFeed);
			startActivity(commentIntent);
			break;

		default:
			// Any other clicked view makes the bottom bar visible again.
			bottom_rl.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void processLogic() {

		commentAdapter.setCommentListener(new CommentAdapter.CommentListener() {

			@Override
			public void longClickComment(final MComment comment) {
				if (comment == null) {
					return;
				}

				showDialog(comment);
			}

			@Override
			public void clickComment(MComment comment) {
				if (comment == null || mFeed == null) {
					return;
				}
				// 评论评论
				Intent commentIntent = new Intent(mContext,
						CommentActivity.class);
				commentIntent.putExtra("CATEGORY", 1);
				commentIntent.putExtra("mFeed", mFeed);
				commentIntent.putExtra("comment", comment);
				startActivity(commentIntent);
			}
		});

		// Load-more stays off until the first response shows whether further pages exist.
		commentListview.setPullLoadEnable(false);
		loadLvCommentData(mAccessToken, mCommunityID, curPage,
				20, feedID, "1", 1);

		// 推送过来不支持评论
		if ("13".equals(mFeed.getInfoType())) {
			if (!mFeed.isCanComment()) {
				// The comment bar is hidden only for feeds of info type "13" that disallow
				// comments.
				bottom_rl.setVisibility(View.GONE);
			}
		}

	}

	private void onLoad() {
		commentListview.stopLoadMore();
	}

	@Override
	public String getPageID() {
		return null;
	}

	@Override
	protected void onStart() {
		// 在Activity获得及失去焦点时注册或者注销its receiver
		mSoundManager.registerListener();
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Audio playback and the headset listener stop whenever the screen is no longer visible;
		// onStart registers the listener again.
		DJPlayer.player().stop();
		mSoundManager.unregisterListener();
		super.onStop();
	}

	@Override
	protected void onDestroy() {

		if (null != commentReceiver) {
			unregisterReceiver(commentReceiver);
			commentReceiver = null;
		}
		// exit() sends the collected change tags before the activity is torn down.
		exit();
		super.onDestroy();
	}

	private class CommentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Only "comment" broadcasts whose type is "message_send_success" trigger work;
			// "feedrange" passes the filter but is ignored.
			if ("comment".equals(action)) {
				String type = intent
						.getStringExtra("type");
				if ("message_send_success".equals(type)) {
					// After a successful send, the list restarts at page 1 with action 2, so the
					// whole list is replaced.
					curPage = 1;
					if (null != mFeed) {
						loadLvCommentData(mAccessToken, mCommunityID, curPage,
								20,
								mFeed.getFeedID(), "1", 2);
					} else {

						loadLvCommentData(mAccessToken, mCommunityID, curPage,
								20, feedID, "1", 2);
					}
				}
			}
		}

	}

	private void showDialog(final MComment comment) {
		List<String> items = new ArrayList<String>();
		items.add(getResources().getString(R.string.btn_copy));
		// Copy is always offered; Delete is added only if the user wrote the comment or wrote the
		// feed, so list position 1 exists only then.
		if ((comment != null && mUserID.equals(comment.getAuthorID()))
				|| (mFeed != null && mFeed.getAuthor() != null && mUserID
						.equals(mFeed.getAuthor().getAuthID()))) {
			items.add(getResources().getString(R.string.btn_delete));
		}
		showAlert(
				mContext,
				getResources().getString(R.string.btn_operation),
				items, new DialogUtil.OnDialogItemClickListener() {
					@Override
					public void onDialogItemClick(int position) {
						switch (position) {
						case 0:
							// 复制
							ClipboardManager clipboardManager = (ClipboardManager) mContext
									.getSystemService(Context.CLIPBOARD_SERVICE);
							// Copies the text that SpannableUtil.getText returns for the comment
							// message.
							clipboardManager.setText(SpannableUtil
									.getText(comment.getMessage()));
							break;
						case 1:
							// 删除评论
							if (Configuration.ExpState.ExpStateNo != Configuration.getMISEXP(mContext)) {
								DJToastUtil.showHintToast(
										mContext,
										getResources().getString(
												R.string.prompt_nologin));
								return;
							}
							showConfirmPrompt(
									getResources().getString(
											R.string.alert_title_propmpt),
									getResources().getString(
											R.string.prompt_delete_reply),
									getResources().getString(
											R.string.btn_cancel),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									},
									getResources().getString(
											R.string.btn_submit),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											hint_view.setState(3);
											commentService
													.deleteComment(
															comment.getCommentID(),
															comment.getObjID(),
															Constants.C_iCommentSourceType_Feed,
															mCommunityID,
															new DataCallbackHandler<Void, Void, Void>(
																	errorHandler) {
																@Override
																public void onSuccess(
																		Void obj) {
																	super.onSuccess(obj);
																	// The deleted comment is removed from the local list
																	// rather than reloading the page from the server.
																	mCommentList
																			.remove(comment);
																	resetNullView(mCommentList == null
																			|| mCommentList
																					.size() == 0);
																	commentAdapter
																			.notifyDataSetChanged();

																	// 更新动态数字
																	if (mFeed != null) {
																		ServiceFactory
																				.getFeedService(
																						mContext)
																				.updateFeed(
																						mCommunityID,
																						mFeed);
																		// The local count drops by one, or is set to 0 if it
																		// was unknown, e.g. 5 becomes 4.
																		int commentsNum = mFeed
																				.getCommentsNum() == null ? 0
																				: (mFeed
																						.getCommentsNum() - 1);
																		mFeed.setCommentsNum(commentsNum);
																	}
																	// Recorded once however many comments are deleted.
																	if (!broadcastTypeList
																			.contains("comment_delete"))
																		broadcastTypeList
																				.add("comment_delete");
																}

																@Override
																public void onError(
																		AppException e) {
																	super.onError(e);
																	onLoad();
																	showErrorToast(getResources()
																			.getString(
																					R.string.tips_get_failed));
																}
															});
										}
									});
						}
					}
				}, null);

	}

	/**
	 * 查询评论页数据
	 * 
	 * @Title: loadLvCommentData
	 */
	private void loadLvCommentData(String uid, String communityID,
			final int page, final int count, String sourceID,
			String sourceType, final int action) {

		hint_view.setState(3);

		commentService.getComments(communityID, "" + page, "" + count,
				sourceID, sourceType,
				new DataCallbackHandler<Void, Void, MPageObject<MComment>>(
						errorHandler) {

					@Override
					public void onSuccess(MPageObject<MComment> obj) {
						super.onSuccess(obj);

						Long mCommentNum = null;

						if (obj != null) {
							MPageObject<MComment> mPageObject = obj;
							mCommentNum = mPageObject.getTotalNumber();

							totalPage = mPageObject.getTotalPage();
							// 超出数据总页数
							if (curPage > totalPage) {
								commentListview.setPullLoadEnable(false);
								resetNullView(mCommentList == null
										|| mCommentList.size() == 0);
								return;
							}

							// 已是最后一页，设置不可加载
							if (curPage == totalPage) {
								commentListview.setPullLoadEnable(false);
							} else {
								commentListview.setPullLoadEnable(true);
							}
							// Only load-more (action 3) appends; the other actions clear the list
							// first so page 1 replaces old contents.
							if (3 != action) {
								mCommentList.clear();
							}

							mCommentList.addAll(mPageObject.getContent());

							resetNullView(mCommentList == null
									|| mCommentList.size() == 0);
							commentAdapter.notifyDataSetChanged();
						}

						// 更新动态数字
						if (mFeed != null) {
							Integer cnum = mFeed.getCommentsNum();

							// Runs when exactly one count is null or both differ: the feed takes
							// the server total (0 if absent), is saved, and is tagged
							// "comment_insert", e.g. 4 locally and 6 on the server gives 6.
							if (cnum == null && mCommentNum != null
									|| cnum != null && mCommentNum == null
									|| mCommentNum != null && cnum != null
									&& cnum.intValue() != mCommentNum.intValue()) {

								mFeed.setCommentsNum(mCommentNum == null ? 0
										: mCommentNum.intValue());
								ServiceFactory.getFeedService(mContext)
										.updateFeed(mCommunityID, mFeed);

								if (!broadcastTypeList
										.contains("comment_insert"))
									broadcastTypeList
											.add("comment_insert");
							}

						}

						onLoad();
						resetNullView(mCommentList == null
								|| mCommentList.size() == 0);
					}

					@Override
					public void onError(AppException e) {

						super.onError(e);
						// The page is rolled back only for a failed load-more that is still the
						// latest request.
						if (3 == action && page == curPage) {
							curPage--;
						}
						onLoad();
						hint_view.setState(2);
					}
				});

	}

	public void exit() {
		// Nothing is broadcast if no comment count changed.
		if (!broadcastTypeList.isEmpty()) {
			Intent msgIntent = new Intent();
			msgIntent.setAction("feed");
			msgIntent.putExtra("type",
					(Serializable) broadcastTypeList);
			msgIntent.putExtra("feed", mFeed);

			mContext.sendBroadcast(msgIntent);
		}
	}

	/**
	 * True shows the hint view in state 1; false hides it so the list shows.
	 */
	private void resetNullView(boolean empty) {
		if (empty) {
			hint_view.setVisibility(View.VISIBLE);
			hint_view.setState(1);
		} else {
			hint_view.setVisibility(View.GONE);
		}
	}
}
