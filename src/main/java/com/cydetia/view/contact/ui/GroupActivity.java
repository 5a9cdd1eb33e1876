/*
 * Shows one group's detail screen as a single pull-to-refresh list whose adapter is swapped among
 * four categories kept in mCategory: members (0), group feed (1), public messages (2) and group
 * info (3). The group arrives as a serialized extra or only as an ID. loadGroup fetches it on
 * every resume and every pull-to-refresh, fills the header, and from the returned user status
 * either selects the feed tab and loads its first page or falls back to the info tab.
 * loadLvGroupData pages each category through GroupService or FeedService, and every category
 * shares curPage, totalPage and the list's load-more switch. Two copies of the tabs, one as a list
 * header and one floating over the list, are kept in step by switchCategory, and a broadcast
 * receiver patches the feed list in place.
 */
package com.cydetia.view.contact.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRichText;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMessage;
import com.cydetia.mobile.esn.model.groupInfo.MGroupPerson;
import com.cydetia.view.app.ui.GroupMembersOnlineSearchActivity;
import com.cydetia.view.contact.adapter.GroupInfoAdapter;
import com.cydetia.view.contact.adapter.GroupMessageAdapter;
import com.cydetia.view.contact.adapter.GroupUserAdapter;
import com.cydetia.view.contact.service.GroupService;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.FeedAdapter;
import com.cydetia.view.feed.model.FeedContent;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.model.ViewType;
import com.cydetia.view.feed.service.FeedService;
import com.cydetia.view.feed.util.FeedUtil;
import com.cydetia.view.feed.util.FeedViewUtils;
import com.cydetia.view.feed.view.BaseFeedView;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.me.view.TabItemView;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.util.AvatarUtil;
import com.cydetia.view.other.util.IntentUtil;
import com.cydetia.view.other.util.NumberParser;
import com.cydetia.view.other.util.ObjUtil;
import com.cydetia.view.other.util.ResourceUtils;
import com.cydetia.view.other.util.SpannableUtil;
import com.cydetia.view.other.view.BlankView;
import com.cydetia.view.other.widget.CircleWithCirqueImageView;
import com.cydetia.view.other.widget.MListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群详情界面
 * 
 */
public class GroupActivity extends BaseTopActivity {
    /**
     * 群
     */
    private MGroup mGroup;
    /**
     * Group ID from the "groupID" extra; it is used only while mGroup is null, both to fetch the
     * group and to pick the header theme in refreshTheme.
     */
    private String mGroupID;

    /**
     * 模块：0：成员；1：动态；2：公共；3：群信息
     */
    private int mCategory;
    /**
     * Page number shared by every paged category. onLoadMore pre-increments it, a failed load-more
     * rolls it back, and revisiting a tab recomputes it from the stored list size: for example, 40
     * loaded items give 40 / 20 + 1 = 3.
     */
    private int curPage;
    // 登录用户的token
    private String mAccessToken;
    // 用户ID
    private String mUserID;
    // 城市圈的ID
    private String mCommunityID;
    // 群服务类
    private GroupService groupService;
    // 动态服务类
    private FeedService feedService;

    // 顶部导航--成员数量
    private TabItemView head_nav_members_ll;
    // 顶部导航--分享动态
    private TabItemView head_nav_share_ll;
    // 顶部导航--公开动态
    private TabItemView head_nav_public_ll;
    // 顶部导航--群信息
    private TabItemView head_nav_info_ll;

    // 浮动导航--成员数量
    private TabItemView that_nav_members_ll;
    // 浮动导航--分享动态
    private TabItemView that_nav_share_ll;
    // 浮动导航--公开动态
    private TabItemView that_nav_public_ll;
    // 浮动导航--群信息
    private TabItemView that_nav_info_ll;

    // 当前页面是否显示浮动导航
    private boolean isThatVisable;

    /**
     * actionType for a first-page load. With this value the feed callback clears mFeedList,
     * records lastTime and updates the portal group entry. Load-more passes 3 instead, and 3 is
     * the only value that shows the no-more-data toast and rolls curPage back on error.
     */
    private final static int RELOAD_DATA = 1;

    // 群列表listview
    private MListView group_lv;

    // 浮动导航布局
    private View that_nav_view;
    // 记录群动态的查询时间
    private String lastTime = null;

    // 头部群信息
    private View mHeadMessage;
    /**
     * Header-row copy of the four tabs. It uses the same view IDs as the floating row, so one
     * switch in onClickEvent serves both rows.
     */
    private View mHeadNav;

    /**
     * Views inside mHeadMessage, bound in initHead and filled by loadGroup; group_rl and
     * group_userhead are also styled in refreshTheme.
     */
    private RelativeLayout group_rl;
    private CircleWithCirqueImageView group_userhead;
    private TextView group_username;
    private TextView group_master;
    private TextView group_created;

    // ================广播接收器================
    private MessageReceiver messageReceiver;

    // ==============================Adapter============================
    private GroupUserAdapter mMembersAdapter;
    /**
     * Each category has its own adapter over its own list, all created once in initData. Changing
     * tabs only swaps which adapter group_lv shows, so data already loaded for another tab is
     * kept.
     */
    private GroupMessageAdapter mGroupMessageAdapter;
    private GroupInfoAdapter mInfoAdapter;
    private FeedAdapter mFeedAdapter;
    
    // ==============================Data============================
    private ArrayList<MGroupPerson> mMembersList; // 成员列表
    /**
     * These lists are created once in initData and are only cleared or appended to afterwards,
     * never reassigned.
     */
    private ArrayList<MGroupMessage> mGroupMessageList; // 公共消息列表
    private ArrayList<MGroup> mGroupInfoList; // 群信息列表
    private List<MViewFeed> mFeedList; // 群消息列表

    /**
     * Both are overwritten by every page response, whatever its category. totalPage is compared
     * with curPage to switch load-more on or off.
     */
    private Long totalNumber; // 记录列表总条数
    private Integer totalPage; // 记录列表总页码

    // 成员搜索头布局
    private View headView;
    /**
     * Clickable search bar inside headView that opens the online member search; headView sits in
     * the list only while the members tab is selected.
     */
    private RelativeLayout searchRL;

    /**
     * Builds the data and adapters right after the layout is set, so every tab has an adapter
     * before any click or load can reach it.
     */
    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_group);
        initData();
    }

    /**
     * Reads the extras and the cached token, person ID and community ID, gets both services, then
     * creates the four empty lists and an adapter bound to each one.
     */
    private void initData() {
        Intent intent = getIntent();
        // Either extra may be missing. When "group" is absent, mGroup stays null until loadGroup
        // succeeds, and mGroupID stands in for its ID.
        mGroup = (MGroup) intent.getSerializableExtra("group");
        mGroupID = (String) intent.getSerializableExtra("groupID");
        curPage = 1;// 当前默认为第1页
        // Starts on the feed category; loadGroup may later switch it to 3 depending on the user's
        // status in the group.
        mCategory = 1; // 默认为1(动态)
        mAccessToken = DJCacheUtil.readToken();
        mUserID = DJCacheUtil.readPersonID();
        mCommunityID = DJCacheUtil.readCommunityID();

        groupService = ServiceFactory.getGroupService(mContext);
        feedService = ServiceFactory.getFeedService(mContext);

        mMembersList = new ArrayList<MGroupPerson>(); // 成员列表
        mFeedList = new ArrayList<MViewFeed>(); // 群消息
        mGroupMessageList = new ArrayList<MGroupMessage>(); // 公共消息列表
        mGroupInfoList = new ArrayList<MGroup>(); // 群信息列表

        // 设置群成员adapter
        mMembersAdapter = new GroupUserAdapter(mContext, mAccessToken, mUserID, mCommunityID, mMembersList);
        // 初始化公共消息adapter
        mGroupMessageAdapter = new GroupMessageAdapter(mContext, mAccessToken, mCommunityID, mGroupMessageList);
        // 初始化群信息adapter
        mInfoAdapter = new GroupInfoAdapter(this, mCommunityID, mGroupInfoList, errorHandler);
        // 动态adapter
        mFeedAdapter = new FeedAdapter(mApplication, mContext, mFeedList, BaseFeedView.FEED_VIEW_GROUP);
    }

    @Override
    protected void findView() {
        // The right icon starts hidden; loadGroup shows it, and wires its click, only for the user
        // statuses that also unlock the feed and public tabs.
        topbarView.setLeftImage(R.drawable.button_back);
        topbarView.setRightIC(ResourceUtils.getIconCode(mContext, "icon_feed_create"));
        topbarView.setRightICVisibility(View.GONE);
        this.topbarView.setTitle(R.string.title_group_space);
        group_lv = (MListView) this.findViewById(R.id.group_lv);
        // Load-more stays off until a page response reports that further pages exist.
        group_lv.setPullLoadEnable(false);
        group_lv.setRefreshTimeVisiable(false);

        // Floating tab row overlaid on the list; the scroll listener toggles it and its tabs carry
        // the same IDs as the header row.
        that_nav_view = findViewById(R.id.that_nav_view);
        that_nav_members_ll = (TabItemView) findViewById(R.id.group_members_ll);
        that_nav_share_ll = (TabItemView) findViewById(R.id.group_nav_share_ll);
        that_nav_public_ll = (TabItemView) findViewById(R.id.group_nav_public_ll);
        that_nav_info_ll = (TabItemView) findViewById(R.id.group_nav_info_ll);
    }

    /**
     * Inflates the member-search header once. It is not added to the list here; switchCategory
     * attaches it only for the members tab.
     */
    public void initSearchHeader() {
        headView = View.inflate(mContext, R.layout.header_all_group, null);
        searchRL = (RelativeLayout) headView.findViewById(R.id.searchRL);
        TextView tv_search_range = (TextView) headView.findViewById(R.id.tv_search_range);
        tv_search_range.setText(mContext.getResources().getString(R.string.hint_search_group_member));

        // The click reaches onClickEvent through its R.id.searchRL case.
        searchRL.setOnClickListener(this);
    }

    @Override
    protected void setListener() {
        // 返回
        topbarView.setLeftClickListener(this);
        // 成员
        that_nav_members_ll.setOnClickListener(this);
        // 动态
        that_nav_share_ll.setOnClickListener(this);
        // 公共
        that_nav_public_ll.setOnClickListener(this);
        // 群信息
        that_nav_info_ll.setOnClickListener(this);

        // Both tab rows send their clicks to onClickEvent, and this listener decides which row is
        // visible.
        group_lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Shows the floating tabs once the first visible list position is 2 or more, and
                // hides them again below 2. isThatVisable keeps each scroll event from calling
                // setVisibility when nothing has changed.
                if (!isThatVisable && firstVisibleItem >= 2) {
                    that_nav_view.setVisibility(View.VISIBLE);
                    isThatVisable = true;
                } else if (isThatVisable && firstVisibleItem < 2) {
                    that_nav_view.setVisibility(View.INVISIBLE);
                    isThatVisable = false;
                }
            }
        });

        group_lv.setXListViewListener(new MListView.IXListViewListener() {

            @Override
            public void onLoadMore() {
                // Requests the next page of whichever category is showing. The type filter is sent
                // only for the feed category, and lastTime carries the query time recorded at the
                // last feed reload. actionType 3 lets the callback toast at the end of the data
                // and undo this increment on failure.
                loadLvGroupData(mCategory, mAccessToken, ++curPage, 20, mCategory == 1 ? "1,3,5,11,13" : "",
                        mGroup.getgID(), mCommunityID, lastTime, 3);
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to feed and page 1, empties every list and notifies each
                // adapter so nothing stale stays on screen. It then refetches the group, and
                // loadGroup decides again which tab stays selected and whether the first feed page
                // loads.
                curPage = 1;// 赋值页数为第一页
                mCategory = 1;// 赋值状态为动态

                mMembersList.clear();
                mFeedList.clear();
                mGroupMessageList.clear();
                mGroupInfoList.clear();

                mMembersAdapter.notifyDataSetChanged();
                mGroupMessageAdapter.notifyDataSetChanged();
                mInfoAdapter.notifyDataSetChanged();
                mFeedAdapter.notifyDataSetChanged();

                // 切换导航状态
                switchCategory(R.id.group_nav_share_ll);
                group_lv.setPullLoadEnable(false);
                if (mGroup != null) {
                    // Falls back to the ID extra when no group object has arrived or been loaded
                    // yet.
                    loadGroup(mGroup.getgID());
                } else {
                    loadGroup(mGroupID);
                }

                // Puts the default image back and deletes the cached group avatar before reloading
                // it, so the image is fetched again rather than served from the local cache.
                group_userhead.setImageResource(R.drawable.group_head_def_big);
                if (mGroup != null && !StringUtil.isEmpty(mGroup.getgID())) {
                    // 删除群头像本地缓存
                    AvatarUtil.deleteGroupAvatar(mContext, mGroup.getgID());
                    // 重新加载群头像
                    ImageLoader.displayImage(
                            UrlUtil.getGroupAvatarUrl(mCommunityID, mGroup.getgID(), "2"),
                            group_userhead);
                }
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.searchRL: {
                Intent searchIntent = new Intent(mContext, GroupMembersOnlineSearchActivity.class);
                searchIntent.putExtra("mGroupID", mGroup.getgID());
                // Passes the group ID under the key "mGroupID" to the member search screen.
                startActivity(searchIntent);
            }
                break;
            case R.id.topbar_left:
                // The same result code 4098 is set by the back key in onKeyDown.
                setResult(4098);
                finish();
                break;
            case R.id.topbar_right:
                // Reached only after loadGroup or showAllMessage has registered this activity as
                // the right-icon listener.
                IntentUtil.atGroup(mContext, mGroup);
                break;
            case R.id.group_nav_share_ll:
                // 如果点击的群状态栏和已经显示的群状态相同，则不作处理
                if (mCategory != 1) {
                    mCategory = 1;// 切换状态为动态
                    group_lv.setAdapter(mFeedAdapter);

                    // 分享群动态
                    if (mFeedList != null && mFeedList.size() > 0) {
                        // 判断mFeedList的大小如果是20的整数倍则可以上拉刷新，否则不能
                        if (mFeedList.size() % 20 == 0) {
                            // Loaded data is reused: load-more is allowed only when the size is an
                            // exact multiple of the page size 20. For example, 40 items allow
                            // load-more, while 45 items ended on a short page and leave it off.
                            group_lv.setPullLoadEnable(true);
                        } else {
                            group_lv.setPullLoadEnable(false);
                        }
                        // 设置当前的页码
                        curPage = mFeedList.size() / 20 + 1;
                    } else {
                        curPage = 1;// 赋值页数为第一页
                        group_lv.setPullLoadEnable(false);
                        // With an empty feed list, page 1 is fetched with RELOAD_DATA and an empty
                        // maxTime, so the callback replaces the list and records a fresh lastTime.
                        loadLvGroupData(mCategory, mAccessToken, curPage, 20, "1,3,5,11,13",
                                mGroup.getgID(), mCommunityID, "", RELOAD_DATA);
                    }

                    // 切换导航状态
                    switchCategory(v.getId());
                }
                break;
            case R.id.group_members_ll:
                // 如果点击的群状态栏和已经显示的群状态相同，则不作处理
                if (mCategory != 0) {
                    mCategory = 0; // 切换状态为成员
                    // Same reuse rule as the feed tab; member pages are requested with no type
                    // filter.
                    group_lv.setAdapter(mMembersAdapter);

                    // 群成员
                    if (mMembersList != null && mMembersList.size() > 0) {
                        // 判断mMembersList的大小如果是20的整数倍则可以上拉刷新，否则不能
                        if (mMembersList.size() % 20 == 0) {
                            group_lv.setPullLoadEnable(true);
                        } else {
                            group_lv.setPullLoadEnable(false);
                        }
                        // 设置当前的页码
                        curPage = mMembersList.size() / 20 + 1;
                    } else {
                        // With no members loaded, the first page is fetched. The members callback
                        // appends whatever arrives, which here starts from an empty list.
                        curPage = 1;// 赋值页数为第一页
                        group_lv.setPullLoadEnable(false);
                        loadLvGroupData(mCategory, mAccessToken, curPage, 20, "", mGroup.getgID(),
                                mCommunityID, "", RELOAD_DATA);
                    }

                    // 切换导航状态
                    switchCategory(v.getId());
                }
                break;
            case R.id.group_nav_public_ll:
                // 如果点击的群状态栏和已经显示的群状态相同，则不作处理
                if (mCategory != 2) {
                    mCategory = 2; // 切换状态为公共
                    // Same reuse rule as the feed tab, applied to the public message list.
                    group_lv.setAdapter(mGroupMessageAdapter);

                    // 公共动态
                    if (mGroupMessageList != null && mGroupMessageList.size() > 0) {
                        // 判断mGroupMessageList的大小如果是20的整数倍则可以上拉刷新，否则不能
                        if (mGroupMessageList.size() % 20 == 0) {
                            group_lv.setPullLoadEnable(true);
                        } else {
                            group_lv.setPullLoadEnable(false);
                        }
                        // 设置当前的页码
                        curPage = mGroupMessageList.size() / 20 + 1;
                    } else {
                        // With no public messages loaded, page 1 is fetched; the public callback
                        // appends it only if this tab is still selected when it arrives.
                        curPage = 1;// 赋值页数为第一页
                        group_lv.setPullLoadEnable(false);
                        loadLvGroupData(mCategory, mAccessToken, curPage, 20, "", mGroup.getgID(),
                                mCommunityID, "", RELOAD_DATA);
                    }

                    // 切换导航状态
                    switchCategory(v.getId());
                }

                break;
            case R.id.group_nav_info_ll:
                // 如果点击的群状态栏和已经显示的群状态相同，则不作处理
                if (mCategory != 3) {
                    mCategory = 3; // 切换状态为群信息
                    // The info list holds only the group that loadGroup adds, so nothing pages
                    // here and load-more stays off.
                    group_lv.setAdapter(mInfoAdapter);

                    group_lv.setPullLoadEnable(false);
                    if (mGroupInfoList != null && mGroupInfoList.size() > 0) {
                        // With the single group in the list, this gives 1 / 20 + 1 = 1.
                        curPage = mGroupInfoList.size() / 20 + 1;
                    }

                    // 切换导航状态
                    switchCategory(v.getId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void processLogic() {
        // Adds the list headers before any data arrives, since loadGroup writes into the header
        // views.
        initHead();

        group_lv.setPullLoadEnable(false);

        // 启用广播
        messageReceiver = new MessageReceiver();
        // Listens for "feed" and "comment" actions, which MessageReceiver uses to patch mFeedList.
        IntentFilter filter = new IntentFilter();
        filter.addAction("feed");
        filter.addAction("comment");
        // On API 33 and later the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(messageReceiver, filter);
        }
    }

    /**
     * 从接口获取指定群信息
     * 
     * @param groupID
     */
    private void loadGroup(String groupID) {
        // Fetches the group by ID, then rebuilds the header, the tab visibility and the selected
        // tab from the result.
        groupService.getUserGroups(groupID, mCommunityID, new DataCallbackHandler<Void, Void, MGroup>() {

            @Override
            public void onSuccess(MGroup obj) {
                super.onSuccess(obj);
                // A null result leaves the screen as it was, but the refresh indicators are still
                // stopped below.
                if (obj != null) {
                    mGroup = obj;

                    // 群已关闭
                    if (mGroup.getStatus() != null && mGroup.getStatus() == 32) {
                        DialogUtil.showAlert(mContext, getResources().getString(R.string.alert_title_propmpt),
                                getResources().getString(R.string.text_group_closed),
                                getResources().getString(R.string.btn_submit), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }, null, null, false);

                        return;
                    }

                    // The info tab shows exactly this one group, replaced on every successful
                    // load.
                    mGroupInfoList.clear();
                    mGroupInfoList.add(mGroup);

                    if (!StringUtil.isEmpty(mGroup.getgName())) {
                        group_username.setText(mGroup.getgName());
                    }

                    if (!StringUtil.isEmpty(mGroup.getOwnerName())) {
                        group_master
                                .setText(getResources().getString(R.string.group_master) + mGroup.getOwnerName());
                    }

                    if (!StringUtil.isEmpty(mGroup.getCreateTime())) {
                        // Shows only the part of getCreateTime() before its first space.
                        group_created.setText(getResources().getString(R.string.group_creation_time)
                                + mGroup.getCreateTime().split(" ")[0]);
                    }

                    // Same avatar reset as in onRefresh: default image first, then the cached file
                    // is deleted and the avatar is fetched again.
                    group_userhead.setImageResource(R.drawable.group_head_def_big);
                    if (!StringUtil.isEmpty(mGroup.getgID())) {
                        // 删除群头像本地缓存
                        AvatarUtil.deleteGroupAvatar(mContext, mGroup.getgID());
                        // 重新加载群头像
                        ImageLoader.displayImage(
                                UrlUtil.getGroupAvatarUrl(mCommunityID, mGroup.getgID(), "2"),
                                group_userhead);
                    }

                    // Both tab rows show the member count after the members title, for example the
                    // title followed by "(12)". Both rows also hide their detail view.
                    if (mGroup.getPersonNum() != null) {
                        head_nav_members_ll.setTitle(
                                mContext.getResources().getString(R.string.title_group_members) + "(" + mGroup.getPersonNum() + ")");
                        that_nav_members_ll.setTitle(
                                mContext.getResources().getString(R.string.title_group_members) + "(" + mGroup.getPersonNum() + ")");

                        head_nav_members_ll.getDetailView().setVisibility(View.GONE);
                        that_nav_members_ll.getDetailView().setVisibility(View.GONE);
                    }

                    // 设置动态和公共tab栏目是否显示
                    if (mGroup.getUserStatus() != null && (mGroup.getUserStatus() == 1009
                            || mGroup.getUserStatus() == 1010)) {

                        that_nav_share_ll.setVisibility(View.VISIBLE);
                        that_nav_public_ll.setVisibility(View.VISIBLE);
                        head_nav_share_ll.setVisibility(View.VISIBLE);
                        head_nav_public_ll.setVisibility(View.VISIBLE);
                        topbarView.setRightICVisibility(View.VISIBLE);
                        topbarView.setRightClickListener(GroupActivity.this);

                        // 切换导航状态
                        switchCategory(R.id.group_nav_share_ll);

                        // mCategory and the adapter are set here directly, because this path
                        // bypasses onClickEvent and its same-tab guard.
                        mCategory = 1; // 默认显示动态信息
                        // 当前是动态栏目，group_lv的adapter用mFeedAdapter
                        group_lv.setAdapter(mFeedAdapter);
                        curPage = 1;
                        // Page 1 with RELOAD_DATA and an empty maxTime, so the feed list is
                        // replaced and lastTime is recorded anew.
                        loadLvGroupData(mCategory, mAccessToken, curPage, 20, "1,3,5,11,13", mGroup.getgID(), mCommunityID,
                                "", RELOAD_DATA);
                    } else {
                        that_nav_share_ll.setVisibility(View.GONE);
                        that_nav_public_ll.setVisibility(View.GONE);
                        head_nav_share_ll.setVisibility(View.GONE);
                        head_nav_public_ll.setVisibility(View.GONE);
                        topbarView.setRightICVisibility(View.GONE);

                        // 切换导航状态
                        switchCategory(R.id.group_nav_info_ll);

                        mCategory = 3; // 默认显示群信息
                        // No request is needed for the info tab, because its list was filled
                        // above.
                        group_lv.setAdapter(mInfoAdapter);
                    }
                }

                // Stops the pull indicators once the group response has been handled, whether or
                // not it was null.
                onLoad();
            }

            @Override
            public void onError(AppException e) {
                super.onError(e);
                showErrorToast(getResources().getString(R.string.tips_get_failed));
                // On failure the current screen is kept, a toast is shown and the indicators stop.
                onLoad();
            }
        });
    }

    /**
     * 从接口获取数据
     * 
     * @param category
     *            获取页面类型
     * @param accessToken
     *            登录用户的token
     * @param toPage
     *            当前获取的页数
     * @param pageSize
     *            页显示条目数量
     * @param queryProperty
     *            动态类型(默认为空)
     * @param groupID
     *            群ID
     * @param communityID
     *            城市圈ID
     * @param maxTime
     *            动态最大时间
     * @param actionType
     *            下载类型
     */
    private void loadLvGroupData(final int category, final String accessToken, int toPage, int pageSize,
            String queryProperty, String groupID, final String communityID, final String maxTime,
            final int actionType) {
        // Dispatches on category to one of three paged calls; category 3 has no remote paging and
        // falls to the default case. Each success callback compares the shared curPage with the
        // reported totalPage. Above it, load-more is turned off, with a toast only for actionType
        // 3; equal to it, load-more is turned off; below it, load-more is turned on. For example,
        // totalPage 3 keeps load-more on at curPage 2 and turns it off at curPage 3.
        switch (category) {
            case 0: // 成员
                groupService.getGroupMembers(toPage, pageSize, groupID, communityID,
                        new DataCallbackHandler<Void, Void, MPageObject<MGroupPerson>>() {

                            @Override
                            public void onSuccess(MPageObject<MGroupPerson> obj) {
                                // Unlike the feed and public callbacks, this one does not check
                                // mCategory before updating the members list.
                                super.onSuccess(obj);
                                if (obj != null) {
                                    MPageObject<MGroupPerson> mPageObject = obj;
                                    // 获取列表总条数和总页码
                                    totalNumber = mPageObject.getTotalNumber();
                                    totalPage = mPageObject.getTotalPage();

                                    if (curPage > totalPage) {
                                        // 如果当前显示页码大于总页码，提供提示信息
                                        if (actionType == 3) {
                                            showShortToast(getResources().getString(R.string.text_no_more_data));
                                        }
                                        // The page received here is still appended below, even
                                        // when curPage is past the last page.
                                        group_lv.setPullLoadEnable(false);
                                    } else {
                                        if (curPage == totalPage) {
                                            // 如果当前显示页码等于总页码，停止上拉刷新
                                            group_lv.setPullLoadEnable(false);
                                        } else {
                                            group_lv.setPullLoadEnable(true);
                                        }
                                    }

                                    // 群成员列表
                                    List<MGroupPerson> infoList = mPageObject.getContent();
                                    // Each page is appended to the members list; this callback
                                    // never clears it.
                                    mMembersList.addAll(infoList);
                                    mMembersAdapter.notifyDataSetChanged();
                                    onLoad();
                                    resetNullNotification(mMembersList);
                                }
                            }

                            @Override
                            public void onError(AppException e) {
                                super.onError(e);
                                // Only a failed load-more for the page still held in curPage rolls
                                // curPage back, so the next pull asks for the same page again. A
                                // failed first-page load leaves curPage at 1.
                                if (actionType == 3 && toPage == curPage) {
                                    curPage--;
                                }
                                onLoad();
                                showErrorToast(getResources().getString(R.string.tips_get_failed));
                            }
                        });

                break;
            case 1: // 群动态
                // Page number and page size are sent as strings. queryProperty is the type filter
                // chosen by the caller, and maxTime is lastTime on load-more and empty on reload.
                feedService.getGroupFeed(communityID, "" + toPage, "" + pageSize, queryProperty, maxTime, groupID,
                        new DataCallbackHandler<Void, Void, MPageObject<MFeed>>() {

                            @Override
                            public void onSuccess(MPageObject<MFeed> obj) {
                                super.onSuccess(obj);
                                // A response that arrives after the user has left the feed tab is
                                // dropped, so mFeedList does not change while another adapter is
                                // showing.
                                if (mCategory == 1 && obj != null) {
                                    MPageObject<MFeed> mPageObject = obj;
                                    // 获取列表总条数和总页码
                                    totalNumber = mPageObject.getTotalNumber();
                                    totalPage = mPageObject.getTotalPage();

                                    // As with members, the page is still appended below when
                                    // curPage is past the last page.
                                    if (curPage > totalPage) {
                                        group_lv.setPullLoadEnable(false);
                                        // 如果当前显示页码大于总页码，提供提示信息
                                        if (actionType == 3) {
                                            showShortToast(getResources().getString(R.string.text_no_more_data));
                                        }
                                    } else {
                                        if (curPage == totalPage) {
                                            // 如果当前显示页码等于总页码，停止上拉刷新
                                            group_lv.setPullLoadEnable(false);
                                        } else {
                                            group_lv.setPullLoadEnable(true);
                                        }
                                    }

                                    // 将重新装载mFeedList
                                    if (actionType == RELOAD_DATA) {
                                        mFeedList.clear(); // 如果清除旧数据则清空数据
                                    }

                                    // 设置群动态adapter
                                    mFeedList.addAll(ObjUtil.convertFeedToViewFeed(mPageObject.getContent()));
                                    mFeedAdapter.notifyDataSetChanged();

                                    resetNullNotification(mFeedList);
                                    onLoad();

                                    // After a reload only: remember the query time for later
                                    // load-more calls, broadcast "topic" with type "topic_unread",
                                    // and push the newest feed's author and summary to the portal
                                    // group provider.
                                    if (actionType == RELOAD_DATA) {
                                        // 记录本次查询时间
                                        lastTime = mPageObject.getQueryTime();

                                        Intent msgIntent = new Intent();
                                        // 设置Action
                                        msgIntent.setAction("topic");
                                        // 传递参数
                                        msgIntent.putExtra("type", "topic_unread");
                                        // 发送广播
                                        mContext.sendBroadcast(msgIntent);

                                        // 更改Dashboard群动态
                                        String content = "";
                                        String author = "";
                                        // The summary comes from the first feed and depends on its
                                        // view type. Default and NB use the text of the content,
                                        // BB uses the title parsed from the JSON content, and P
                                        // uses the rich-text title. Any other type, or a missing
                                        // title, leaves the summary empty.
                                        if (mFeedList != null && mFeedList.size() > 0) {
                                            if (mFeedList.get(0).getFeed() != null) {
                                                MFeed feed = mFeedList.get(0).getFeed();
                                                if (feed.getAuthor() != null && feed.getAuthor().getAuthName() != null) {
                                                    author = feed.getAuthor().getAuthName();
                                                }

                                                ViewType viewType = FeedViewUtils.viewTypeWithFeed(feed);
                                                if (viewType == ViewType.ViewTypeDefault || viewType == ViewType.ViewTypeNB) {
                                                    content = SpannableUtil.getText(feed.getContent(), true);
                                                } else if (viewType == ViewType.ViewTypeBB) {
                                                    // For BB feeds the content field holds JSON that
                                                    // parses into FeedContent, and only its title is
                                                    // used.
                                                    FeedContent feedContent = JSONUtil.parseJSON(feed.getContent(), FeedContent.class);
                                                    if (!StringUtil.isEmpty(feedContent.title)) {
                                                        content = feedContent.title;
                                                    }

                                                } else if(viewType == ViewType.ViewTypeP){
                                                    MFeedRichText text = feed.getText();
                                                    if (text != null && !StringUtil.isEmpty(text.getTitle())) {
                                                        content = text.getTitle();
                                                    }
                                                }
                                            }
                                        }
                                        // Passes 0 as the fourth argument here, whereas the delete
                                        // path in MessageReceiver passes null.
                                        ProviderFactory.getPortalGroupProvider(mContext).updateGroup(
                                                DJCacheUtil.readCommunityID(), mGroup.getgID(),
                                                lastTime, 0, author, content);
                                    }
                                }
                            }

                            @Override
                            public void onError(AppException e) {
                                super.onError(e);
                                if (actionType == 3 && toPage == curPage) {
                                    curPage--;
                                }
                                onLoad();
                                showErrorToast(getResources().getString(R.string.tips_get_failed));
                            }
                        });
                break;
            case 2: // 公共
                groupService.getGroupMessage(toPage, pageSize, groupID, communityID,
                        new DataCallbackHandler<Void, Void, MPageObject<MGroupMessage>>() {

                            @Override
                            public void onSuccess(MPageObject<MGroupMessage> obj) {
                                super.onSuccess(obj);
                                // Same stale-response guard as the feed callback, applied to the
                                // public tab.
                                if (mCategory == 2 && obj != null) {
                                    MPageObject<MGroupMessage> mPageObject = obj;
                                    // 获取列表总条数和总页码
                                    totalNumber = mPageObject.getTotalNumber();
                                    totalPage = mPageObject.getTotalPage();

                                    // Here a page beyond the last is not appended; only the
                                    // load-more switch, the toast and the empty-state check run.
                                    if (curPage > totalPage) {
                                        onLoad();
                                        group_lv.setPullLoadEnable(false);
                                        // 如果当前显示页码大于总页码，提供提示信息
                                        if (actionType == 3) {
                                            showShortToast(getResources().getString(R.string.text_no_more_data));
                                        }
                                        resetNullNotification(mGroupMessageList);
                                    } else {
                                        if (curPage == totalPage) {
                                            // 如果当前显示页码等于总页码，停止上拉刷新
                                            group_lv.setPullLoadEnable(false);
                                        } else {
                                            group_lv.setPullLoadEnable(true);
                                        }

                                        // 设置adapter
                                        mGroupMessageList.addAll(mPageObject.getContent());
                                        mGroupMessageAdapter.notifyDataSetChanged();
                                        resetNullNotification(mGroupMessageList);
                                        onLoad();
                                    }
                                }
                            }

                            @Override
                            public void onError(AppException e) {
                                super.onError(e);
                                // Same rollback rule as the members callback: only a failed
                                // load-more for the current page rolls curPage back.
                                if (actionType == 3 && toPage == curPage) {
                                    curPage--;
                                }
                                onLoad();
                                showErrorToast(getResources().getString(R.string.tips_get_failed));
                            }
                        });

                break;
            default:
                break;
        }
    }

    /**
     * Stops both the load-more and the refresh indicator; it is called after each page response
     * and each error so the pull gesture can end.
     */
    private void onLoad() {
        group_lv.stopLoadMore();
        group_lv.stopRefresh();
    }

    /**
     * Adds three list headers in a fixed order: the group info block, the header tab row, then a
     * wrapper holding blankView. initSearchHeader runs last, but its view is attached only later,
     * by switchCategory.
     */
    private void initHead() {
        // 头布局：群信息
        mHeadMessage = View.inflate(mContext, R.layout.view_group_head_message, null);
        // 布局内容组件
        group_rl = (RelativeLayout) mHeadMessage.findViewById(R.id.group_rl);
        group_userhead = (CircleWithCirqueImageView) mHeadMessage.findViewById(R.id.group_userhead);
        group_username = (TextView) mHeadMessage.findViewById(R.id.group_username);
        group_master = (TextView) mHeadMessage.findViewById(R.id.group_master);
        group_created = (TextView) mHeadMessage.findViewById(R.id.group_created);

        // 头布局：导航栏
        mHeadNav = View.inflate(mContext, R.layout.view_group_nav, null);
        // 布局内容组件
        head_nav_members_ll = (TabItemView) mHeadNav.findViewById(R.id.group_members_ll);
        head_nav_share_ll = (TabItemView) mHeadNav.findViewById(R.id.group_nav_share_ll);
        head_nav_public_ll = (TabItemView) mHeadNav.findViewById(R.id.group_nav_public_ll);
        head_nav_info_ll = (TabItemView) mHeadNav.findViewById(R.id.group_nav_info_ll);

        // 添加点击事件
        head_nav_members_ll.setOnClickListener(this);
        head_nav_share_ll.setOnClickListener(this);
        head_nav_public_ll.setOnClickListener(this);
        head_nav_info_ll.setOnClickListener(this);

        group_lv.addHeaderView(mHeadMessage);
        group_lv.addHeaderView(mHeadNav);

        // Wrapper header for blankView, the empty-state view that switchCategory configures for
        // each tab.
        LinearLayout noCommentView = (LinearLayout) View.inflate(mContext, R.layout.view_listview_head, null);
        blankView = new BlankView(mContext);
        blankView.setVisibility(View.GONE);
        // Starts hidden, with 50 pixels of padding above and below.
        blankView.setPadding(0, 50, 0, 50);

        noCommentView.addView(blankView);

        group_lv.addHeaderView(noCommentView);

        // Returning true consumes every touch on the empty-state area, so it does not react to
        // taps.
        noCommentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        initSearchHeader();
    }

    /**
     * 切换导航状态
     * 
     * @param viewID
     */
    private void switchCategory(int viewID) {
        // Adds the search header only for the members tab and removes it for every other tab.
        // headView is null until initHead has run, which the null check covers.
        if (this.headView != null) {
            if (viewID == R.id.group_members_ll) {
                this.group_lv.addHeaderView(this.headView);
            } else {
                this.group_lv.removeHeaderView(this.headView);
            }
        }

        // Each selection is applied to both rows, so the header and floating copies of the tabs
        // agree.
        head_nav_members_ll.setSelected(viewID == R.id.group_members_ll);
        that_nav_members_ll.setSelected(viewID == R.id.group_members_ll);

        head_nav_share_ll.setSelected(viewID == R.id.group_nav_share_ll);
        that_nav_share_ll.setSelected(viewID == R.id.group_nav_share_ll);

        head_nav_public_ll.setSelected(viewID == R.id.group_nav_public_ll);
        that_nav_public_ll.setSelected(viewID == R.id.group_nav_public_ll);

        head_nav_info_ll.setSelected(viewID == R.id.group_nav_info_ll);
        that_nav_info_ll.setSelected(viewID == R.id.group_nav_info_ll);

        // 初始化空白界面属性值

        this.blankView.setVisibility(View.GONE);
        // 根据不同的选项显示不同的空白界面
        switch (viewID) {
        case R.id.group_nav_share_ll:
            blankView.setBlankImageAndText(R.string.icon_feed_empty, R.string.no_message);
            break;
        case R.id.group_members_ll:
            blankView.setBlankImageAndText(R.string.icon_person, R.string.no_person);
            break;
        case R.id.group_nav_public_ll:
            blankView.setBlankImageAndText(R.string.common_iconLeft26_onlineClass, R.string.no_public);
            break;
        case R.id.group_nav_info_ll:
            blankView.setBlankImageAndText(R.string.icon_feed_empty, R.string.no_group_info);
            break;
        }
    }

    @Override
    protected void refreshTheme() {
        // Picks one of three header styles from the numeric group ID modulo 3; for example, an ID
        // that parses to 1234 gives 1234 % 3 = 1. mGroupID is used until the group has loaded.
        skinManager.setSpace(group_rl, group_userhead,
                (int) (NumberParser.parserLongString(mGroup != null ? mGroup.getgID() : mGroupID) % 3));
        super.refreshTheme();
    }

    /**
     * 控制浮动和顶部栏目的显示
     * 
     * @param isPublic
     *            是否显示分享和公共tab栏目
     */
    public void showAllMessage(boolean isPublic) {
        // Sets the same visibility as the two branches in loadGroup. When hiding, it also clears
        // the right-icon click listener, which loadGroup's hide branch does not.
        if (isPublic) {
            that_nav_share_ll.setVisibility(View.VISIBLE);
            that_nav_public_ll.setVisibility(View.VISIBLE);
            head_nav_share_ll.setVisibility(View.VISIBLE);
            head_nav_public_ll.setVisibility(View.VISIBLE);
            topbarView.setRightICVisibility(View.VISIBLE);
            topbarView.setRightClickListener(GroupActivity.this);
        } else {
            that_nav_share_ll.setVisibility(View.GONE);
            that_nav_public_ll.setVisibility(View.GONE);
            head_nav_share_ll.setVisibility(View.GONE);
            head_nav_public_ll.setVisibility(View.GONE);
            topbarView.setRightICVisibility(View.GONE);
            topbarView.setRightClickListener(null);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered once and the field is nulled, so a second call skips this
        // block.
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }

        // The info adapter may record a broadcast type. If it has one, a "group" broadcast is sent
        // with that type and the current group before the activity is destroyed.
        String broadcastType = mInfoAdapter.getBroadcastType();
        if (broadcastType != null) {
            Intent msgIntent = new Intent();
            // 设置Action
            msgIntent.setAction("group");
            // 传递参数
            msgIntent.putExtra("type", broadcastType);
            msgIntent.putExtra("group", mGroup);
            // 发送广播
            mContext.sendBroadcast(msgIntent);
        }

        super.onDestroy();
    }

    @Override
    public String getPageID() {
        // Page identifier returned to the base activity.
        return "GroupDetail";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets result 4098 and finishes, just like the top-bar back button, and the
        // event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(4098);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The group is refetched each time the screen returns to the foreground. This reselects a
        // tab and, for user status 1009 or 1010, reloads the first feed page.
        super.onResume();
        if (mGroup != null) {
            loadGroup(mGroup.getgID());
        } else {
            loadGroup(mGroupID);
        }
        // Refreshes the info list so it shows the current contents of mGroupInfoList.
        mInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps mFeedList in step with feeds changed elsewhere. A "feed" broadcast carries the feed
     * and a list of type strings, and a "comment" broadcast carries a type and a feed ID.
     */
    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("feed".equals(action)) {
                MFeed feed = (MFeed) intent.getSerializableExtra("feed");

                // The "type" extra of a "feed" broadcast is a serialized list of strings, not a
                // single string as in the "comment" broadcast.
                @SuppressWarnings("unchecked")
                List<String> type = (List<String>) intent.getSerializableExtra("type");

                if (type != null && feed != null) {
                    // After a delete that matched a feed in the list, the new first feed's author
                    // and summary are derived with the same view-type rules as after a reload and
                    // pushed to the portal group provider. An empty list sends empty strings.
                    if (type.contains("feed_delete")) {
                        if (FeedUtil.deleteFeed(feed.getFeedID(), mFeedList)) {
                            mFeedAdapter.notifyDataSetChanged();
                            resetNullNotification(mFeedList);

                            // 删除Dashboard群动态
                            String content = "";
                            String author = "";
                            if (mFeedList != null && mFeedList.size() > 0) {
                                if (mFeedList.get(0).getFeed() != null) {
                                    MFeed feed2 = mFeedList.get(0).getFeed();
                                    if (feed2.getAuthor() != null && feed2.getAuthor().getAuthName() != null) {
                                        author = feed2.getAuthor().getAuthName();
                                    }

                                    ViewType viewType = FeedViewUtils.viewTypeWithFeed(feed2);
                                    if (viewType == ViewType.ViewTypeDefault || viewType == ViewType.ViewTypeNB) {
                                        content = SpannableUtil.getText(feed2.getContent(), true);
                                    } else if (viewType == ViewType.ViewTypeBB) {
                                        FeedContent feedContent = JSONUtil.parseJSON(feed2.getContent(),
                                                FeedContent.class);

                                        if (!StringUtil.isEmpty(feedContent.title)) {
                                            content = feedContent.title;
                                        }

                                    } else if (viewType == ViewType.ViewTypeP) {
                                        MFeedRichText text = feed2.getText();
                                        if (text != null && !StringUtil.isEmpty(text.getTitle())) {
                                            content = text.getTitle();
                                        }
                                    }
                                }
                            }
                            ProviderFactory.getPortalGroupProvider(mContext).updateGroup(
                                    DJCacheUtil.readCommunityID(), mGroup.getgID(),
                                    lastTime, null, author, content);
                        }
                    } else {
                        // Any other type list hands the feed to FeedUtil.refreshFeed, and the
                        // adapter is notified only when that reports a change.
                        if (FeedUtil.refreshFeed(feed, mFeedList)) {
                            mFeedAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if ("comment".equals(action)) {
                String type = intent.getStringExtra("type");

                // Only the "message_send_success" type is handled; FeedUtil raises the comment
                // count of the feed with this ID when it is in the list.
                if ("message_send_success".equals(type)) {
                    String feedID = intent.getStringExtra("feedID");

                    if (FeedUtil.addFeedCommentNum(feedID, mFeedList)) {
                        mFeedAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
