/*
 * Shows one person's space: a header card with profile, level and score or badge details above a
 * parallax list of that person's feeds, plus a bottom contact button and a top-right menu to
 * remove a friend or block and unblock them. initData reads the viewed person's ID and name from
 * the intent and the current user and community from the cache. initHead builds the header views.
 * onRefreshActivity then starts the profile, first-feed-page and badge requests, and each callback
 * fills the shared fields and views. The flags showSendMsg, showAddContact, showRemoveContact and
 * showPrevent, together with blackType, are set by the profile and blacklist callbacks; they
 * decide what the contact button does and what buildMenu offers. A receiver registered in
 * processLogic and unregistered in onDestroy patches the loaded feed list in place when feeds,
 * feed ranges or comments change elsewhere.
 */
package com.cydetia.view.me.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.activity.BaseActivity;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.mobile.esn.im.util.IMUserUtil;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MBadgePerson;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.mobile.esn.model.personInfo.MMemberIntegral;
import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.mobile.esn.model.personInfo.MPersonCommon;
import com.cydetia.mobile.esn.model.personInfo.MPersonDynam;
import com.cydetia.view.app.model.BadgePerson;
import com.cydetia.view.app.provider.BadgePersonBDProvider;
import com.cydetia.view.app.service.BadgePersonService;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.FeedAdapter;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.service.FeedService;
import com.cydetia.view.feed.util.FeedUtil;
import com.cydetia.view.feed.view.BaseFeedView;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.provider.impl.MemberIntegralDao;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.me.view.PersonMessageView;
import com.cydetia.view.me.view.PersonMessageViewForAlsh;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.util.AvatarUtil;
import com.cydetia.view.other.util.IntentUtil;
import com.cydetia.view.other.util.ObjUtil;
import com.cydetia.view.other.util.Utils;
import com.cydetia.view.other.view.BlankView;
import com.cydetia.view.other.widget.ParallaxScollListView;
import com.cydetia.view.other.widget.TrackBackGroundButton;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class PersonActivity extends CydetiaBaseActivity {
	private RelativeLayout topbarView;
	private LinearLayout topbar_left, topbar_right;
	private ProgressBar topRightPB;
	private TextView topTitleTV;
	
	private ParallaxScollListView person_lv;
	private ArrayList<MViewFeed> mUserFeedList;
	private FeedAdapter mShareFeedAdapter;
	private BlankView mBlankView;
	
	/**
	 * mUserID is the signed-in user and mPersonID the person being viewed. lastTime is the query
	 * time returned with the first feed page, and later page loads send it as maxTime.
	 */
	private String mUserID, mCommunityID, mPersonID, pName, lastTime;
	private FeedService feedService;
	/**
	 * curPage is a 1-based page counter and totalPage comes from the server. blackType stays null
	 * until checkInBlackList answers. It is only compared through Integer.valueOf(n).equals, so a
	 * null value simply matches none of the cases.
	 */
	private Integer curPage, totalPage,blackType;
	private Long totalNumber;
	private TextView iv_person_more;

	/**
	 * Selects the branch in loadLvFriendData. processLogic sets it to 2, the only value that
	 * method handles, and feed callbacks drop their results unless it is still 2.
	 */
	private int mCategory;

	private PersonMessageView messageView; // 顶部用户个人信息
	/**
	 * Holds at most one entry, the latest profile, because each successful profile load clears the
	 * list and re-adds it.
	 */
	private ArrayList<MPersonCommon> mInfoList;
	private MPersonCommon mPersonCommon;
	/* 会员积分 */
	private PersonMessageViewForAlsh messageViewAlsh;
	
	/**
	 * Created and registered in processLogic. It is nulled in onDestroy, so a repeated destroy
	 * skips unregistering.
	 */
	private MessageReceiver messageReceiver;
	private BadgePersonBDProvider badgePersonBDProvider;
	private List<BadgePerson> badgePersonList;
	private LinearLayout mbadgesView;
	
	private View web_error;
	private Button button_try_again;
	private RelativeLayout bottomRL;
	private TrackBackGroundButton contactButton;// 联系TA
	/**
	 * These flags start false, so the menu stays empty and the contact button stays hidden until
	 * initPersonMessage has evaluated them for someone other than the current user.
	 */
	boolean showSendMsg = false;
	boolean showPrevent = false;// 屏蔽
	boolean showAddContact = false;
	boolean showRemoveContact = false;
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_person);
		// initData runs here, right after the layout is set, so the adapter and IDs exist before
		// processLogic uses them.
		this.setSwipeBackEnable(false);
		// 加载数据
		initData();
	}
	
	
	/**
	 * The adapter wraps mUserFeedList itself, so the list must be mutated in place and followed by
	 * notifyDataSetChanged, never replaced.
	 */
	private void initData() {
		curPage = 1;
		feedService = ServiceFactory.getFeedService(mContext);
		mUserID = DJCacheUtil.readPersonID();
		mCommunityID = DJCacheUtil.readCommunityID();
		
		Intent intent = getIntent();
		// initPersonMessage calls mPersonID.equals, so callers are expected to pass a personID
		// extra.
		mPersonID = intent.getStringExtra("personID");
		pName = intent.getStringExtra("pName");
		
		mUserFeedList = new ArrayList<MViewFeed>();
		mInfoList = new ArrayList<MPersonCommon>();
		mShareFeedAdapter = new FeedAdapter(mApplication, mContext, mUserFeedList, BaseFeedView.FEED_VIEW_PERSON_SHARE);
		badgePersonBDProvider = ProviderFactory.getBadgePersonBDProvider(mContext);
	}

	@Override
	protected void findView() {
		iv_person_more = (TextView) findViewById(R.id.iv_person_more);
		iv_person_more.setText(mContext.getResources().getString(R.string.icon_operation_more));
		// The more icon and the top-right area stay hidden until buildMenu finds at least one menu
		// item.
		iv_person_more.setVisibility(View.GONE);
		
		topbarView = (RelativeLayout) findViewById(R.id.topbarView);
		topbar_left = (LinearLayout) findViewById(R.id.topbar_left);
		topRightPB = (ProgressBar) findViewById(R.id.topRightPB);
		topbar_right = (LinearLayout) findViewById(R.id.topbar_right);
		topbar_right.setVisibility(View.GONE);
		topTitleTV = (TextView) findViewById(R.id.topTitleTV);
		
		person_lv = (ParallaxScollListView) findViewById(R.id.person_lv);
		bottomRL = (RelativeLayout) findViewById(R.id.bottom_rl);
		// The profile callback decides later whether the bottom contact bar appears.
		bottomRL.setVisibility(View.GONE);
		contactButton = (TrackBackGroundButton) findViewById(R.id.contactButton);
        //TA的空间不能加载更多
        person_lv.setPullLoadEnable(false);
	}

	@Override
	protected void setListener() {
		topbar_left.setOnClickListener(this);
		contactButton.setOnClickListener(this);
		
		
		// When bShow is true the bar shows the person's name on the theme colour. Otherwise it
		// goes transparent with no title, so the parallax header shows through.
		person_lv.setOnTopScrollListener(new ParallaxScollListView.OnTopScrollListener() {
			@Override
			public void onTopScroll(boolean bShow) {
				if (bShow) {
					// pName holds either the intent value or, once the profile has loaded, the
					// name from the server.
					topTitleTV.setText(pName);
					topbarView.setBackgroundColor(ThemeEngine.getInstance().getColor("titleBackGroundColor", R.color.topbar_blue));
				} else {
					topTitleTV.setText(null);
					topbarView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				}
			}

			@Override
			public void onRefresh() {
				// 统计事件
				MLogger.onEvent(mContext, "PullDown", "PersonalSpace");
				// onLoad hides this spinner again when the profile or feed callback returns. The
				// more icon comes back only if buildMenu finds items.
				topRightPB.setVisibility(View.VISIBLE);
				iv_person_more.setVisibility(View.GONE);
				onRefreshActivity();
			}

			@Override
			public void onLoadMore() {
				// curPage is incremented before the request, and onError rolls it back when a
				// load-more (actionType 3) fails for that same page. For example, curPage 2
				// requests page 3, and a failure returns curPage to 2.
				loadLvFriendData(mCategory, ++curPage, 20, "1,3,5,11,13", mPersonID, mCommunityID, lastTime, 3);
			}
		});
		topbar_right.setOnClickListener(this);
	}
	
	@Override
	public void onClickEvent(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.contactButton:
			// Taps do nothing until a profile with basic info has loaded.
			if(mPersonCommon != null && mPersonCommon.getBasic() != null){
				if(showAddContact){
					// In add-friend mode, a blackType of 1 stops the request with a toast instead
					// of opening AddFriendActivity.
					if(Integer.valueOf(1).equals(blackType)){
						ToastUtil.showImageToast(mContext, mContext.getResources().getString(R.string.friend_already_stop), R.drawable.voice_to_short, 0);
					}else{
						//跳转到添加好友界面
						intent = new Intent(this,AddFriendActivity.class);
						intent.putExtra("mPersonID", mPersonID);
						startActivity(intent);
					}
				}else{
					// In messaging mode, a blackType of 2 or 3 blocks the chat with a toast.
					// Otherwise the chat opens in RongIM when im_switch is supported, or falls
					// back to IntentUtil.atSomeOne.
					if(Integer.valueOf(3).equals(blackType) || Integer.valueOf(2).equals(blackType)){
						ToastUtil.showImageToast(mContext, mContext.getResources().getString(R.string.send_messages_no), R.drawable.voice_to_short, 0);
					}else{
						if (Configuration.isSupport(mContext, R.string.im_switch)) {
							// The chat user ID is derived from mPersonID through IMUserUtil, and
							// pName is used as the chat title.
							RongIM.getInstance().startPrivateChat(this, IMUserUtil.convertPIDToIMUserID(mPersonID),pName);
						} else {
							IntentUtil.atSomeOne(mContext, mPersonCommon.getBasic());
						}
					}
				}
			}
			break;
		case R.id.topbar_left:
			finish();
			break;
		case R.id.topbar_right:
			//将对方移除成员和屏蔽成员，放到MenuView中去。
			DialogUtil.showListAlert(mContext, getResources().getString(R.string.alert_title_propmpt), buildMenu(),
					getResources().getString(R.string.btn_cancel), new DialogUtil.OnDialogItemClickListener() {
				@Override
				public void onDialogItemClick(int item) {
					switch (item) {
					case 0:
						//解除屏蔽
						DialogUtil.showAlert(
								mContext,
								mContext.getResources().getString(R.string.friend_relieve_prompt),
								mContext.getResources().getString( R.string.btn_cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick( DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								},
								mContext.getResources().getString(R.string.person_stop_relieve),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick( DialogInterface dialog, int which) {
										// After a confirmed unblock, success sets blackType to 0,
										// so the next buildMenu offers blocking again. The menu
										// itself is not rebuilt here.
										ServiceFactory
												.getPersonService(mContext)
												.deleteInBlack(DJCacheUtil.readCommunityID(), mPersonID, new DataCallbackHandler<Void, Void, Void>(
														BaseActivity.errorHandler) {
													@Override
													public void onSuccess(Void v) {
														super.onSuccess(v);
														blackType = 0;
														ToastUtil.showMessage(mContext,mContext.getResources().getString(R.string.person_relieve_success));
													}

													@Override
													public void onError(AppException e) {
														super.onError(e);
													}
												});
										dialog.dismiss();
									}
								}, false);
						break;
					case 1:
						//你将不再接收对方消息
						DialogUtil.showAlert(
								mContext,
								mContext.getResources().getString(R.string.friend_stop_prompt),
								mContext.getResources().getString(R.string.btn_cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								},
								mContext.getResources().getString(R.string.person_stop),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// blackType becomes 1 only when the server reports
										// success. A null response shows no toast at all.
										ServiceFactory
												.getPersonService(mContext)
												.addToBlackList(DJCacheUtil.readCommunityID(), mPersonID, new DataCallbackHandler<Void, Void, MReturnData<Object>>(
														BaseActivity.errorHandler) {
													@Override
													public void onSuccess(MReturnData<Object> obj) {
														super .onSuccess(obj);
														if (obj != null) {
															if (obj.isSuccess()) {
																blackType = 1;
																ToastUtil.showMessage(mContext,mContext.getResources().getString(R.string.friend_stop_success));
															} else {
																ToastUtil.showMessage(mContext,mContext.getResources().getString(R.string.friend_stop_failed));
															}
														}
													};

													@Override
													public void onError(AppException e) {
														super.onError(e);
													}
												});
										dialog.dismiss();
									}
								}, false);
						break;
					case 2:
						//将对方移除成员
						DialogUtil.showAlert(mContext, mContext.getResources().getString(R.string.friend_delete_prompt), mContext.getResources().getString(R.string.btn_cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							},
							mContext.getResources().getString(R.string.friend_delete), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// On success the page switches to add-friend mode: the remove
									// item is dropped and the bottom bar takes the same add-friend
									// look that initPersonMessage sets.
									ServiceFactory.getPersonService(mContext).deleteFriend(DJCacheUtil.readCommunityID(), mPersonID,
											new DataCallbackHandler<Void, Void, Void>(BaseActivity.errorHandler) {
												@Override
												public void onSuccess(Void v) {
													super.onSuccess(v);
													showRemoveContact = false;
													// buildMenu only ever makes the top-right button
													// visible. It does not hide it when the item list
													// ends up empty.
													buildMenu();
													ToastUtil.showMessage(mContext,
															mContext.getResources().getString(R.string.friend_relieve_success));

													//刷新底部
													showAddContact = true;
													bottomRL.setVisibility(View.VISIBLE);
													contactButton.getLeftText().setText(R.string.common_iconLeft26_plus);
													contactButton.getRightText().setText(mContext.getResources().getString(R.string.friend_add));
													messageView.getEditButton().setVisibility(View.INVISIBLE);
												}

												@Override
												public void onError(AppException e) {
													super.onError(e);
												}
											});
									dialog.dismiss();
								}
							}, false);
					default:
						break;
					}
				}
			}, null);
			break;
		// The space view is given this listener in initHead. It opens the detail screen for the
		// viewed person and passes the loaded name when there is one.
		case R.id.space_rl:
			Intent personIntent = new Intent(mContext, PersonDetailActivity.class);
			personIntent.putExtra("mCategory", 5);
			personIntent.putExtra("personID", mPersonID);
			if(mPersonCommon != null && mPersonCommon.getBasic() != null){
				personIntent.putExtra("pName", mPersonCommon.getBasic().getpName());
			}
			startActivity(personIntent);
			break;
		}
	}

	@Override
	protected void processLogic() {
		// initHead creates messageView, so it must run before the header calls that follow.
		// mCategory is set to 2 before onRefreshActivity, so the first feed load takes the handled
		// branch.
		initHead();
		messageView.getSexView().setVisibility(View.GONE);
		messageView.getLevelView().setVisibility(View.GONE);
		person_lv.setAdapter(mShareFeedAdapter);
		mCategory = 2;
		
		// 设置头像圈颜色
		messageView.getHeadView().setCircleColor(getResources().getColor(R.color.color_35ffffff));
		// 加载个人个人基本信息和好友动态
		onRefreshActivity();
		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("feed");
		filter.addAction("comment");
		filter.addAction("group");
		filter.addAction("feedrange");
		// The export flag exists from API 33. RECEIVER_NOT_EXPORTED keeps the receiver limited to
		// broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(messageReceiver, filter);
		}
	}
	

	/** 刷新个人/通讯录列表数据 */
	public void onRefreshActivity() {
		// The profile, feed and badge requests run independently, and their callbacks may arrive
		// in any order. The feed call resets to page 1 with an empty maxTime and actionType 1, so
		// its callback replaces the list and stores a fresh lastTime.
		initPersonMessage();
		curPage = 1;
		loadLvFriendData(mCategory, curPage, 20, "1,3,5,11,13", mPersonID, mCommunityID, "", 1);
		//加载徽章
		loadBagePersons(mPersonID);
	}


	@Override
	protected void refreshTheme() {
		// The contact button takes the theme's title colour before the base class applies the rest
		// of the theme.
		contactButton.setBackgroundColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
		super.refreshTheme();
	}


	/** 加载Person个人基本信息 **/
	private void initPersonMessage() {
		// The spinner is cleared as soon as the response arrives. Everything else is skipped when
		// the response or its basic info is null.
		ServiceFactory.getPersonService(mContext).findCommon(mPersonID, mCommunityID, new DefaultDataCallbackHandler<Void, Void, MPersonCommon>(errorHandler) {
			@Override
			public void onSuccess(MPersonCommon personCommon) {
				super.onSuccess(personCommon);
				onLoad();
				if(personCommon != null && personCommon.getBasic() != null){
					mPersonCommon = personCommon;
					MPersonBasic personBasic = mPersonCommon.getBasic();
		
					mInfoList.clear();
					mInfoList.add(mPersonCommon);
					pName = personBasic.getpName();
					MPersonDynam personDynam = mPersonCommon.getCount();
					// On your own profile the bottom bar is hidden and the flags are not touched,
					// so no menu appears and no blacklist check runs.
					if (mPersonID.equals(DJCacheUtil.readPersonID())) {
						//查看自身不用有底部
						bottomRL.setVisibility(View.GONE);
					}else{
						// The contact setting is cached per community and defaults to
						// CONTACTSETTYPE_OPENED when nothing is stored.
						final int contactType = DJCacheUtil.readInt(mContext, "ContactSetType_" + DJCacheUtil.readCommunityID(), MCommunity.CONTACTSETTYPE_OPENED);
						List<Integer> curPersonRoles = DJCacheUtil.readPersonRoles(DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID());
						List<Integer> personRoles = mPersonCommon.getBasic().getrTypes();
						
						//根据通讯录设置和双方角色决定显示哪些按钮/菜单项
						if(!mPersonID.equals(DJCacheUtil.readPersonID())){
							// Messaging is offered only when isFriend equals 1. Add-friend starts
							// as its opposite and is cleared below for settings other than FRIEND
							// and OPENED.
							showSendMsg = personDynam != null && Integer.valueOf(1).equals(personDynam.getIsFriend());
							showAddContact = !showSendMsg;
							if(MCommunity.CONTACTSETTYPE_FRIEND.equals(contactType)){
								// In FRIEND mode the remove item is hidden when the viewed person
								// has role 2, or when the current user has role 2 or 1; these
								// user-role checks only run if personRoles is non-null. Otherwise
								// the item is shown for existing friends.
								if((personRoles != null && personRoles.contains(2)) || (personRoles != null && curPersonRoles.contains(2)) || (personRoles != null && curPersonRoles.contains(1))){
									showRemoveContact = false;
								}else if(personDynam != null && Integer.valueOf(1).equals(personDynam.getIsFriend())){
									//解除好友的功能
									showRemoveContact = true;
								}
								
								//屏蔽
								if((personRoles != null && personRoles.contains(1)) || (personRoles != null && personRoles.contains(2))){
									showPrevent = false;
								}else{
									showPrevent = true;
								}
							}else if(MCommunity.CONTACTSETTYPE_OPENED.equals(contactType)){
								//只有屏蔽、添加好友功能
								if((personRoles != null && personRoles.contains(1)) || (personRoles != null && personRoles.contains(2))){
									showPrevent = false;
								}else{
									showPrevent = true;
								}
							}else{
								//其他通讯录设置不显示添加好友
								showAddContact = false;
							}
						}
						
						// Add-friend mode shows a plus icon with add-friend text and keeps the
						// header edit button invisible.
						if(showAddContact){
							bottomRL.setVisibility(View.VISIBLE);
							contactButton.getLeftText().setText(R.string.common_iconLeft26_plus);
							contactButton.getRightText().setText(mContext.getResources().getString(R.string.friend_add));
							messageView.getEditButton().setVisibility(View.INVISIBLE);
						}
						
						// Messaging mode shows the header edit button and a plain contact label
						// with no left icon.
						if(showSendMsg){
							bottomRL.setVisibility(View.VISIBLE);
							messageView.getEditButton().setVisibility(View.VISIBLE);
							contactButton.getLeftText().setText("");
							contactButton.getRightText().setText(R.string.btn_contact);
						}
						
						if(!showAddContact && !showSendMsg){
							bottomRL.setVisibility(View.GONE);
						}
						// The first build uses blackType as it stands, which is null on the first
						// load. It is rebuilt when the blacklist answer arrives; for example,
						// blackType 1 turns the block item into unblock.
						buildMenu();
						//查询黑名单状态后刷新菜单
						if(showPrevent || showSendMsg){
							// The blacklist state is only needed for the block menu item and for
							// gating messages, so it is queried only then.
							ServiceFactory.getPersonService(mContext).checkInBlackList(DJCacheUtil.readCommunityID(), mPersonID, new DataCallbackHandler<Void,Void,MReturnData<Integer>>(){
								@Override
								public void onSuccess(MReturnData<Integer> obj) {
									super.onSuccess(obj);
									if(obj != null){
										blackType = obj.getContent();
										buildMenu();
									}
								}

								@Override
								public void onError(AppException e) {
									super.onError(e);
								}
								
							});
						}
					}
		
					
					// All header fields below are filled only when the count data is present.
					if (personDynam != null) {
						//加载性别
						if (personBasic.getSex() != null) {
							messageView.getSexView().setVisibility(View.VISIBLE);
							int sexIconSource;
							// A sex value of 1 picks the male glyph and colour; any other non-null
							// value picks the female ones. The glyph is looked up by name as a
							// string resource.
							if(personBasic.getSex() != null && personBasic.getSex().intValue() == 1){
								sexIconSource = getResources().getIdentifier("icon_male", "string", mContext.getPackageName());
							}else{
								sexIconSource = getResources().getIdentifier("icon_female", "string", mContext.getPackageName());
							}
							
							messageView.getSexView().setCirclePaintColor(personBasic.getSex() != null && personBasic.getSex().intValue() == 1 ? getResources().getColor(R.color.color_intro2_bg) : getResources().getColor(R.color.color_intro3_bg));
							messageView.getSexView().setText(sexIconSource);
						}
		
						// 加载描述
						if (!StringUtil.isEmpty(personBasic.getDesc())) {
							messageView.getDescView().setText(personBasic.getDesc());
						} else {
							messageView.getDescView().setText( getResources().getString(R.string.tips_no_introduction));
						}
		
						// 加载姓名
						messageView.getNameView().setText(personBasic.getpName());
		
						// 加载等级
						if (!StringUtil.isEmpty(personDynam.getLevel()) && !DJCacheUtil.readHeader().equals("PERSONAL_SPACE_CARD_ALS") && Configuration.isSupport(mContext, R.string.level_switch)) {
							messageView.getLevelView().setVisibility(View.VISIBLE);
							messageView.getLevelView().setText(personDynam.getLevel());
						}
		
						// 加载级差
						if (personDynam.getScore() != null) {
							Double score = personDynam.getScore();
							Double allScore = personDynam.getNextScore();
							// Progress is the fraction score over next score. For example, score
							// 30 and next score 120 give 0.25 and the text "30/120".
							messageView.getIntegralView().setProgress((float) (score / allScore));
							messageView.getIntegralView().setText((score.intValue() + "/" + allScore.intValue()));
						}
					}
				}
			}});
	}
	
	
	/**
	 * Item IDs are 2 for remove, 0 for unblock and 1 for block. A blackType of 1 or 3 offers
	 * unblock; any other value, including null, 0 or 2, offers block.
	 */
	private ArrayList<DialogUtil.ListItem> buildMenu(){
		ArrayList<DialogUtil.ListItem> listItems = new ArrayList<DialogUtil.ListItem>();
		if(showRemoveContact){
			listItems.add(new DialogUtil.ListItem(2, mContext.getResources().getString(R.string.friend_delete)));
		}
		if(showPrevent){
			if(Integer.valueOf(1).equals(blackType) || Integer.valueOf(3).equals(blackType)){
				listItems.add(new DialogUtil.ListItem(0, mContext.getResources().getString(R.string.person_stop_relieve)));
			}else{
				listItems.add(new DialogUtil.ListItem(1, mContext.getResources().getString(R.string.person_stop)));
			}
		}
		
		if (listItems.size() > 0) {
			topbar_right.setVisibility(View.VISIBLE);
			iv_person_more.setVisibility(View.VISIBLE);
		}
		return listItems;
	}
	
	

	/** 头部显示 */
	private void initHead() {
	
		// Both header views are created here, but messageViewAlsh is added to the list only in the
		// ALS branch below.
		messageView = new PersonMessageView(mContext);
		// 会员积分
		messageViewAlsh = new PersonMessageViewForAlsh(mContext);
		messageView.getEditButton().setVisibility(View.INVISIBLE);
		/*表示顶部布局颜色*/
		getWindow().getDecorView().setBackgroundColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
		messageView.getBgView().setBackgroundColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
		// 会员积分
		messageViewAlsh.getAlashanView().setBackgroundColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));

		// For another person, the space view becomes clickable only after findContactPerson
		// returns a contact. On your own profile it is shown and clickable immediately.
		if(mUserID != null && !mUserID.equals(mPersonID)){
			ServiceFactory.getPersonService(mContext).findContactPerson(mPersonID, mCommunityID, new DefaultDataCallbackHandler<Void, Void, MContactPerson>(){
					@Override
				public void onSuccess(MContactPerson obj) {
						if(obj != null){
							messageView.getSpaceView().setOnClickListener(PersonActivity.this);
						}
					super.onSuccess(obj);
				}
			});
		}else{
			messageView.getSpaceView().setVisibility(View.VISIBLE);
			messageView.getSpaceView().setOnClickListener(this);
		}
		
		// The parallax effect stretches messageView's background view as the list is pulled.
		person_lv.setParallaxImageView(messageView, messageView.getBgView());
        // A placeholder avatar is chosen from the app code and company key configuration before
        // the remote avatar is displayed over it.
        if (Configuration.getAppCode(mContext, R.string.app_code).equals("026")) {
            messageView.getHeadView().setImageResource(R.drawable.user_head_def_xlt);
        } else if (this.getString(R.string.company_key).equals("6816471952741844684")) {
            messageView.getHeadView().setImageResource(R.drawable.user_head_def_jth);
        } else {
            messageView.getHeadView().setImageResource(R.drawable.user_head_def);
        }

        //人物头像
		if (!StringUtil.isEmpty(mPersonID)) {
			AvatarUtil.deletePersonAvatar(mPersonID);
			// The avatar is loaded from the person's avatar URL with size argument "2".
			ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(mPersonID, "2"), messageView.getHeadView());
		}

		//人物姓名
		messageView.getNameView().setText(pName);
		// Headers stack in this order: the profile card, the optional ALS integral card, then
		// headView_ll holding the blank view and the error view.
		person_lv.addHeaderView(messageView);
		LinearLayout headView_ll = (LinearLayout) View.inflate(mContext,R.layout.view_listview_head, null);

		mBlankView = new BlankView(mContext);
		mBlankView.setBlankImageAndText(R.string.icon_feed_empty, R.string.blank_text_default);
		mBlankView.setVisibility(View.GONE);
		mBlankView.setPadding(0, 100, 0, 60);

		web_error = View.inflate(mContext, R.layout.error_load_url, null);
		web_error.setPadding(0, 100, 0, 60);
		button_try_again = (Button) web_error.findViewById(R.id.button_try_again);

		// Retry repeats the whole refresh: profile, first feed page and badges.
		button_try_again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefreshActivity();
			}
		});

		web_error.setVisibility(View.GONE);
		headView_ll.addView(mBlankView);
		headView_ll.addView(web_error);

		if (!Configuration.isSupport(mContext, R.string.level_switch)) {
			messageView.getLevelView().setVisibility(View.GONE);
			messageView.getIntegralView().setVisibility(View.GONE);
		}

		// This branch hides the level and integral views and reads member integral data from the
		// local DAO, keyed by the current user and the viewed person. A crown is shown for any
		// non-zero level, and each score appears as an integer when it is non-null.
		if (DJCacheUtil.readHeader().equals("PERSONAL_SPACE_CARD_ALS") || Configuration.getAppCode(mContext, R.string.app_code).equals("024")) {
			messageView.getLevelView().setVisibility(View.GONE);
			messageView.getIntegralView().setVisibility(View.GONE);
			MemberIntegralDao mMemberIntegralDao = new MemberIntegralDao(mContext);
			MMemberIntegral mMemberIntegral = mMemberIntegralDao.findMemberByPid(DJCacheUtil.readPersonID(), mPersonID);

			ImageView levelView = (ImageView)messageView.getPersonLevelView() ;
			TextView FundsView = (TextView)messageViewAlsh.getFundsIntegralView() ;
			TextView JoinView = (TextView)messageViewAlsh.getJoinActivityIntegralView() ;
			TextView GrowView = (TextView)messageViewAlsh.getGrowIntegralView() ;
			
			if (mMemberIntegral != null) {
				if(mMemberIntegral.getLevel().intValue() != 0){
					levelView.setVisibility(View.VISIBLE);
					levelView.setBackgroundResource(Utils.getCrownDrawble(mMemberIntegral.getLevel()));
				}
				if (mMemberIntegral.getFundsScore() != null) {
					FundsView.setText(""+mMemberIntegral.getFundsScore().intValue());
				}
				if (mMemberIntegral.getJoinActivityScore() != null) {
					JoinView.setText(""+mMemberIntegral.getJoinActivityScore().intValue());
				}
				if (mMemberIntegral.getGrowScore() != null) {
					GrowView.setText(""+mMemberIntegral.getGrowScore().intValue());
				}
			}
			
			person_lv.addHeaderView(messageViewAlsh);
		} else if (DJCacheUtil.readHeader().equals("PERSONAL_SPACE_CARD_WANGZ") || Configuration.getAppCode(mContext, R.string.app_code).equals("049")) {// 徽章编辑
			messageView.getIntegralView().setVisibility(View.GONE);
			// 加载徽章
			BadgePerson findBadgePerson = new BadgePerson();
			findBadgePerson.setCommunityID(DJCacheUtil.readCommunityID());
			findBadgePerson.setUserID(DJCacheUtil.readPersonID());
			findBadgePerson.setPersonID(mPersonID);
			badgePersonList = badgePersonBDProvider.findOneBadgePerson(findBadgePerson);
			
            if (badgePersonList.size() <= 0){
            	messageView.getBadgesView().setVisibility(View.GONE);
            	messageView.getDescView().setVisibility(View.VISIBLE);
            	messageView.getDescView().setText(mContext.getResources().getString(R.string.wz_no_badge));
            	messageView.getDescView().setOnClickListener(new View.OnClickListener(){
        			@Override
        			public void onClick(View v) {
        				Intent editIntent = new Intent(mContext, WebActivity.class);
        				// The edit URL is the configured base with personID and access_token
        				// appended directly. The configured value must therefore already end in a
        				// query separator.
        				editIntent.putExtra("web_url", Configuration.getWebUrl(mContext, R.string.edit_badgeperson)+ "personID="+mPersonID+"&access_token="+DJCacheUtil.readToken());
        				startActivity(editIntent);
        			}
        			
        		});
            }else{
            	// mbadgesView is assigned only here, so loadBagePersons redraws badges only after
            	// this branch has run.
            	mbadgesView = messageView.getBadgesView();
            	mbadgesView.setVisibility(View.VISIBLE);
            	messageView.getDescView().setVisibility(View.GONE);
    			
    			
    			if (mbadgesView != null) {
    				mbadgesView.removeAllViews();
    				PersonFragment.addBadges(mContext, badgePersonList, mbadgesView);
    				//跳转到web页编辑徽章
    				mbadgesView.setOnClickListener(new View.OnClickListener(){
            			@Override
            			public void onClick(View v) {
            				Intent editIntent = new Intent(mContext, WebActivity.class);
            				editIntent.putExtra("web_url", Configuration.getWebUrl(mContext, R.string.edit_badgeperson)+ "personID="+mPersonID+"&access_token="+DJCacheUtil.readToken());
            				startActivity(editIntent);
            			}
            			
            		});
    			}
            }
		}

		// Added last, so the blank and error views sit just above the first feed row.
		person_lv.addHeaderView(headView_ll);
		headView_ll.setOnClickListener(this);
	}

	/** 加载朋友个人动态信息 **/
	private void loadLvFriendData(int action, int page, int number, String type, String personID, String communityID, String maxTime, int actionType) {
		switch (action) {
		case 2: // 个人动态信息(个人秀)
			feedService.getUserFeed(personID, communityID, page, number, type, maxTime, new DataCallbackHandler<Void, Void, MPageObject<MFeed>>(errorHandler) {
				@Override
				public void onSuccess(MPageObject<MFeed> obj) {
					super.onSuccess(obj);

					// Any success hides the error view, even when the response turns out to be
					// null.
					web_error.setVisibility(View.GONE);

					if (2 == mCategory) {
						onLoad();
						if (obj != null) {
							MPageObject<MFeed> mPageObject = (MPageObject<MFeed>) obj;
							totalNumber = mPageObject.getTotalNumber();
							totalPage = mPageObject.getTotalPage();

							// 判断是否已到最后一页
							if (curPage > totalPage) {
								resetNullNotification(mUserFeedList);
								person_lv.setPullLoadEnable(false);
								return;
							} else if (curPage.intValue() == totalPage.intValue()) {
								person_lv.setPullLoadEnable(false);
							} else {
								person_lv.setPullLoadEnable(true);
							}

							if (1 == actionType) {
								mUserFeedList.clear();
								lastTime = mPageObject.getQueryTime();
							}
							// New items are converted to view models and appended after any items
							// already loaded.
							mUserFeedList.addAll(ObjUtil.convertFeedToViewFeed(mPageObject.getContent()));
							mShareFeedAdapter.notifyDataSetChanged();
						}
						resetNullNotification(mUserFeedList);
					}
				}

				@Override
				public void onError(AppException e) {
					super.onError(e);
					// The page counter is rolled back only for a failed load-more of the page
					// still current, so an older failing request cannot undo newer paging.
					if (3 == actionType && page == curPage) {
						curPage--;
					}

					onLoad();

					PersonActivity.this.showShortToast(getResources().getString( R.string.tips_get_failed));

					// The error view appears only when the list is empty and the blank view is
					// already showing, so it then sits under the empty-state message.
					if (mUserFeedList == null || mUserFeedList.size() == 0) {
						if (mBlankView != null && mBlankView.getVisibility() == View.VISIBLE) {
							web_error.setVisibility(View.VISIBLE);
						} else {
							web_error.setVisibility(View.GONE);
						}
					} else {
						web_error.setVisibility(View.GONE);
					}
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * The response body is not read. On success the badges are re-read from badgePersonBDProvider
	 * with the same keys initHead uses and redrawn, but only when mbadgesView exists.
	 */
	private void loadBagePersons(String personID) {
		BadgePersonService badgePersonService = ServiceFactory.getBadgePersonService(mContext);
		badgePersonService.getOneBadgePerson(personID, DJCacheUtil.readCommunityID(), new DataCallbackHandler<Void,Void,MReturnData<List<MBadgePerson>>>(){
			@Override
			public void onSuccess(MReturnData<List<MBadgePerson>> listMReturnData) {
				super.onSuccess(listMReturnData);
					BadgePerson findBadgePerson = new BadgePerson();
					findBadgePerson.setCommunityID(DJCacheUtil.readCommunityID());
					findBadgePerson.setUserID(DJCacheUtil.readPersonID());
					findBadgePerson.setPersonID(mPersonID);
					List<BadgePerson> badgePersonList = badgePersonBDProvider.findOneBadgePerson(findBadgePerson);
					//顶部的徽章
					if (mbadgesView != null) {
						mbadgesView.removeAllViews();
						PersonFragment.addBadges(mContext, badgePersonList, mbadgesView);
					}
			}

			@Override
			public void onError(AppException e) {
				super.onError(e);
			}
		});
	}

	/**
	 * The blank view shows for a null or empty list and is hidden otherwise.
	 */
	protected void resetNullNotification(List<?> feedList) {
		if (feedList == null || feedList.size() == 0) {
			mBlankView.setVisibility(View.VISIBLE);
		} else {
			mBlankView.setVisibility(View.GONE);
		}
	}

	private void onLoad() {
		topRightPB.setVisibility(View.GONE);
	}

	

	@Override
	public void onDestroy() {
		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}

		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// Reapplied each time the window regains focus, after the list has been laid out.
			person_lv.setViewsBounds(1);
		}

		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Each branch edits mUserFeedList in place and notifies the adapter only when FeedUtil reports
	 * a change.
	 */
	private class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("feed".equals(action)) {
				MFeed feed = (MFeed) intent.getSerializableExtra("feed");
				@SuppressWarnings("unchecked")
				List<String> type = (List<String>) intent.getSerializableExtra("type");
				if (type != null && feed != null) {
					// A type list containing feed_delete removes the feed by ID; any other type
					// list replaces the matching feed with the received one.
					if (type.contains("feed_delete")) {
						if (FeedUtil.deleteFeed(feed.getFeedID(), mUserFeedList)) {
							mShareFeedAdapter.notifyDataSetChanged();
						}
					} else {
						if (FeedUtil.refreshFeed(feed, mUserFeedList)) {
							mShareFeedAdapter.notifyDataSetChanged();
						}
					}
				}
			} else if ("feedrange".equals(action)) {
				String feedID = intent.getStringExtra("feedID");
				MFeedRange range = (MFeedRange) intent.getSerializableExtra("range");
				// Adds the received range to the feed with the given ID, if that feed is loaded.
				if (FeedUtil.addFeedRange(feedID, range, mUserFeedList)) {
					mShareFeedAdapter.notifyDataSetChanged();
				}
			} else if ("group".equals(action)) {
				MGroup mGroup = (MGroup) intent.getSerializableExtra("group");
				String type = intent.getStringExtra("type");

				if (type != null && mGroup != null && "group_join".equals(type)) {
				}
			} else if ("comment".equals(action)) {
				String type = intent.getStringExtra("type");
				// Only message_send_success increases the comment count of the matching loaded
				// feed.
				if("message_send_success".equals(type)){
					String feedID = intent.getStringExtra("feedID");
					//更新评论数
					if(FeedUtil.addFeedCommentNum(feedID, mUserFeedList)){
						mShareFeedAdapter.notifyDataSetChanged();
					}
				}
			}
		}

	}
	
	@Override
	public String getPageID(){
		// Matches the PersonalSpace label sent with the pull-down event in onRefresh.
		return "PersonalSpace";
	}
}
