/*
 * Builds the personal "Me" page: a list whose header shows the user's card and whose rows come
 * from a page layout that is read from a cached JSON file first and then fetched from the person
 * service. loadListView turns that layout into menu entries, a toolbar block and a card style,
 * then triggers loadPersonMessage, which fills the name, sex, description, level, points, prompts
 * and counters into whichever card is active. The customStyle field is the shared switch that
 * every display method checks to choose among the three card views. Avatar picking and uploading,
 * badge loading and the results of launched screens all feed back into these same refresh methods.
 */
package com.cydetia.view.me.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.framework.provider.listener.IDownloadListener;
import com.cydetia.mobile.android.tools.MD5Utils;
import com.cydetia.mobile.android.tools.file.FilePathUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.personInfo.MBadgePerson;
import com.cydetia.mobile.esn.model.personInfo.MMemberIntegral;
import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.mobile.esn.model.personInfo.MPersonCommon;
import com.cydetia.mobile.esn.model.personInfo.MPersonDynam;
import com.cydetia.view.app.model.BadgePerson;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.provider.BadgePersonBDProvider;
import com.cydetia.view.app.service.BadgePersonService;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.util.IconViewUtils;
import com.cydetia.view.im.util.NormalUtils;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.callback.IRefreshView;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.provider.impl.MemberIntegralDao;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.me.adapter.MeNewAdapter;
import com.cydetia.view.me.model.MeItemViewBean;
import com.cydetia.view.me.view.MeOperateItemView;
import com.cydetia.view.me.view.PersonMessageView;
import com.cydetia.view.me.view.PersonMessageViewAlashan;
import com.cydetia.view.me.view.PersonMessageViewWangzi;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.imagepicker.ImagePickerOption;
import com.cydetia.view.other.component.imagepicker.ImagePickerUtils;
import com.cydetia.view.other.component.multimage.util.FileUtil;
import com.cydetia.view.other.component.net.NetUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.db.UploadDao;
import com.cydetia.view.other.listener.StartActivityForResultDelegate;
import com.cydetia.view.other.model.FormFile;
import com.cydetia.view.other.util.AvatarUtil;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.ImageUtil;
import com.cydetia.view.other.util.TimeUtil;
import com.cydetia.view.other.util.Utils;
import com.cydetia.view.other.widget.ParallaxScollListView;
import com.cydetia.view.setting.ui.SettingActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.rentedex.esn.entity.mainpage.ApplyElement;
import com.rentedex.esn.entity.mainpage.MobileMainPage;
import com.rentedex.esn.entity.mainpage.MobileMainPageRow;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人主页。
 * 头部样式由个人主页配置决定：
 * <ol>
 * <li>标准样式</li>
 * <li>阿拉善样式</li>
 * <li>旺孜样式</li>
 * </ol>
 * 配置在json中
 */
public class PersonFragment extends BaseFragment implements ImagePickerUtils.OnCapturePrepare, StartActivityForResultDelegate {

	/**
	 * Request code handled in onActivityResult; unlike the other codes, its result always reloads
	 * the person info whatever the result code.
	 */
	private static final int PERSONREFRESH = 0x1002;

	/**
	 * 编辑个人信息请求码
	 */
	public static final int PERSON_EDIT = 0x1001;

	/**
	 * 编辑信息成功返回值
	 */
	public static final int PERSON_EDIT_SUCCESS = 0x0001;

	/**
	 * 绑定手机号请求码
	 */
	public static final int PERSON_BIND_PHONE = 0x1010;

	/**
	 * Standard card; it is also the view that loadData, refreshTheme and onDestroy touch
	 * regardless of the active style.
	 */
	private PersonMessageView messageView;

	private PersonMessageViewWangzi messageViewWangzi;

	private PersonMessageViewAlashan messageViewAlashan;

	/**
	 * Adapter over meItemViewBeans; the list is cleared and refilled in place, so
	 * notifyDataSetChanged must follow every change.
	 */
	private MeNewAdapter newAdapter;

	private ParallaxScollListView listView;

	/**
	 * Menu elements collected by loadListView from list rows and spacer rows, in layout order;
	 * null until the first layout is parsed.
	 */
	private ArrayList<ApplyElement> applyElements;

	/**
	 * 微信绑定布局
	 */
	private View weixinView;

	/**
	 * 表单入口布局
	 */
	private View colllectView;

	/**
	 * 上一次更新数据的时间
	 */
	private String lastUpdatePersonInfo;

	private RelativeLayout topbarView;
	private LinearLayout topbar_right;
	private TextView topTitleTV;

	private MPersonCommon mPersonCommon;

	private ImagePickerUtils imagePickerUtils;

	/**
	 * Card style chosen by the page layout; compared by string in every display method, so its
	 * values must match the row types checked in loadListView.
	 */
	private String customStyle = "PERSONAL_SPACE_CARD_STANDARD";

	private UploadDao mUploadDao;

	/**
	 * Number of pending uploads for this user and community, refreshed in onResume and shown on
	 * the send-queue menu entry.
	 */
	private int mUploadCount;

	private ArrayList<MeItemViewBean> meItemViewBeans;

	/**
	 * Kept so the top bar can show the name when the header scrolls out of view.
	 */
	private String pName;// 昵称
	/**
	 * Rows of toolbar type, rebuilt on every loadListView and rendered by addWholeOperateView.
	 */
	private List<MobileMainPageRow> operteRows;
	/**
	 * Kept so it can be removed before a new toolbar block is added, which prevents duplicate
	 * headers.
	 */
	private View wholeOperateView;
	private BadgePersonBDProvider badgePersonBDProvider;
	/**
	 * Badge container of the Wangzi card; stays null unless initWangziHeader has run, and
	 * loadBagePersons checks this before drawing.
	 */
	private LinearLayout mbadgesView;
	private View propmtRL_collect;
	private View propmtRL;

	@Override
	protected int getContentView() {
		return R.layout.fragment_me;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mUploadDao = new UploadDao(mContext);
		// The fragment serves as both the capture callback and the delegate for starting
		// activities for a result, so picked images arrive in onCapture.
		imagePickerUtils = new ImagePickerUtils(mActivity, this, this);
		badgePersonBDProvider = ProviderFactory.getBadgePersonBDProvider(mContext);
	}
	@Override
	protected void findView() {
		topbarView = (RelativeLayout) findViewById(R.id.topbarView);
		topbar_right = (LinearLayout) findViewById(R.id.topbar_right);
		topTitleTV = (TextView) findViewById(R.id.topTitleTV);
		listView = (ParallaxScollListView) findViewById(R.id.listView);
		// The page has no paging, so pull-to-load-more is turned off and onLoadMore below stays
		// empty.
		listView.setPullLoadEnable(false);

	}

	@Override
	protected void setListener() {
		topbar_right.setOnClickListener(this);
		listView.setOnTopScrollListener(new ParallaxScollListView.OnTopScrollListener() {
			@Override
			public void onTopScroll(boolean topShow) {
				// topShow switches the bar between a titled, themed bar and a transparent,
				// untitled one, so the card header shows through while it is in view.
				if (topShow) {
					topTitleTV.setText(pName);
					topbarView.setBackgroundColor(ThemeEngine.getInstance().getColor("titleBackGroundColor", R.color.topbar_blue));
				} else {
					topTitleTV.setText(null);
					topbarView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
				}
			}

			@Override
			public void onRefresh() {
				// A pull refresh forces a reload of the layout and person data, and also refetches
				// badges, which the normal load path does not do.
				loadData(true);
				loadBagePersons(DJCacheUtil.readPersonID());
			}

			@Override
			public void onLoadMore() {
			}
		});

	}

	@Override
	protected void processLogic() {
		// 初始化为缺省样式
		initNormalHeader();
		meItemViewBeans = new ArrayList<MeItemViewBean>();
		newAdapter = new MeNewAdapter(mContext, meItemViewBeans);
		listView.setAdapter(newAdapter);
		// 先加载缓存数据
		String personalSourceString = FileUtil.getFileContent(Configuration.getPersonalSourceFilePath(mContext));
		// When the cache file is empty or missing, nothing is shown until the network load at the
		// end of this method completes.
		if (StringUtil.isNotEmpty(personalSourceString)) {
			// 缓存非空，先将缓存的数据显示看
			Type typeToken = new TypeToken<MobileMainPage>() {
			}.getType();
			try {
				Gson gson = new GsonBuilder().create();
				MobileMainPage mobileMainPage = gson.fromJson(personalSourceString, typeToken);
				if (mobileMainPage != null && mobileMainPage.getPortalRowList() != null) {
					// loadListView clears the menu beans and fills applyElements, but it only
					// rebuilds the beans inside the person-info callback, so the loop below fills
					// them at once from the cache.
					loadListView(mobileMainPage);
					if (applyElements != null && applyElements.size() > 0) {
						meItemViewBeans.clear();
						for (ApplyElement applyElement : applyElements) {
							MeItemViewBean meItemViewBean = new MeItemViewBean();
							meItemViewBean.setApplyElement(applyElement);
							meItemViewBeans.add(meItemViewBean);
						}
					}
					newAdapter.notifyDataSetChanged();
				}
			} catch (Exception e1) {
				// 缓存数据解析异常时，将缓存删除
				File file = new File(Configuration.getPersonalSourceFilePath(mContext));
				if (file.exists()) {
					file.delete();
				}
			}
		}
		// Always forced here, so the cached layout is followed by a fresh fetch.
		loadData(true);
	}

	/**
	 * Shows the cached name and a default avatar straight away, then the network avatar, and only
	 * when forced or when the time check passes does it refetch the page layout.
	 */
	public void loadData(boolean isForce) {

		messageView.getNameView().setText(DJCacheUtil.read("personName"));
		// The default avatar picture depends on the configured app code, the card style and the
		// company key; only the first and the last two branches target the standard card.
		if (Configuration.getAppCode(mContext, R.string.app_code).equals("026")) {
			messageView.getHeadView().setImageResource(R.drawable.user_head_def_xlt);

		} else if (customStyle.equals("PERSONAL_SPACE_CARD_ALS")) {
			messageViewAlashan.getHeadView().setImageResource(R.drawable.user_head_def);
		} else if (customStyle.equals("PERSONAL_SPACE_CARD_WANGZ")) {
			messageViewWangzi.getHeadView().setImageResource(R.drawable.user_head_def);
		} else if(getString(R.string.company_key).equals("6816471952741844684")){
			messageView.getHeadView().setImageResource(R.drawable.user_head_def_jth);
		}else{
			messageView.getHeadView().setImageResource(R.drawable.user_head_def);
		}
		// The avatar URL needs a person ID, so without one the default image set above stays in
		// place.
		if (!StringUtil.isEmpty(DJCacheUtil.readPersonID())) {
			if (customStyle.equals("PERSONAL_SPACE_CARD_ALS")) {
				ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(DJCacheUtil.readPersonID(), "2"), messageViewAlashan.getHeadView());
			} else if (customStyle.equals("PERSONAL_SPACE_CARD_WANGZ")) {
				ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(DJCacheUtil.readPersonID(), "2"), messageViewWangzi.getHeadView());
			} else {
				ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(DJCacheUtil.readPersonID(), "2"), messageView.getHeadView());
			}
		}
		if (!isForce) {
			// With isForce false, for example when the page is shown again, the helper compares
			// the last load time with the 600000 interval passed here and decides whether a reload
			// is due.
			isForce = TimeUtil.useNetRequest(lastUpdatePersonInfo, 600000L);
		}
		if (isForce) {
			// 获取个人信息资料
			loadPersonalSource();
			// The time is stored when the request is started, not when it succeeds, so a failed
			// load also delays the next unforced refresh.
			lastUpdatePersonInfo = TimeUtil.getTime();
		}
	}

	/**
	 * 初始化个人主页，显示的是基本信息
	 */
	private void initNormalHeader() {
		// All three cards are removed first, so only one card header is in the list at a time
		// however often styles switch.
		removeHeader(messageView);
		removeHeader(messageViewAlashan);
		removeHeader(messageViewWangzi);

		messageView = new PersonMessageView(mContext);
		// A resource flag decides between a background picture and a plain theme color for the
		// card.
		if (mContext.getString(R.string.my_use_image).equals("Y")) {
			IconViewUtils.setScaledImage(mContext, messageView.getBgView(), R.drawable.person_header_image_bg);
		} else {
			messageView.getBgView().setBackgroundColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
		}
		messageView.getHeadView().setCircleColor(mContext.getResources().getColor(R.color.color_35ffffff));
		if (!StringUtil.isEmpty(DJCacheUtil.readPersonID())) {
			ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(DJCacheUtil.readPersonID(), "2"), messageView.getHeadView());
		}
		messageView.getHeadView().setOnClickListener(this);
		messageView.setOnClickListener(this);
		messageView.getSexView().setVisibility(View.GONE);
		messageView.getEditButton().setVisibility(View.GONE);
		listView.addHeaderView(messageView);
		// Binds the parallax effect to this card's background, so it must be redone whenever a
		// different card becomes the header.
		listView.setParallaxImageView(messageView, messageView.getBgView());

		// When the level feature is switched off, level and points are hidden; loadPersonMessage
		// checks the same switch before showing the level again.
		if (!Configuration.isSupport(mContext, R.string.level_switch)) {
			messageView.getLevelView().setVisibility(View.GONE);
			messageView.getIntegralView().setVisibility(View.GONE);
		}
		// Re-adding the prompt views after the card keeps them below it, because header views are
		// appended in the order they are added.
		addYellowlineView();
	}

	/**
	 * wangzi，头上加勋章
	 */
	private void initWangziHeader() {
		removeHeader(messageView);
		removeHeader(messageViewAlashan);
		removeHeader(messageViewWangzi);

		messageViewWangzi = new PersonMessageViewWangzi(mContext);
		messageViewWangzi.getBgView().setBackgroundColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
		messageViewWangzi.getHeadView().setCircleColor(mContext.getResources().getColor(R.color.color_35ffffff));
		if (!StringUtil.isEmpty(DJCacheUtil.readPersonID())) {
			ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(DJCacheUtil.readPersonID(), "2"), messageViewWangzi.getHeadView());
		}
		messageViewWangzi.getHeadView().setOnClickListener(this);
		messageViewWangzi.setOnClickListener(this);
		messageViewWangzi.getSexView().setVisibility(View.GONE);
		messageViewWangzi.getEditButton().setVisibility(View.GONE);

		// This card never shows the level view; badges take its place.
		messageViewWangzi.getLevelView().setVisibility(View.GONE);

		// 加载勋章
		messageViewWangzi.getBadgesView();
		// Badges are looked up in the local provider by community and by the current user, who is
		// passed as both user and person.
		BadgePerson findBadgePerson = new BadgePerson();
		findBadgePerson.setCommunityID(DJCacheUtil.readCommunityID());
		findBadgePerson.setUserID(DJCacheUtil.readPersonID());
		findBadgePerson.setPersonID(DJCacheUtil.readPersonID());

		List<BadgePerson> badgePersonList = badgePersonBDProvider.findOneBadgePerson(findBadgePerson);
		mbadgesView = messageViewWangzi.getBadgesView();
		// With no badges, the description line becomes a prompt that opens the badge editor in a
		// web page with request code 16897; onActivityResult reloads badges when that page returns
		// result 16898.
		if (badgePersonList.size() <= 0) {
			messageViewWangzi.getBadgesView().setVisibility(View.GONE);
			messageViewWangzi.getDescView().setVisibility(View.VISIBLE);
			messageViewWangzi.getDescView().setText(mContext.getResources().getString(R.string.wz_no_badge));
			messageViewWangzi.getDescView().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent editIntent = new Intent(mContext, WebActivity.class);
					editIntent.putExtra("category", 24);
					editIntent.putExtra("web_url",
							Configuration.getWebUrl(mContext, R.string.edit_badgeperson) + "personID=" + DJCacheUtil.readPersonID() + "&access_token=" + DJCacheUtil.readToken());
					startActivityForResult(editIntent, 16897);
				}
			});
		} else {// 增加勋章显示
			messageViewWangzi.getBadgesView().setVisibility(View.VISIBLE);
			messageViewWangzi.getDescView().setVisibility(View.GONE);

			// The container is cleared before badges are added, so repeated calls do not stack
			// duplicate badge views.
			if (mbadgesView != null) {
				mbadgesView.removeAllViews();
				addBadges(mContext, badgePersonList, mbadgesView);
				mbadgesView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent editIntent = new Intent(mContext, WebActivity.class);
						editIntent.putExtra("category", 24);
						editIntent.putExtra("web_url", Configuration.getWebUrl(mContext, R.string.edit_badgeperson) + "personID=" + DJCacheUtil.readPersonID() + "&access_token="
								+ DJCacheUtil.readToken());
						Logger.D("djsq",
								"url = " + Configuration.getWebUrl(mContext, R.string.edit_badgeperson) + "personID=" + DJCacheUtil.readPersonID());
						startActivityForResult(editIntent, 16897);

					}
				});
			}

		}

		listView.addHeaderView(messageViewWangzi);
		listView.setParallaxImageView(messageViewWangzi, messageViewWangzi.getBgView());
		addYellowlineView();
	}

	/**
	 * 初始化阿拉山样式
	 */
	private void initAlashanHeader() {
		removeHeader(messageView);
		removeHeader(messageViewAlashan);
		removeHeader(messageViewWangzi);

		messageViewAlashan = new PersonMessageViewAlashan(mContext);
		messageViewAlashan.getBgView().setBackgroundColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
		messageViewAlashan.getHeadView().setCircleColor(mContext.getResources().getColor(R.color.color_35ffffff));
		messageViewAlashan.getHeadView().setOnClickListener(this);
		if (!StringUtil.isEmpty(DJCacheUtil.readPersonID())) {
			ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(DJCacheUtil.readPersonID(), "2"), messageViewAlashan.getHeadView());
		}
		messageViewAlashan.setOnClickListener(this);
		// Points are read from the local member-points store, keyed by the current person ID
		// passed for both arguments, and are not fetched here.
		MemberIntegralDao mMemberIntegralDao = new MemberIntegralDao(mContext);
		MMemberIntegral mMemberIntegral = mMemberIntegralDao.findMemberByPid(DJCacheUtil.readPersonID(), DJCacheUtil.readPersonID());
		// Only this card shows the edit button; its click reaches onClickEvent through the rl_edit
		// case.
		messageViewAlashan.getEditButton().setVisibility(View.VISIBLE);
		messageViewAlashan.getEditView().setOnClickListener(this);
		messageViewAlashan.getLevelView().setVisibility(View.GONE);
		messageViewAlashan.getIntegralView().setVisibility(View.GONE);
		ImageView levelView = (ImageView) messageViewAlashan.getPersonLevelView();
		TextView FundsView = (TextView) messageViewAlashan.getFundsIntegralView();
		TextView JoinView = (TextView) messageViewAlashan.getJoinActivityIntegralView();
		TextView GrowView = (TextView) messageViewAlashan.getGrowIntegralView();
		if (mMemberIntegral != null) {
			// A level of 0 leaves the crown image untouched; any other level picks its crown
			// drawable through Utils.getCrownDrawble.
			if (mMemberIntegral.getLevel() != 0) {
				levelView.setVisibility(View.VISIBLE);
				levelView.setBackgroundResource(Utils.getCrownDrawble(mMemberIntegral.getLevel()));
			}
			if (mMemberIntegral.getFundsScore() != null) {
				// Scores are truncated to whole numbers for display, so 12.7 is shown as "12"; a
				// null score leaves the text as laid out.
				FundsView.setText("" + mMemberIntegral.getFundsScore().intValue());
			}
			if (mMemberIntegral.getJoinActivityScore() != null) {
				JoinView.setText("" + mMemberIntegral.getJoinActivityScore().intValue());
			}
			if (mMemberIntegral.getGrowScore() != null) {
				GrowView.setText("" + mMemberIntegral.getGrowScore().intValue());
			}

		}
		listView.addHeaderView(messageViewAlashan);
		listView.setParallaxImageView(messageViewAlashan, messageViewAlashan.getBgView());
		addYellowlineView();
	}

	/**
	 * 移除头部布局
	 */
	private void removeHeader(View view) {
		// Null is allowed because a card that was never created is still passed in when headers
		// are reset.
		if (view != null) {
			listView.removeHeaderView(view);
		}
	}

	/**
	 * 添加绑定手机号提示和信息收集提示布局
	 */
	private void addYellowlineView() {
		// 移除已添加的头部
		removeHeader(weixinView);
		// Both old prompt views are removed first, because each card init calls this method and
		// would otherwise stack copies.
		removeHeader(colllectView);
		weixinView = View.inflate(mContext, R.layout.view_weixin_prompt, null);
		// The click targets are kept in fields because loadPersonMessage shows or hides them after
		// the data arrives.
		propmtRL = weixinView.findViewById(R.id.propmtRL);
		listView.addHeaderView(weixinView);
		propmtRL.setOnClickListener(this);

		colllectView = View.inflate(mContext, R.layout.view_collect_infos_prompt, null);
		propmtRL_collect = colllectView.findViewById(R.id.propmtRL_collect);
		listView.addHeaderView(colllectView);
		propmtRL_collect.setOnClickListener(this);
	}

	/**
	 * 添加总的操作项布局
	 */
	private void addWholeOperateView(List<MobileMainPageRow> rows) {

		removeHeader(wholeOperateView);
		wholeOperateView = View.inflate(mContext, R.layout.view_me_whole_operate, null);

		LinearLayout ll_whole_operate_views = (LinearLayout) wholeOperateView.findViewById(R.id.ll_whole_operate_views);

		for (MobileMainPageRow row : rows) {
			List<ApplyElement> operateElements = row.getApplyElementList();
			if (operateElements != null && operateElements.size() > 0) {

				View operateView = View.inflate(mContext, R.layout.view_me_operate, null);
				LinearLayout ll_operate_views = (LinearLayout) operateView.findViewById(R.id.ll_operate_views);

				for (final ApplyElement operateElement : operateElements) {

					MeOperateItemView view = new MeOperateItemView(mContext);

					view.getTextView().setText(operateElement.getShow_title());
					// Elements without an icon key fall back to a fixed icon string.
					if (operateElement.getIco() != null) {
						view.getIconView().setText(NormalUtils.getTopicIcon(mContext, operateElement.getIco()).intValue());
					}else{
						view.getIconView().setText(R.string.common_iconLeft26_classSituation);
					}
					view.getIconView().setCirclePaintColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
					view.getIconView().setTextColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
					
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					// Weight 1 for every button splits the strip evenly, so three buttons each get
					// a third of the width.
					params.weight = 1;
					ll_operate_views.addView(view, params);
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							// A click only acts when the element names a company menu; the menu is
							// loaded from local storage for the current community, and a missing
							// menu gives a toast instead of navigation.
							if (StringUtil.isNotEmpty(operateElement.getCompanyMenuID())) {
								PresetMenu presetMenu = ProviderFactory.getTopicReceiveProviderDB(mContext).loadPresetMenuByID(DJCacheUtil.readCommunityID(),
										operateElement.getCompanyMenuID());
								if (presetMenu != null) {
									NormalUtils.doEnterActivity(mContext, presetMenu);
								} else {
									DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.no_customer_exist));
								}
							}
						}
					});
				}

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				params.weight = 1;
				
				// Strips are also weighted equally inside the vertical container.
				ll_whole_operate_views.addView(operateView, params);
			}
		}

		// Appended last, so the toolbar block sits below the card and the prompt views.
		listView.addHeaderView(wholeOperateView);

	}

	@Override
	public void onForceRefresh() {
		loadData(true);
		super.onForceRefresh();
	}

	@Override
	protected void refreshTheme() {
		// Only the standard card's background is repainted on a theme change.
		messageView.getBgView().setBackgroundColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
		super.refreshTheme();
	}

	@Override
	public String getPageID() {
		return "Me";
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.topbar_right:
			Intent setIntent = new Intent(mContext, SettingActivity.class);
			startActivity(setIntent);
			break;

		case R.id.propmtRL_collect:
			Intent collectIntent = new Intent(mContext, WebActivity.class);
			collectIntent.putExtra("category", 22);
			collectIntent.putExtra("canSkip", true);
			collectIntent.putExtra("web_url",
					Configuration.getClectFormUrl(mContext, DJCacheUtil.read("ColInfoFormID_" + DJCacheUtil.readCommunityID())));
			collectIntent.putExtra("title", DJCacheUtil.read("CName_" + DJCacheUtil.readCommunityID()));
			// Request code 1001 is matched in onActivityResult, which reloads person info when the
			// form page returns result 1001.
			startActivityForResult(collectIntent, 1001);
			break;

		case R.id.person_userhead:
			// 体验模式下不允许修改头像
			if (Configuration.ExpState.ExpStateNo != Configuration.getMISEXP(mContext)) {
				DJToastUtil.showHintToast(mContext, mContext.getResources().getString(R.string.prompt_nologin));
				break;
			}
			// The same 204 size is used by uploadFile when it scales the uploaded picture into the
			// avatar view.
			ImagePickerOption option = new ImagePickerOption(204, 204, 204, 204);
			imagePickerUtils.open(option);
			break;

		case R.id.rl_edit:
			// 编辑资料
			Intent personAlshIntent = new Intent(mContext, PersonDetailActivity.class);
			personAlshIntent.putExtra("mCategory", 5);
			personAlshIntent.putExtra("personID", DJCacheUtil.readPersonID());
			// The current name is only passed along once person info has been loaded.
			if (mPersonCommon != null && mPersonCommon.getBasic() != null) {
				personAlshIntent.putExtra("pName", mPersonCommon.getBasic().getpName());
			}
			startActivityForResult(personAlshIntent, PERSON_EDIT);
			break;
		case R.id.propmtRL:
			Intent bindIntent = new Intent(mContext, WebActivity.class);
			bindIntent.putExtra("category", 18);
			// The binding page address carries the access token and the current community ID as
			// query parameters.
			bindIntent.putExtra(
					"web_url",
					Configuration.getWebUrl(mContext, R.string.url_goToWeixinBindPhone) + "access_token=" + DJCacheUtil.readToken() + "&companyID="
							+ DJCacheUtil.readCommunityID());
			// 绑定手机号
			bindIntent.putExtra("title", mContext.getResources().getString(R.string.btn_bind_phone));
			startActivityForResult(bindIntent, PERSON_BIND_PHONE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		Logger.E("HE", "onHiddenChanged:::" + hidden);
		if (!hidden) {
			loadData(false);
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Fetches the page layout for the current community; on success loadListView rebuilds the page
	 * and then loads person info, and on failure person info is loaded alone, so the card data is
	 * refreshed either way.
	 */
	public void loadPersonalSource() {
		ServiceFactory.getPersonService(mContext).getPersonalSource(DJCacheUtil.readCommunityID(), new DataCallbackHandler<Void, Void, MobileMainPage>() {
			@Override
			public void onSuccess(MobileMainPage mobileMainPage) {
				super.onSuccess(mobileMainPage);
				// A null result or a result with no rows leaves the current page as it is.
				if (mobileMainPage != null && mobileMainPage.getPortalRowList() != null) {
					loadListView(mobileMainPage);
				}
			}

			@Override
			public void onError(AppException exception) {
				super.onError(exception);
				loadPersonMessage(false);
			}
		});
	}

	/**
	 * Fetches the person's common data and fills it into the active card, the menu badges and the
	 * prompts; when loadSource is true, the page layout is fetched again once this request
	 * finishes, whether it succeeded or not.
	 */
	public void loadPersonMessage(final boolean loadSource) {
		ServiceFactory.getPersonService(mContext).findCommon(DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID(),
				new DefaultDataCallbackHandler<Void, Void, MPersonCommon>(errorHandler) {

					@Override
					public void onSuccess(MPersonCommon result) {
						if (result != null && result.getBasic() != null) {
							mPersonCommon = result;
							MPersonBasic personBasic = result.getBasic();
							if (personBasic != null) {
								if (personBasic.getSex() != null) {
									int sex;
									Integer sexInteger = personBasic.getSex();
									// A sex value of 1 selects the male icon and color; any other
									// non-null value selects the female ones.
									if (sexInteger != null && sexInteger == 1) {
										// The icon is looked up by resource name as a string
										// resource, which an icon-font view can render through
										// setText.
										sex = mContext.getResources().getIdentifier("icon_male", "string", mContext.getPackageName());
									} else {
										sex = mContext.getResources().getIdentifier("icon_female", "string", mContext.getPackageName());
									}
									int circlePaintColor;
									if (sexInteger != null && sexInteger == 1) {
										circlePaintColor = mContext.getResources().getColor(R.color.color_intro2_bg);
									} else {
										circlePaintColor = mContext.getResources().getColor(R.color.color_intro3_bg);
									}

									if (customStyle.equals("PERSONAL_SPACE_CARD_ALS")) {
										messageViewAlashan.getSexView().setVisibility(View.VISIBLE);
										messageViewAlashan.getSexView().setCirclePaintColor(circlePaintColor);
										messageViewAlashan.getSexView().setText(sex);
									} else if (customStyle.equals("PERSONAL_SPACE_CARD_WANGZ")) {// wangzi
										messageViewWangzi.getSexView().setVisibility(View.VISIBLE);
										messageViewWangzi.getSexView().setCirclePaintColor(circlePaintColor);
										messageViewWangzi.getSexView().setText(sex);
									} else if (mContext.getString(R.string.my_use_image).equals("Y")) {
										messageView.getSexView().setCirclePaintColor(circlePaintColor);
										messageView.getSexView().setVisibility(View.GONE);
										messageView.getIvSexView().setVisibility(View.VISIBLE);
										if (sexInteger != null && sexInteger == 1) {
											messageView.getIvSexView().setImageResource(R.drawable.icon_male);
										} else {
											messageView.getIvSexView().setImageResource(R.drawable.icon_female);
										}
									} else {
										messageView.getSexView().setVisibility(View.VISIBLE);
										messageView.getSexView().setCirclePaintColor(circlePaintColor);
										messageView.getSexView().setText(sex);
									}
								}

								if (customStyle.equals("PERSONAL_SPACE_CARD_ALS")) {
									if (!StringUtil.isEmpty(personBasic.getDesc())) {
										messageViewAlashan.getDescView().setText(personBasic.getDesc());
									} else {
										messageViewAlashan.getDescView().setText(mContext.getResources().getString(R.string.tips_no_introduction));
									}
								} else if (customStyle.equals("PERSONAL_SPACE_CARD_WANGZ")) {
									// The Wangzi card always shows the no-badge text here,
									// whatever the person's description.
									messageViewWangzi.getDescView().setText(mContext.getResources().getString(R.string.wz_no_badge));
								} else {
									if (!StringUtil.isEmpty(personBasic.getDesc())) {
										messageView.getDescView().setText(personBasic.getDesc());
									} else {
										messageView.getDescView().setText(mContext.getResources().getString(R.string.tips_no_introduction));
									}
								}

								pName = personBasic.getpName();

								if (customStyle.equals("PERSONAL_SPACE_CARD_ALS")) {
									messageViewAlashan.getNameView().setText(personBasic.getpName());
								} else if (customStyle.equals("PERSONAL_SPACE_CARD_WANGZ")) {
									messageViewWangzi.getNameView().setText(personBasic.getpName());
								} else {
									messageView.getNameView().setText(personBasic.getpName());
								}

								// The name is cached so the next loadData can show it before any
								// network reply.
								DJCacheUtil.keep("personName", personBasic.getpName());
							}

							MPersonDynam personDynam = result.getCount();
							if (personDynam != null) {
								// The level text is only shown for the standard card and only when
								// the level feature is enabled.
								if (customStyle.equals("PERSONAL_SPACE_CARD_STANDARD") && Configuration.isSupport(mContext, R.string.level_switch)) {
									messageView.getLevelView().setVisibility(View.VISIBLE);
									messageView.getLevelView().setText(personDynam.getLevel());
								}
								if (personDynam.getScore() != null) {
									Double score = personDynam.getScore();
									Double allScore = personDynam.getNextScore();
									// Progress is the ratio of score to next score, so 30 of 100
									// gives 0.3 and the text "30/100".
									messageView.getIntegralView().setProgress((float) (score / allScore));
									messageView.getIntegralView().setText(score.intValue() + "/" + allScore.intValue());
								}

								// A filled-collection count of 0 shows the form prompt; any other
								// count hides it.
								if (personDynam.getFilledCol().intValue() == 0) {
									propmtRL_collect.setVisibility(View.VISIBLE);
								} else {
									propmtRL_collect.setVisibility(View.GONE);
								}

								Integer feedNums = personDynam.getFeeds();
								// The menu beans are rebuilt from applyElements so the feed count
								// and pending-upload count attach to the entries with the matching
								// unique codes.
								if (applyElements != null && applyElements.size() > 0) {
									meItemViewBeans.clear();
									for (ApplyElement applyElement : applyElements) {
										MeItemViewBean meItemViewBean = new MeItemViewBean();
										if (StringUtil.isNotEmpty(applyElement.getUniqueCode()) && applyElement.getUniqueCode().equals("sm.menu.my.feeds")) {
											meItemViewBean.setFeedNum(feedNums);
										}
										if (StringUtil.isNotEmpty(applyElement.getUniqueCode()) && applyElement.getUniqueCode().equals("sm.menu.my.feed.send.queue")) {
											// mUploadCount holds whatever loadSendQueueCount last
											// read in onResume.
											meItemViewBean.setSendNum(mUploadCount);
										}
										meItemViewBean.setApplyElement(applyElement);
										meItemViewBeans.add(meItemViewBean);
									}
								}
								newAdapter.notifyDataSetChanged();
							}

							// The binding prompt is shown only while the person has no phone
							// account.
							if (mPersonCommon.isHasPhoneAccount()) {
								propmtRL.setVisibility(View.GONE);
							} else {
								propmtRL.setVisibility(View.VISIBLE);
							}
						}
						// The base handler is called after the views are updated, including when
						// the result was null.
						super.onSuccess(result);
					}

					@Override
					public void onHandleFinal() {
						// Runs in the final step, after either success or failure.
						if (loadSource) {
							loadPersonalSource();
						}
						super.onHandleFinal();
					}

				});
	}

	/**
	 * Asks the badge service for the person's badges, then redraws the Wangzi badge container.
	 */
	private void loadBagePersons(final String personID){
		BadgePersonService badgePersonService = ServiceFactory.getBadgePersonService(mContext);
		badgePersonService.getOneBadgePerson(personID,DJCacheUtil.readCommunityID(),  new DataCallbackHandler<Void, Void, MReturnData<List<MBadgePerson>>>() {
			
			@Override
			public void onSuccess(MReturnData<List<MBadgePerson>> listMReturnData) {
				super.onSuccess(listMReturnData);
				// 加载勋章
				BadgePerson findBadgePerson = new BadgePerson();
				findBadgePerson.setCommunityID(DJCacheUtil.readCommunityID());
				findBadgePerson.setUserID(DJCacheUtil.readPersonID());
				findBadgePerson.setPersonID(DJCacheUtil.readPersonID());

				// The badge list shown is read back from the local provider rather than taken from
				// the response payload.
				List<BadgePerson> badgePersonList = badgePersonBDProvider.findOneBadgePerson(findBadgePerson);
				// Does nothing unless the Wangzi card has been built, so other styles ignore badge
				// refreshes.
				if (mbadgesView != null && messageViewWangzi != null) {
					if (badgePersonList.size() <= 0) {
						mbadgesView.setVisibility(View.GONE);
						messageViewWangzi.getDescView().setVisibility(View.VISIBLE);
						messageViewWangzi.getDescView().setText(mContext.getResources().getString(R.string.wz_no_badge));
						messageViewWangzi.getDescView().setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent editIntent = new Intent(mContext, WebActivity.class);
								editIntent.putExtra("category", 24);
								editIntent.putExtra("web_url", Configuration.getWebUrl(mContext, R.string.edit_badgeperson) + "personID=" + DJCacheUtil.readPersonID()
										+ "&access_token=" + DJCacheUtil.readToken());
								startActivityForResult(editIntent, 16897);
							}
						});
					} else {
						mbadgesView.setVisibility(View.VISIBLE);
						messageViewWangzi.getDescView().setVisibility(View.GONE);
					}
					// The container is cleared before refilling, so refreshes do not duplicate
					// badges.
					mbadgesView.removeAllViews();
					addBadges(mContext, badgePersonList, mbadgesView);
				}
			}

			@Override
			public void onError(AppException exception) {
				super.onError(exception);
			}
		});
	}

	@Override
	public void onResume() {
		// The pending-upload count is refreshed before the base resume, so the next person-info
		// callback shows the current queue size.
		loadSendQueueCount();
		super.onResume();
	}

	private void loadSendQueueCount() {
		try {
			mUploadCount = mUploadDao.findUploadCountByUid(DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID());
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), e.getMessage());
		}
	}

	@Override
	public void onCapture(String imagePath) {
		File file = new File(imagePath);
		// A missing or unreadable file gives a toast and no upload.
		if (file.exists() && file.canRead()) {
			// The upload targets the head view of the active card so that it shows the new avatar
			// on success.
			if (customStyle.equals("PERSONAL_SPACE_CARD_ALS")) {
				uploadFile(messageViewAlashan.getHeadView(), imagePath);
			} else if (customStyle.equals("PERSONAL_SPACE_CARD_WANGZ")) {
				uploadFile(messageViewWangzi.getHeadView(), imagePath);
			} else {
				uploadFile(messageView.getHeadView(), imagePath);
			}
		} else {
			DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.text_choose_file_failed));
		}
	}

	/**
	 * Parses the layout rows: menu-list and spacer rows become list entries, card rows choose
	 * customStyle and may rebuild the header, and toolbar rows are collected for the toolbar
	 * block.
	 */
	private void loadListView(MobileMainPage mobileMainPage) {
		meItemViewBeans.clear();
		List<MobileMainPageRow> rows = mobileMainPage.getPortalRowList();
		applyElements = new ArrayList<ApplyElement>();
		operteRows = new ArrayList<MobileMainPageRow>();
		for (MobileMainPageRow row : rows) {
			// 处理菜单模型数据
			if (StringUtil.isNotEmpty(row.getPortalRowType())) {
				if (row.getPortalRowType().equals("PORTALROWTYPE_APPLAY_LIST")) {
					applyElements.addAll(row.getApplyElementList());
				} else if (row.getPortalRowType().equals("PORTALROWTYPE_SPACE")) {
					// A spacer row adds an empty ApplyElement in its place in the list.
					applyElements.add(new ApplyElement());
				} else if (row.getPortalRowType().equals("PERSONAL_SPACE_CARD_STANDARD")) {
					// The standard style only sets the field and relies on the header built by
					// initNormalHeader.
					customStyle = "PERSONAL_SPACE_CARD_STANDARD";
				} else if (row.getPortalRowType().equals("PERSONAL_SPACE_CARD_ALS")) {
					customStyle = "PERSONAL_SPACE_CARD_ALS";
					// ALS and WANGZ rows rebuild the header straight away, which also resets the
					// prompt views.
					initAlashanHeader();
				} else if (row.getPortalRowType().equals("PERSONAL_SPACE_CARD_WANGZ")) {
					customStyle = "PERSONAL_SPACE_CARD_WANGZ";
					initWangziHeader();
				} else if (row.getPortalRowType().equals("PORTALROWTYPE_APPLAY_TOOLBAR")) {
					operteRows.add(row);
				}
			}
		}
		// The toolbar block is added after the loop, so it lands below any header rebuilt above;
		// with no toolbar rows, any earlier block stays.
		if (operteRows != null && operteRows.size() > 0) {
			addWholeOperateView(operteRows);
		}
		// Posted so the bounds are set after the header changes above have been applied to the
		// list.
		listView.post(new Runnable() {

			@Override
			public void run() {
				listView.setViewsBounds(1.0);
			}
		});
		// The chosen style is stored in the cache for later use.
		DJCacheUtil.keepHeader(customStyle);
		loadPersonMessage(false);
	}

	@Override
	public void onCapture(List<String> fileList) {
		// 空方法
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker sees every result first, so its own requests reach onCapture before the cases
		// below are checked.
		imagePickerUtils.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 完成表单录入
		case 1001:
			if (resultCode == 1001) {
				loadPersonMessage(false);
			}
			break;
		// 完成人员编辑
		case PERSON_EDIT:
			if (resultCode == PERSON_EDIT_SUCCESS) {
				loadPersonMessage(false);
			}
			break;
		case PERSONREFRESH:
			loadPersonMessage(false);
			break;
		case PERSON_BIND_PHONE:
			// The binding page reports success with a result code equal to its request code.
			if (resultCode == PERSON_BIND_PHONE) {
				loadPersonMessage(false);
			}
			break;
		// Badge edits reload badges only when the web page returns 16898.
		case 16897:
			if(resultCode == 16898){
				loadBagePersons(DJCacheUtil.readPersonID());
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 上传头像。
	 */
	private void uploadFile(final ImageView iv, final String filePath) {
		// The avatar is written to a new file from the tools FileUtil, a different class from the
		// multimage FileUtil imported above.
		final File uploadFile = com.cydetia.mobile.android.tools.file.FileUtil.findUploadAvatar(com.cydetia.mobile.android.tools.file.FileUtil.createPictureName());
		// Returns false when the image could not be shrunk, which ends the upload with a failure
		// toast.
		final boolean newSize = ImageUtil.getSmallerImage(filePath, uploadFile);
		if (newSize) {
			new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected void onPreExecute() {
					showProgressLoading(mContext.getResources().getString(R.string.processing_uploading), false);
				}

				@Override
				protected void onPostExecute(Boolean result) {
					if (result) {
						try {
							// The uploaded file is scaled to a 204 square and shown locally;
							// clearing the stored avatar for this user lets other views load the
							// new one.
							Bitmap bitmap = ImageUtil.centerSquareScaleBitmap(uploadFile.getAbsolutePath(), 204);
							iv.setImageBitmap(bitmap);
							DJToastUtil.showCrouton(mContext, mContext.getResources().getString(R.string.tips_upload_success));
							AvatarUtil.deleteUserAvatar(mContext, DJCacheUtil.readPersonID());
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						showImageToast(mContext.getResources().getString(R.string.tips_upload_failed2));
					}
					// The temporary upload file is deleted whether the upload succeeded or failed,
					// and the progress dialog is always hidden.
					uploadFile.delete();
					hideProgressLoading();
				}

				@Override
				protected Boolean doInBackground(Void... params) {
					boolean result = false;
					// Without a network the task returns false at once, so the failure toast is
					// shown with no request made.
					if (!NetUtil.hasNetwork(mContext)) {
						return result;
					}
					try {
						String requestUrl = UrlUtil.getRequestUrl(mContext, R.string.avatar_upload);
						Map<String, String> uploadParams = new HashMap<String, String>();
						uploadParams.put("access_token", DJCacheUtil.readToken());
						FormFile formfile = new FormFile("file", uploadFile.getName(), uploadFile, null);

						NetUtil.uploadFile(requestUrl, uploadParams, formfile, mContext);
						// Success means only that uploadFile threw nothing; any exception is
						// logged and reported as a failure.
						result = true;
					} catch (Exception e) {
						Logger.E(PersonFragment.class.getSimpleName(), e);
					}
					return result;
				}
			}.execute();
		} else {
			DJToastUtil.showCrouton(mActivity, mContext.getResources().getString(R.string.tips_upload_failed));
		}
	}

	@Override
	public void addCustomViews(IRefreshView view) {
		super.addCustomViews(view);
	}

	@Override
	protected void addCutomeViews() {
		// 默认布局
		addCustomViews(messageView);
		// 阿拉山布局
		addCustomViews(messageViewAlashan);
		// 旺孜布局
		addCustomViews(messageViewWangzi);
		super.addCutomeViews();
	}

	// 增加勋章View
	public static void addBadges(final Context mContext, List<BadgePerson> badgePersonList, LinearLayout mbadgesView) {

		final File badgeImageDir = new File(FilePathUtil.getOpenFolder() + "/badge");
		if (!badgeImageDir.exists()) {
			badgeImageDir.mkdirs();
		}
		for (BadgePerson badgePerson : badgePersonList) {

			RelativeLayout rl_view = (RelativeLayout) View.inflate(mContext, R.layout.view_badge_wangzi, null);
			final ImageView view = (ImageView) rl_view.findViewById(R.id.iv_image);
			final String badgeUrl = badgePerson.getIco();
			// The cache file name is the MD5 of the icon URL, so the same URL always maps to the
			// same file and is downloaded once.
			final String sole = MD5Utils.generate(badgeUrl);
			File icoFile = new File(badgeImageDir + "/" + sole);
			if (!icoFile.exists()) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						ProviderFactory.getFileProvider(mContext).downloadFile(badgeUrl, badgeImageDir.getAbsolutePath(), sole, new IDownloadListener() {

							@Override
							public void downloadStart() {
							}

							@Override
							public void downloadProgress(int current, int total) {
							}

							@Override
							public void downloadEnd() {
								// The drawable is read from the file the download has just
								// written, under the same hashed name.
								view.setBackgroundDrawable(Drawable.createFromPath(String.valueOf(badgeImageDir) + "/" + sole));
							}
						});
					}
				}).start();
			} else {
				view.setBackgroundDrawable(Drawable.createFromPath(badgeImageDir + "/" + sole));
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.weight = 1;
			mbadgesView.addView(rl_view, params);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The card background drawable is released when the fragment is destroyed.
		messageView.getBgView().setImageDrawable(null);
	}

}
