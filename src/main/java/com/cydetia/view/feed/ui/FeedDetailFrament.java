/*
 * Shows one feed item on a detail screen. The feed arrives as a serialized intent extra and is
 * drawn by a header view whose class is picked at runtime and built by reflection. Below it comes
 * a paged list of comments loaded through CommentService. A bottom bar and two header rows show
 * the praise, favourite, comment, forward and read figures. Favourite and praise clicks change the
 * in-memory MFeed and then call the services. Each change the user makes is recorded as a type
 * string in broadcastTypeList, and onDestroy sends them all in one "feed" broadcast so earlier
 * screens can refresh. A private receiver reloads comments after a comment is sent and redraws the
 * header when a range is chosen. Share, tip-off, delete and forward-to-chat actions arrive through
 * the ShareUtils.IShare callbacks and onActivityResult.
 */
package com.cydetia.view.feed.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.base.constant.BaseConstant;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.component.media.DJPlayer;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.mobile.esn.im.util.IMUserUtil;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.common.MError;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedAction;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.CommentAdapter;
import com.cydetia.view.feed.model.ViewType;
import com.cydetia.view.feed.service.CommentService;
import com.cydetia.view.feed.service.FavoriteService;
import com.cydetia.view.feed.service.FeedService;
import com.cydetia.view.feed.util.FeedViewUtils;
import com.cydetia.view.feed.view.BaseFeedOnClickListener;
import com.cydetia.view.feed.view.BaseFeedView;
import com.cydetia.view.im.model.FeedMessageContent;
import com.cydetia.view.im.util.ConnectRongUtils;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.callback.SoundManager;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.main.util.ShareManager;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.webview.model.TipoffParam;
import com.cydetia.view.other.component.webview.model.js.JSShowOptMenuParam;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.context.GlobalApplication;
import com.cydetia.view.other.util.Constants;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.IntentUtil;
import com.cydetia.view.other.util.PhoneUtil;
import com.cydetia.view.other.util.ScreenUtil;
import com.cydetia.view.other.util.SpannableUtil;
import com.cydetia.view.other.view.BlankView;
import com.cydetia.view.other.widget.MUListView;
import com.cydetia.view.share.model.ShareMessage;
import com.cydetia.view.share.ui.ShareUtils;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 详情
 */
public class FeedDetailFrament extends BaseFragment implements ShareUtils.IShare {
    /**
     * 普通
     */
    public static final int FROM_NORMAL = 0;
    /**
     * 评论
     */
    public static final int FROM_COMMENT = 1;

    /**
     * Intent of the host activity, read once in initData to get the feed and the entry mode.
     */
    private Intent mIntent;
    /**
     * Feed on display, or null when the intent has no "mFeed" extra, which is why most paths check
     * it. Favourite, praise and comment-count changes are written into this object, and exit
     * broadcasts its final state.
     */
    private MFeed mViewFeed;
    /**
     * Entry mode, FROM_NORMAL or FROM_COMMENT. processLogic sets it back to FROM_NORMAL after the
     * first jump to the comments, so the jump happens only once.
     */
    private int category;
    /**
     * mCommunityID, mAccessToken and mUserID come from DJCacheUtil in initData. mCommunityID can
     * later be replaced through setmCommunityID, and every service call reads this field.
     */
    private String mCommunityID;
    private String mAccessToken;
    private String mUserID;
    /**
     * Comments currently listed. The same list object is handed to CommentAdapter.
     * loadLvCommentData and comment deletion change it and then call notifyDataSetChanged.
     */
    private List<MComment> mCommentList;
    /**
     * Placeholder for "no comments", taken from the list footer in initBottonView.
     * setNotification(NOTIFICATION_NULL) is the only call that makes it visible.
     */
    protected BlankView blankView;
    private MUListView commentListview;
    /**
     * Footer inflated in initBottonView. It holds blankView, view_loader and web_error, and
     * setupNullView resizes its contentRL to fill the space left over.
     */
    private View footer_listview;
    private RelativeLayout view_loader;
    private CommentAdapter commentAdapter;

    /**
     * Error view with its retry button. button_try_again sends the fragment's click to the
     * button_try_again case of onClickEvent.
     */
    private RelativeLayout web_error;
    private Button button_try_again;
    /**
     * Feed header built by reflection in initHeadView. It is also redrawn by CommentReceiver when
     * a new range is chosen.
     */
    private BaseFeedView headView;
    /**
     * Floating bar that repeats the counts. The scroll listener in initHeadView shows it once the
     * first list row is scrolled away.
     */
    private RelativeLayout feedBottomView;
    /**
     * Action bar with the comment, praise and favourite buttons. It is hidden when there is no
     * feed, and setupNullView subtracts its height when sizing the footer.
     */
    private RelativeLayout bottom_rl;
    private View bottom_comment_ll;
    private View bottom_praise_ll;
    private TextView bottom_praise_icon;
    private TextView bottom_praise_text;
    private View bottom_fav_ll;
    private TextView bottom_fav_icon;
    private TextView bottom_fav_text;

    /**
     * Service instances from ServiceFactory, created in initData. feedService serves the praise
     * and delete calls.
     */
    private CommentService commentService;
    private FeedService feedService;
    /**
     * Id of the displayed feed, set by setFeed and onLoadMore. It is also attached as the extra of
     * messages forwarded to chat.
     */
    private String feedID;
    /**
     * Total page count from the most recent successful comment response. It stays null until the
     * first reply arrives.
     */
    private Integer totalPage;
    /**
     * 1-based comment page. onLoadMore increments it before each request, and a failed load-more
     * decrements it.
     */
    private int curPage = 1;

    /**
     * Two more list headers, inflated in initHeadView. The operate row holds the counts and the
     * praise row holds the names of praisers and the read summary.
     */
    private View detailOperateView;
    private View detailPraiseView;
    /**
     * Each count exists twice: once in feedBottomView (no suffix) and once in detailOperateView
     * ("_head" suffix). setCommentNum, setPraise and setupBottomView write both copies so they
     * stay equal.
     */
    private TextView timeline_comments_num;
    private TextView timeline_forward_num;
    private TextView praise_num;
    private TextView timeline_comments_num_head;
    private TextView timeline_forward_num_head;
    private TextView praise_num_head;
    private TextView read_num_head;
    /**
     * Rows for praiser names and reader count. setPraise and setFeedRead show, hide or wire up
     * these rows.
     */
    private RelativeLayout praise_persons_ll;
    private TextView praise_persons;
    private RelativeLayout read_persons_ll;
    private TextView read_persons;

    /**
     * Registered in initData only while null, and unregistered and set back to null in onDestroy.
     */
    private CommentReceiver commentReceiver;
    // 发送广播
    private List<String> broadcastTypeList = new ArrayList<String>();
    /**
     * States for setNotification. WIFI shows the error and retry view, REFRESH shows the loader,
     * NULL shows the empty-comments view, and NO hides all three.
     */
    public static int NOTIFICATION_WIFI = 1;
    public static int NOTIFICATION_REFRESH = 2;
    public static int NOTIFICATION_NULL = 3;
    public static int NOTIFICATION_NO = 4;

    /**
     * Registered in onStart and unregistered in onStop.
     */
    private SoundManager mSoundManager;

    @Override
    protected int getContentView() {
        return R.layout.activity_feed_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Session values come from the local cache, not from the intent.
        mAccessToken = DJCacheUtil.readToken();
        mUserID = DJCacheUtil.readPersonID();
        mCommunityID = DJCacheUtil.readCommunityID();
        mIntent = mActivity.getIntent();
        // getSerializableExtra returns null when the extra is absent, and in that case mViewFeed
        // stays null.
        mViewFeed = (MFeed) mIntent.getSerializableExtra("mFeed");
        // Defaults to FROM_NORMAL when the caller sets no "mFrom" extra.
        category = mIntent.getIntExtra("mFrom", FROM_NORMAL);
        mCommentList = new ArrayList<MComment>();

        // Service instances are created here, so they exist before processLogic starts the first
        // comment load.
        commentService = ServiceFactory.getCommentService(mContext);
        feedService = ServiceFactory.getFeedService(mContext);

        // The null check stops a repeated initData from registering a second receiver. With two
        // receivers, each broadcast would reload the comments twice.
        if (commentReceiver == null) {// 第一次才注册广播接收者
            commentReceiver = new CommentReceiver();
            IntentFilter msgFilter = new IntentFilter();
            msgFilter.addAction("comment");
            msgFilter.addAction("feedrange");
            // On TIRAMISU and later the receiver is registered as not exported, so broadcasts from
            // other apps are not delivered to it. Older releases lack that flag overload and use
            // the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(commentReceiver, msgFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(commentReceiver, msgFilter);
            }
        }

        mSoundManager = new SoundManager(mContext);
    }

    @Override
    protected void findView() {
        feedBottomView = (RelativeLayout) findViewById(R.id.bottom_detail);
        // The bar gets a white background from the color resource of the IM kit library.
        feedBottomView.setBackgroundColor(getResources().getColor(io.rong.imkit.R.color.color_white));
        // Hidden at first. The onScroll listener added in initHeadView shows it once the list has
        // scrolled past its first row.
        feedBottomView.setVisibility(View.GONE);

        commentListview = (MUListView) findViewById(R.id.mulistview);
        // Turned on here, but processLogic turns it off again before the first load.
        // loadLvCommentData turns it back on only when more pages remain.
        commentListview.setPullLoadEnable(true);// 上拉加载

        bottom_rl = (RelativeLayout) findViewById(R.id.bottom_rl);

        bottom_comment_ll = findViewById(R.id.bottom_comment_ll);
        bottom_praise_ll = findViewById(R.id.bottom_praise_ll);
        bottom_praise_icon = (TextView) findViewById(R.id.bottom_praise_icon);// 统一赞的显示，统一用bottom，不使用head里面的
        bottom_praise_text = (TextView) findViewById(R.id.bottom_praise_text);
        bottom_fav_ll = findViewById(R.id.bottom_fav_ll);
        bottom_fav_icon = (TextView) findViewById(R.id.bottom_fav_icon);
        // When the app_code string resource equals "088", the favourite icon shows the icon_read
        // text. The click still runs the favourite logic in onClickEvent.
        if (mContext.getString(R.string.app_code).equals("088")) {
            bottom_fav_icon.setText(R.string.icon_read);
        }
        bottom_fav_text = (TextView) findViewById(R.id.bottom_fav_text);
    }

    @Override
    protected void setListener() {
        // Both rows use the fragment as click target and are handled by the matching cases of
        // onClickEvent. The praise row gets its own POnClickListener in setPraise.
        bottom_comment_ll.setOnClickListener(this);
        bottom_fav_ll.setOnClickListener(this);

        // Load-more takes the feed id again from mViewFeed and asks for the next page of 20 with
        // notiType 3. With that type the reply is appended instead of replacing the list. Example:
        // while page 1 is shown, curPage becomes 2 before the request. If it fails, onError sets
        // it back to 1, so the next pull asks for page 2 again.
        commentListview.setXListViewListener(new MUListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                if (mViewFeed != null && mViewFeed != null && !StringUtil.isEmpty(mViewFeed.getFeedID())) {
                    feedID = mViewFeed.getFeedID();
                }
                loadLvCommentData(mAccessToken, mCommunityID, ++curPage, 20, feedID, "1", 3);
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // Retry shows the loader and reloads the current page with notiType 1, which replaces
            // the list and rewrites the comment count.
            case R.id.button_try_again:
                setNotification(NOTIFICATION_REFRESH);
                loadLvCommentData(mAccessToken, mCommunityID, curPage, 20, feedID, "1", 1);
                break;
            // Opens CommentActivity with CATEGORY 0 and the feed, but only when
            // isVisitorNeedAccess returns false. The new comment returns as a "comment" broadcast
            // that CommentReceiver handles.
            case R.id.bottom_comment_ll:
                if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    intent.putExtra("CATEGORY", 0);
                    intent.putExtra("mFeed", mViewFeed);
                    startActivity(intent);
                }
                break;
            // Toggles the favourite. A collStatus of 1 means favourited and calls cancel; any
            // other value, including null, calls add. On success the feed's status and count
            // change. The two broadcast types replace each other, so the list holds only the
            // latest outcome. Example: add then cancel leaves "feed_favorite_cancel" and no
            // "feed_favorite".
            case R.id.bottom_fav_ll:
                if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
                    FavoriteService favoriteService = ServiceFactory.getFavoriteService(mContext);
                    if (mViewFeed != null && mViewFeed != null) {
                        if (mViewFeed.getCollStatus() != null && 1 == mViewFeed.getCollStatus().intValue()) {
                            progressShow(mContext.getResources().getString(R.string.feed_detail_cancel_collect),
                                    true);
                            favoriteService.cancel(mViewFeed.getFeedID(), "1",
                                    mCommunityID, new DefaultDataCallbackHandler<Void, Void, Integer>() {
                                        @Override
                                        public void onSuccess(Integer obj) {
                                            // The success value is the new favourite count from
                                            // the server, and it is stored on the feed.
                                            mViewFeed.setCollStatus(0);
                                            mViewFeed.setCollectionNum(obj);

                                            // Views are changed only while the fragment is
                                            // visible. The feed and the broadcast list are updated
                                            // even when it is not.
                                            if (isVisible()) {
                                                bottom_fav_icon.setTextColor(getResources().getColor(
                                                        R.color.color_666666));
                                                bottom_fav_text.setTextColor(getResources().getColor(
                                                        R.color.color_666666));
                                                bottom_fav_text.setText(mContext.getResources().getString(
                                                        R.string.btn_favorite));
                                            }

                                            // Adding one type and removing the other keeps a
                                            // single favourite outcome in the list after any
                                            // number of toggles.
                                            broadcastTypeList.add("feed_favorite_cancel");
                                            broadcastTypeList.remove("feed_favorite");

                                            super.onSuccess(obj);
                                        }

                                        @Override
                                        public void onError(AppException error) {
                                            if (isVisible()) {
                                                showShortToast(mContext.getResources().getString(
                                                        R.string.feed_detail_cancle_collect_failed));
                                            }
                                            super.onError(error);
                                        }

                                        @Override
                                        public void onHandleFinal() {
                                            // The progress dialog opened before the call is closed
                                            // in onHandleFinal, not in onSuccess or onError.
                                            progressHide();
                                            super.onHandleFinal();
                                        }
                                    });
                        } else {
                            progressShow(mContext.getResources().getString(R.string.processing_collecting), true);

                            // Analytics event, logged only on the add path.
                            MLogger.onEvent(mContext, "FeedCollect", "FeedDetail");

                            favoriteService.add(mViewFeed.getFeedID(), "1",
                                    mCommunityID, new DefaultDataCallbackHandler<Void, Void, Integer>() {
                                @Override
                                public void onSuccess(Integer obj) {
                                    // Marks the feed as favourited and stores the count from the
                                    // server. exit then broadcasts the updated feed together with
                                    // "feed_favorite".
                                    mViewFeed.setCollStatus(1);
                                    mViewFeed.setCollectionNum(obj);

                                    if (isVisible()) {
                                        bottom_fav_icon
                                                .setTextColor(getResources().getColor(R.color.color_ff8833));
                                        bottom_fav_text
                                                .setTextColor(getResources().getColor(R.color.color_ff8833));
                                        bottom_fav_text.setText(mContext.getResources().getString(
                                                R.string.feed_detail_already_collect));
                                    }

                                    broadcastTypeList.remove("feed_favorite_cancel");
                                    broadcastTypeList.add("feed_favorite");

                                    super.onSuccess(obj);
                                }

                                @Override
                                public void onError(AppException error) {
                                    if (isVisible()) {
                                        showShortToast(mContext.getResources().getString(
                                                R.string.feed_detail_collect_failed));
                                    }
                                    super.onError(error);
                                }

                                @Override
                                public void onHandleFinal() {
                                    progressHide();
                                    super.onHandleFinal();
                                }
                            });
                        }
                    } else {
                        // Reached only when mViewFeed is null. The user sees the
                        // feed_detail_no_net message.
                        showShortToast(mContext.getResources().getString(R.string.feed_detail_no_net));
                    }
                }
                break;
            default:
                // Any other click id makes the action bar visible.
                bottom_rl.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void processLogic() {

        // The adapter has to exist before setFeed, because setFeed attaches it to the list.
        commentAdapter = new CommentAdapter(mContext, mCommentList, mAccessToken, mUserID, mCommunityID);
        commentAdapter.setCommentListener(new CommentAdapter.CommentListener() {
            @Override
            public void longClickComment(final MComment comment) {
                if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
                    if (comment != null) {
                        FeedDetailFrament.this.showDialog(comment);
                    }
                }
            }

            @Override
            public void clickComment(final MComment comment) {
                if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
                    if (comment != null && mViewFeed != null && mViewFeed != null) {
                        Intent intent = new Intent(mContext, CommentActivity.class);
                        intent.putExtra("CATEGORY", 1);
                        intent.putExtra("mFeed", mViewFeed);
                        intent.putExtra("comment", comment);
                        startActivity(intent);
                    }
                }
            }
        });

        // Pull-to-load stays off until the first page's reply shows that more pages exist.
        commentListview.setPullLoadEnable(false);
        setFeed();
        if (FROM_COMMENT == this.category) { // 从评论进入的话直接定位到评论区域
            // Headers are added in this order: headView, detailOperateView, detailPraiseView.
            // Position 1 is therefore the operate row, and selecting it scrolls the feed body out
            // of view.
            commentListview.setSelection(1);
            this.category = FROM_NORMAL;
        }
    }

    /**
     * Builds the header and the footer, attaches the adapter and loads page 1. Headers and footers
     * are added before setAdapter, which older ListView versions require. initBottonView also
     * creates the footer views that setNotification toggles, so the notification call must come
     * after it.
     */
    public void setFeed() {
        if (this.mViewFeed != null) {
            // feedID is taken from the feed whenever there is one. When mViewFeed is null, the
            // comment request uses whatever feedID already holds.
            this.feedID = mViewFeed.getFeedID();

            BaseFeedOnClickListener.readFeed(mViewFeed, mContext);
        }
        initHeadView();
        initBottonView();
        commentListview.setAdapter(commentAdapter);

        // Resets paging so the reply's page checks start from page 1, and shows the loader until
        // the reply arrives.
        curPage = 1;
        setNotification(NOTIFICATION_REFRESH);
        loadLvCommentData(mAccessToken, mCommunityID, curPage, 20, feedID, "1", 1);
    }

    private void onLoad() {
        // Stops the load-more animation. It is called on success, on load error and on
        // comment-delete error.
        commentListview.stopLoadMore();
    }

    /**
     * Loads one page of comments. notiType 1 is the initial load or a retry, 2 follows a sent
     * comment, and 3 is load-more. Only type 3 appends instead of clearing, leaves the header
     * comment count alone, and moves curPage back on failure. Every caller passes page size 20 and
     * source type "1".
     */
    private void loadLvCommentData(String uid, String communityID, int page, int pageSize, String sourceID,
                                   String sourceType, final int notiType) {
        // Page number and page size are sent to the service as strings.
        commentService.getComments(communityID, "" + page, "" + pageSize, sourceID, sourceType,
                new DataCallbackHandler<Void, Void, MPageObject<MComment>>() {
                    @Override
                    public void onSuccess(MPageObject<MComment> pageObject) {
                        super.onSuccess(pageObject);
                        Long cnum = null;
                        if (pageObject != null) {
                            onLoad();// 停止刷新和加载
                            cnum = pageObject.getTotalNumber();
                            // 设置底部显示内容总页数
                            totalPage = pageObject.getTotalPage();

                            // A page past the last one leaves the list as it is, turns
                            // pull-to-load off and returns before the feed is updated. Example: a
                            // feed with no comments replies with totalPage 0. Since curPage 1 > 0,
                            // the empty-comments view is shown.
                            if (curPage > totalPage) { // 加载下一页的时候没有了,就可以不显示了
                                commentListview.setPullLoadEnable(false);
                                resetNullView((mCommentList == null || mCommentList.size() == 0) ? true : false);
                                return;
                            }
                            // On the last page pull-to-load is switched off. Example: totalPage 3
                            // with curPage 2 keeps it on, and curPage 3 turns it off.
                            if (curPage == totalPage) {
                                commentListview.setPullLoadEnable(false);
                            } else {
                                commentListview.setPullLoadEnable(true);
                            }
                            if (3 != notiType) {// 上拉加载不清空，只清除加载动画
                                mCommentList.clear();
                            }
                            // Page content is added after the optional clear, so types 1 and 2
                            // replace the list and type 3 extends it.
                            mCommentList.addAll(pageObject.getContent());

                            // Footer is resized, then set to the empty view if no comments are
                            // held and to nothing otherwise.
                            resetNullView((mCommentList == null || mCommentList.size() == 0) ? true : false);
                            commentAdapter.notifyDataSetChanged();
                            // The header count uses the server total, not the list size. Example:
                            // a total of 45 shows the btn_recommend label followed by " 45", even
                            // while only 20 rows are loaded.
                            if (mCommentList != null && 3 != notiType) {
                                setCommentNum((int) cnum.longValue());
                            }
                        }
                        // Runs even when pageObject is null. The feed's comment count is brought
                        // in line with the server total, and null against non-null counts as a
                        // difference. Example: feed 3, server 5 sets 5. A null pageObject while
                        // the feed has 3 sets 0.
                        if (mViewFeed != null) {
                            Integer cnum1 = (Integer) mViewFeed.getCommentsNum();
                            if (cnum1 == null && cnum != null || cnum1 != null && cnum == null || cnum != null
                                    && cnum1 != null && cnum1.intValue() != cnum.intValue()) {
                                mViewFeed.setCommentsNum(cnum == null ? 0 : cnum.intValue());
                            }

                            // "comment_insert" is added at most once. It is added after any
                            // successful load while a feed is present, not only after a new
                            // comment.
                            if (!broadcastTypeList.contains("comment_insert")) {
                                broadcastTypeList.add("comment_insert");
                            }

                            FeedService feedService = ServiceFactory.getFeedService(mContext);
                            feedService.updateFeed(mCommunityID, mViewFeed);
                        }
                    }

                    @Override
                    public void onError(AppException error) {
                        super.onError(error);
                        onLoad();// 停止刷新和加载
                        if (isVisible()) {
                            ToastUtil.showMessage(mContext, mContext.getResources().getString(
                                    R.string.feed_detail_server_busy));
                        }
                        // Only load-more moved curPage forward, so only that case moves it back.
                        if (3 == notiType) {// 上拉加载失败，页码回退
                            curPage--;
                        }
                        // The error and retry footer replaces the content only when no comments
                        // are shown. Comments already loaded stay visible and only the toast
                        // appears.
                        if (mCommentList != null && mCommentList.size() == 0) {
                            setupNullView();
                            setNotification(NOTIFICATION_WIFI);
                        }
                    }
                });
    }

    /**
     * flag true shows the empty-comments view and false hides all three footer views. In both
     * cases the footer height is recalculated first.
     */
    private void resetNullView(boolean flag) {
        setupNullView();
        if (flag) {
            setNotification(NOTIFICATION_NULL);
        } else {
            setNotification(NOTIFICATION_NO);
        }
    }

    private void initBottonView() {
        // Inflated without a parent and added as the list footer below. It must be added before
        // setFeed calls setAdapter.
        footer_listview = View.inflate(mContext, R.layout.footer_listview, null);
        blankView = (BlankView) footer_listview.findViewById(R.id.blankView);
        // The blank view shows the common_iconLeft26_share icon with the no_comment2 text.
        blankView.setBlankImageAndText(R.string.common_iconLeft26_share, R.string.no_comment2);

        view_loader = (RelativeLayout) footer_listview.findViewById(R.id.view_loader);
        web_error = (RelativeLayout) footer_listview.findViewById(R.id.webErrorView);
        button_try_again = (Button) web_error.findViewById(R.id.button_try_again);
        // Retry sends its click to the fragment, whose onClickEvent reloads the current page.
        button_try_again.setOnClickListener(this);

        commentListview.addFooterView(footer_listview);

        // The action bar is shown only with a feed. A collStatus of 1 colours the favourite button
        // color_ff8833 and shows the "already collected" text. Any other value shows the grey
        // default.
        if (mViewFeed != null && mViewFeed != null) {
            bottom_rl.setVisibility(View.VISIBLE);
            if (mViewFeed.getCollStatus() != null && 1 == mViewFeed.getCollStatus().intValue()) {
                bottom_fav_icon.setTextColor(getResources().getColor(R.color.color_ff8833));
                bottom_fav_text.setTextColor(getResources().getColor(R.color.color_ff8833));
                bottom_fav_text.setText(mContext.getResources().getString(R.string.feed_detail_already_collect));
            } else {
                bottom_fav_icon.setTextColor(getResources().getColor(R.color.color_666666));
                bottom_fav_text.setTextColor(getResources().getColor(R.color.color_666666));
                bottom_fav_text.setText(mContext.getResources().getString(R.string.btn_favorite));
            }
        } else {
            bottom_rl.setVisibility(View.GONE);
        }
    }

    /**
     * 根据当前状态设置View
     *
     * @param notification
     */
    public void setNotification(int notification) {
        // Exactly one of the three footer views is visible for WIFI, REFRESH or NULL. Any other
        // value, such as NOTIFICATION_NO, hides all three.
        blankView.setVisibility(NOTIFICATION_NULL == notification ? View.VISIBLE : View.GONE);
        web_error.setVisibility(NOTIFICATION_WIFI == notification ? View.VISIBLE : View.GONE);
        view_loader.setVisibility(NOTIFICATION_REFRESH == notification ? View.VISIBLE : View.GONE);
    }

    /**
     * Stretches the footer content so the empty or error view fills the screen space below the
     * list rows. Height equals view height minus 44dp minus the action bar minus the list's own
     * height, and never goes below 0. Example: 1600 px view, 44dp = 132 px at density 3, bar 150
     * px, rows 1000 px gives 318 px. If the result is negative, the height is 0.
     */
    public void setupNullView() {
        final RelativeLayout contentRL = (RelativeLayout) footer_listview.findViewById(R.id.contentRL);
        final ViewGroup.LayoutParams params = contentRL.getLayoutParams();

        // A view height of 0 means the screen is not measured yet. The same sum is then computed
        // in a global layout listener that runs after layout.
        if (ScreenUtil.getViewHeight(mActivity) != 0) {
            int height = ScreenUtil.getViewHeight(mActivity) - PhoneUtil.dip2px(mContext, 44) - bottom_rl.getHeight()
                    - FeedViewUtils.countPullLvHeight(commentListview);
            params.height = height > 0 ? height : 0;
            contentRL.setLayoutParams(params);
        } else {
            mActivity.getWindow().getDecorView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            int height = ScreenUtil.getViewHeight(mActivity) - PhoneUtil.dip2px(mContext, 44)
                                    - bottom_rl.getHeight() - FeedViewUtils.countPullLvHeight(commentListview);
                            params.height = height > 0 ? height : 0;
                            contentRL.setLayoutParams(params);

                            // The listener removes itself after its first run, so the height is
                            // not recomputed on every later layout pass. The deprecated removal
                            // call is why the method carries @SuppressWarnings.
                            mActivity.getWindow().getDecorView().getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                    });
        }
    }

    private void initHeadView() {
        // The feed decides which BaseFeedView subclass is used. That class needs a public
        // constructor taking (Context, GlobalApplication, Integer), which is called with the
        // detail mode FEED_VIEW_DETAIL.
        ViewType viewtype = FeedViewUtils.viewTypeWithFeed(mViewFeed);
        Class<? extends BaseFeedView> clazz = viewtype.viewClass();
        try {
            Constructor<? extends BaseFeedView> constructor = clazz.getConstructor(Context.class,
                    GlobalApplication.class, Integer.class);
            headView = constructor.newInstance(mContext, mApplication, BaseFeedView.FEED_VIEW_DETAIL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        headView.buildView();
        // First header, so the feed body is list position 0.
        commentListview.addHeaderView(headView);

        // A long press on the feed body offers "copy all" of the feed content, except when
        // infoType is "5" and subType is "0". Returning false leaves the event unconsumed.
        headView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mViewFeed != null && mViewFeed != null
                        && !("5".equals(mViewFeed.getInfoType()) && "0"
                        .equals(mViewFeed.getSubType()))) {
                    FeedDetailFrament.this.showDialog(mViewFeed.getContent());
                }
                return false;
            }
        });

        detailOperateView = View.inflate(mContext, R.layout.footer_detail_operate, null);
        // Kept in a final local so the delete listener below can hide it. The id also exists in
        // the fragment layout, but this lookup searches only the inflated operate row.
        final View bottom_detail = detailOperateView.findViewById(R.id.bottom_detail);
        commentListview.addHeaderView(detailOperateView);

        detailPraiseView = View.inflate(mContext, R.layout.footer_detail_praise, null);
        final View detail_bottom_ll = detailPraiseView.findViewById(R.id.detail_bottom_ll);
        commentListview.addHeaderView(detailPraiseView);

        // Must run after both header rows are inflated, because it looks up views inside them.
        // setupBottomView then writes into those views.
        findHeaderView();
        setupBottomView(mViewFeed);

        commentListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The floating bar appears once the first visible row is past position 0, meaning
                // the feed body has scrolled off the top.
                if (firstVisibleItem > 0) {
                    feedBottomView.setVisibility(View.VISIBLE);
                } else {
                    feedBottomView.setVisibility(View.GONE);
                }
            }
        });

        headView.setOnFeedDeleteListener(new BaseFeedView.OnFeedDeleteListener() {
            @Override
            public void onDelete() {
                // After the feed is deleted, both count rows and the floating bar are hidden. The
                // scroll listener is removed so later scrolling cannot show the bar again.
                bottom_detail.setVisibility(View.GONE);
                detail_bottom_ll.setVisibility(View.GONE);
                feedBottomView.setVisibility(View.GONE);
                commentListview.setOnScrollListener(null);
            }
        });

        // The feed body is bound at position 0 with the view model built by
        // FeedViewUtils.feedToViewFeed.
        headView.setFeed(0, FeedViewUtils.feedToViewFeed(mViewFeed));
    }

    private void findHeaderView() {
        // The floating bar and the operate row use the same ids, so each count is looked up once
        // in each parent.
        timeline_comments_num = (TextView) feedBottomView.findViewById(R.id.timeline_comments_num);
        timeline_forward_num = (TextView) feedBottomView.findViewById(R.id.timeline_forward_num);
        praise_num = (TextView) feedBottomView.findViewById(R.id.praise_num);

        timeline_comments_num_head = (TextView) detailOperateView.findViewById(R.id.timeline_comments_num);
        timeline_forward_num_head = (TextView) detailOperateView.findViewById(R.id.timeline_forward_num);
        praise_num_head = (TextView) detailOperateView.findViewById(R.id.praise_num);
        read_num_head = (TextView) detailOperateView.findViewById(R.id.read_num);

        praise_persons_ll = (RelativeLayout) detailPraiseView.findViewById(R.id.praise_persons_ll);
        praise_persons = (TextView) detailPraiseView.findViewById(R.id.praise_persons);

        read_persons_ll = (RelativeLayout) detailPraiseView.findViewById(R.id.read_persons_ll);
        read_persons = (TextView) detailPraiseView.findViewById(R.id.read_persons);
    }

    public void setupBottomView(final MFeed mFeed) {
        // With no feed, both header rows are hidden and none of the count views are written.
        if (mFeed == null) {
            detailOperateView.setVisibility(View.GONE);
            detailPraiseView.setVisibility(View.GONE);
        } else {
            setCommentNum(mFeed.getCommentsNum());

            // The forward label is joined to the count without a space, unlike the comment and
            // praise labels.
            timeline_forward_num.setText(mContext.getResources().getString(R.string.btn_forward)
                    + mFeed.getForwardNum());
            timeline_forward_num_head.setText(mContext.getResources().getString(R.string.btn_forward)
                    + mFeed.getForwardNum());

            // setPraise also sets the action bar praise button and its click handler. setFeedRead
            // chooses what the read row shows.
            setPraise(mFeed);
            setFeedRead(mFeed);
        }
    }

    private void setCommentNum(Integer num) {
        // A null count shows as 0 in both places.
        if (num == null)
            num = 0;

        timeline_comments_num.setText(mContext.getResources().getString(R.string.btn_recommend) + " " + num);
        timeline_comments_num_head.setText(mContext.getResources().getString(R.string.btn_recommend) + " " + num);
    }

    private void setFeedRead(final MFeed mFeed) {
        // The "mobile.visit.show.type" setting chooses the mode and defaults to
        // MOBILE_SHOW_TYPE_VISIT. BROWSE shows the browse count, NONE hides read information, and
        // any other value shows the reader-count row when at least one reader exists.
        int showType = CacheAppData.readInt(mContext, "mobile.visit.show.type",
                BaseConstant.MOBILE_SHOW_TYPE_VISIT.intValue());
        if (showType == BaseConstant.MOBILE_SHOW_TYPE_BROWSE.intValue()) {// 浏览人数
            // Added each time this branch runs, with no contains check. Repeated calls can put
            // duplicates into the broadcast list.
            broadcastTypeList.add("feed_browse");// 如果浏览类型,在阅读详情出来时换成浏览次数
            read_num_head.setText(mContext.getResources().getString(R.string.btn_browse1) + " " + mFeed.getBrowseNum());
            read_persons_ll.setVisibility(View.GONE);
        } else if (showType == BaseConstant.MOBILE_SHOW_TYPE_NONE.intValue()) {// 完全隐藏
            read_num_head.setVisibility(View.GONE);
            read_persons_ll.setVisibility(View.GONE);
        } else {// 只有设置显示阅读详情的才显示
            // In the default mode the plain read count is hidden in favour of the clickable
            // summary row. Example: 12 readers shows "12" followed by the feed_detail_readed text.
            // Tapping opens FeedReadActionActivity with the feed.
            if (mFeed.getRead() != null && mFeed.getRead().getCount() > 0) {
                read_num_head.setVisibility(View.GONE);
                read_persons_ll.setVisibility(View.VISIBLE);
                int count = mFeed.getRead().getCount();
                read_persons.setText(count + mContext.getResources().getString(R.string.feed_detail_readed));
                read_persons_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, FeedReadActionActivity.class);
                        intent.putExtra("feed", mFeed);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                read_persons_ll.setVisibility(View.GONE);
            }
        }
    }

    private void setPraise(final MFeed mFeed) {
        // Without a praise object only the names row is hidden. The button text, colours and
        // counts stay as they were.
        final MFeedAction praise = mFeed.getPraise();
        if (praise != null) {
            // A new listener is created for each redraw, bound to the feed passed in.
            // POnClickListener calls this method again after every toggle.
            bottom_praise_ll.setOnClickListener(new POnClickListener(mFeed));
            if (praise.isOperated()) {// 已赞
                // Praised state uses color_fc667f from skinManager, and unpraised uses
                // color_666666.
                bottom_praise_icon.setTextColor(skinManager.getColorValue(R.color.color_fc667f));
                bottom_praise_text.setTextColor(skinManager.getColorValue(R.color.color_fc667f));
                bottom_praise_text.setText(mContext.getResources().getString(R.string.feed_detail_already_praise));
            } else {
                bottom_praise_icon.setTextColor(skinManager.getColorValue(R.color.color_666666));
                bottom_praise_text.setTextColor(skinManager.getColorValue(R.color.color_666666));
                bottom_praise_text.setText(mContext.getResources().getString(R.string.btn_praise));
            }

            final Integer num = praise.getCount();
            // Counts above 99 show as "99+", and null or 0 shows as 0. Example: 150 becomes the
            // btn_praise label followed by " 99+", and 7 becomes that label followed by " 7".
            if (num != null && num.intValue() != 0) { // 超过99显示99+
                String numStr;
                if (num > 99) {
                    numStr = "99+";
                } else {
                    numStr = num + "";
                }
                praise_num.setText(mContext.getResources().getString(R.string.btn_praise) + " " + numStr);
                praise_num_head.setText(mContext.getResources().getString(R.string.btn_praise) + " " + numStr);
            } else { // 为0或为空时显示0
                praise_num.setText(mContext.getResources().getString(R.string.btn_praise) + " " + 0);
                praise_num_head.setText(mContext.getResources().getString(R.string.btn_praise) + " " + 0);
            }

            // 已赞 名字拼接
            final List<MActionPerson> personList = praise.getPersonList();
            if (personList != null && personList.size() > 0) {
                praise_persons_ll.setVisibility(View.VISIBLE);

                StringBuffer namesSb = new StringBuffer();
                // Names are joined with "、". The loop stops after the name that pushes the text
                // past 30 characters, so the shown text can be a little over 30. Entries that are
                // null or have empty names still add a separator.
                for (int i = 0; i < personList.size(); i++) {
                    MActionPerson praisePerson = personList.get(i);

                    if (i != 0) {
                        namesSb.append("、");
                    }
                    if (praisePerson != null && !StringUtil.isEmpty(praisePerson.getPersonName())) {
                        namesSb.append(praisePerson.getPersonName());
                    }

                    if (namesSb.length() > 30) {
                        break;
                    }
                }
                // Tapping the names opens the full praiser list with the feed id, the count and
                // the complete personList, not only the names shown.
                praise_persons_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.openPraisePersonList(mContext, mFeed.getFeedID(), praise.getCount(), personList);
                    }
                });

                praise_persons.setText(namesSb.toString());
            } else {
                praise_persons_ll.setVisibility(View.GONE);
            }
        } else {
            praise_persons_ll.setVisibility(View.GONE);
        }
    }

    public void exit() {
        // Sends one "feed" broadcast with all recorded change types and the final feed. When
        // nothing changed, nothing is sent. The list is an ArrayList, which is what makes the
        // Serializable cast succeed.
        if (!broadcastTypeList.isEmpty()) {
            Intent msgIntent = new Intent();
            msgIntent.setAction("feed");
            msgIntent.putExtra("type", (Serializable) broadcastTypeList);
            msgIntent.putExtra("feed", mViewFeed);
            mContext.sendBroadcast(msgIntent);
        }
    }

    /**
     * Praise button handler. It changes the feed first, then calls the server. It flips operated,
     * adds or subtracts 1 from the count, and inserts the current user at index 0 or removes the
     * first entry with the user's id. If the request fails, the change is reversed. Example: count
     * 4, not praised, click gives 5 and praised. If insertPraise fails, it goes back to 4 and not
     * praised, and the index-0 entry is removed.
     */
    class POnClickListener implements View.OnClickListener {
        private MFeed feed;

        public POnClickListener(MFeed feed) {
            this.feed = feed;
        }

        @Override
        public void onClick(View v) {
            if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
                if (feed.getPraise() == null) {
                    DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.feed_detail_no_praise));
                } else {
                    Boolean paramPraised = !feed.getPraise().isOperated();
                    feed.getPraise().setOperated(paramPraised);
                    // A null count is treated as 0 before adding or subtracting 1. Example: null
                    // then praise gives 1.
                    int count = feed.getPraise().getCount() == null ? 0 : feed.getPraise().getCount();
                    feed.getPraise().setCount((paramPraised == true) ? count + 1 : count - 1);
                    if (paramPraised) {
                        MActionPerson act = new MActionPerson();
                        act.setPersonID(mUserID);
                        act.setPersonName(DJCacheUtil.read("personName"));
                        if (feed.getPraise().getPersonList() != null) {
                            // The current user goes to the front so the names row shows them
                            // first. The insert is skipped when the list is null.
                            feed.getPraise().getPersonList().add(0, act);
                        }
                    } else {
                        if (feed.getPraise().getPersonList() != null) {
                            for (int i = 0; i < feed.getPraise().getPersonList().size(); i++) {
                                MActionPerson act = feed.getPraise().getPersonList().get(i);
                                // Entries are matched against the cached person id, and only the
                                // first match is removed.
                                if (act != null && DJCacheUtil.readPersonID().equals(act.getPersonID())) {
                                    feed.getPraise().getPersonList().remove(i);
                                    break;
                                }
                            }
                        }
                    }
                    // "feed_praise" is added on every click without a contains check, so repeated
                    // toggles add repeated entries.
                    broadcastTypeList.add("feed_praise");// 如果是点赞操作，在从详情页面返回的时候通知前面的刷新
                    setPraise(feed);// 这里数量是对等的
                    if (paramPraised) {
                        MLogger.onEvent(mContext, "FeedPraise", "FeedDetail");
                        feedService.insertPraise(feed.getFeedID(), DJCacheUtil.readCommunityID(),
                                new DataCallbackHandler<Void, Void, Void>() {
                                    public void onSuccess(Void obj) {
                                        super.onSuccess(obj);
                                    }

                                    public void onError(AppException error) {
                                        super.onError(error);
                                        // 赞失败,将原来的恢复
                                        feed.getPraise().setCount(feed.getPraise().getCount() - 1);
                                        feed.getPraise().setOperated(false);
                                        if (feed.getPraise().getPersonList() != null) {
                                            feed.getPraise().getPersonList().remove(0);
                                        }
                                        Intent intent = new Intent();
                                        intent.setAction("feed");
                                        List<String> typeList = new ArrayList<String>();
                                        typeList.add("feed_praise");
                                        intent.putExtra("type", (Serializable) typeList);
                                        intent.putExtra("feed", feed);
                                        // 发送赞失败的广播
                                        mContext.sendBroadcast(intent);
                                        setPraise(feed);
                                        DJToastUtil.showMessage(mContext,
                                                mContext.getResources().getString(R.string.feed_detail_praise_failed));
                                    }
                                });
                    } else {
                        feedService.deletePraise(feed.getFeedID(), DJCacheUtil.readCommunityID(),
                                new DataCallbackHandler<Void, Void, Void>() {
                                    public void onSuccess(Void obj) {
                                        super.onSuccess(obj);
                                    }

                                    public void onError(AppException error) {
                                        super.onError(error);
                                        // 取消赞失败,将原来的恢复
                                        feed.getPraise().setCount(feed.getPraise().getCount() + 1);
                                        feed.getPraise().setOperated(true);
                                        MActionPerson act = new MActionPerson();
                                        act.setPersonID(mUserID);
                                        act.setPersonName(DJCacheUtil.read("personName"));
                                        if (feed.getPraise().getPersonList() != null) {
                                            feed.getPraise().getPersonList().add(0, act);
                                        }
                                        Intent intent = new Intent();
                                        intent.setAction("feed");
                                        List<String> typeList = new ArrayList<String>();
                                        typeList.add("feed_praise");
                                        intent.putExtra("type", (Serializable) typeList);
                                        intent.putExtra("feed", feed);
                                        // 发送赞失败的广播
                                        mContext.sendBroadcast(intent);
                                        setPraise(feed);
                                        DJToastUtil.showMessage(mContext,
                                                mContext.getResources().getString(R.string.feed_detail_praise_failed));
                                    }
                                });
                    }
                }
            }
        }
    }

    @Override
    public void getShareMessageForWeb(final ShareUtils shareUtils, final int platformType, JSShowOptMenuParam param) {

    }

    /**
     * 微信、朋友圈分享
     */
    @Override
    public void getShareMessage(final ShareUtils shareUtils, final int platformType) {
        // The progress dialog stays until shareWeixin reports onPrepare or onError.
        progressShow(mContext.getResources().getString(R.string.processing_loading), false);
        ShareManager shareManager = new ShareManager();
        shareManager.shareWeixin(mContext, mAccessToken, mCommunityID, mViewFeed, new ShareManager.OnShareListener() {

            @Override
            public void onPrepare(String url, String title, String descrition, Bitmap bitmap, String imageUrl) {
                progressHide();

                ShareMessage shareMessage = new ShareMessage();
                // For platformType 2 the description is used as the title as well. Every other
                // platform uses the title. Description, URL and image are the same in both cases.
                if (platformType == 2) {
                    shareMessage.setTitle(descrition);
                } else {
                    shareMessage.setTitle(title);
                }
                shareMessage.setDescription(descrition);
                shareMessage.setUrl(url);
                shareMessage.setImageUrl(imageUrl);

                shareUtils.shareMessage(bitmap, shareMessage);
            }

            @Override
            public void onError(int type, String message) {
                progressHide();
                DJToastUtil.showMessage(mContext, message);
            }
        });
    }

    @Override
    public void shareOperate(int type) {
        // Type 2 opens the tip-off web page. Type 3 deletes the feed after a confirmation. Type 4
        // forwards the feed. Any other type does nothing.
        switch (type) {
            case 2:
                if (mViewFeed != null && mViewFeed != null) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    // The web page receives category 14, the tip-off URL and a TipoffParam
                    // carrying the feed id with message type "1".
                    intent.putExtra("category", 14);
                    intent.putExtra("web_url",
                            Configuration.getWebUrl(mContext, R.string.url_gototipoff));
                    intent.putExtra("title",
                            mContext.getResources().getString(R.string.btn_tipoff));
                    TipoffParam tipoffParam = new TipoffParam();
                    tipoffParam.setTipoffedMsgID(mViewFeed.getFeedID());
                    tipoffParam.setTipoffedMsgType("1");
                    intent.putExtra("tipoff", tipoffParam);
                    startActivity(intent);
                } else {
                    ToastUtil.showMessage(mContext,
                            mContext.getResources().getString(R.string.feed_detail_informs_inexistence));
                }
                break;
            case 3:
                // Delete is allowed only when the experience state is ExpStateNo. Any other state
                // shows the prompt_nologin hint and stops.
                if (Configuration.ExpState.ExpStateNo != Configuration.getMISEXP(mContext)) {
                    DJToastUtil.showHintToast(mContext, mContext.getResources().getString(R.string.prompt_nologin));
                    break;
                }
                showConfirmPrompt(mContext.getResources().getString(R.string.alert_title_propmpt), mContext
                        .getResources().getString(R.string.prompt_feed_detail_message), mContext.getResources()
                        .getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }, mContext.getResources().getString(R.string.btn_submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        progressShow(mContext.getResources().getString(R.string.processing_deleting), false);

                        feedService.deleteFeed(mViewFeed.getFeedID(), mCommunityID,
                                new DataCallbackHandler<Void, Void, MError>(errorHandler) {
                                    @Override
                                    public void onSuccess(MError aVoid) {
                                        super.onSuccess(aVoid);
                                        progressHide();
                                        FeedService feedService = ServiceFactory.getFeedService(mContext);
                                        feedService.removeFeed(mCommunityID, mViewFeed.getFeedID());
                                        // The list is cleared first, so the broadcast sent from
                                        // onDestroy after finish reports only "feed_delete" and no
                                        // earlier edits to a feed that is gone.
                                        broadcastTypeList.clear();
                                        broadcastTypeList.add("feed_delete");
                                        mActivity.finish();
                                    }

                                    @Override
                                    public void onError(AppException error) {
                                        super.onError(error);
                                        progressHide();
                                        if (isVisible()) {
                                            showShortToast(mContext.getResources().getString(
                                                    R.string.tips_get_failed));
                                        }
                                    }
                                });
                    }
                });
                break;
            case 4:
                // When the im_switch feature is off, forwarding goes straight to NewActivity. When
                // it is on, a menu offers a new message, private chat and, if enabled, group chat.
                if (!Configuration.isSupport(mContext, R.string.im_switch)) {
                    MLogger.onEvent(mContext, DJCacheUtil.readCommunityID(), "FeedFWD");

                    Intent intent = new Intent(mContext, NewActivity.class);
                    intent.putExtra("from", 1);
                    intent.putExtra("feed", mViewFeed);
                    mContext.startActivity(intent);
                } else {
                    List<String> strs = new ArrayList<String>();
                    strs.add(mContext.getResources().getString(R.string.btn_msg));
                    strs.add(mContext.getResources().getString(R.string.btn_private_chat));
                    // Group chat is the last entry, so menu index 2 exists only when this line
                    // adds it.
                    if (ConnectRongUtils.isGroupChatEnable(mContext))
                        strs.add(mContext.getResources().getString(R.string.btn_group_chat));

                    DialogUtil.showAlert(
                            mContext,
                            mContext.getResources().getString(R.string.btn_operation),
                            strs,
                            mContext.getString(R.string.btn_cancel),
                            new DialogUtil.OnDialogItemClickListener() {

                                @Override
                                public void onDialogItemClick(int which) {
                                    switch (which) {
                                        // 转发为新消息
                                        case 0:
                                            MLogger.onEvent(mContext, DJCacheUtil.readCommunityID(), "FeedFWD");

                                            Intent intent = new Intent(mContext, NewActivity.class);
                                            intent.putExtra("from", 1);
                                            intent.putExtra("feed", mViewFeed);
                                            mContext.startActivity(intent);
                                            break;
                                        // 单聊
                                        case 1:
                                            Intent intent1 = new Intent(mContext, ScopeOptionActivity.class);
                                            intent1.putExtra("isPersonSupportMuti", false);
                                            intent1.putExtra("category", 2);
                                            // Both chooser modes use request code 23.
                                            // onActivityResult reads result code 2 as a person map
                                            // and 3 as a group map.
                                            startActivityForResult(intent1, 23);
                                            break;
                                        // 群聊
                                        case 2:
                                            Intent intent3 = new Intent(mContext, ScopeOptionActivity.class);
                                            intent3.putExtra("isGroupSupportMuti", false);
                                            intent3.putExtra("category", 3);
                                            startActivityForResult(intent3, 23);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }, null);
                }
                break;
            default:
                break;
        }
    }

    private void showDialog(final MComment comment) {
        List<String> strs = new ArrayList<String>();
        strs.add(mContext.getResources().getString(R.string.btn_copy));
        // 评论的作者是本人,或者自己是feed作者,则有删除权限
        if ((comment != null && mUserID.equals(comment.getAuthorID()))
                || (((mViewFeed != null && mViewFeed != null) && (mViewFeed.getAuthor() != null) && mUserID
                .equals(mViewFeed.getAuthor().getAuthID())))) {
            strs.add(mContext.getResources().getString(R.string.btn_delete));
        }

        showAlert(mContext, mContext.getResources().getString(R.string.btn_operation), strs,
                new DialogUtil.OnDialogItemClickListener() {
                    @Override
                    public void onDialogItemClick(int which) {
                        switch (which) {
                            case 0: {
                                ClipboardManager cmb = (ClipboardManager) mContext
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(SpannableUtil.getText(comment.getMessage()));
                                break;
                            }
                            case 1:
                                // Deleting needs experience state ExpStateNo, the same check as
                                // deleting the feed.
                                if (Configuration.ExpState.ExpStateNo != Configuration.getMISEXP(mContext)) {
                                    DJToastUtil.showHintToast(
                                            mContext,
                                            mContext.getResources().getString(
                                                    R.string.prompt_nologin));
                                    break;
                                }
                                showConfirmPrompt(mContext.getResources().getString(R.string.alert_title_propmpt),
                                        mContext.getResources().getString(R.string.prompt_delete_reply), mContext
                                        .getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }

                                }, mContext.getResources().getString(R.string.btn_submit), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        commentService.deleteComment(comment.getCommentID(), comment.getObjID(),
                                                Constants.C_iCommentSourceType_Feed, mCommunityID,
                                                new DataCallbackHandler<Void, Void, Void>(errorHandler) {
                                                    @Override
                                                    public void onSuccess(Void obj) {
                                                        super.onSuccess(obj);
                                                        // The comment is removed from the shown list only
                                                        // after the server confirms. The footer is resized
                                                        // because the list may now be empty.
                                                        mCommentList.remove(comment);
                                                        resetNullView((mCommentList == null || mCommentList.size() == 0) ? true
                                                                : false);
                                                        commentAdapter.notifyDataSetChanged();
                                                        if (mViewFeed != null) {
                                                            FeedService feedService = ServiceFactory
                                                                    .getFeedService(mContext);
                                                            feedService.updateFeed(mCommunityID, mViewFeed);

                                                            Integer cnum = mViewFeed.getCommentsNum();
                                                            // A null count becomes 0. Otherwise 1 is subtracted,
                                                            // and the label is clamped at 0 while the feed keeps
                                                            // the unclamped value. Example: 3 becomes 2 in both
                                                            // places, and 0 shows 0 but stores -1.
                                                            cnum = cnum == null ? 0 : cnum.intValue() - 1;
                                                            setCommentNum(cnum >= 0 ? cnum : 0);
                                                            mViewFeed.setCommentsNum(cnum);
                                                        }

                                                        if (!broadcastTypeList
                                                                .contains("comment_delete")) {
                                                            broadcastTypeList.add("comment_delete");
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(AppException error) {
                                                        super.onError(error);
                                                        // Also stops any load-more animation that is
                                                        // running.
                                                        onLoad();// 停止刷新和加载
                                                        if (isVisible()) {
                                                            showShortToast(mContext.getResources().getString(
                                                                    R.string.tips_get_failed));
                                                        }
                                                    }
                                                });
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }

                }, null);
    }

    /**
     * Long-press menu for the feed body. Its only entry copies the whole content, passed through
     * SpannableUtil.getText, to the clipboard.
     */
    private void showDialog(final String content) {
        List<String> strs = new ArrayList<String>();
        strs.add(mContext.getResources().getString(R.string.feed_detail_copy_all));

        showAlert(mContext, mContext.getResources().getString(R.string.btn_operation), strs,
                new DialogUtil.OnDialogItemClickListener() {
                    @Override
                    public void onDialogItemClick(int which) {
                        switch (which) {
                            case 0: {
                                ClipboardManager cmb = (ClipboardManager) mContext
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(SpannableUtil.getText(content));
                                break;
                            }
                            default:
                                break;
                        }
                    }

                }, null);
    }

    public void setmCommunityID(String mCommunityID) {
        this.mCommunityID = mCommunityID;
    }

    /**
     * Handles "comment" broadcasts, which reload page 1 after a comment is sent, and "feedrange"
     * broadcasts, which store a newly chosen person range and redraw the header.
     */
    private class CommentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("comment".equals(action)) {
                String type = intent.getStringExtra("type");
                if ("message_send_success".equals(type)) {
                    // Page 1 is requested with notiType 2. The list is replaced and the header
                    // comment count is rewritten from the server total.
                    curPage = 1;
                    if (mViewFeed != null) {
                        // The feed's current id is preferred. The stored feedID is the fallback
                        // when no feed is held.
                        loadLvCommentData(mAccessToken, mCommunityID, curPage, 20,
                                mViewFeed.getFeedID(), "1", 2);
                    } else {
                        loadLvCommentData(mAccessToken, mCommunityID, curPage, 20, feedID,
                                "1", 2);
                    }
                }
            } else if ("feedrange".equals(action)) {
                // 范围选择
                Serializable rangeExtra = intent.getSerializableExtra("range");
                // instanceof also rejects a missing extra. Feeds without a range object are left
                // unchanged.
                if (!(rangeExtra instanceof MFeedRange) || mViewFeed == null || mViewFeed.getRange() == null) {
                    return;
                }
                MFeedRange range = (MFeedRange) rangeExtra;
                List<MActionPerson> personRange = range.getPersons();
                if (personRange == null) {
                    return;
                }

                StringBuilder idSb = new StringBuilder();
                StringBuilder nameSb = new StringBuilder();
                for (MActionPerson person : personRange) {
                    idSb.append(person.getPersonID()).append(";");
                    nameSb.append(person.getPersonName()).append(";");
                }
                if (idSb.length() > 0) {
                    idSb.deleteCharAt(idSb.length() - 1);
                    nameSb.deleteCharAt(nameSb.length() - 1);
                }

                // Only the person list of the existing range is replaced before the header is
                // redrawn with the changed feed.
                mViewFeed.getRange().setPersons(personRange);

                headView.setFeed(0, FeedViewUtils.feedToViewFeed(mViewFeed));
            }
        }
    }

    /**
     * 选择联系人或群组后，将动态以消息形式发送
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the contact or group chooser opened from the forward menu with request code 23.
        // Other request codes go straight to the superclass.
        switch (requestCode) {
            case 23:
                try {
                    String result = null;
                    if (data != null)
                        result = data.getStringExtra("result");

                    MContactPerson selectedPerson = null;
                    MGroup group = null;
                    switch (resultCode) {
                        case 2:
                            if (!StringUtil.isEmpty(result)) {
                                // The result is JSON for a map of id to contact, parsed with a
                                // Gson TypeToken. Only the first value of the HashMap is used. The
                                // chooser was opened in single-select mode.
                                HashMap<String, MContactPerson> personMap = (HashMap<String, MContactPerson>) JSONUtil.parseJSON(result,
                                        new TypeToken<HashMap<String, MContactPerson>>() {
                                        }.getType());
                                if (personMap != null && personMap.values() != null)
                                    selectedPerson = (MContactPerson) personMap.values().toArray()[0];
                            }
                            break;
                        case 3:
                            if (!StringUtil.isEmpty(result)) {
                                HashMap<String, MGroup> groupMap = (HashMap<String, MGroup>) JSONUtil.parseJSON(result,
                                        new TypeToken<HashMap<String, MGroup>>() {
                                        }.getType());
                                if (groupMap != null && groupMap.values() != null)
                                    group = (MGroup) groupMap.values().toArray()[0];
                            }
                            break;
                        default:
                            break;
                    }
                    // Once a target is known, share data is built through shareWeixin and sent as
                    // a FeedMessageContent with feedID as its extra. A group target uses its gID
                    // directly. A person's pID is first converted with
                    // IMUserUtil.convertPIDToIMUserID.
                    if (group != null || selectedPerson != null) {
                        final MContactPerson selectedPersonFinal = selectedPerson;
                        final MGroup groupFinal = group;

                        ShareManager shareManager = new ShareManager();
                        shareManager.shareWeixin(mContext, mAccessToken, mCommunityID, mViewFeed, new ShareManager.OnShareListener() {

                            @Override
                            public void onPrepare(String url, String title, String descrition, Bitmap bitmap,
                                                  String imageUrl) {
                                progressHide();

                                Message message = new Message();
                                FeedMessageContent messageContent = FeedMessageContent.obtain(title, descrition,
                                        imageUrl);
                                messageContent.setExtra(feedID);
                                message.setContent(messageContent);
                                String targetID, targetName;
                                Conversation.ConversationType conversationType;
                                if (groupFinal != null) {
                                    targetID = groupFinal.getgID();
                                    targetName = groupFinal.getgName();
                                    conversationType = Conversation.ConversationType.GROUP;

                                    message.setTargetId(groupFinal.getgID());
                                    message.setConversationType(conversationType);
                                } else {
                                    targetID = IMUserUtil.convertPIDToIMUserID(selectedPersonFinal.getpID());
                                    targetName = selectedPersonFinal.getpName();
                                    conversationType = Conversation.ConversationType.PRIVATE;

                                    message.setTargetId(targetID);
                                    message.setConversationType(conversationType);
                                }
                                // The conversation screen is opened first and the message is sent
                                // afterwards. The send callbacks take no action.
                                RongIM.getInstance().startConversation(mContext, conversationType, targetID, targetName);
                                RongIM.getInstance().sendMessage(message, "", null,
                                        new IRongCallback.ISendMessageCallback() {
                                            @Override
                                            public void onAttached(Message message) {
                                            }

                                            @Override
                                            public void onSuccess(Message message) {
                                            }

                                            @Override
                                            public void onError(Message message, RongIMClient.ErrorCode e) {
                                            }
                                        });
                            }

                            @Override
                            public void onError(int type, String message) {
                                progressHide();
                                DJToastUtil.showMessage(mContext, message);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure while parsing or sending is only printed, and the superclass
                    // call below still runs.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getPageID() {
        // Same label as the "FeedDetail" events logged with MLogger.
        return "FeedDetail";
    }

    @Override
    public void onStart() {
        // Listener is registered before super.onStart and released in onStop.
        mSoundManager.registerListener();

        super.onStart();
    }

    @Override
    public void onResume() {
        // Runs only when the cached status has changed since the last check. curStatus is updated
        // first, so the scan runs once per change. If the current user appears among the praisers,
        // the feed is marked praised and redrawn. This path never clears the praised flag.
        if (curStatus != DJCacheUtil.readStatusInt(mContext) && mViewFeed != null) {
            curStatus = DJCacheUtil.readStatusInt(mContext);

            List<MActionPerson> persons = mViewFeed.getPraise() != null ? mViewFeed.getPraise().getPersonList() : null;

            if (persons != null)
            for (MActionPerson person : persons) {
                if (person.getPersonID().equals(DJCacheUtil.readPersonID())) {
                    mViewFeed.getPraise().setOperated(true);

                    setPraise(mViewFeed);
                }
            }
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Stops the shared player so audio does not keep playing after the screen is hidden.
        DJPlayer.player().stop();

        mSoundManager.unregisterListener();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Setting the field to null stops a second onDestroy from unregistering again, which would
        // throw IllegalArgumentException.
        if (commentReceiver != null) {
            mContext.unregisterReceiver(commentReceiver);
            commentReceiver = null;
        }
        // The queued change broadcast is sent just before the fragment is torn down.
        exit();
        super.onDestroy();
    }
}
