/*
 * Shows a message center with five categories: recent, at-me, comments, requests and system. Each
 * category has its own list and adapter, and all of them share one MListView. switchCategory
 * selects a category, swaps in its adapter and calls loadNotificationLvData, whose callbacks drop
 * any reply for a category that is no longer selected. Replies for the paged categories go to a
 * per-category helper, which sets load-more and the history footer by comparing curPage with the
 * reply's page total. The recent category is fetched whole, written to NotificationDao in the
 * background and then shown by rereading the database in initNotificationNum; the local
 * "notification" broadcast triggers the same reread after a clear. curPage, isHistory and isAll
 * are shared by pull-refresh, load-more and both history buttons, and isAll is true exactly while
 * isHistory is 1.
 */
package com.cydetia.view.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.mobile.esn.model.notification.MNotification;
import com.cydetia.mobile.esn.model.notification.MNotificationAll;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.service.CommentService;
import com.cydetia.view.main.adapter.NotificationAtAdapter;
import com.cydetia.view.main.adapter.NotificationCommentAdapter;
import com.cydetia.view.main.adapter.NotificationRecentAdapter;
import com.cydetia.view.main.adapter.NotificationRequestAdapter;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.model.NotificationBean;
import com.cydetia.view.main.service.NotificationHttpService;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.skin.CustomView;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.db.NotificationDao;
import com.cydetia.view.other.util.Constants;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.DateUtil;
import com.cydetia.view.other.util.ObjUtil;
import com.cydetia.view.other.util.TimeUtil;
import com.cydetia.view.other.view.BlankView;
import com.cydetia.view.other.widget.MListView;
import com.cydetia.view.other.widget.TrackBackGroundButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息中心Fragment,用来显示消息列表
 * */
public class NotificationFragment extends BaseFragment {

    /**
     * Session values read from DJCacheUtil in initData. The user and community IDs scope the
     * database reads and deletes and form the refresh-time cache key, and the community ID goes
     * into every request. The token is only handed to the request adapter.
     */
    private String mAccessToken;
    private String mUserID;
    private String mCommunityID;

    /** 通知种类切换按钮 */
    private LinearLayout notification_top ;

    /**
     * Header button that is shown when a paged category has no new items; clicking it, via
     * onClickEvent, switches that category into history mode.
     */
    private TrackBackGroundButton bt_see_history;
    /**
     * Header container that addCutomeViews tints with the theme's title background colour.
     */
    private LinearLayout notification_top_ll ;

    /**
     * Empty-state view; its icon and text are changed per category and per new/history case before
     * it is made visible.
     */
    private BlankView blankView;

    /**
     * all_message and button_clear are made visible only on the recent category and only while its
     * list holds rows; allMessageTv carries the row count built in initNotificationNum.
     */
    private View all_message ;
    private TextView allMessageTv;

    private View button_clear ;

    /** 当前选择的通知种类 */
    private int notificationCategory = -1;
    /**
     * 0 asks the services for new items and 1 for history. It becomes 1 only together with isAll
     * becoming true, and switchCategory sets it back to 0.
     */
    private int isHistory = 0;

    private MListView notification_lv;

    /**
     * Recent rows as read from NotificationDao. initNotificationNum refills them in place, and the
     * clear confirmation empties them directly.
     */
    private List<NotificationBean> mNotificationAllList;
    private NotificationRecentAdapter mRecentNotificationAdapter;

    /**
     * The lists for the paged categories (at-me here; comments, requests and system below) are
     * only mutated in place. Each reply either replaces their contents or, for action 3, appends
     * to them.
     */
    private List<MNotification> mAtNotificationList;
    private NotificationAtAdapter mNotificationAtAdapter;

    /**
     * Footer row added to the list in findView and kept hidden until loadHistory shows it on the
     * last page of new items; its button starts history loading.
     */
    private TrackBackGroundButton bt_foot_see_history ;
    private RelativeLayout moreView ;

    private List<MComment> mCommentList;
    private NotificationCommentAdapter mNotificationCommentAdapter;

    private List<MInviteNotification> mInviteNotificationList;
    private NotificationRequestAdapter mNotificationRequestAdapter;

    private List<MNotification> mSystemNotificationList;
    /**
     * System notifications reuse the NotificationAtAdapter type over their own list.
     */
    private NotificationAtAdapter mNotificationSystemAdaper;

    private CommentService commentService;
    private NotificationHttpService notificationSerice;
    private NotificationDao notificationDao;

    /**
     * 1-based page of the current category. switchCategory, pull-refresh and the history footer
     * reset it to 1, load-more raises it, and a failed load-more lowers it again.
     */
    private Integer curPage;
    private MyReceiver receiver;

    /**
     * Totals from the latest paged reply; the load helpers compare curPage with notificationPage
     * to decide whether more pages follow.
     */
    private Long notificationNumber;
    private Integer notificationPage;

    /**
     * Passed to TimeUtil.useNetRequest in onStart to decide whether the current category is
     * reloaded.
     */
    private String lastFeedRefreshTime;

    /**
     * 广播，收到后从本地数据库重新读取消息
     */
    private class MyReceiver extends BroadcastReceiver {
        /**
         * Registered in initData for the "notification" action and unregistered in onDestroy. The
         * clear confirmation sends this same action after deleting from the database, so this path
         * rereads the emptied table and refreshes the count label.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("notification".equals(intent.getAction())) {
                initNotificationNum();

            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Registered with mContext here and removed in onDestroy, so each registration is paired
        // with exactly one unregister.
        receiver = new MyReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("notification");
        mContext.registerReceiver(receiver, filter);

        mAccessToken = DJCacheUtil.readToken();
        mUserID = DJCacheUtil.readPersonID();
        mCommunityID = DJCacheUtil.readCommunityID();

        commentService = ServiceFactory.getCommentService(mContext);
        notificationSerice = ServiceFactory.getNotificationHttpService(mContext);

        notificationDao = new NotificationDao(mContext);

        // Each list is handed to its adapter at construction and afterwards is only cleared and
        // refilled, never reassigned; the later notifyDataSetChanged calls rely on that shared
        // instance.
        mNotificationAllList = new ArrayList<NotificationBean>();
        mRecentNotificationAdapter = new NotificationRecentAdapter(mContext, mNotificationAllList);

        mAtNotificationList = new ArrayList<MNotification>();
        mNotificationAtAdapter = new NotificationAtAdapter(mContext, mAtNotificationList);

        mCommentList = new ArrayList<MComment>();
        mNotificationCommentAdapter = new NotificationCommentAdapter(mContext, mCommentList);

        mInviteNotificationList = new ArrayList<MInviteNotification>();
        // The request adapter is the only one given the token and the user and community IDs.
        mNotificationRequestAdapter = new NotificationRequestAdapter(mContext, mAccessToken, mUserID, mCommunityID,
                mInviteNotificationList);

        mSystemNotificationList = new ArrayList<MNotification>();
        mNotificationSystemAdaper = new NotificationAtAdapter(mContext, mSystemNotificationList);
    }

    @Override
    protected void findView() {
        setTitle(mContext.getResources().getString(R.string.notification_cente));
        setLeftImage(R.drawable.button_back);

        notification_top = (LinearLayout) findViewById(R.id.notification_top);
        bt_see_history = (TrackBackGroundButton) findViewById(R.id.bt_see_history);
        notification_top_ll = (LinearLayout) findViewById(R.id.notification_top_ll);

        allMessageTv = (TextView)findViewById(R.id.allMessageTv);
        all_message = findViewById(R.id.all_message);
        button_clear = findViewById(R.id.button_clear);

        notification_lv = (MListView) findViewById(R.id.notification_lv);

        blankView = (BlankView) findViewById(R.id.blankView);
        // The default empty state matches the recent category; switchCategory changes the text for
        // the other categories.
        blankView.setBlankImageAndText(R.string.icon_empty_email, R.string.no_recent);

        // The footer is inflated without a parent, added to the list and then hidden until
        // loadHistory shows it.
        moreView= (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_notification_history, null);
        bt_foot_see_history = (TrackBackGroundButton) moreView.findViewById(R.id.bt_foot_see_history);
        // The footer button's label is set once here; its click listener is attached later, in
        // loadHistory.
        bt_foot_see_history.getLeftText().setText(R.string.notify_see_history);

        notification_lv.addFooterView(moreView);

        moreView.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {

        // The header history button, the clear button and the top-bar back button all route
        // through onClickEvent via this.
        bt_see_history.setOnClickListener(this);

        // Pull-refresh reloads page 1 of the current category with action 2, which replaces the
        // list. In history mode (isAll true) it only stops the indicator, so history rows are
        // never refreshed this way.
        notification_lv.setXListViewListener(new MListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                if (!isAll) {
                    curPage = 1;
                    resetNullNotification(false);

                    // The label is built from now and the last refresh time stored for this user
                    // and community. If no text results, now is compared with now. The current
                    // time is then stored as the base for the next refresh.
                    String time = DateUtil.getDateFot(new Date(), DJCacheUtil.read(mUserID + mCommunityID + "notification_refresh_time"));
                    if(StringUtil.isEmpty(time)){
                        time = DateUtil.getDateFot(new Date(),new Date());
                    }
                    notification_lv.setRefreshTime(time);
                    if(moreView != null){
                        moreView.setVisibility(View.GONE);
                    }
                    DJCacheUtil.keep(mUserID + mCommunityID + "notification_refresh_time",DateUtil.getDateYMDHMS(new Date()));
                    // Page size is fixed at 20 in every request; action 2 tells the load helpers
                    // to replace the list rather than append.
                    loadNotificationLvData(isHistory, notificationCategory, mUserID, curPage, 20, Constants.C_iCommentSourceType_Feed, mCommunityID, 2);
                } else {
                    notification_lv.stopRefresh();
                }
            }

            @Override
            public void onLoadMore() {
            	if(moreView != null){
                    moreView.setVisibility(View.GONE);
                }
                // Load-more requests the next page with action 3, so its rows are appended.
                // Example: curPage 2 becomes 3; if that request fails, onError sets it back to 2,
                // so the next load-more asks for page 3 again.
                curPage += 1;
                loadNotificationLvData(isHistory, notificationCategory, mUserID, curPage, 20, Constants.C_iCommentSourceType_Feed, mCommunityID, 3);
            }
        });

        button_clear.setOnClickListener(this);

        // 切换通知种类按钮的监听器
        for (int i = 0; i < notification_top.getChildCount(); i++) {
            // Each child's index is stored as its tag and becomes the category number, so the
            // order of notification_top's children must match categories 0 to 4.
            View view = notification_top.getChildAt(i);
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switchCategory((Integer) v.getTag(), false);
                }
            });
        }

        setLeftClickListener(this);
    }

    @Override
    protected void addCutomeViews() {
        super.addCutomeViews();
        // Registers the header container so the theme engine colours it with titleBackGroundColor,
        // falling back to topbar_blue.
        customViews.add(new CustomView(notification_top_ll, 0,
                ThemeEngine.getInstance().getColor("titleBackGroundColor", R.color.topbar_blue)));
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // Shows a confirmation dialog; only its submit button deletes this user's and
            // community's notifications from the database.
            case R.id.button_clear:
                showConfirmPrompt(mContext.getResources().getString(R.string.alert_title_propmpt), mContext.getResources().getString(R.string.prompt_notification_clear), mContext.getResources().getString(R.string.btn_cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, mContext.getResources().getString(R.string.btn_submit), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The rows are deleted before the broadcast, so MyReceiver rereads
                                // the emptied table. The in-memory list is also cleared here so
                                // the adapter empties at once.
                                NotificationFragment.this.notificationDao.deleteAllNotification(mUserID, mCommunityID);
                                Intent msgIntent = new Intent();
                                msgIntent.setAction("notification");
                                NotificationFragment.this.mContext.sendBroadcast(msgIntent);
                                DJToastUtil.showCrouton(NotificationFragment.this.mContext, NotificationFragment.this.mContext.getResources().getString(R.string.notification_clear_success));
                                mNotificationAllList.clear();
                                mRecentNotificationAdapter.notifyDataSetChanged();
                            }
                        });

                break;

            case R.id.bt_see_history:
                // Enters history mode and reloads the current category with action 2, replacing
                // the rows on screen; curPage is reused as it stands.
                isAll = true;
                isHistory = 1;
                loadNotificationLvData(isHistory, notificationCategory, mUserID, curPage, 20, Constants.C_iCommentSourceType_Feed, mCommunityID, 2);
                break;

            case R.id.topbar_left:
                mActivity.finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void processLogic() {
        // Uses the same label logic as pull-refresh. Storing now here means the next pull-refresh
        // measures from when the page was opened.
        String time = DateUtil.getDateFot(new Date(), DJCacheUtil.read(mUserID + mCommunityID + "notification_refresh_time"));
        if(StringUtil.isEmpty(time)){
            time = DateUtil.getDateFot(new Date(),new Date());
        }
        notification_lv.setRefreshTime(time);
        DJCacheUtil.keep(mUserID + mCommunityID + "notification_refresh_time",DateUtil.getDateYMDHMS(new Date()));
        // 数据初始化
        curPage = 1;
        
        // notifytype "2" opens category 3 and "3" opens category 4; a missing, empty or any other
        // value opens category 0. Because notificationCategory starts at -1, this first
        // switchCategory call is not skipped by its same-category check.
        if(this.getArguments()==null||!StringUtil.isNotEmpty(this.getArguments().getString("notifytype"))){
        	switchCategory(0, false);
        }else{
        	String type = this.getArguments().getString("notifytype");
        	if("2".equals(type)){
        		switchCategory(3, false);
        	}else if("3".equals(type)){
        		switchCategory(4, false);
        	}else{
        		switchCategory(0, false);
        	}
        	// The argument is removed so the same Bundle does not reselect that category if
        	// processLogic runs again with it.
        	getArguments().remove("notifytype");
        }
    }


    /**
     * Rereads the recent rows from NotificationDao and rebuilds the header text. With 5 rows the
     * text is notification_all + "(" + notification_together + "5" + notification_strip + ")";
     * with none it is just notification_all. A null result from the DAO leaves the list empty.
     */
    private void initNotificationNum() {
        List<NotificationBean> tempList = notificationDao.findAllNotificationByUid(mUserID, mCommunityID);

        mNotificationAllList.clear();
        if (tempList != null) {
            mNotificationAllList.addAll(tempList);
        }
        //判断消息数量
        if(mNotificationAllList!=null&&mNotificationAllList.size()>0){
    		allMessageTv.setText(mContext.getResources().getString(R.string.notification_all)+
    				"("+mContext.getResources().getString(R.string.notification_together)
    				+mNotificationAllList.size()+
    				mContext.getResources().getString(R.string.notification_strip)+")");
        }else{
        	allMessageTv.setText(mContext.getResources().getString(R.string.notification_all));
        }
        
        mRecentNotificationAdapter.notifyDataSetChanged();

        // The blank view is toggled only while the recent category is shown, so a broadcast
        // received on another category updates only the data and the label.
        if (notificationCategory == 0) {
            if (mNotificationAllList == null || mNotificationAllList.size() == 0) {
                resetNullNotification(true);
            } else {
                resetNullNotification(false);
            }
        }
    }

    /**
     * 选择通知的种类，加载通知
     */
    private void loadNotificationLvData(int isHistory, int category, String userID, Integer page, Integer count, Integer sourceType, String communityID, final int action) {
        // action is 1 for a category switch, 2 for pull-refresh or the header history button, and
        // 3 for load-more or the footer history button. Only 3 appends rows and rolls back curPage
        // on failure. Every reply is ignored unless its category is still selected, so a slow
        // reply cannot fill another category's adapter.
        switch (category) {

            // 加载最近消息数据
            case 0:

                // The recent category is not paged: isHistory, page, count and sourceType are not
                // sent with this request.
                notificationSerice.getAllNotifications(communityID, new DataCallbackHandler<Void, Void, MNotificationAll>() {

                    @Override
                    public void onSuccess(final MNotificationAll obj) {
                        super.onSuccess(obj);
                        if (notificationCategory == 0) {
                            if (obj != null) {

                                MNotificationAll notificationAll = obj;
                                if (notificationAll != null) {
                                    final List<NotificationBean> tempList = ObjUtil.convertMNotificationAllToNotificationBean(userID, notificationAll);

                                    if (tempList != null) {
                                        // 获取成功后，保存到本地数据库中用以展示
                                        new AsyncTask<Void, Void, Void>() {

                                            @Override
                                            protected void onPostExecute(Void result) {
                                                onLoad();
                                                initNotificationNum();
                                                notification_lv.setPullLoadEnable(false);
                                                super.onPostExecute(result);
                                            }

                                            @Override
                                            protected Void doInBackground(Void... params) {
                                            	List<NotificationBean> upgradeList = new ArrayList<NotificationBean>();
                                                for(NotificationBean bean:tempList){
                                                	// Rows with noticeType 11 are not stored in the
                                                	// table. Each one's JSON is kept under a single
                                                	// cache key built from the person ID, the community
                                                	// ID and "PersonUpgrade", so when several arrive the
                                                	// last one in the list remains.
                                                	if(bean.noticeType==11){
                                                		DJCacheUtil.keep(StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID(), "PersonUpgrade"),bean.getNotificationJson());
                                                    	upgradeList.add(bean);
                                                	}
                                                }
                                                // Rows are removed after the loop, because removing
                                                // them inside the for-each would throw
                                                // ConcurrentModificationException.
                                                tempList.removeAll(upgradeList);
                                                notificationDao.insertToNotification(userID, tempList);
                                                return null;
                                            }

                                        }.execute();
                                    }
                                }
                            } else {
                                // A null reply keeps the current rows and only updates the empty
                                // state.
                                if (mNotificationAllList == null || mNotificationAllList.size() == 0) {
                                    resetNullNotification(true);
                                } else {
                                    resetNullNotification(false);
                                }
                                onLoad();
                            }
                        }

                    }

                    @Override
                    public void onError(AppException e) {
                        // On failure the existing rows stay on screen; only the indicators stop
                        // and a toast is shown.
                        super.onError(e);
                        onLoad();
                        showShortToast(mContext.getResources().getString(R.string.tips_get_failed));
                    }

                });// end getAllNotifications

                break;

            // 加载at消息数据
            case 1:
                notificationSerice.getAtMeNotifications(isHistory, communityID, page, count, new DataCallbackHandler<Void, Void, MPageObject<MNotification>>() {

                    @Override
                    public void onSuccess(MPageObject<MNotification> obj) {
                        super.onSuccess(obj);
                        Logger.D("djsq", "ATME ishistory ========== " + isHistory);
                        if (notificationCategory == 1) {
                            if (obj != null) {
                                MPageObject<MNotification> mPageObject = obj;
                                // The totals are stored in fields for the load helper to compare
                                // with curPage.
                                notificationNumber = mPageObject.getTotalNumber();
                                notificationPage = mPageObject.getTotalPage();
                                // isHistory here is the method parameter captured when the request
                                // was sent; it shadows the field, so a later mode change does not
                                // affect this reply.
                                if (0 == isHistory) {

                                    // With no new items, the history button and the
                                    // empty-new-items message are shown instead of the list.
                                    if (notificationPage == 0 && notificationNumber == 0) {
                                        bt_see_history.setVisibility(View.VISIBLE);
                                        blankView.setVisibility(View.VISIBLE);
                                        notification_lv.setVisibility(View.GONE);
                                        blankView.setBlankImageAndText(R.string.common_iconLeft26_aboutUs, R.string.notify_new_null);
                                    } else {
                                        loadAtMeNotification(action, mPageObject, 0);
                                    }
                                } else if (1 == isHistory) {
                                    // In history mode the blank page needs the list to be empty as
                                    // well, because the footer history load appends to rows
                                    // already on screen. Otherwise loadAtMeNotification, with zero
                                    // pages, only stops loading and keeps those rows.
                                    if (notificationPage == 0 && notificationNumber == 0 && mAtNotificationList.size() == 0) {
                                        bt_see_history.setVisibility(View.GONE);
                                        blankView.setVisibility(View.VISIBLE);
                                        notification_lv.setVisibility(View.GONE);
                                        blankView.setBlankImageAndText(R.string.icon_empty_email, R.string.no_at);
                                    } else {
                                        loadAtMeNotification(action, mPageObject, 1);
                                    }
                                }

                            } else {
                                resetNullNotification((mAtNotificationList == null || (mAtNotificationList != null && mAtNotificationList.size() == 0)));
                            }
                            onLoad();
                        }
                    }

                    @Override
                    public void onError(AppException e) {
                        super.onError(e);
                        // Undoes load-more's increment only for a load-more beyond page 1, and
                        // only while curPage still holds the requested page. If a switch or
                        // refresh has since reset curPage, it is left alone.
                        if (action == 3 && page > 1 && page.equals(curPage)) {
                            curPage--;
                        }
                        showShortToast(mContext.getResources().getString(R.string.tips_get_failed));
                        onLoad();
                    }

                });

                break;

            // 加载评论消息数据
            case 2:
                // The comment request alone takes sourceType, which every caller fixes to
                // Constants.C_iCommentSourceType_Feed.
                commentService.getCommentsToMe(isHistory, page, count, sourceType, communityID, new DataCallbackHandler<Void, Void, MPageObject<MComment>>() {

                    @Override
                    public void onSuccess(MPageObject<MComment> obj) {
                        super.onSuccess(obj);
                        Logger.D("djsq", "COMMENT ishistory ========== " + isHistory);
                        if (notificationCategory == 2) {
                            if (obj != null) {
                                MPageObject<MComment> mPageObject = obj;
                                notificationNumber = mPageObject.getTotalNumber();
                                notificationPage = mPageObject.getTotalPage();
                                if (0 == isHistory) {

                                    if (notificationPage == 0 && notificationNumber == 0) {
                                        bt_see_history.setVisibility(View.VISIBLE);
                                        blankView.setVisibility(View.VISIBLE);
                                        notification_lv.setVisibility(View.GONE);
                                        blankView.setBlankImageAndText(R.string.common_iconLeft26_aboutUs, R.string.notify_new_null);
                                    } else {
                                        loadCommentNotification(action, mPageObject, 0);
                                    }
                                } else if (1 == isHistory) {
                                    // Same empty and history checks as the at-me category, applied
                                    // to mCommentList.
                                    if (notificationPage == 0 && notificationNumber == 0 && mCommentList.size() == 0) {
                                        bt_see_history.setVisibility(View.GONE);
                                        blankView.setVisibility(View.VISIBLE);
                                        notification_lv.setVisibility(View.GONE);
                                        blankView.setBlankImageAndText(R.string.icon_empty_email, R.string.no_request);
                                    } else {
                                        loadCommentNotification(action, mPageObject, 1);
                                    }
                                }

                            } else {
                                resetNullNotification((mCommentList == null || mCommentList.size() == 0));
                            }
                            onLoad();
                        }
                    }

                    @Override
                    public void onError(AppException e) {
                        super.onError(e);
                        if (action == 3 && page > 1 && page.equals(curPage)) {
                            curPage--;
                        }
                        onLoad();
                        showShortToast(mContext.getResources().getString(R.string.tips_get_failed));
                    }
                });
                break;

            // 加载申请消息数据
            case 3:
                // Same flow as the at-me category, applied to mInviteNotificationList.
                notificationSerice.getOperationNotifications(isHistory, communityID, page, count, new DataCallbackHandler<Void, Void, MPageObject<MInviteNotification>>() {

                    @Override
                    public void onSuccess(MPageObject<MInviteNotification> obj) {
                        Logger.D("djsq", "REQUEST ishistory ========== " + isHistory);
                        super.onSuccess(obj);
                        if (notificationCategory == 3) {
                            if (obj != null) {
                                MPageObject<MInviteNotification> mPageObject = obj;
                                notificationNumber = mPageObject.getTotalNumber();
                                notificationPage = mPageObject.getTotalPage();
                                if (0 == isHistory) {

                                    if (notificationPage == 0 && notificationNumber == 0) {
                                        bt_see_history.setVisibility(View.VISIBLE);
                                        blankView.setVisibility(View.VISIBLE);
                                        notification_lv.setVisibility(View.GONE);
                                        blankView.setBlankImageAndText(R.string.common_iconLeft26_aboutUs, R.string.notify_new_null);
                                    } else {
                                        loadRequestNotification(action, mPageObject, 0);
                                    }
                                } else if (1 == isHistory) {
                                    if (notificationPage == 0 && notificationNumber == 0 && mInviteNotificationList.size() == 0) {
                                        bt_see_history.setVisibility(View.GONE);
                                        blankView.setVisibility(View.VISIBLE);
                                        notification_lv.setVisibility(View.GONE);
                                        blankView.setBlankImageAndText(R.string.icon_empty_email, R.string.no_request);
                                    } else {
                                        loadRequestNotification(action, mPageObject, 1);
                                    }
                                }

                            } else {
                                // Unlike the other paged categories, a null reply here always
                                // shows the blank view, whatever rows are listed.
                                resetNullNotification(true);
                            }
                            onLoad();
                        }
                    }

                    @Override
                    public void onError(AppException e) {
                        super.onError(e);
                        if (action == 3 && page > 1 && page.equals(curPage)) {
                            curPage--;
                        }
                        showShortToast(mContext.getResources().getString(R.string.tips_get_failed));
                        onLoad();
                    }
                });
                break;

            // 加载系统消息数据
            case 4:
                // Same flow as the at-me category, applied to mSystemNotificationList.
                notificationSerice.getSystemNotifications(isHistory, communityID, page, count, new DataCallbackHandler<Void, Void, MPageObject<MNotification>>() {

                    @Override
                    public void onSuccess(MPageObject<MNotification> obj) {
                        super.onSuccess(obj);
                        Logger.D("djsq", "SYSTEM ishistory ========== " + isHistory);
                        if (notificationCategory == 4) {
                            if (obj != null) {
                                MPageObject<MNotification> mPageObject = obj;
                                notificationNumber = mPageObject.getTotalNumber();
                                notificationPage = mPageObject.getTotalPage();
                                if (0 == isHistory) {

                                    if (notificationPage == 0 && notificationNumber == 0) {
                                        bt_see_history.setVisibility(View.VISIBLE);
                                        blankView.setVisibility(View.VISIBLE);
                                        notification_lv.setVisibility(View.GONE);
                                        blankView.setBlankImageAndText(R.string.common_iconLeft26_aboutUs, R.string.notify_new_null);
                                    } else {
                                        loadSystomNotification(action, mPageObject, 0);
                                    }
                                } else if (1 == isHistory) {
                                    if (notificationPage == 0 && notificationNumber == 0 && mSystemNotificationList.size() == 0) {
                                        bt_see_history.setVisibility(View.GONE);
                                        blankView.setVisibility(View.VISIBLE);
                                        notification_lv.setVisibility(View.GONE);
                                        blankView.setBlankImageAndText(R.string.icon_empty_email, R.string.no_system);
                                    } else {
                                        loadSystomNotification(action, mPageObject, 1);
                                    }
                                }

                            } else {
                                resetNullNotification((mSystemNotificationList == null || mSystemNotificationList.size() == 0));
                            }
                            onLoad();
                        }
                    }

                    @Override
                    public void onError(AppException e) {
                        super.onError(e);
                        if (action == 3 && page > 1 && page.equals(curPage)) {
                            curPage--;
                        }
                        showShortToast(mContext.getResources().getString(R.string.tips_get_failed));
                        onLoad();
                    }
                });
                break;
            // Any other category sends no request.
            default:
                break;
        }
    }

    /**
     * isNull为true时显示空白页面；最近消息有数据时显示全部消息栏和清除按钮
     */
    private void resetNullNotification(boolean isNull) {
    	// The header and clear button are hidden first, so every category except recent leaves
    	// them hidden. On recent they are shown only when mNotificationAllList has rows, whatever
    	// isNull is.
    	button_clear.setVisibility(View.GONE);
    	all_message.setVisibility(View.GONE);
        if (isNull) {
            blankView.setVisibility(View.VISIBLE);// 空白页面
        } else {
            blankView.setVisibility(View.GONE);
        }

        if (notificationCategory == 0) {
            if(mNotificationAllList!=null&&mNotificationAllList.size()>0)
        	{
        		all_message.setVisibility(View.VISIBLE);
        		button_clear.setVisibility(View.VISIBLE);
        	}else{
        		all_message.setVisibility(View.GONE);
        		button_clear.setVisibility(View.GONE);
        	}
        }
    }

    /**
     * Stops both pull indicators; it is called after each handled reply and each error.
     */
    private void onLoad() {
        notification_lv.stopRefresh();
        notification_lv.stopLoadMore();
    }

    /**
     * Marks only the child at position as selected; a position outside the children selects none.
     */
    private void switchSelection(int position) {
        for (int i = 0; notification_top != null && i < notification_top.getChildCount(); i++) {
            if (i == position) {
                notification_top.getChildAt(i).setSelected(true);
            } else {
                notification_top.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * 选择通知种类
     */
    public void switchCategory(int position, boolean foceRefresh) {
        // The selection is updated even when the reload is then skipped. Without foceRefresh,
        // picking the category already shown does nothing more.
        switchSelection(position);
        if(!foceRefresh && position == notificationCategory){
        	return;
        }
        // Every switch leaves history mode and returns to page 1. It hides the footer, header,
        // clear, blank and history buttons, shows the list and starts the refresh indicator before
        // loading.
        isAll = false;
        notificationCategory = position;
        resetNullNotification(false);
        curPage = 1;
        if(moreView != null){
            moreView.setVisibility(View.GONE);
        }
        notification_lv.startListViewRefresh();
        button_clear.setVisibility(View.GONE);
        notification_lv.setPullLoadEnable(false);
        all_message.setVisibility(View.GONE);
        blankView.setVisibility(View.GONE);
        notification_lv.setVisibility(View.VISIBLE);
        bt_see_history.setVisibility(View.GONE);
        notification_lv.setPullRefreshEnable(true);
        // Each case binds that category's adapter and empty text. The recent category also shows
        // its database rows at once through initNotificationNum while its request runs.
        switch (notificationCategory) {
            case 0:
            	all_message.setVisibility(View.VISIBLE);
                blankView.setBlankImageAndText(R.string.icon_empty_email, R.string.no_recent);

                notification_lv.setAdapter(mRecentNotificationAdapter);
                initNotificationNum();
                break;

            case 1:
                blankView.setBlankText(R.string.no_at);
                notification_lv.setAdapter(mNotificationAtAdapter);
                break;

            case 2:
                blankView.setBlankText(R.string.no_comment);
                notification_lv.setAdapter(mNotificationCommentAdapter);
                break;

            case 3:
                blankView.setBlankText(R.string.no_request);
                notification_lv.setAdapter(mNotificationRequestAdapter);
                break;

            case 4:

                blankView.setBlankText(R.string.no_system);
                notification_lv.setAdapter(mNotificationSystemAdaper);
                break;
            // An out-of-range position falls back to the recent adapter, but
            // loadNotificationLvData has no case for it, so no request is sent.
            default:
                blankView.setBlankText(R.string.no_recent);
                notification_lv.setAdapter(mRecentNotificationAdapter);
                break;
        }
        isHistory = 0;

        // Action 1 replaces the list with page 1 of new items.
        loadNotificationLvData(isHistory, position, mUserID, curPage, 20, Constants.C_iCommentSourceType_Feed, mCommunityID, 1);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initData.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public String getPageID() {
        // Fixed identifier for this page, returned to the BaseFragment machinery.
        return "NotificationCenter";
    }

    /**
     * True while the current category shows history. It makes pull-refresh a no-op and is cleared
     * by switchCategory.
     */
    private boolean isAll = false;


    /**
     * 刷新ATME list
     */
    private void loadAtMeNotification(int action, MPageObject<MNotification> mPageObject, int flag) {

        // Shows the list, then compares curPage with notificationPage. Example with 3 pages: on
        // page 1 or 2 load-more is enabled; on page 3 it is disabled and, for new items (flag 0),
        // the history footer appears. A curPage above 3 adds nothing and only stops loading,
        // showing blank if the list is empty.
        bt_see_history.setVisibility(View.GONE);
        blankView.setVisibility(View.GONE);
        notification_lv.setVisibility(View.VISIBLE);

        if (curPage > notificationPage) {
            onLoad();
            notification_lv.setPullLoadEnable(false);
            resetNullNotification((mAtNotificationList == null || (mAtNotificationList != null && mAtNotificationList.size() == 0)));
        } else {
            if (curPage.equals(notificationPage)) {
                if (flag == 0) {
                    loadHistory();
                }
                notification_lv.setPullLoadEnable(false);
            } else {
                notification_lv.setPullLoadEnable(true);
            }

            if (action != 3) {// 不是加载更多时，清除集合中的数据
                mAtNotificationList.clear();
            }

            mAtNotificationList.addAll(mPageObject.getContent());
            mNotificationAtAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新Comment list
     */
    private void loadCommentNotification(int action, MPageObject<MComment> mPageObject, int flag) {

        // Same page logic as loadAtMeNotification; in addition, the empty state is recomputed
        // after the rows are added.
        bt_see_history.setVisibility(View.GONE);
        blankView.setVisibility(View.GONE);
        notification_lv.setVisibility(View.VISIBLE);

        if (curPage > notificationPage) {
            onLoad();
            notification_lv.setPullLoadEnable(false);
            resetNullNotification((mCommentList == null || (mCommentList.size() == 0)));
        } else {
            if (curPage.equals(notificationPage)) {
                if (flag == 0) {
                    loadHistory();
                }
                notification_lv.setPullLoadEnable(false);
            } else {
                notification_lv.setPullLoadEnable(true);
            }

            if (action != 3) {// 不是加载更多时，清除集合中的数据
                mCommentList.clear();
            }
            mCommentList.addAll(mPageObject.getContent());
            resetNullNotification((mCommentList == null || (mCommentList.size() == 0)));
            mNotificationCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新邀约list
     */
    private void loadRequestNotification(int action, MPageObject<MInviteNotification> mPageObject, int flag) {

        // Same page logic as loadAtMeNotification, applied to mInviteNotificationList.
        bt_see_history.setVisibility(View.GONE);
        blankView.setVisibility(View.GONE);
        notification_lv.setVisibility(View.VISIBLE);

        if (curPage > notificationPage) {
            onLoad();
            notification_lv.setPullLoadEnable(false);
            resetNullNotification((mInviteNotificationList == null || (mInviteNotificationList.size() == 0)));
        } else {
            if (curPage.equals(notificationPage)) {
                if (flag == 0) {
                    loadHistory();
                }
                notification_lv.setPullLoadEnable(false);
            } else {
                notification_lv.setPullLoadEnable(true);
            }

            if (action != 3) {// 不是加载更多时，清除集合中的数据
                mInviteNotificationList.clear();
            }

            mInviteNotificationList.addAll(mPageObject.getContent());
            mNotificationRequestAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷系统信息
     */
    private void loadSystomNotification(int action, MPageObject<MNotification> mPageObject, int flag) {

        // Same page logic as loadAtMeNotification, applied to mSystemNotificationList.
        bt_see_history.setVisibility(View.GONE);
        blankView.setVisibility(View.GONE);
        notification_lv.setVisibility(View.VISIBLE);

        if (curPage > notificationPage) {
            onLoad();
            notification_lv.setPullLoadEnable(false);
            resetNullNotification((mSystemNotificationList == null || (mSystemNotificationList.size() == 0)));
        } else {
            if (curPage.equals(notificationPage)) {
                if (flag == 0) {
                    loadHistory();
                }
                notification_lv.setPullLoadEnable(false);
            } else {
                notification_lv.setPullLoadEnable(true);
            }

            if (action != 3) {// 不是加载更多时，清除集合中的数据
                mSystemNotificationList.clear();
            }

            mSystemNotificationList.addAll(mPageObject.getContent());
            mNotificationSystemAdaper.notifyDataSetChanged();
        }
    }

    /**
     * 查看更多历史记录
     */
    private void loadHistory() {
        // Shows the footer and attaches its listener again on each call. Clicking enters history
        // mode and requests page 1 with action 3, so history rows are appended below the new rows
        // already listed instead of replacing them. Because the page is 1, a failure leaves
        // curPage untouched.
        moreView.setVisibility(View.VISIBLE);
        bt_foot_see_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAll = true;
                isHistory = 1;
                curPage = 1;
                moreView.setVisibility(View.GONE);
                loadNotificationLvData(isHistory, notificationCategory, mUserID, 1, 20, Constants.C_iCommentSourceType_Feed, mCommunityID, 3);
            }
        });
    }

	@Override
	public void onForceRefresh() {
		// Forced, so the current category reloads even though it is already selected.
		switchCategory(notificationCategory, true);
		super.onForceRefresh();
	}

	@Override
	public void onStart() {
		// Reloads the current category on start only when TimeUtil.useNetRequest, given
		// lastFeedRefreshTime and the 600000L value, returns true.
		boolean userNet = TimeUtil.useNetRequest(lastFeedRefreshTime,600000L,false);
		if(userNet){
			switchCategory(notificationCategory, true);
		}
		super.onStart();
	}


}
