/*
 * Draws one feed card. It inflates a single feed_view layout, caches its child views, and in
 * setFeed fills them from an MViewFeed. The fill depends on adapterType, which names the hosting
 * list, and on subAdapterType. setFeed chooses one of three results: a placeholder when the feed
 * is missing, a pinned row that subclasses draw through setSettopView, or the full card. The full
 * card is built in order from header, content, attachment, forwarded-feed and bottom-bar steps,
 * and subclasses supply the content through setupContentView and setupContentFwdView. The inner
 * listeners toggle favorite and praise through remote services and announce each change with a
 * "feed" broadcast, and they play voice clips through the shared DJPlayer. The upload state stored
 * for a feed decides whether the card shows a failed or sending marker with an edit, resend or
 * delete dialog.
 */
package com.cydetia.view.feed.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.base.constant.BaseConstant;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.component.media.DJPlayer;
import com.cydetia.mobile.android.framework.component.media.handler.IPlayerListener;
import com.cydetia.mobile.android.framework.component.media.utils.AudioPlayerImageView;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedAction;
import com.cydetia.mobile.esn.model.feed.MFeedAuth;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.mobile.esn.model.personInfo.MMemberIntegral;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.callback.CommentOnClickListener;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.model.UploadBean;
import com.cydetia.view.feed.model.UploadFeedBean;
import com.cydetia.view.feed.service.FeedService;
import com.cydetia.view.feed.service.UploadService;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.feed.ui.NewActivity;
import com.cydetia.view.feed.util.FeedViewUtils;
import com.cydetia.view.feed.util.IconViewUtils;
import com.cydetia.view.main.provider.impl.MemberIntegralDao;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.attach.ImageActivity;
import com.cydetia.view.other.component.net.SoundDownloadUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.context.GlobalApplication;
import com.cydetia.view.other.db.UploadDao;
import com.cydetia.view.other.model.KeyValue;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.DateUtil;
import com.cydetia.view.other.util.IntentUtil;
import com.cydetia.view.other.util.Utils;
import com.cydetia.view.other.view.base.MRelativeLayout;
import com.cydetia.view.other.widget.IconView;
import com.cydetia.view.other.widget.MTextView;
import com.cydetia.view.other.widget.NineImageView;
import com.cydetia.view.other.widget.RecCircleView;
import com.cydetia.view.other.widget.TrackBackGroundButton;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 所有FeedView的父类。
 */
public abstract class BaseFeedView extends MRelativeLayout {

	/**
	 * These FEED_VIEW_* values are compared with adapterType to tell which list hosts the card.
	 * FEED_VIEW_DETAIL turns off the seven-line cap, the list bottom bar and the card-wide tap.
	 */
	public static final Integer FEED_VIEW_GROUP = 0;
	public static final Integer FEED_VIEW_PERSON_SHARE = 1;
	public static final Integer FEED_VIEW_PERSON_FAV = 2;
	public static final Integer FEED_VIEW_HOME = 3;
	public static final Integer FEED_VIEW_THEME = 4;
	/**
	 * This constant is compared with subAdapterType, not adapterType, so sharing the value 1 with
	 * FEED_VIEW_PERSON_SHARE causes no clash. Together with FEED_VIEW_THEME it switches the card
	 * to a single cover picture.
	 */
	public static final Integer FEED_VIEW_SUBTYPE_PICTURE = 1;
	public static final Integer FEED_VIEW_TOPIC = 5;
	public static final Integer FEED_VIEW_TODO = 6;
	public static final Integer FEED_VIEW_PLAZA = 7;
	public static final Integer FEED_VIEW_DAILY_PLAZA = 8;
	public static final Integer FEED_VIEW_WEEK_PLAZA = 9;
	public static final Integer FEED_VIEW_DETAIL = 10;
	public static final Integer FEED_VIEW_SEARCH = 11;

	/**
	 * Only the three-argument constructor sets this field; the AttributeSet constructors leave it
	 * null. With null, every FEED_VIEW_X == adapterType test is false and every != test is true,
	 * so such a view behaves as a non-detail list card.
	 */
	protected Integer adapterType;

	/**
	 * Defaults to 0, which matches no subtype tested here. Call setSubAdapterType before setFeed
	 * to get the theme picture layout.
	 */
	protected Integer subAdapterType = 0;

	protected GlobalApplication mApplication;

	/**
	 * Read once from DJCacheUtil in the constructor and handed to the picture grids. The voice
	 * listener reads the token again from the cache at tap time instead of using this field.
	 */
	protected String mAccessToken;
	/**
	 * mUserID and mUserName identify the current user. The praise listener uses them to add the
	 * user to, or remove the user from, the feed's praise person list.
	 */
	protected String mUserID;
	protected String mUserName;

	/**
	 * notification_info is shown only when setFeed gets no feed. The settop_* views form the
	 * pinned-row layout, which the subclass fills in setSettopView.
	 */
	protected RelativeLayout notification_info;
	protected LinearLayout settop_ll;
	protected RelativeLayout settop_rl;
	protected IconView settop_icon;
	protected TextView settop_content;

	/**
	 * Holds the header: avatar, author, tag, level icon, time and scope badge. setupHeaderView
	 * fills it, and the plaza overload of setFeed restyles its scope badge.
	 */
	private FeedHeaderView publishView;
	protected LinearLayout feed_view;
	private LinearLayout bottom_ll;
	private RelativeLayout bottom_list;
	private RelativeLayout bottom_detail;
	private RelativeLayout bottom_push_detail;
	protected View view_line;
	protected ImageButton ib_failed_view;
	/**
	 * rcv_failed shows the icon string for the failed or sending state. read_tv serves two roles:
	 * the read/browse label in the normal state and the status text in the two upload states.
	 */
	private RecCircleView rcv_failed;
	private TextView read_tv;
	/**
	 * imageRL, imageView and pic_num form the cover-picture block, which is shown only in the
	 * theme list with the picture subtype.
	 */
	private View imageRL;
	private ImageView imageView;
	private TextView pic_num;
	protected TextView feed_info;
	protected LinearLayout feed_ll;
	protected LinearLayout feed_content;
	protected RelativeLayout feed_message;
	protected MTextView timeline_content;
	protected TextView timeline_apostrophe;
	protected LinearLayout feed_blog;
	protected RelativeLayout feed_push;
	protected TextView timeline_tag;
	protected LinearLayout blog_ll;
	protected IconView title_iv;
	protected TextView title_tv;
	protected ImageView blog_img;
	protected TextView summary_tv;
	private LinearLayout location_ll;
	protected LinearLayout form_ll;
	protected NineImageView timeline_imgs;
	protected LinearLayout voice_ll;
	protected LinearLayout voice_play_ll;
	protected ImageView button_play;
	protected AudioPlayerImageView play_level;
	protected TextView void_length;
	protected LinearLayout attachment_ll;
	/* fwd */
	protected LinearLayout feed_ll_fwd;
	/**
	 * Each *_fwd field mirrors a normal content view. They are looked up under feed_ll_fwd because
	 * the forwarded block reuses the same child IDs, such as timeline_content and feed_info.
	 */
	protected TextView timeline_user_name_fwd;
	protected TextView feed_info_fwd;
	protected LinearLayout feed_content_fwd;
	protected RelativeLayout feed_message_fwd;
	protected TextView timeline_content_fwd;
	protected TextView timeline_apostrophe_fwd;
	protected LinearLayout feed_blog_fwd;
	protected TextView timeline_tag_fwd;
	protected LinearLayout blog_ll_fwd;
	protected IconView title_iv_fwd;
	protected TextView title_tv_fwd;
	protected ImageView blog_img_fwd;
	protected TextView summary_tv_fwd;
	private LinearLayout location_ll_fwd;
	protected LinearLayout form_ll_fwd;
	protected NineImageView timeline_imgs_fwd;
	protected LinearLayout voice_ll_fwd;
	protected LinearLayout voice_play_ll_fwd;
	protected ImageView button_play_fwd;
	protected AudioPlayerImageView play_level_fwd;
	protected TextView void_length_fwd;
	protected LinearLayout attachment_ll_fwd;

	/* others */
	private View detail_bottom_ll;
	protected LinearLayout praise_ll;
	protected IconView praise_statue;
	protected TextView praise_num;
	protected TextView praise_persons;
	private View bold_line;
	protected RelativeLayout praise_persons_ll;

	/* push */
	private TextView push_publish_time;
	/**
	 * Bottom bar for info type 13 in the theme list. It is looked up only outside detail mode, so
	 * these fields stay null on a detail card.
	 */
	private TextView push_read_num;
	private TextView push_comments_num;
	private TextView push_praise_num;

	/* list feed_bottom */
	private TextView read_persons;
	private RelativeLayout read_persons_ll;
	private TextView read_count;
	protected TextView timeline_comments_num;
	private TextView timeline_forward_num;

	/**
	 * findBottomListView finds these buttons only for non-detail cards, so they stay null in
	 * detail mode. feedBottonBtnColor checks them for null for that reason.
	 */
	protected TrackBackGroundButton comment_tgb;
	protected TrackBackGroundButton favorite_tgb;
	protected TrackBackGroundButton praise_tgb;
	
	protected LinearLayout backlog_ll;
	protected TextView backlog_tv;
	ImageView timeline_button_backlog;

	/* delete listener */
	private OnFeedDeleteListener onFeedDeleteListener;

	/**
	 * This constructor leaves mApplication, the token, the user fields and adapterType unset.
	 * setFeed then treats the card as a non-detail list card.
	 */
	protected BaseFeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param application
	 */
	public BaseFeedView(Context context, GlobalApplication application, Integer adapterType) {
		super(context);
		mApplication = application;
		// Token, person ID and name are read from the cache once, here. The unpraise path calls
		// equals on mUserID, so it expects the cache to hold a person ID.
		mAccessToken = DJCacheUtil.readToken();

		mUserID = DJCacheUtil.readPersonID();
		mUserName = DJCacheUtil.read("personName");

		// findView and findBottomView read adapterType to choose the line cap and the bottom
		// layout. Its value therefore has to be in place before buildView looks up the children.
		this.adapterType = adapterType;
	}

	public BaseFeedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void buildView() {
		// uploadDao is created here, before any setFeed call can attach the failed-feed dialog
		// that reads it. The find* helpers then run in order: normal content, forwarded block,
		// then bottom bars.
		uploadDao = new UploadDao(mContext);
		notification_info = (RelativeLayout) this.findViewById(R.id.notification_info);
		settop_ll = (LinearLayout) this.findViewById(R.id.settop_ll);
		settop_rl = (RelativeLayout) this.findViewById(R.id.settop_rl);
		settop_icon = (IconView) this.findViewById(R.id.settop_icon);
		settop_content = (TextView) this.findViewById(R.id.settop_content);
		publishView = (FeedHeaderView) this.findViewById(R.id.publishView);

		findView();
		findFwdView();
		findBottomView();

		bold_line = findViewById(R.id.bold_line);

	}

	@Override
	protected void initView() {
		// Inflates feed_view into this view itself, so every findViewById in buildView searches
		// that layout.
		inflate(mContext, R.layout.feed_view, this);
	}

	/**
	 * find normal views
	 */
	private void findView() {
		feed_view = (LinearLayout) findViewById(R.id.feed_view);
		ib_failed_view = (ImageButton) findViewById(R.id.ib_failed_view);
		view_line = findViewById(R.id.view_line);
		feed_info = (TextView) findViewById(R.id.feed_info);
		imageRL = findViewById(R.id.imageRL);
		imageView = (ImageView) findViewById(R.id.imageView);
		pic_num = (TextView) findViewById(R.id.pic_num);
		feed_ll = (LinearLayout) this.findViewById(R.id.feed_ll);
		feed_content = (LinearLayout) findViewById(R.id.feed_content);
		// Content children are looked up inside feed_content rather than the whole card. Otherwise
		// the forwarded block's views with the same IDs could be picked up instead.
		feed_message = (RelativeLayout) feed_content.findViewById(R.id.feed_message);
		timeline_content = (MTextView) feed_content.findViewById(R.id.timeline_content);
		// List cards cap the content at seven lines; the detail card shows the full text.
		if (FEED_VIEW_DETAIL != adapterType) {
			timeline_content.setMaxLines(7);
		}

		timeline_apostrophe = (TextView) feed_content.findViewById(R.id.timeline_apostrophe);
		feed_blog = (LinearLayout) feed_content.findViewById(R.id.feed_blog);
		feed_push = (RelativeLayout) feed_content.findViewById(R.id.feed_push);
		timeline_tag = (TextView) feed_content.findViewById(R.id.timeline_tag);
		blog_ll = (LinearLayout) feed_content.findViewById(R.id.blog_ll);
		title_iv = (IconView) feed_content.findViewById(R.id.title_iv);
		title_tv = (TextView) feed_content.findViewById(R.id.title_tv);
		blog_img = (ImageView) feed_content.findViewById(R.id.blog_img);
		summary_tv = (TextView) feed_content.findViewById(R.id.summary_tv);
		location_ll = (LinearLayout) feed_content.findViewById(R.id.location_ll);
		form_ll = (LinearLayout) feed_content.findViewById(R.id.form_ll);
		timeline_imgs = (NineImageView) feed_content.findViewById(R.id.timeline_imgs);
		voice_ll = (LinearLayout) feed_content.findViewById(R.id.voice_ll);
		voice_play_ll = (LinearLayout) feed_content.findViewById(R.id.voice_play_ll);
		button_play = (ImageView) feed_content.findViewById(R.id.button_play);
		play_level = (AudioPlayerImageView) feed_content.findViewById(R.id.play_level);
		void_length = (TextView) feed_content.findViewById(R.id.void_length);
		attachment_ll = (LinearLayout) feed_content.findViewById(R.id.attachment_ll);
	}

	/**
	 * find forward views
	 */
	private void findFwdView() {
		feed_ll_fwd = (LinearLayout) this.findViewById(R.id.feed_ll_fwd);
		// Every forwarded lookup is rooted at feed_ll_fwd, so the same child IDs used by the
		// normal content resolve to the forwarded copies.
		timeline_user_name_fwd = (TextView) feed_ll_fwd.findViewById(R.id.timeline_user_name);
		feed_info_fwd = (TextView) feed_ll_fwd.findViewById(R.id.feed_info);
		feed_content_fwd = (LinearLayout) feed_ll_fwd.findViewById(R.id.feed_content_fwd);
		feed_message_fwd = (RelativeLayout) feed_ll_fwd.findViewById(R.id.feed_message);
		timeline_content_fwd = (TextView) feed_ll_fwd.findViewById(R.id.timeline_content);
		if (FEED_VIEW_DETAIL != adapterType) {
			timeline_content_fwd.setMaxLines(7);
		}

		timeline_apostrophe_fwd = (TextView) feed_ll_fwd.findViewById(R.id.timeline_apostrophe);
		feed_blog_fwd = (LinearLayout) feed_ll_fwd.findViewById(R.id.feed_blog);
		timeline_tag_fwd = (TextView) feed_ll_fwd.findViewById(R.id.timeline_tag);
		blog_ll_fwd = (LinearLayout) feed_ll_fwd.findViewById(R.id.blog_ll);
		title_iv_fwd = (IconView) feed_ll_fwd.findViewById(R.id.title_iv);
		title_tv_fwd = (TextView) feed_ll_fwd.findViewById(R.id.title_tv);
		blog_img_fwd = (ImageView) feed_ll_fwd.findViewById(R.id.blog_img);
		summary_tv_fwd = (TextView) feed_ll_fwd.findViewById(R.id.summary_tv);
		location_ll_fwd = (LinearLayout) feed_ll_fwd.findViewById(R.id.location_ll);
		form_ll_fwd = (LinearLayout) feed_ll_fwd.findViewById(R.id.form_ll);
		timeline_imgs_fwd = (NineImageView) feed_ll_fwd.findViewById(R.id.timeline_imgs);
		voice_ll_fwd = (LinearLayout) feed_ll_fwd.findViewById(R.id.voice_ll);
		voice_play_ll_fwd = (LinearLayout) feed_ll_fwd.findViewById(R.id.voice_play_ll);
		button_play_fwd = (ImageView) feed_ll_fwd.findViewById(R.id.button_play);
		play_level_fwd = (AudioPlayerImageView) feed_ll_fwd.findViewById(R.id.play_level);
		void_length_fwd = (TextView) feed_ll_fwd.findViewById(R.id.void_length);
		attachment_ll_fwd = (LinearLayout) feed_ll_fwd.findViewById(R.id.attachment_ll);
	}

	private void findBottomView() {
		bottom_ll = (LinearLayout) findViewById(R.id.bottom_ll);
		bottom_list = (RelativeLayout) findViewById(R.id.bottom_list);
		bottom_detail = (RelativeLayout) findViewById(R.id.bottom_detail);
		// In detail mode the whole bottom strip is hidden and the list and push bottoms are never
		// looked up, so their fields stay null. Otherwise the list bottom is shown, the detail
		// bottom is hidden, and both list and push fields are filled.
		if (FEED_VIEW_DETAIL == adapterType) {
			bottom_ll.setVisibility(View.GONE);
		}
		else {
			bottom_list.setVisibility(View.VISIBLE);
			bottom_detail.setVisibility(View.GONE);
			findBottomListView();
			findPushBottomView();
		}

		// The views from here on are looked up in both modes, so read_tv, read_count and
		// rcv_failed are always available to setFeed.
		detail_bottom_ll = findViewById(R.id.detail_bottom_ll);
		praise_persons_ll = (RelativeLayout) findViewById(R.id.praise_persons_ll);
		praise_persons = (TextView) findViewById(R.id.praise_persons);
		read_persons_ll = (RelativeLayout) findViewById(R.id.read_persons_ll);
		read_persons = (TextView) findViewById(R.id.read_persons);
		read_count = (TextView) findViewById(R.id.read_count);
		read_tv = (TextView) findViewById(R.id.read_tv);
		rcv_failed = (RecCircleView) findViewById(R.id.rcv_failed);
	}

	private void findPushBottomView() {
		bottom_push_detail = (RelativeLayout) findViewById(R.id.bottom_push_detail);
		push_publish_time = (TextView) findViewById(R.id.push_publish_time);
		push_read_num = (TextView) findViewById(R.id.push_read_num);
		push_comments_num = (TextView) findViewById(R.id.push_comments_num);
		push_praise_num = (TextView) findViewById(R.id.push_praise_num);
	}

	private void findBottomListView() {
		// When the app_code resource equals "088", the alternate favorite button is used and the
		// default one is hidden. favorite_tgb then refers to whichever button is on screen, so
		// later code never needs to check the app code again.
		if (mContext.getString(R.string.app_code).equals("088")) {// 088 应用改变样式
			favorite_tgb = (TrackBackGroundButton) bottom_list.findViewById(R.id.favorite_tgb_xinyi);
			bottom_list.findViewById(R.id.favorite_tgb).setVisibility(View.GONE);
			favorite_tgb.setVisibility(View.VISIBLE);
		}
		else {
			favorite_tgb = (TrackBackGroundButton) bottom_list.findViewById(R.id.favorite_tgb);
		}
		praise_tgb = (TrackBackGroundButton) bottom_list.findViewById(R.id.praise_tgb);
		comment_tgb = (TrackBackGroundButton) bottom_list.findViewById(R.id.comment_tgb);

	}

	private void findBottomDetailView() {
		timeline_comments_num = (TextView) bottom_detail.findViewById(R.id.timeline_comments_num);
		timeline_forward_num = (TextView) bottom_detail.findViewById(R.id.timeline_forward_num);
		praise_ll = (LinearLayout) bottom_detail.findViewById(R.id.praise_ll);
		praise_statue = (IconView) bottom_detail.findViewById(R.id.praise_statue);
		praise_num = (TextView) bottom_detail.findViewById(R.id.praise_num);
	}

	/**
	 * 设置Feed信息。
	 * 
	 * @param viewFeed
	 *            包含Feed信息的实体
	 */
	public void setFeed(int position, final MViewFeed viewFeed) {

		// A null view model or null feed hides both the card and the pinned row, shows
		// notification_info, and calls the delete listener if one is set. It then returns before
		// any other binding.
		if (null == viewFeed || null == viewFeed.getFeed()) {
			feed_view.setVisibility(View.GONE);
			settop_ll.setVisibility(View.GONE);
			notification_info.setVisibility(View.VISIBLE);
			if (null != onFeedDeleteListener) {
				onFeedDeleteListener.onDelete();
			}
			return;
		}

		// Failed state 2 shows the failed icon and the upload_send_failed text in red and greys
		// the bottom buttons. Tapping the failed button opens showDialog with the stored upload
		// row, looked up by current user, community and feed ID.
		if (viewFeed.getFailedFeed() == 2) {
			view_line.setVisibility(View.VISIBLE);
			ib_failed_view.setVisibility(View.VISIBLE);
			rcv_failed.setVisibility(View.VISIBLE);
			rcv_failed.setText(mContext.getResources().getString(R.string.common_iconLeft26_aboutUs));
			rcv_failed.setTextColor(mContext.getResources().getColor(R.color.color_ff4d4d));
			read_tv.setVisibility(View.VISIBLE);
			read_tv.setText(mContext.getResources().getString(R.string.upload_send_failed));
			read_tv.setTextColor(mContext.getResources().getColor(R.color.color_ff4d4d));
			feedBottonBtnColor(R.color.color_999999);
			ib_failed_view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog(uploadDao.findUploadById(DJCacheUtil.readPersonID(), DJCacheUtil
							.readCommunityID(), viewFeed.getFeed().getFeedID()), viewFeed);
				}
			});
		}
		else if (viewFeed.getFailedFeed() == 3) {
			// State 3 shows the same markers in grey with the sending text. The failed button's
			// listener is cleared, so a tap does nothing and a listener from an earlier binding
			// cannot fire.
			view_line.setVisibility(View.VISIBLE);
			ib_failed_view.setVisibility(View.VISIBLE);
			rcv_failed.setVisibility(View.VISIBLE);
			rcv_failed.setText(mContext.getResources().getString(R.string.icon_feed_sending));
			rcv_failed.setTextColor(mContext.getResources().getColor(R.color.color_999999));
			read_tv.setVisibility(View.VISIBLE);
			read_tv.setText(mContext.getResources().getString(R.string.upload_in_sending));
			read_tv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
			feedBottonBtnColor(R.color.color_999999);
			ib_failed_view.setOnClickListener(null);
		}
		else {
			// Any other state is a normal feed: the status markers are hidden and read_tv is
			// labelled by the visit show type.
			ib_failed_view.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
			rcv_failed.setVisibility(View.GONE);
			// The "mobile.visit.show.type" setting defaults to MOBILE_SHOW_TYPE_VISIT when unset.
			// That default falls into the read-label branch.
			int visitType = CacheAppData.readInt(mContext, "mobile.visit.show.type", BaseConstant.MOBILE_SHOW_TYPE_VISIT);
			if (visitType == BaseConstant.MOBILE_SHOW_TYPE_BROWSE) {
				read_tv.setText(mContext.getResources().getString(R.string.btn_browse1));
			}
			else if (visitType == BaseConstant.MOBILE_SHOW_TYPE_NONE) {
				read_tv.setVisibility(View.GONE);
				read_count.setVisibility(View.GONE);
			}
			else {
				read_tv.setText(mContext.getResources().getString(R.string.btn_read));
			}
			read_tv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
			feedBottonBtnColor(R.color.color_666666);
		}
		final MFeed mFeed = viewFeed.getFeed();
		// A non-empty top sequence turns the feed into a pinned row, but only in the group, home
		// and theme lists. Every other list draws it as a normal card.
		if ((FEED_VIEW_GROUP == adapterType || FEED_VIEW_HOME == adapterType || FEED_VIEW_THEME == adapterType)
				&& !StringUtil.isEmpty(mFeed.getTopSeq()) && FEED_VIEW_DETAIL != adapterType) {
			/* 置顶 */
			feed_view.setVisibility(View.GONE);
			settop_ll.setVisibility(View.VISIBLE);
			// The pinned row is white once getRead reports the feed as read and tinted otherwise.
			// The card tap listener also turns it white.
			if (null != mFeed.getRead() && mFeed.getRead().isOperated()) {
				settop_ll.setBackgroundResource(android.R.color.white);
			}
			else {
				settop_ll.setBackgroundResource(R.color.color_ffeded);
			}
			notification_info.setVisibility(View.GONE);
			setSettopView(viewFeed);
		}
		else {
			feed_view.setVisibility(View.VISIBLE);
			settop_ll.setVisibility(View.GONE);
			notification_info.setVisibility(View.GONE);

			/* header */
			setupHeaderView(mFeed);
			/* content */
			if ("1".equals(mFeed.getInfoType()) || "3".equals(mFeed.getInfoType()) || "5".equals(mFeed.getInfoType())
					|| "11".equals(mFeed.getInfoType()) || "13".equals(mFeed.getInfoType())) {
				/* set content info */
				feed_info.setVisibility(View.GONE);
				// Only info types 1, 3, 5, 11 and 13 reach this branch and get content,
				// attachments and the forwarded block. Every other type shows a single unsupported
				// line in feed_info.
				feed_ll.setVisibility(View.VISIBLE);

				/* content */
				setupContentView(viewFeed);

				/* location, forms, pics, voice */
				setupAttachmentView(viewFeed);

				/* forward */
				if (StringUtil.isEmpty(mFeed.getFeedIDFwd()) && StringUtil.isEmpty(mFeed.getSourceInfoIDFwd())) {
					// The forwarded block appears when either the forwarded feed ID or the
					// forwarded source info ID is non-empty, and is hidden only when both are
					// empty.
					feed_ll_fwd.setVisibility(View.GONE);
				}
				else {
					feed_ll_fwd.setVisibility(View.VISIBLE);

					MFeedAuth authorFwd = mFeed.getAuthorFwd();
					// The forwarded author name gets a trailing colon: a name N is shown as "N:".
					// A missing author or empty name clears the label, so text from an earlier
					// binding does not remain.
					if (null == authorFwd || StringUtil.isEmpty(authorFwd.getAuthName())) {
						timeline_user_name_fwd.setText("");
					}
					else {
						timeline_user_name_fwd.setText(authorFwd.getAuthName() + ":");
					}

					// Info type 5 with subtype 1 or 2 always renders the forwarded content. This
					// check runs before the forwarded status, so a deleted or blank status does
					// not hide it.
					if ("5".equals(mFeed.getInfoType()) && ("1".equals(mFeed.getSubType()) || "2".equals(mFeed.getSubType()))) {
						feed_info_fwd.setVisibility(View.GONE);
						feed_content_fwd.setVisibility(View.VISIBLE);
						/* fwd content */
						setupContentFwdView(viewFeed);

						/* fwd location, forms, pics, voice */
						setupAttachmentFwdView(viewFeed);
					}
					else if ("0".equals(mFeed.getFeedStatusFwd()) || null == mFeed.getFeedStatusFwd()) {
						// A forwarded status of "0" or null shows the deleted message; status "2"
						// shows the blank message.
						feed_info_fwd.setVisibility(View.VISIBLE);
						feed_content_fwd.setVisibility(View.GONE);
						feed_info_fwd.setText(getResources().getString(R.string.base_feed_view_content_deleted));
					}
					else if ("2".equals(mFeed.getFeedStatusFwd())) {
						feed_info_fwd.setVisibility(View.VISIBLE);
						feed_content_fwd.setVisibility(View.GONE);
						feed_info_fwd.setText(getResources().getString(R.string.base_feed_view_content_blank));
					}
					else if ("1".equals(mFeed.getInfoTypeFwd()) || "3".equals(mFeed.getInfoTypeFwd())
							|| "5".equals(mFeed.getInfoTypeFwd()) || "11".equals(mFeed.getInfoTypeFwd())) {
						// Forwarded info types 1, 3, 5 and 11 are rendered in full. Type 13 is not
						// in this set and falls through to the unsupported messages.
						feed_info_fwd.setVisibility(View.GONE);
						feed_content_fwd.setVisibility(View.VISIBLE);
						/* fwd content */
						setupContentFwdView(viewFeed);

						/* fwd location, forms, pics, voice */
						setupAttachmentFwdView(viewFeed);
					}
					else {
						feed_info_fwd.setVisibility(View.VISIBLE);
						feed_content_fwd.setVisibility(View.GONE);
						// Unsupported forwarded types get specific messages: 6, 7, 8 or 9, 10 and
						// 4 each have their own string, and anything else gets the generic one.
						if ("6".equals(mFeed.getInfoTypeFwd())) {
							feed_info_fwd.setText(getResources().getString(R.string.base_feed_view_nonsupport_activity));
						}
						else if ("3".equals(mFeed.getInfoTypeFwd())) {
							feed_info_fwd.setText(getResources().getString(R.string.base_feed_view_nonsupport_cloud));
						}
						else if ("7".equals(mFeed.getInfoTypeFwd())) {
							feed_info_fwd.setText(getResources().getString(R.string.base_feed_view_nonsupport_album));
						}
						else if ("8".equals(mFeed.getInfoTypeFwd()) || "9".equals(mFeed.getInfoTypeFwd())) {
							feed_info_fwd.setText(getResources().getString(R.string.base_feed_view_nonsupport_social));
						}
						else if ("10".equals(mFeed.getInfoTypeFwd())) {
							feed_info_fwd.setText(getResources().getString(R.string.base_feed_view_nonsupport_board));
						}
						else if ("4".equals(mFeed.getInfoTypeFwd())) {
							feed_info_fwd.setText(getResources().getString(R.string.base_feed_view_nonsupport_flow));
						}
						else {
							feed_info_fwd.setText(getResources().getString(R.string.base_feed_view_nonsupport));
						}
					}
				}
			}
			else {
				/* content */
				feed_info.setVisibility(View.VISIBLE);
				feed_ll.setVisibility(View.GONE);

				// The main feed's unsupported types map to the same message strings as the
				// forwarded ones.
				if ("6".equals(mFeed.getInfoType())) {
					feed_info.setText(getResources().getString(R.string.base_feed_view_nonsupport_activity));
				}
				else if ("3".equals(mFeed.getInfoType())) {
					feed_info.setText(getResources().getString(R.string.base_feed_view_nonsupport_cloud));
				}
				else if ("7".equals(mFeed.getInfoType())) {
					feed_info.setText(getResources().getString(R.string.base_feed_view_nonsupport_album));
				}
				else if ("8".equals(mFeed.getInfoType()) || "9".equals(mFeed.getInfoType())) {
					feed_info.setText(getResources().getString(R.string.base_feed_view_nonsupport_social));
				}
				else if ("10".equals(mFeed.getInfoType())) {
					feed_info.setText(getResources().getString(R.string.base_feed_view_nonsupport_board));
				}
				else if ("4".equals(mFeed.getInfoType())) {
					feed_info.setText(getResources().getString(R.string.base_feed_view_nonsupport_flow));
				}
				else {
					feed_info.setText(getResources().getString(R.string.base_feed_view_nonsupport));
				}
			}

			/* 底部 */
			setupBottomView(mFeed, viewFeed);
		}

		/* 点击事件 */
		if (FEED_VIEW_DETAIL != adapterType) {
			// Outside the detail screen, a tap anywhere on the card opens DetailActivity. The feed
			// is read from viewFeed at tap time, so it reflects any later changes to the view
			// model.
			setOnClickListener(new BaseFeedOnClickListener(mFeed, mContext) {
				@Override
				public void processClick(View v) {
					MFeed feed = viewFeed.getFeed();
					settop_ll.setBackgroundResource(android.R.color.white);
					Intent intent = new Intent(mContext, DetailActivity.class);
					int visitType = CacheAppData.readInt(mContext, "mobile.visit.show.type",
							BaseConstant.MOBILE_SHOW_TYPE_VISIT);
					// In browse visit mode only "feedID" is passed; in every other mode the whole
					// MFeed goes in as "mFeed".
					if (visitType == BaseConstant.MOBILE_SHOW_TYPE_BROWSE) {
						intent.putExtra("feedID", feed.getFeedID());
					}
					else {
						intent.putExtra("mFeed", feed);
					}
					mContext.startActivity(intent);
				}
			});
		}
	}

	/**
	 * set up forward attachment
	 * 
	 * @param viewFeed
	 */
	private void setupAttachmentFwdView(MViewFeed viewFeed) {
		final MFeed mFeed = viewFeed.getFeed();
		// Location is bound for every card. The other forwarded attachments are skipped for
		// NBFeedView and for any class whose toString ends with BFeedView's.
		FeedViewUtils.setupLocation(mContext, mFeed, location_ll_fwd, mFeed.getLbsFwd());
		if (!this.getClass().toString().equals(NBFeedView.class.toString())
				&& !this.getClass().toString().endsWith(BFeedView.class.toString())) {
			FeedViewUtils.setupFeedWeb(mContext, mFeed, mFeed.getFeedID(), form_ll_fwd, mFeed.getWebsFwd());

			final List<MAttachment> mPics = mFeed.getPicsFwd();
			final List<MAttachment> mSounds = mFeed.getSoundsFwd();

			if (null != mPics && mPics.size() != 0) {
				timeline_imgs_fwd.setVisibility(View.VISIBLE);
				// Forwarded pictures go to the nine-image grid with index 0, the access token read
				// at construction, and the community ID read now.
				timeline_imgs_fwd.setImageList(0, mFeed, mContext, mAccessToken, DJCacheUtil.readCommunityID(), mPics);
			}
			else {
				timeline_imgs_fwd.setVisibility(View.GONE);
			}

			if (null == mSounds || mSounds.size() <= 0) {
				voice_ll_fwd.setVisibility(View.GONE);
			}
			else {
				voice_ll_fwd.setVisibility(View.VISIBLE);

				// Only the first forwarded sound gets a play listener. Building that listener also
				// resets the play icon and level meter from viewFeed's play state.
				voice_ll_fwd.setOnClickListener(new VOnClickListener(mContext, viewFeed, mSounds.get(0).getFileID(), button_play_fwd,
						play_level_fwd));

				if (null == mSounds.get(0) || null == mSounds.get(0).getAudioLength()) {
					void_length_fwd.setVisibility(View.GONE);
				}
				else {
					void_length_fwd.setVisibility(View.VISIBLE);
					// The audio length gets a double-apostrophe suffix: a length of 12 is shown as
					// 12''.
					void_length_fwd.setText(mSounds.get(0).getAudioLength() + "''");
				}
			}

			FeedViewUtils.setupFeedFiles(mContext, mFeed, attachment_ll_fwd, mFeed.getFilesFwd());
		}
	}

	/**
	 * set up forward content
	 * 
	 * @param viewFeed
	 */
	public void setupContentFwdView(MViewFeed viewFeed) {}

	/**
	 * set up attachment
	 * 
	 * @param viewFeed
	 */
	private void setupAttachmentView(MViewFeed viewFeed) {
		final MFeed mFeed = viewFeed.getFeed();
		FeedViewUtils.setupLocation(mContext, mFeed, location_ll, mFeed.getLbs());
		// Theme list with the picture subtype: the card shows one cover made from the first
		// picture and a count label. For 4 pictures the label is the together string, then 4, then
		// the page string.
		if (FEED_VIEW_THEME == adapterType && FEED_VIEW_SUBTYPE_PICTURE == subAdapterType) {
			final List<MAttachment> mPics = mFeed.getPics();

			if (null != mPics && mPics.size() > 0) {
				imageRL.setVisibility(View.VISIBLE);
				// The default drawable is set before ImageLoader is asked for the first picture.
				// It stays on screen until ImageLoader replaces it.
				imageView.setImageResource(R.drawable.pic_default);
				pic_num.setText(getResources().getString(R.string.base_feed_view_together) + mPics.size() + getResources().getString(R.string.base_feed_view_page));
				ImageLoader.displayImage(UrlUtil.getImageUrl(DJCacheUtil.readCommunityID(), mPics.get(0), 3), imageView);
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, ImageActivity.class);
						// The whole picture list goes to ImageActivity, starting at position 0. It
						// is put in as Serializable, so getPics has to return a list that
						// serializes.
						intent.putExtra("pics", (Serializable) mPics);
						intent.putExtra("position", 0);
						mContext.startActivity(intent);
					}
				});
			}
			else {
				imageRL.setVisibility(View.GONE);
			}

		}
		else {
			imageRL.setVisibility(View.GONE);
			// Web forms, pictures, voice and files are set up only when the class is not
			// NBFeedView, not PFeedView, and its toString does not end with BFeedView's.
			if (!this.getClass().toString().equals(NBFeedView.class.toString())
					&& !this.getClass().toString().endsWith(BFeedView.class.toString())
					&& !(FEED_VIEW_THEME == adapterType && FEED_VIEW_SUBTYPE_PICTURE == subAdapterType)
					&& !this.getClass().toString().equals(PFeedView.class.toString())) {
				FeedViewUtils.setupFeedWeb(mContext, mFeed, mFeed.getFeedID(), form_ll, mFeed.getWebs());

				final List<MAttachment> mPics = mFeed.getPics();
				final List<MAttachment> mSounds = mFeed.getSounds();

				// Info type 13 never shows the picture grid, even when the feed has pictures.
				if (null != mPics && mPics.size() != 0 && !"13".equals(mFeed.getInfoType())) {
					timeline_imgs.setVisibility(View.VISIBLE);
					timeline_imgs.setImageList(0, mFeed, mContext, mAccessToken, DJCacheUtil.readCommunityID(), mPics);
				}
				else {
					timeline_imgs.setVisibility(View.GONE);
				}

				if (null == mSounds || mSounds.size() <= 0) {
					voice_ll.setVisibility(View.GONE);
				}
				else {
					voice_ll.setVisibility(View.VISIBLE);
					// As with forwarded sounds, only the first sound is playable; its file ID
					// identifies the clip that gets downloaded.
					voice_ll.setOnClickListener(new VOnClickListener(mContext, viewFeed, mSounds.get(0).getFileID(), button_play, play_level));
					if (null == mSounds.get(0) || null == mSounds.get(0).getAudioLength()) {
						void_length.setVisibility(View.GONE);
					}
					else {
						void_length.setVisibility(View.VISIBLE);
						void_length.setText(mSounds.get(0).getAudioLength() + "''");
					}
				}
				FeedViewUtils.setupFeedFiles(mContext, mFeed, attachment_ll, mFeed.getFiles());

			}
		}
	}

	/**
	 * set up content structure
	 * 
	 * @param viewFeed
	 */
	public void setupContentView(MViewFeed viewFeed) {}

	/**
	 * set up bottom structure
	 * 
	 * @param mFeed
	 * @param viewFeed
	 */
	public void setupBottomView(final MFeed mFeed, final MViewFeed viewFeed) {
		/* 底部 */
		if (FEED_VIEW_DETAIL != adapterType) {
			if (FEED_VIEW_THEME == adapterType && FEED_VIEW_SUBTYPE_PICTURE == subAdapterType) {
				detail_bottom_ll.setVisibility(View.GONE);
			}
			else {
				detail_bottom_ll.setVisibility(View.VISIBLE);
			}
			detail_bottom_ll.setVisibility(View.GONE);

			// set up list bottom view
			if (FEED_VIEW_THEME == adapterType && "13".equals(mFeed.getInfoType())) {
				// push feed is special
				bottom_list.setVisibility(View.GONE);
				// In the theme list, info type 13 replaces the list bottom with the push bottom
				// built by setUpPushBottom.
				bottom_push_detail.setVisibility(View.VISIBLE);
				setUpPushBottom(mFeed, viewFeed);
			}
			else {
				bottom_list.setVisibility(View.VISIBLE);
				bottom_push_detail.setVisibility(View.GONE);
				setCommentNum(mFeed.getCommentsNum());
				// Info type 13 hides the comment button when getCanComment is false. All other
				// types always show it.
				if ("13".equals(mFeed.getInfoType()) && !mFeed.isCanComment()) {
					// can't comment
					comment_tgb.setVisibility(View.GONE);
				}
				else {
					comment_tgb.setVisibility(View.VISIBLE);
				}

				if (FEED_VIEW_DETAIL != adapterType) {
					// Binds the favorite colour and listener, then a comment listener for this
					// feed. setPraise then rebinds the praise button.
					setFavorite(mFeed);
					comment_tgb.setOnClickListener(new CommentOnClickListener(mFeed, mContext));
				}
				else {
					timeline_forward_num.setText(getResources().getString(R.string.btn_forward) + " " + mFeed.getForwardNum());
				}

				setPraise(mFeed);

				// Read counter: browse mode shows getBrowseNum and none mode hides the counter.
				// Otherwise the counter shows the read count when it is above zero and empty text
				// when not, so 0 reads shows nothing rather than "0".
				int visitType = CacheAppData.readInt(mContext, "mobile.visit.show.type", BaseConstant.MOBILE_SHOW_TYPE_VISIT);
				if (visitType == BaseConstant.MOBILE_SHOW_TYPE_BROWSE) {// 浏览数开关
					read_count.setText(mFeed.getBrowseNum() + "");

				}
				else if (visitType == BaseConstant.MOBILE_SHOW_TYPE_NONE) {
					read_count.setVisibility(View.GONE);
				}
				else if (null != mFeed.getRead() && mFeed.getRead().getCount() > 0) {
					read_count.setText(mFeed.getRead().getCount() + "");
				}
				else {
					read_count.setText("");
				}

			}
		}
	}

	/**
	 * @param mFeed
	 * @param viewFeed
	 */
	private void setUpPushBottom(MFeed mFeed, MViewFeed viewFeed) {
		// set time
		if (!StringUtil.isBlank(mFeed.getPublishTime())) {
			// DateUtil.getDateFot formats the publish time against the current time. A blank
			// publish time clears the label.
			push_publish_time.setText(DateUtil.getDateFot(new Date(), mFeed.getPublishTime()));
		}
		else {
			push_publish_time.setText("");
		}
		if (mFeed.isCanComment()) {
			// 可以回复
			push_comments_num.setVisibility(View.VISIBLE);
			// A commentable push shows the comment label with its count, or the label plus a
			// trailing space when the count is null or 0. A push that cannot be commented on hides
			// the label.
			if (null == mFeed.getCommentsNum() || mFeed.getCommentsNum() == 0) {
				push_comments_num.setText(getResources().getString(R.string.btn_recommend) + " ");
			}
			else {
				push_comments_num.setText(getResources().getString(R.string.btn_recommend) + " " + mFeed.getCommentsNum());
			}
		}
		else {
			push_comments_num.setVisibility(View.GONE);
		}

		// set read number
		if (mFeed.getRead() != null && mFeed.getRead().getCount() > 0) {
			int visitType = CacheAppData.readInt(mContext, "mobile.visit.show.type", BaseConstant.MOBILE_SHOW_TYPE_VISIT);
			if (visitType == BaseConstant.MOBILE_SHOW_TYPE_BROWSE) {// 浏览数开关
				push_read_num.setText(getResources().getString(R.string.btn_browse1) + " " + mFeed.getBrowseNum());
			}
			else if (visitType == BaseConstant.MOBILE_SHOW_TYPE_NONE) {
				push_read_num.setVisibility(View.GONE);
			}
			else {
				push_read_num.setText(getResources().getString(R.string.btn_read) + " " + mFeed.getRead().getCount());
			}
		}
		else {
			int visitType = CacheAppData.readInt(mContext, "mobile.visit.show.type", BaseConstant.MOBILE_SHOW_TYPE_VISIT);
			if (visitType == BaseConstant.MOBILE_SHOW_TYPE_BROWSE) {// 浏览数开关
				push_read_num.setText(getResources().getString(R.string.btn_browse1) + " ");
			}
			else if (visitType == BaseConstant.MOBILE_SHOW_TYPE_NONE) {
				push_read_num.setVisibility(View.GONE);
			}
			else {
				push_read_num.setText(getResources().getString(R.string.btn_read) + " ");
			}

		}
		// set praise for push_feed
		Integer count = null == mFeed.getPraise() ? null : mFeed.getPraise().getCount();
		if (null == count || count == 0) {
			push_praise_num.setText(getResources().getString(R.string.btn_praise));
		}
		else {
			String s = (count > 99) ? ("99+") : (count + "");
			push_praise_num.setText(getResources().getString(R.string.btn_praise) + " " + s);
		}
	}

	/**
	 * set feed comment number
	 * 
	 * @param commentsNum
	 *            comment number of the feed
	 */
	private void setCommentNum(Integer commentsNum) {
		// Detail mode writes "label N" into timeline_comments_num, counting null as 0. List mode
		// writes into the comment button's right text: the label when the count is null or 0,
		// otherwise the bare number, so 5 shows "5".
		if (FEED_VIEW_DETAIL == adapterType) {
			if (null == commentsNum) {
				commentsNum = 0;
			}
			timeline_comments_num.setText(getResources().getString(R.string.btn_recommend) + " " + commentsNum);
		}
		else {

			if (null == commentsNum || commentsNum == 0) {
				comment_tgb.getRightText().setText(getResources().getString(R.string.btn_recommend));
			}
			else {
				comment_tgb.getRightText().setText(commentsNum + "");
			}
		}
	}

	/**
	 * set up header view of the feed card
	 * 
	 * @param mFeed
	 */
	private void setupHeaderView(final MFeed mFeed) {
		// Theme-list pushes (info type 13) show no header at all.
		if (FEED_VIEW_THEME == adapterType && "13".equals(mFeed.getInfoType())) {
			publishView.setVisibility(View.GONE);
		}
		else {
			publishView.setVisibility(View.VISIBLE);
			// 默认图
			int resId = R.drawable.user_head_def;
			// The default avatar depends on the app_code and company_key resources. It is set
			// first so that an author without an ID keeps it.
			if (Configuration.getAppCode(mContext, R.string.app_code).equals("026")) {
				resId = R.drawable.user_head_def_xlt;
			}
			else if (mContext.getString(R.string.company_key).equals("6816471952741844684")) {
				resId = R.drawable.user_head_def_jth;
			}
			IconViewUtils.setScaledImage(mContext, publishView.getUserHead(), resId);
			// The avatar tap listener and author text are cleared before rebinding. A feed without
			// an author or author ID then keeps no listener or name from an earlier setFeed call.
			publishView.getUserHead().setOnClickListener(null);

			// author
			publishView.getPublishAuthor().setText("");

			// The tag is made INVISIBLE, keeping its space, in the theme list or when getTagNames
			// is blank. Otherwise it is coloured from the theme's "titleColor", falling back to
			// topbar_blue.
			if (FEED_VIEW_THEME == adapterType || StringUtil.isBlank(mFeed.getTagNames())) {
				publishView.getTagName().setVisibility(View.INVISIBLE);
				publishView.getTagName().setText("");
			}
			else {
				// 标签
				publishView.getTagName().setTrackColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
				publishView.getTagName().setTextColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
				publishView.getTagName().setText(mFeed.getTagNames());
				publishView.getTagName().setVisibility(View.VISIBLE);
				publishView.getTagName().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent data = new Intent();
						data.putExtra("tagName", mFeed.getTagNames());
						// Tapping the tag opens the "shareInfo" target through IntentUtil, with
						// the tag names under "tagName".
						IntentUtil.openIntent(mContext, data, "shareInfo");
					}
				});
			}

			final MFeedAuth author = mFeed.getAuthor();
			if (null != author) {
				// 职务级别
				if (Configuration.getAppCode(mContext, R.string.app_code).equals("024")) {
					// For app code "024", a crown for the author's level is shown when
					// MemberIntegralDao has a record for the current user and the author and its
					// level is non-zero. Other app codes leave the level view untouched.
					publishView.getUserLevel().setVisibility(View.GONE);
					MemberIntegralDao memberIntegralDao = new MemberIntegralDao(mContext);
					if (memberIntegralDao.findMemberByPid(DJCacheUtil.readPersonID(), author.getAuthID()) != null) {
						MMemberIntegral mMemberIntegral = memberIntegralDao.findMemberByPid(DJCacheUtil.readPersonID(), author.getAuthID());
						if (mMemberIntegral.getLevel() != 0) {
							publishView.getUserLevel().setVisibility(View.VISIBLE);
							publishView.getUserLevel().setBackgroundResource(Utils.getCrownDrawble(mMemberIntegral.getLevel()));
						}
					}
				}

				publishView.getPublishAuthor().setText(StringUtil.filterNull(author.getAuthName()));
				if (!StringUtil.isEmpty(author.getAuthID())) {
					publishView.getUserHead().setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// A visitor who still needs access is not taken to PersonActivity.
							if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
								Intent intent = new Intent(mContext, PersonActivity.class);
								intent.putExtra("personID", author.getAuthID());
								mContext.startActivity(intent);
							}
						}
					});
					// 头像
					ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(author.getAuthID(), "1"),
							publishView.getUserHead());
				}
			}

			// 时间
			if (!StringUtil.isEmpty(mFeed.getPublishTime())) {
				publishView.getPublishTime().setText(DateUtil.getDateFot(new Date(), mFeed.getPublishTime()));
			}
			else {
				publishView.getPublishTime().setText("");
			}

			// 范围圈大，选择人
			if (FEED_VIEW_PLAZA == adapterType) {
				// The plaza list never shows the scope badge.
				publishView.getScopeLL().setVisibility(View.GONE);
			}
			else {
				if (null != mFeed.getRange()) {
					final MFeedRange range = mFeed.getRange();
					final List<MActionPerson> rangePerson = range.getPersons();
					// Group lists, and ranges without a type, hide the scope badge.
					if (FEED_VIEW_GROUP != adapterType && null != range && null != range.getType()) {
						if (1 == range.getType()) {
							// PointPersons
							if (null != rangePerson && rangePerson.size() > 0) {
								// Range type 1 lists people; the label is the count followed by
								// the person string. Tapping turns each MActionPerson into a
								// KeyValue of ID and name for IntentUtil.openPersonList.
								publishView.getScopeLL().setVisibility(View.VISIBLE);
								// 文字、箭头字体修改
								publishView.getScopeName().setTextColor(skinManager.getColorValue(R.color.point_persons));
								publishView.getScopeIV().setTextColor(skinManager.getColorValue(R.color.point_persons));
								publishView.getScopeIV().setText(R.string.icon_limit);
								publishView.getScopeName().setText(
										rangePerson.size() + getResources().getString(R.string.base_feed_view_person));
								publishView.getScopeLL().setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										List<KeyValue<String, String>> personList = new ArrayList<KeyValue<String, String>>();
										for (int i = 0; i < rangePerson.size(); i++) {
											KeyValue<String, String> keyValue = new KeyValue<String, String>();
											keyValue.key = rangePerson.get(i).getPersonID();
											keyValue.value = rangePerson.get(i).getPersonName();
											personList.add(keyValue);
										}
										IntentUtil.openPersonList(mContext, mFeed, personList);
									}
								});
							}
							else {
								publishView.getScopeLL().setVisibility(View.GONE);
							}
						}
						else if (2 == range.getType()) {
							// PointGroups
							if (null != rangePerson && rangePerson.size() > 0) {
								publishView.getScopeLL().setVisibility(View.VISIBLE);
								// 群名、箭头字体修改
								publishView.getScopeName().setText(rangePerson.get(0).getPersonName());
								publishView.getScopeName().setTextColor(skinManager.getColorValue(R.color.point_group));
								publishView.getScopeIV().setTextColor(skinManager.getColorValue(R.color.point_group));
								publishView.getScopeIV().setText(R.string.icon_group);
								publishView.getScopeLL().setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										IntentUtil.openFeedGroup(mContext, rangePerson.get(0).getPersonID());
									}
								});

							}
							else {
								publishView.getScopeLL().setVisibility(View.GONE);
							}
						}
						else {
							// public 公开
							publishView.getScopeLL().setVisibility(View.VISIBLE);
							// Any other range type is public, and its badge has no tap action.
							publishView.getScopeName().setText(getResources().getString(R.string.base_feed_view_public));
							publishView.getScopeName().setTextColor(skinManager.getColorValue(R.color.color_9d9d9d));
							publishView.getScopeIV().setTextColor(skinManager.getColorValue(R.color.color_9d9d9d));
							publishView.getScopeIV().setText(R.string.icon_public_new);
							publishView.getScopeLL().setOnClickListener(null);
						}
					}
					else {
						publishView.getScopeLL().setVisibility(View.GONE);
					}

				}
				else {
					publishView.getScopeLL().setVisibility(View.GONE);
				}
			}
		}

	}

	public void setFeed(int position, MViewFeed viewFeed, final int type) {
		// Plaza variant of setFeed: it shrinks the scope text to size 9 and uses the daily
		// background for FEED_VIEW_DAILY_PLAZA and the weekly one for any other type, then runs
		// the normal binding. Nothing here restores the size for a later plain setFeed call.
		publishView.getScopeName().setTextSize(9);
		publishView.getScopeIV().setTextSize(9);
		if (FEED_VIEW_DAILY_PLAZA == type) {
			publishView.getScopeLL().setBackgroundResource(R.drawable.plaza_daily_feed);
		}
		else {
			publishView.getScopeLL().setBackgroundResource(R.drawable.plaza_week_feed);
		}
		setFeed(position, viewFeed);
	}

	/**
	 * 设置置顶视图
	 */
	protected abstract void setSettopView(MViewFeed viewFeed);

	public void setFavorite(final MFeed mFeed) {

		Integer favStatus = mFeed.getCollStatus();
		// The favorite button is always shown and gets a new FOnClickListener bound to this feed
		// on every call.
		favorite_tgb.setVisibility(View.VISIBLE);
		favorite_tgb.setOnClickListener(new FOnClickListener(mFeed, mContext));

		// A collected status of 1 colours the button, with a different colour for app code "088".
		// Otherwise the button is grey 999999 while the failed button is visible, else 666666.
		// This is why setFeed must set ib_failed_view before the bottom bar is built.
		if (null != favStatus && favStatus == 1) {

			// 088 应用改变样式
			if (mContext.getString(R.string.app_code).equals("088")) {
				favorite_tgb.getLeftText().setTextColor(getResources().getColor(R.color.color_ff4c50));
			}
			else {
				favorite_tgb.getLeftText().setTextColor(getResources().getColor(R.color.color_ff8833));
			}

		}
		else {
			if (null != ib_failed_view && ib_failed_view.getVisibility() == View.VISIBLE) {
				favorite_tgb.getLeftText().setTextColor(getResources().getColor(R.color.color_999999));
			}
			else {
				favorite_tgb.getLeftText().setTextColor(getResources().getColor(R.color.color_666666));
			}
		}
	}

	private void setPraise(MFeed mFeed) {
		MFeedAction praise = mFeed.getPraise();
		// The listener is attached even when getPraise is null. A tap then only shows the
		// no-praise toast, and the button's visibility and text stay as they were.
		praise_tgb.setOnClickListener(new POnClickListener(mFeed, mContext));

		if (null != praise) {
			praise_tgb.setVisibility(View.VISIBLE);
			praise_tgb.setTrackColor(mContext.getResources().getColor(R.color.color_cccccc));
			praise_tgb.setTrackSolid(false);
			if (praise.isOperated()) {
				praise_tgb.getLeftText().setTextColor(skinManager.getColorValue(R.color.color_fc667f));
				praise_tgb.getRightText().setTextColor(skinManager.getColorValue(R.color.color_fc667f));
			}
			else {
				praise_tgb.getLeftText().setTextColor(skinManager.getColorValue(R.color.color_666666));
				praise_tgb.getRightText().setTextColor(skinManager.getColorValue(R.color.color_666666));
			}
			Integer count = praise.getCount();
			if (null == count || count == 0) {
				praise_tgb.getRightText().setText(getResources().getString(R.string.btn_praise));
			}
			else {
				String s = (count > 99) ? ("99+") : (count + "");
				praise_tgb.getRightText().setText(s);
			}
		}
	}

	/**
	 * @param visibility
	 */
	public void setBoldLine(int visibility) {
		// Takes an Android View visibility constant for the bold separator line.
		bold_line.setVisibility(visibility);
	}

	// 正在处理收藏请求的feedID，防止重复提交
	private static String feedID = null;

	/**
	 * Favorite toggle: a status of 1 cancels the favorite, anything else adds it, through the
	 * favorite service with type "1" and the current community ID. On success it changes
	 * collStatus on the shared MFeed, recolours the button and broadcasts "feed". The static
	 * feedID is shared by every BaseFeedView and holds the one feed ID whose request is in flight,
	 * so a second tap on the same feed is cancelled until onHandleFinal clears it.
	 */
	class FOnClickListener extends BaseFeedOnClickListener {

		public FOnClickListener(MFeed feed, Context context) {
			super(feed, context, false);
			setValidVisitor(true);
		}

		@Override
		public void processClick(View v) {
			if (feed.getCollStatus() != null && feed.getCollStatus() == 1) {
				ServiceFactory.getFavoriteService(mContext).cancel(feed.getFeedID(), "1",
						DJCacheUtil.readCommunityID(),
						new DefaultDataCallbackHandler<Void, Void, Integer>() {

							@Override
							public boolean onPreExecute() {
								// If a request for this same feed is already in flight, this one
								// is cancelled and returns false. Otherwise the feed ID is
								// recorded and the default pre-execute result is returned.
								if (feed.getFeedID().equals(feedID)) {
									canceled(false);
								}
								else {
									feedID = feed.getFeedID();
									return super.onPreExecute();
								}
								return false;
							}

							@Override
							public void onSuccess(Integer result) {
								feed.setCollStatus(0);
								favorite_tgb.getLeftText().setTextColor(getResources().getColor(R.color.color_666666));

								Intent msgIntent = new Intent();
								msgIntent.setAction("feed");
								List<String> broadcastTypeList = new ArrayList<String>();
								broadcastTypeList.add("feed_favorite_cancel");
								msgIntent.putExtra("type", (Serializable) broadcastTypeList);
								msgIntent.putExtra("feed", feed);
								mContext.sendBroadcast(msgIntent);
								super.onSuccess(result);
							}

							@Override
							public void onError(AppException e) {
								DJToastUtil.showMessage(mContext,
										getResources().getString(R.string.base_feed_view_unfavorite_failed));
								super.onError(e);
							}

							@Override
							public void onHandleFinal() {
								// Clearing the ID in onHandleFinal lets the next tap on this feed
								// send a new request.
								feedID = null;
								super.onHandleFinal();
							}
						});
			}
			else {
				// Only adding a favorite logs the "FeedCollect" event; cancelling logs nothing.
				MLogger.onEvent(mContext, DJCacheUtil.readCommunityID(), "FeedCollect");
				ServiceFactory.getFavoriteService(mContext).add(feed.getFeedID(), "1",
						DJCacheUtil.readCommunityID(),
						new DefaultDataCallbackHandler<Void, Void, Integer>() {

							@Override
							public boolean onPreExecute() {
								if (feed.getFeedID().equals(feedID)) {
									canceled(false);
								}
								else {
									feedID = feed.getFeedID();
									return super.onPreExecute();
								}
								return false;
							}

							@Override
							public void onSuccess(Integer result) {
								feed.setCollStatus(1);
								favorite_tgb.getLeftText().setTextColor(getResources().getColor(R.color.color_ff8833));
								Intent msgIntent = new Intent();
								msgIntent.setAction("feed");
								List<String> broadcastTypeList = new ArrayList<String>();
								broadcastTypeList.add("feed_favorite");
								msgIntent.putExtra("type", (Serializable) broadcastTypeList);
								msgIntent.putExtra("feed", feed);
								mContext.sendBroadcast(msgIntent);
								super.onSuccess(result);
							}

							@Override
							public void onError(AppException e) {
								DJToastUtil.showMessage(
										mContext,
										getResources().getString(R.string.base_feed_view_favorite_failed));
								super.onError(e);
							}

							@Override
							public void onHandleFinal() {
								feedID = null;
								super.onHandleFinal();
							}
						});
			}
		}
	}

	/**
	 * The praise toggle changes the shared MFeed before the server answers. It flips operated,
	 * adjusts the count, adds or removes the user, broadcasts "feed_praise", redraws, then calls
	 * insertPraise or deletePraise, and undoes everything on error. For example, with count 3 and
	 * not praised, a tap gives count 4 and praised; if insertPraise fails, the count goes back to
	 * 3 and index 0 of the person list is removed.
	 */
	class POnClickListener extends BaseFeedOnClickListener {

		public POnClickListener(MFeed feed, Context mContext) {
			super(feed, mContext, false);
			setValidVisitor(true);
		}

		@Override
		public void processClick(View v) {
			if (null == feed.getPraise()) {
				DJToastUtil.showMessage(mContext,
						getResources().getString(R.string.base_feed_view_no_praise));
			}
			else {
				boolean isPraise = feed.getPraise().isOperated() ? false : true;
				feed.getPraise().setOperated(isPraise);
				// A null count is treated as 0 before adding or subtracting one.
				int oldCount = null == feed.getPraise().getCount() ? 0 : feed.getPraise().getCount();
				feed.getPraise().setCount(isPraise ? oldCount + 1 : oldCount - 1);
				if (isPraise) {
					// add me to person list
					MActionPerson actionPerson = new MActionPerson();
					actionPerson.setPersonID(mUserID);
					actionPerson.setPersonName(mUserName);
					if (null != feed.getPraise().getPersonList()) {
						// The user is added at index 0, and the insert error handler removes index
						// 0 on that assumption.
						feed.getPraise().getPersonList().add(0, actionPerson);
					}

				}
				else {
					// remove me from person list
					if (null != feed.getPraise().getPersonList()) {
						// Only the first entry whose person ID equals mUserID is removed, and the
						// loop stops there.
						for (int i = 0; i < feed.getPraise().getPersonList().size(); i++) {
							MActionPerson actionPerson = feed.getPraise().getPersonList().get(i);
							if (null != actionPerson && mUserID.equals(actionPerson.getPersonID())) {
								// found it
								feed.getPraise().getPersonList().remove(i);
								break;
							}
						}
					}
				}

				Intent msgIntent = new Intent();
				msgIntent.setAction("feed");
				List<String> broadcastTypeList = new ArrayList<String>();
				broadcastTypeList.add("feed_praise");
				msgIntent.putExtra("type", (Serializable) broadcastTypeList);
				msgIntent.putExtra("feed", feed);
				mContext.sendBroadcast(msgIntent);

				// The view is redrawn from the changed feed right away, before the service call is
				// made.
				BaseFeedView.this.setPraise(feed);

				FeedService feedService = ServiceFactory.getFeedService(mContext);
				if (isPraise) {
					// Praising on the detail screen logs a "FeedDetail" event; on a list it logs
					// against the community ID.
					if (FEED_VIEW_DETAIL == adapterType) {
						MLogger.onEvent(mContext, "FeedPraise", "FeedDetail");
					}
					else {
						MLogger.onEvent(mContext, DJCacheUtil.readCommunityID(), "FeedPraise");
					}
					feedService.insertPraise(feed.getFeedID(), DJCacheUtil.readCommunityID(), new DataCallbackHandler<Void, Void, Void>() {
						@Override
						public void onSuccess(Void object) {
							super.onSuccess(object);
						}

						@Override
						public void onError(AppException ae) {
							super.onError(ae);
							// The count was set just before the call, so it is non-null here. The
							// user's entry is assumed to be at index 0, where the tap placed it.
							feed.getPraise().setCount(feed.getPraise().getCount() - 1);
							feed.getPraise().setOperated(false);
							if (null != feed.getPraise().getPersonList()) {
								feed.getPraise().getPersonList().remove(0);
							}
							Intent msgIntent = new Intent();
							msgIntent.setAction("feed");
							List<String> broadcastTypeList = new ArrayList<String>();
							broadcastTypeList.add("feed_praise");
							msgIntent.putExtra("type", (Serializable) broadcastTypeList);
							msgIntent.putExtra("feed", feed);
							mContext.sendBroadcast(msgIntent);

							BaseFeedView.this.setPraise(feed);
							DJToastUtil.showMessage(mContext,
									getResources().getString(R.string.base_feed_view_praise_failed));
						}
					});
				}
				else {
					feedService.deletePraise(feed.getFeedID(), DJCacheUtil.readCommunityID(),
							new DataCallbackHandler<Void, Void, Void>() {
								@Override
								public void onSuccess(Void object) {

									super.onSuccess(object);
								}

								@Override
								public void onError(AppException ae) {
									super.onError(ae);
									// Undoing a failed unpraise re-adds the user at index 0, not
									// at the position the entry was removed from.
									feed.getPraise().setCount(feed.getPraise().getCount() + 1);
									feed.getPraise().setOperated(true);
									MActionPerson actionPerson = new MActionPerson();
									actionPerson.setPersonID(mUserID);
									actionPerson.setPersonName(mUserName);
									if (null != feed.getPraise().getPersonList()) {
										feed.getPraise().getPersonList().add(0, actionPerson);
									}
									Intent msgIntent = new Intent();
									msgIntent.setAction("feed");
									List<String> broadcastTypeList = new ArrayList<String>();
									broadcastTypeList.add("feed_praise");
									msgIntent.putExtra("type", (Serializable) broadcastTypeList);
									msgIntent.putExtra("feed", feed);
									mContext.sendBroadcast(msgIntent);

									BaseFeedView.this.setPraise(feed);
									DJToastUtil.showMessage(mContext,
											getResources().getString(R.string.base_feed_view_praise_failed));

								}
							});
				}
			}
		}
	};

	/**
	 * Plays the first sound of a feed. The play state is kept on the MViewFeed, where 1 means
	 * playing and anything else means stopped, so a new listener built for the same feed can
	 * restore the icon and level meter.
	 */
	public class VOnClickListener extends BaseFeedOnClickListener {
		/**
		 * 上下文
		 */
		public Context context;
		/**
		 * 请求语音文件
		 */
		String fileID;
		/**
		 * 语音播放按钮
		 */
		ImageView buttonPlay;
		/**
		 * 语音播放进度条
		 */
		AudioPlayerImageView play_level;

		private MViewFeed viewFeed;

		public VOnClickListener(Context context, MViewFeed viewFeed, String fileID, ImageView buttonPlay,
				AudioPlayerImageView play_level) {
			super(viewFeed.getFeed(), context);
			this.viewFeed = viewFeed;
			this.context = context;
			this.fileID = fileID;
			this.buttonPlay = buttonPlay;
			this.play_level = play_level;

			// The constructor itself syncs the button icon and meter with the stored state, so a
			// rebound card shows stop and a running meter while its clip plays.
			if (Integer.valueOf(1).equals(viewFeed.getPlayState())) {
				buttonPlay.setImageResource(R.drawable.button_stop);
				play_level.start();
			}
			else {
				buttonPlay.setImageResource(R.drawable.button_play);
				play_level.stop();
			}
		}

		/**
		 * 播放中则停止，否则加载并播放
		 */
		@Override
		public void processClick(View v) {
			if (Integer.valueOf(1).equals(viewFeed.getPlayState())) {
				// A playing clip is stopped through the shared DJPlayer. The earlier play
				// listener's onPlayStop then resets the state, icon and meter.
				DJPlayer.player().stop();
			}
			else {
				// loadSound both returns a path and takes a callback. A non-empty returned path is
				// played at once, and onSoundLoaded plays whatever path it receives.
				String soundPath = SoundDownloadUtil.loadSound(context, DJCacheUtil.readToken(),
						DJCacheUtil.readCommunityID(), fileID, new SoundDownloadUtil.ISoundCallback() {
							@Override
							public void onSoundLoaded(String path) {
								DJPlayer.player().play(path, new IPlayerListener() {
									@Override
									public void onProgress(int curProgress) {
									}

									@Override
									public void onPlayStop() {
										viewFeed.setPlayState(0);
										play_level.stop();
										buttonPlay.setImageResource(R.drawable.button_play);
									}

									@Override
									public void onPlayStart() {
										viewFeed.setPlayState(1);
										buttonPlay.setImageResource(R.drawable.button_stop);
										play_level.start();
									}

									@Override
									public void onDurationGaint(int duration) {
									}
								});
							}

							@Override
							public void onSoundError() {
								// A failed download resets the state to 0, restores the play icon
								// and shows a toast.
								viewFeed.setPlayState(0);
								buttonPlay.setImageResource(R.drawable.button_play);
								DJToastUtil.showMessage(mContext,
										getResources().getString(R.string.base_feed_view_download_failed));
							}
						});

				// Both play listeners set the state to 1 on start and 0 on stop. viewFeed is the
				// only record of whether this card's clip is playing.
				if (!StringUtil.isEmpty(soundPath)) {
					DJPlayer.player().play(soundPath, new IPlayerListener() {
						@Override
						public void onProgress(int curProgress) {
						}

						@Override
						public void onPlayStop() {
							viewFeed.setPlayState(0);
							play_level.stop();
							buttonPlay.setImageResource(R.drawable.button_play);
						}

						@Override
						public void onPlayStart() {
							viewFeed.setPlayState(1);
							buttonPlay.setImageResource(R.drawable.button_stop);
							play_level.start();
						}

						@Override
						public void onDurationGaint(int duration) {
						}
					});
				}
			}
		}
	}

	public void setOnFeedDeleteListener(OnFeedDeleteListener onFeedDeleteListener) {
		// The registered listener is called each time setFeed gets a null view model or null feed.
		this.onFeedDeleteListener = onFeedDeleteListener;
	}

	public interface OnFeedDeleteListener {
		/**
		 * on feed delete listener
		 */
		public void onDelete();
	}

	public void setSubAdapterType(Integer subAdapterType) {
		// Takes effect only on the next setFeed call, because the attachment and bottom steps read
		// this value there.
		this.subAdapterType = subAdapterType;
	}

	/**
	 * Created in buildView and read only by the failed-feed dialog and its actions.
	 */
	private UploadDao uploadDao;

	/**
	 * 弹出的选择列表
	 */
	private void showDialog(final UploadBean uploadBean, final MViewFeed viewFeed) {
		// The dialog offers edit, resend and delete with IDs 0, 1 and 2. For a feed upload
		// (messageType "0") of info type 11 or 13, the edit entry is removed. messageJson is
		// parsed into UploadFeedBean with Gson each time it is needed.
		List<DialogUtil.ListItem> items = new ArrayList<DialogUtil.ListItem>();
		final Gson gson = new Gson();
		items.add(new DialogUtil.ListItem(0, getResources().getString(R.string.btn_edit)));
		items.add(new DialogUtil.ListItem(1, getResources().getString(R.string.sending_resend)));
		items.add(new DialogUtil.ListItem(2, getResources().getString(R.string.btn_delete)));
		if ("0".equals(uploadBean.messageType)) {
			UploadFeedBean uploadFeedBean = gson.fromJson(uploadBean.messageJson, UploadFeedBean.class);
			if ("11".equals(uploadFeedBean.feed.getInfoType()) || "13".equals(uploadFeedBean.feed.getInfoType())) {// 投票、推送没有编辑
				items.remove(0);
			}
		}

		DialogUtil.showListAlert(mContext, getResources().getString(R.string.alert_title_propmpt),
				items, getResources().getString(R.string.btn_cancel),
				new DialogUtil.OnDialogItemClickListener() {
					@Override
					public void onDialogItemClick(int item) {
						switch (item) {
							case 0:// 编辑
							{
								// Edit opens NewActivity with the parsed bean, message type 0 and
								// "from" 6. Uploads of any other message type do nothing.
								if ("0".equals(uploadBean.messageType)) {
									UploadFeedBean uploadFeedBean = gson.fromJson(uploadBean.messageJson, UploadFeedBean.class);
									Intent newIntent = new Intent(mContext, NewActivity.class);
									newIntent.putExtra("messageType", 0);
									newIntent.putExtra("uploadFeedBean", uploadFeedBean);
									newIntent.putExtra("from", 6);
									mContext.startActivity(newIntent);
								}
							}
								break;
							case 1:// 重发
							{
								// Resend starts UploadService with the bean and the "feed_resend"
								// flag, then deletes the stored upload row. For a non-feed message
								// type the service starts with no extras.
								Intent intent = new Intent(mContext, UploadService.class);
								if ("0".equals(uploadBean.messageType)) {
									UploadFeedBean uploadFeedBean = gson.fromJson(uploadBean.messageJson, UploadFeedBean.class);
									intent.putExtra("messageType", 0);
									intent.putExtra("uploadFeedBean", uploadFeedBean);
									intent.putExtra("resend", "feed_resend");
								}
								mContext.startService(intent);
								uploadDao.deleteOneUpload(uploadBean.userID, uploadBean.messageID, uploadBean.communityID);
							}
								break;
							case 2:// 删除
							{
								// Delete removes the upload row and broadcasts "message" with type
								// "message_delete" and the parsed bean. setPackage limits the
								// broadcast to this app's package.
								UploadFeedBean uploadFeedBean = gson.fromJson(uploadBean.messageJson, UploadFeedBean.class);
								uploadDao.deleteOneUpload(uploadBean.userID, uploadBean.messageID, uploadBean.communityID);

								Intent msgIntent = new Intent();
								msgIntent.setAction("message");
								msgIntent.setPackage(mContext.getPackageName());
								msgIntent.putExtra("type", "message_delete");
								msgIntent.putExtra("mUploadFeedBean", uploadFeedBean);
								mContext.sendBroadcast(msgIntent);
							}
								break;
						}
					}
				}, null);

	}

	/**
	 * Colours the text of the comment, praise and favorite buttons. The null checks cover detail
	 * mode, where findBottomListView never ran. setFeed calls this with 999999 for failed or
	 * sending feeds and 666666 otherwise, before setupBottomView recolours praise and favorite
	 * from their own state.
	 */
	private void feedBottonBtnColor(int color) {
		if (null != comment_tgb) {
			if (null != comment_tgb.getRightText()) {
				comment_tgb.getRightText().setTextColor(mContext.getResources().getColor(color));
			}
			if (null != comment_tgb.getLeftText()) {
				comment_tgb.getLeftText().setTextColor(mContext.getResources().getColor(color));
			}
		}
		if (null != praise_tgb) {
			if (null != praise_tgb.getRightText()) {
				praise_tgb.getRightText().setTextColor(mContext.getResources().getColor(color));
			}
			if (null != praise_tgb.getLeftText()) {
				praise_tgb.getLeftText().setTextColor(mContext.getResources().getColor(color));
			}
		}
		if (null != favorite_tgb) {
			if (null != favorite_tgb.getLeftText()) {
				favorite_tgb.getLeftText().setTextColor(mContext.getResources().getColor(color));
			}
		}

	}

}
