/*
 * Builds server addresses, web page links and feature switches from Android string resources and
 * cached app state. A host is chosen on every request by getHost, which reads the experience-mode
 * state saved through setMISEXP and picks either the plain property key or its ".exp" variant.
 * Each endpoint getter then joins that host with a path resource, so every URL reflects the mode
 * at the moment it is built. Web page links also carry the cached token and community ID through
 * getWebPageUrl. The personal-source file path is built as a chain of directory helpers over the
 * cached community and person IDs.
 */
package com.cydetia.view.main.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.DJUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.util.DJFileUtil;

import java.util.Map;

/**
 * 应用配置：服务器地址（主机取自BaseConfiguration，路径取自urls.xml）、功能开关、体验模式
 */
public class Configuration extends BaseConfiguration {

	/** 体验模式状态，按序号存于CacheAppData的"Experienced"（2为非体验） */
	public static enum ExpState {
		/**
		 * The stored value is the constant's ordinal, so the declaration order here is part of the
		 * saved format: reordering or inserting constants would make previously saved numbers map
		 * to different states.
		 */
		ExpStateExperience, ExpStateFormal, ExpStateNo
	}

	public static ExpState getMISEXP(Context context) {
		// With nothing saved, the default is ExpStateNo's ordinal, 2, so a fresh install reads as
		// not in experience mode; a saved number outside 0 to 2 makes the array index throw
		// ArrayIndexOutOfBoundsException.
		return ExpState.values()[CacheAppData.readInt(context, "Experienced", ExpState.ExpStateNo.ordinal())];
	}

	public static void setMISEXP(Context context, ExpState state) {
		// Only the ordinal is written; getHost reads it back on each call, so the next URL built
		// after this call already uses the other set of hosts.
		CacheAppData.keepInt(context, "Experienced", state.ordinal());
	}

	/** 体验模式下读取体验平台的地址（key + ".exp"） */
	private static String getHost(Context context, String key) {
		// ExpStateExperience and ExpStateFormal both count as experience mode here and only
		// ExpStateNo keeps the plain key, so "web.host" becomes "web.host.exp" in either of the
		// other two states.
		if (getMISEXP(context) != ExpState.ExpStateNo) {
			key = key + ".exp";
		}
		// The key is rebuilt and looked up on every call and nothing is cached in this class, so a
		// mode change takes effect immediately.
		return getProperty(context, key);
	}

	public static String getAuthHost(Context context) {
		// The auth host goes through the same switch as the web and mobile hosts, so while the
		// state is unchanged, login and the other hosts point to the same platform.
		return getHost(context, "oauth.host");
	}

	public static String getWebHost(Context context) {
		return getHost(context, "web.host");
	}

	public static String getMobileHost(Context context) {
		return getHost(context, "mobile.host");
	}

	/** 支付服务器，未同步时用移动端服务器 */
	public static String getMobilePayHost(Context context) {
		// Only the fallback branch goes through getHost, so within this class only that branch
		// follows the experience-mode switch.
		String host = BaseConfiguration.getMobilePayHost(context);
		return StringUtil.isEmpty(host) ? getMobileHost(context) : host;
	}

	public static String getMobilePerformanceHost(Context context) {
		// Unlike the three hosts above, this key is read directly and never gets the ".exp"
		// suffix, so it does not change with experience mode.
		return getProperty(context, "mobile.performance.host");
	}

	public static String getMobileUrl(Context context, int resId) {
		// The host and the path resource are joined with no separator, so one of them must carry
		// the slash: with a host value H and a path value P, the result is exactly H followed by
		// P.
		return getMobileHost(context) + context.getString(resId);
	}

	public static String getWebUrl(Context context, int resId) {
		// Joins the same way as getMobileUrl, but on the web host, which is also switched by
		// experience mode.
		return getWebHost(context) + context.getString(resId);
	}

	/** 开关资源值为"Y"时支持 */
	public static boolean isSupport(Context context, int resId) {
		// The comparison is exact and case-sensitive, so "y", "yes" or an empty resource all read
		// as unsupported; putting the constant first means the comparison itself cannot throw on a
		// null string.
		return "Y".equals(context.getString(resId));
	}

	/** 是否定制版 */
	public static boolean isCustomization(Context context) {
		// The customization switch is just another Y/N resource read through isSupport, so
		// anything but an exact "Y" means the non-customized build.
		return isSupport(context, R.string.customization_switch);
	}

	/** 定制版由开关决定，非定制版都支持 */
	public static boolean isCustomizationSupport(Context context, int resId) {
		// When the customization switch is off, the result is true whatever resId holds; when it
		// is on, the result is exactly isSupport for resId, so a feature can only be turned off in
		// the customized build.
		return !isCustomization(context) || isSupport(context, resId);
	}

	public static boolean isCanShowSwitchCommunity(Context context) {
		return isSupport(context, R.string.switch_community_switch);
	}

	public static String getAppCode(Context context, int resId) {
		return context.getString(resId);
	}

	/** 引导页与视频的顺序：GuideThanVideo / VideoThanGuide */
	public static String getIntroSort(Context context) {
		// The resource text is returned raw; a value that is neither of the two names above
		// matches no ordering a caller compares against.
		return context.getString(R.string.intro_guide_sort);
	}

	public static String getWeChat(Context context) {
		return context.getString(R.string.wechat_app_id);
	}

	public static String getSinaWeiboKey(Context context) {
		return context.getString(R.string.sina_weibo_key);
	}

	/** 屏幕尺寸 "宽x高" */
	public static String getDisplayMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The pixel sizes follow the current display orientation, so a 1080 by 1920 screen gives
		// "1080x1920" in portrait and "1920x1080" in landscape.
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/** 个人主页配置缓存：source/personalSource/社区ID/人员ID/personalSource.json */
	public static String getPersonalSourceCusDirPath(Context context) {
		// Root of the chain below: each following method appends one more segment to this one, so
		// changing this root moves every personal-source path at once.
		return DJFileUtil.getSourceFolder().getAbsolutePath() + "/personalSource";
	}

	public static String getPersonalSourcePreDirPath(Context context) {
		// The community ID is read from the cache at call time; if it is null, string
		// concatenation writes the text "null" as the directory name.
		return getPersonalSourceCusDirPath(context) + "/" + DJCacheUtil.readCommunityID();
	}

	public static String getPersonalSourceDirPath(Context context) {
		// Adds the person ID under the community directory, so each person in each community gets
		// a separate folder.
		return getPersonalSourcePreDirPath(context) + "/" + DJCacheUtil.readPersonID();
	}

	public static String getPersonalSourceFilePath(Context context) {
		// With community C and person P, the result is the source folder followed by
		// /personalSource/C/P/personalSource.json.
		return getPersonalSourceDirPath(context) + "/personalSource.json";
	}

	/** web页面地址，带上令牌和当前社区 */
	private static String getWebPageUrl(Context context, int resId) {
		// The returned string already holds the "?" and two parameters, so every caller below
		// appends its own parameters starting with "&"; values are concatenated as given, without
		// URL encoding.
		return getWebUrl(context, resId) + "?access_token=" + StringUtil.filterNull(DJCacheUtil.readToken())
				+ "&communityID=" + StringUtil.filterNull(DJCacheUtil.readCommunityID());
	}

	public static String getFormShowUrl(Context context) {
		// Uses getWebUrl rather than getWebPageUrl, so this link carries no token or community
		// parameter.
		return getWebUrl(context, R.string.form_show);
	}

	/** 调用方在其后拼接 accessToken=...&companyID=... */
	public static String getCategoryListUrl(Context context) {
		return getWebUrl(context, R.string.url_category_list);
	}

	public static String getProductTemplateList(Context context) {
		// No parameters are added beyond those from getWebPageUrl, so the result ends with the
		// cached community ID.
		return getWebPageUrl(context, R.string.url_product_template_list);
	}

	public static String getClectFormUrl(Context context, String formID) {
		// formID is appended as given; a null formID would appear as the text "null" in the query.
		return getWebPageUrl(context, R.string.url_clect_form) + "&formID=" + formID;
	}

	public static String getQueryInformationUrl(Context context, String formID) {
		return getWebPageUrl(context, R.string.url_query_information) + "&formID=" + formID;
	}

	public static String getRichFeedDetailUrl(Context context, String feedID, String communityID) {
		// Builds its own query instead of using getWebPageUrl: the community comes from the
		// argument rather than the cache, and the token is placed last.
		return getWebUrl(context, R.string.url_rich_feed_detail) + "?feedID=" + feedID + "&communityID=" + communityID
				+ "&access_token=" + StringUtil.filterNull(DJCacheUtil.readToken());
	}

	public static String getShowUrl(Context context, String code, Map<String, String> params) {
		// Parameters come in a fixed order: token and community first, then code, then each map
		// entry in the map's own iteration order; an empty map leaves just the code, and a null
		// map throws NullPointerException at the loop.
		StringBuilder url = new StringBuilder(getWebPageUrl(context, R.string.url_show)).append("&code=").append(code);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Only values pass through filterNull; keys are appended exactly as they are.
			url.append('&').append(entry.getKey()).append('=').append(StringUtil.filterNull(entry.getValue()));
		}
		return url.toString();
	}

	public static String getServiceReceiptsShowUrl(Context context, String feedID) {
		return getWebPageUrl(context, R.string.url_service_receipts_show) + "&feedID=" + feedID;
	}

	public static String getOrderFormShowUrl(Context context, String orderFormID, String version) {
		// Has the same four-parameter shape as getMasterOrderFormShowUrl; the two differ only in
		// the path resource they read.
		return getWebPageUrl(context, R.string.url_order_form_show) + "&orderFormID=" + orderFormID + "&version=" + version;
	}

	public static String getMasterOrderFormShowUrl(Context context, String orderFormID, String version) {
		return getWebPageUrl(context, R.string.url_master_order_form_show) + "&orderFormID=" + orderFormID + "&version=" + version;
	}

	public static String getOrderRefundUrl(Context context, String orderFormID) {
		return getWebPageUrl(context, R.string.url_order_refund) + "&orderFormID=" + orderFormID;
	}

	public static String getOrderRefundFinishUrl(Context context, String orderFormID) {
		return getWebPageUrl(context, R.string.url_order_refund_finish) + "&orderFormID=" + orderFormID;
	}

	/** 通知中的href为web服务器上的相对地址 */
	public static String getOrderTimeoutUrl(Context context, String href) {
		// No separator or query is added, so href has to start in the form the web host expects;
		// the host still follows experience mode through getWebHost.
		return getWebHost(context) + href;
	}

	public static String getOrderdetailUrl(Context context, String formID) {
		return getWebPageUrl(context, R.string.url_orderdetail) + "&formID=" + formID;
	}

	public static String MNotificationAll(Context context) {
		// From here on, each getter wraps getMobileUrl around one path resource, and the host is
		// resolved on every call, so a URL kept from before a mode change still holds the old
		// host.
		return getMobileUrl(context, R.string.url_notification_all);
	}

	public static String getAtMeNotifications(Context context) {
		return getMobileUrl(context, R.string.url_at_me_notifications);
	}

	public static String getOperationNotifications(Context context) {
		return getMobileUrl(context, R.string.url_operation_notifications);
	}

	public static String getSystemNotifications(Context context) {
		return getMobileUrl(context, R.string.url_system_notifications);
	}

	public static String handleInviteNotification(Context context) {
		return getMobileUrl(context, R.string.url_handle_invite_notification);
	}

	public static String getUnreadNotification(Context context) {
		return getMobileUrl(context, R.string.url_unread_notification);
	}

	/**
	 * Registration and WeChat endpoints use the same mobile host as everything else, so they
	 * switch to the experience platform together with the other API calls.
	 */
	public static String getRegVcode(Context context) {
		return getMobileUrl(context, R.string.url_reg_vcode);
	}

	public static String getRegVcodeSend(Context context) {
		return getMobileUrl(context, R.string.url_reg_vcode_send);
	}

	public static String getRegWechat(Context context) {
		return getMobileUrl(context, R.string.url_reg_wechat);
	}

	public static String getWechatBind(Context context) {
		return getMobileUrl(context, R.string.url_wechat_bind);
	}

	public static String getWechatUnBind(Context context) {
		return getMobileUrl(context, R.string.url_wechat_unbind);
	}

	public static String getCurrentAd(Context context) {
		return getMobileUrl(context, R.string.url_current_ad);
	}

	public static String recordVisitAd(Context context) {
		return getMobileUrl(context, R.string.url_record_visit_ad);
	}

	public static String getFileShortChain(Context context) {
		return getMobileUrl(context, R.string.url_file_short_chain);
	}

	public static String getMemberIntegral(Context context) {
		return getMobileUrl(context, R.string.url_member_integral);
	}

	public static String getServiceFlowDistribution(Context context) {
		return getMobileUrl(context, R.string.url_service_flow_distribution);
	}

	public static String getPortalForward(Context context) {
		return getMobileUrl(context, R.string.url_portal_forward);
	}

	/**
	 * Despite verb names such as addPushDevice, these methods only build the address string; the
	 * request itself is made by the caller.
	 */
	public static String addPushDevice(Context context) {
		return getMobileUrl(context, R.string.url_add_push_device);
	}

	public static String removePushDevice(Context context) {
		return getMobileUrl(context, R.string.url_remove_push_device);
	}

	/**
	 * The IM token and refresh addresses are separate path resources on the same host, so both
	 * follow the same experience-mode switch.
	 */
	public static String getIMToken(Context context) {
		return getMobileUrl(context, R.string.url_im_token);
	}

	public static String getRefreshIMToken(Context context) {
		return getMobileUrl(context, R.string.url_refresh_im_token);
	}

	public static String getProcessQRCode(Context context) {
		return getMobileUrl(context, R.string.url_process_qrcode);
	}

	public static String getAllBadgePerson(Context context) {
		return getMobileUrl(context, R.string.url_all_badge_person);
	}

	public static String getOneBadgePerson(Context context) {
		return getMobileUrl(context, R.string.url_one_badge_person);
	}

	/**
	 * As with the push endpoints, addFriend and the blacklist methods make no request; they return
	 * only the address.
	 */
	public static String addFriend(Context context) {
		return getMobileUrl(context, R.string.url_add_friend);
	}

	public static String deleteFriend(Context context) {
		return getMobileUrl(context, R.string.url_delete_friend);
	}

	public static String dealApplyFriend(Context context) {
		return getMobileUrl(context, R.string.url_deal_apply_friend);
	}

	public static String addToBlackList(Context context) {
		return getMobileUrl(context, R.string.url_add_to_black_list);
	}

	public static String checkBlackList(Context context) {
		return getMobileUrl(context, R.string.url_check_black_list);
	}

	public static String deleteInBlackList(Context context) {
		return getMobileUrl(context, R.string.url_delete_in_black_list);
	}

	public static String listBlackList(Context context) {
		return getMobileUrl(context, R.string.url_list_black_list);
	}

	public static String getAllPersonInCommunity(Context context) {
		return getMobileUrl(context, R.string.url_all_person_in_community);
	}

	public static String getIMChatCheck(Context context) {
		return getMobileUrl(context, R.string.url_im_chat_check);
	}

	public static String getPersonAccount(Context context) {
		return getMobileUrl(context, R.string.url_person_account);
	}

	public static String getPersonBasic(Context context) {
		return getMobileUrl(context, R.string.url_person_basic);
	}

	public static String getPersonCommon(Context context) {
		return getMobileUrl(context, R.string.url_person_common);
	}

	public static String getPersonCurrent(Context context) {
		return getMobileUrl(context, R.string.url_person_current);
	}

	public static String getPersonList(Context context) {
		return getMobileUrl(context, R.string.url_person_list);
	}

	public static String getPersonShow(Context context) {
		return getMobileUrl(context, R.string.url_person_show);
	}

	public static String getPersonalSource(Context context) {
		return getMobileUrl(context, R.string.url_personal_source);
	}

	public static String getSearchPerson(Context context) {
		return getMobileUrl(context, R.string.url_search_person);
	}

	public static String getCanAddCommunity(Context context) {
		return getMobileUrl(context, R.string.url_can_add_community);
	}

	public static String getCategoryCommunityList(Context context) {
		return getMobileUrl(context, R.string.url_category_community_list);
	}

	public static String getCommunityCategory(Context context) {
		return getMobileUrl(context, R.string.url_community_category);
	}

	public static String getCommunityComplate(Context context) {
		return getMobileUrl(context, R.string.url_community_complate);
	}

	public static String getCommunityList(Context context) {
		return getMobileUrl(context, R.string.url_community_list);
	}

	public static String getCommunityShow(Context context) {
		return getMobileUrl(context, R.string.url_community_show);
	}

	public static String getJoinCommunity(Context context) {
		return getMobileUrl(context, R.string.url_join_community);
	}

	/**
	 * Differs from getJoinCommunity only in the path resource it reads, so the host rules are
	 * identical for both.
	 */
	public static String getJoinCommunity2(Context context) {
		return getMobileUrl(context, R.string.url_join_community2);
	}

	public static String getJoinCommunityBySubID(Context context) {
		return getMobileUrl(context, R.string.url_join_community_by_sub_id);
	}

	public static String getMyCommunity(Context context) {
		return getMobileUrl(context, R.string.url_my_community);
	}

	public static String getOuterCommunityList(Context context) {
		return getMobileUrl(context, R.string.url_outer_community_list);
	}

	public static String getQuitCommunity(Context context) {
		return getMobileUrl(context, R.string.url_quit_community);
	}

	public static String getSearchCommunityList(Context context) {
		return getMobileUrl(context, R.string.url_search_community_list);
	}

	/**
	 * Returns the address of the check, not a boolean, despite the "is" prefix.
	 */
	public static String isCompanyOpenRecharge(Context context) {
		return getMobileUrl(context, R.string.url_company_open_recharge);
	}

	public static String listAllContacts(Context context) {
		return getMobileUrl(context, R.string.url_list_all_contacts);
	}

	public static String listCommunityInLocation(Context context) {
		return getMobileUrl(context, R.string.url_list_community_in_location);
	}

	public static String listLocationInCompany(Context context) {
		return getMobileUrl(context, R.string.url_list_location_in_company);
	}

	public static String getAllUserGroups(Context context) {
		return getMobileUrl(context, R.string.url_all_user_groups);
	}

	public static String getAssignUserGroups(Context context) {
		return getMobileUrl(context, R.string.url_assign_user_groups);
	}

	public static String getGroupMembers(Context context) {
		return getMobileUrl(context, R.string.url_group_members);
	}

	public static String getGroupMessage(Context context) {
		return getMobileUrl(context, R.string.url_group_message);
	}

	public static String getGroupShow(Context context) {
		return getMobileUrl(context, R.string.url_group_show);
	}

	public static String getRecommendGroups(Context context) {
		return getMobileUrl(context, R.string.url_recommend_groups);
	}

	public static String getUserGroups(Context context) {
		return getMobileUrl(context, R.string.url_user_groups);
	}

	public static String joinApproveGroup(Context context) {
		return getMobileUrl(context, R.string.url_join_approve_group);
	}

	public static String quitApproveGroup(Context context) {
		return getMobileUrl(context, R.string.url_quit_approve_group);
	}

	public static String searchGroup(Context context) {
		return getMobileUrl(context, R.string.url_search_group);
	}

	public static String searchMembersFormGroup(Context context) {
		return getMobileUrl(context, R.string.url_search_members_form_group);
	}

	public static String getHomeTimeline(Context context) {
		return getMobileUrl(context, R.string.url_home_timeline);
	}

	public static String getUserFeed(Context context) {
		return getMobileUrl(context, R.string.url_user_feed);
	}

	public static String getGroupFeed(Context context) {
		return getMobileUrl(context, R.string.url_group_feed);
	}

	public static String getTopicFeed(Context context) {
		return getMobileUrl(context, R.string.url_topic_feed);
	}

	public static String getFeedShow(Context context) {
		return getMobileUrl(context, R.string.url_feed_show);
	}

	/**
	 * No write endpoint here adds query parameters, so the IDs the server needs travel in whatever
	 * request the caller builds.
	 */
	public static String insertFeed(Context context) {
		return getMobileUrl(context, R.string.url_insert_feed);
	}

	public static String deleteFeed(Context context) {
		return getMobileUrl(context, R.string.url_delete_feed);
	}

	public static String insertPraise(Context context) {
		return getMobileUrl(context, R.string.url_insert_praise);
	}

	public static String deletePraise(Context context) {
		return getMobileUrl(context, R.string.url_delete_praise);
	}

	public static String getPraisePerson(Context context) {
		return getMobileUrl(context, R.string.url_praise_person);
	}

	public static String getSearchFeed(Context context) {
		return getMobileUrl(context, R.string.url_search_feed);
	}

	public static String getShareFeed(Context context) {
		return getMobileUrl(context, R.string.url_share_feed);
	}

	public static String getShareBlog(Context context) {
		return getMobileUrl(context, R.string.url_share_blog);
	}

	public static String getBlog(Context context) {
		return getMobileUrl(context, R.string.url_blog);
	}

	public static String getComments(Context context) {
		return getMobileUrl(context, R.string.url_comments);
	}

	public static String getComment(Context context) {
		return getMobileUrl(context, R.string.url_comment);
	}

	public static String getCommentsToMe(Context context) {
		return getMobileUrl(context, R.string.url_comments_to_me);
	}

	public static String insertComment(Context context) {
		return getMobileUrl(context, R.string.url_insert_comment);
	}

	public static String deleteComment(Context context) {
		return getMobileUrl(context, R.string.url_delete_comment);
	}

	/**
	 * The favorite create and cancel addresses are separate resources, so the caller picks the
	 * action by the URL rather than by a parameter.
	 */
	public static String getFavoriteCreateUrl(Context context) {
		return getMobileUrl(context, R.string.url_favorite_create);
	}

	public static String getFavoriteCancelUrl(Context context) {
		return getMobileUrl(context, R.string.url_favorite_cancel);
	}

	public static String getFavoriteFeeds(Context context) {
		return getMobileUrl(context, R.string.url_favorite_feeds);
	}

	public static String getFavoriteListShowUrl(Context context) {
		return getMobileUrl(context, R.string.url_favorite_list_show);
	}

	public static String getFeedActionRead(Context context) {
		return getMobileUrl(context, R.string.url_feed_action_read);
	}

	public static String listReadAction(Context context) {
		return getMobileUrl(context, R.string.url_list_read_action);
	}

	public static String getFeedRange(Context context) {
		return getMobileUrl(context, R.string.url_feed_range);
	}

	public static String getFeedUpdateRange(Context context) {
		return getMobileUrl(context, R.string.url_feed_update_range);
	}

	/**
	 * Plaza and portal addresses are built the same way as the feed addresses and change host
	 * together with them.
	 */
	public static String getPlazaConfig(Context context) {
		return getMobileUrl(context, R.string.url_plaza_config);
	}

	public static String getPlazaFeed(Context context) {
		return getMobileUrl(context, R.string.url_plaza_feed);
	}

	public static String getPlazaGroup(Context context) {
		return getMobileUrl(context, R.string.url_plaza_group);
	}

	public static String getPlazaRankPerson(Context context) {
		return getMobileUrl(context, R.string.url_plaza_rank_person);
	}

	public static String getPortalAllGroup(Context context) {
		return getMobileUrl(context, R.string.url_portal_all_group);
	}

	public static String getPortalHomeGroup(Context context) {
		return getMobileUrl(context, R.string.url_portal_home_group);
	}

	public static String getPortalHomeProduct(Context context) {
		return getMobileUrl(context, R.string.url_portal_home_product);
	}

	public static String getPortalHomeTemplate(Context context) {
		return getMobileUrl(context, R.string.url_portal_home_template);
	}

	public static String getPortalHomeUnread(Context context) {
		return getMobileUrl(context, R.string.url_portal_home_unread);
	}

	public static String getPortalList(Context context) {
		return getMobileUrl(context, R.string.url_portal_list);
	}

	/**
	 * Topic endpoints are also plain getMobileUrl wrappers with no parameters added here.
	 */
	public static String getTopicHot(Context context) {
		return getMobileUrl(context, R.string.url_topic_hot);
	}

	public static String getTopicPresetConfig(Context context) {
		return getMobileUrl(context, R.string.url_topic_preset_config);
	}

	public static String getTopicPresetList(Context context) {
		return getMobileUrl(context, R.string.url_topic_preset_list);
	}

	public static String getTopicPresetReceive(Context context) {
		return getMobileUrl(context, R.string.url_topic_preset_receive);
	}

	public static String getTopicPublish(Context context) {
		return getMobileUrl(context, R.string.url_topic_publish);
	}

	public static String getTopicPublishShow(Context context) {
		return getMobileUrl(context, R.string.url_topic_publish_show);
	}

	public static String getTopicReceive(Context context) {
		return getMobileUrl(context, R.string.url_topic_receive);
	}

	public static String getTopicReceiveShow(Context context) {
		return getMobileUrl(context, R.string.url_topic_receive_show);
	}

	public static String getTopicSearch(Context context) {
		return getMobileUrl(context, R.string.url_topic_search);
	}

	/**
	 * The sign-in history addresses differ only in their path resources for self, group and
	 * person.
	 */
	public static String getSignInUrl(Context context) {
		return getMobileUrl(context, R.string.url_sign_in);
	}

	public static String getSignInHistoryUrl(Context context) {
		return getMobileUrl(context, R.string.url_sign_in_history);
	}

	public static String getGroupSignInHistoryUrl(Context context) {
		return getMobileUrl(context, R.string.url_group_sign_in_history);
	}

	public static String getPersonSignInHistoryUrl(Context context) {
		return getMobileUrl(context, R.string.url_person_sign_in_history);
	}

	/**
	 * These four take no Context and use DJUtil.application() instead, so they can be called
	 * without an Activity; the host and the path still come from that application's resources and
	 * its cached mode.
	 */
	public static String getFeedSearch() {
		return getMobileUrl(DJUtil.application(), R.string.url_feed_search);
	}

	public static String getTheSMS() {
		return getMobileUrl(DJUtil.application(), R.string.url_the_sms);
	}

	public static String checkTheWechat() {
		return getMobileUrl(DJUtil.application(), R.string.url_check_the_wechat);
	}

	public static String getSmsCount() {
		return getMobileUrl(DJUtil.application(), R.string.url_sms_count);
	}

	public static String getPaymentCheckUrl(Context context) {
		// Unlike getMobileUrl, these join the path to getMobilePayHost, so payment requests go to
		// the pay server when one is set and to the mobile host otherwise.
		return getMobilePayHost(context) + context.getString(R.string.url_payment_check);
	}

	public static String getPaymentConfirmUrl(Context context) {
		return getMobilePayHost(context) + context.getString(R.string.url_payment_confirm);
	}
}
