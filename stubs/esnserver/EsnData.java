// Stand-in for the ESN server, which can't be had here: what the server holds (seed.json, then what clients send) and the answers computed from it.
package esnserver;

import com.cydetia.mobile.android.framework.model.oauth.AccessToken;
import com.cydetia.mobile.android.framework.model.update.UpdateBean;
import com.cydetia.mobile.esn.im.model.MIMTokenInfo;
import com.cydetia.mobile.esn.im.util.IMUserUtil;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.comment.MCommentUpload;
import com.cydetia.mobile.esn.model.common.MBasicTransInfo;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.community.MCommunityComplate;
import com.cydetia.mobile.esn.model.community.MCommunityParam;
import com.cydetia.mobile.esn.model.community.MCommunitySign;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedAction;
import com.cydetia.mobile.esn.model.feed.MFeedAuth;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.mobile.esn.model.feed.MFeedTag;
import com.cydetia.mobile.esn.model.feed.MFeedUpload;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.mobile.esn.model.notification.MNotification;
import com.cydetia.mobile.esn.model.notification.MNotificationAll;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.mobile.esn.model.portal.MHomeResource;
import com.cydetia.mobile.esn.model.portal.MHomeUnReadObject;
import com.cydetia.mobile.esn.model.portal.MHomeUnReadParam;
import com.cydetia.mobile.esn.model.portal.MPortalTheme;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import esnserver.EsnServer.Call;
import esnserver.EsnServer.EsnError;

/**
 * The data of the stand-in ESN server: one community with its persons, groups, theme and preset menus from the seed
 * file; tokens, feeds, comments and notifications made by the calls, kept in memory. Each answer is computed from them.
 */
class EsnData {

	/** 门户资源包、门户页面（在web.host之下） */
	static final String PORTAL_SOURCE = "/portal/source";
	static final String PORTAL_HTML = "/portal/html";

	private static final long TOKEN_LIFETIME = 30L * 24 * 3600 * 1000;

	/** 通知类型：评论我的动态、动态中@我、评论中@我 */
	private static final int NOTICE_COMMENT = 5;
	private static final int NOTICE_AT_FEED = 9;
	private static final int NOTICE_AT_COMMENT = 10;

	/** seed.json */
	static class Seed {
		Map<String, String> clients;
		MBasicTransInfo basic;
		MCommunity community;
		MCommunityParam config;
		MCommunitySign sign;
		MPortalTheme theme;
		List<MPresetMenuMini> menus;
		List<String> bottom;
		String customerService;
		List<SeedPerson> persons;
		List<SeedGroup> groups;
	}

	static class SeedPerson {
		String username;
		String password;
		MPersonCard card;
	}

	static class SeedGroup {
		MGroup group;
		List<String> members;
	}

	private static class Token {
		String mPersonID;
		String mAccess;
		String mRefresh;
		long mExpires;
	}

	private static class Note {
		String mTo;
		MNotification mNotification;
		boolean mSent;
	}

	private final Gson mGson = new Gson();
	private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private final EsnServer mServer;
	private final Seed mSeed;
	private final Map<String, Token> mTokens = new HashMap<String, Token>();
	/** 最新的在前 */
	private final List<MFeed> mFeeds = new ArrayList<MFeed>();
	/** 指定范围的动态可见的人，不在其中的动态全社区可见 */
	private final Map<String, Set<String>> mFeedReaders = new HashMap<String, Set<String>>();
	private final Map<String, Set<String>> mFeedGroups = new HashMap<String, Set<String>>();
	private final Map<String, List<MComment>> mComments = new HashMap<String, List<MComment>>();
	private final List<Note> mNotes = new ArrayList<Note>();

	EsnData(EsnServer server, File seedFile) throws IOException {
		mServer = server;
		Reader reader = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8);
		try {
			mSeed = mGson.fromJson(reader, Seed.class);
		} finally {
			reader.close();
		}
	}

	// ---------- 启动：同步主机、版本检查、认证 ----------

	/** 同步基础信息：各主机指向本服务器 */
	Object synchBasic(Call call) {
		MBasicTransInfo info = copy(mSeed.basic, MBasicTransInfo.class);
		info.setTokenHost(mServer.host("oauth.host"));
		info.setTokenHostExp(mServer.host("oauth.host.exp"));
		info.setAuthHost(info.getTokenHost());
		info.setAuthHostExp(info.getTokenHostExp());
		info.setWebHost(mServer.host("web.host"));
		info.setWebHostExp(mServer.host("web.host.exp"));
		info.setWebShort(mServer.host("web.shortchain"));
		info.setMobileHost(mServer.host("mobile.host"));
		info.setMobileHostExp(mServer.host("mobile.host.exp"));
		info.setUpgradeHost(mServer.host("mobile.upgrade.host"));
		info.setVersionHost(info.getUpgradeHost());
		info.setLogHost(mServer.host("mobile.log.host"));
		info.setStepHost(mServer.host("mobile.step.host"));
		info.setPerformanceStatisticsUrl(mServer.host("mobile.performance.host"));
		info.setCommunityID(mSeed.community.getcID());
		info.setTime(System.currentTimeMillis());
		return info;
	}

	/** 版本检查：本服务器没有比客户端更新的版本 */
	Object upgrade(Call call) {
		UpdateBean update = new UpdateBean();
		update.errorCode = 0;
		update.latestVersion = call.param("cVersion");
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("errorCode", 0);
		answer.put("content", update);
		return answer;
	}

	/** /oauth/token：客户端用HTTP Basic认证，用户名密码或刷新令牌换取令牌 */
	Object token(Call call) {
		String client = call.mAuthorization == null || !call.mAuthorization.startsWith("Basic ") ? ""
				: new String(Base64.getDecoder().decode(call.mAuthorization.substring(6).trim()), StandardCharsets.UTF_8);
		int colon = client.indexOf(':');
		if (colon < 0 || !client.substring(colon + 1).equals(mSeed.clients.get(client.substring(0, colon)))) {
			throw oauthError(401, "invalid_client", "Bad client credentials");
		}
		String grantType = String.valueOf(call.param("grant_type"));
		String personID = null;
		if ("password".equals(grantType) || "multiple".equals(grantType)) {
			for (SeedPerson person : mSeed.persons) {
				if (person.username.equals(call.param("username")) && person.password.equals(call.param("password"))) {
					personID = person.card.getpID();
				}
			}
		} else if ("refresh_token".equals(grantType)) {
			for (Token token : mTokens.values()) {
				if (token.mRefresh.equals(call.param("refresh_token"))) {
					personID = token.mPersonID;
				}
			}
		} else {
			throw oauthError(400, "unsupported_grant_type", "Unsupported grant type: " + grantType);
		}
		if (personID == null) {
			throw oauthError(400, "invalid_grant", "Bad credentials");
		}
		Token token = new Token();
		token.mPersonID = personID;
		token.mAccess = newID();
		token.mRefresh = newID();
		token.mExpires = System.currentTimeMillis() + TOKEN_LIFETIME;
		mTokens.put(token.mAccess, token);
		return new AccessToken(token.mAccess, token.mRefresh, token.mExpires);
	}

	private static EsnError oauthError(int status, String error, String description) {
		Map<String, String> body = new LinkedHashMap<String, String>();
		body.put("error", error);
		body.put("error_description", description);
		return new EsnError(status, body);
	}

	/** 令牌所属的人，无效或过期的令牌按1003（登录已失效）应答 */
	String caller(String accessToken) {
		Token token = accessToken == null ? null : mTokens.get(accessToken);
		if (token == null || token.mExpires < System.currentTimeMillis()) {
			throw EsnError.of(401, 1003, "登录已失效，请重新登录");
		}
		return token.mPersonID;
	}

	// ---------- 人员、社区 ----------

	Object personCurrent(Call call) {
		MPersonCard card = copy(person(call.mPersonID).card, MPersonCard.class);
		card.setcID(mSeed.community.getcID());
		card.setcName(mSeed.community.getcName());
		return card;
	}

	Object communityShow(Call call) {
		community(call);
		return mSeed.community;
	}

	/** 社区配置：社区、主题、底部菜单、参数（人数按成员计）、签到积分 */
	Object communityComplate(Call call) {
		community(call);
		MCommunityComplate complate = new MCommunityComplate();
		complate.setCommunity(mSeed.community);
		complate.setPortalTheme(mSeed.theme);
		complate.setButtom(bottoms());
		MCommunityParam config = copy(mSeed.config, MCommunityParam.class);
		config.setTotalPerson(mSeed.persons.size());
		complate.setConfig(config);
		complate.setSign(mSeed.sign);
		return complate;
	}

	// ---------- 门户、栏目 ----------

	/** 门户模板：客户端的资源版本或页面版本与服务器不同时给出下载地址 */
	Object homeTemplate(Call call) throws Exception {
		String communityID = community(call);
		String css = portalCss();
		int sourceVersion = css.hashCode() & 0x7fffffff;
		String htmlID = md5(portalHtml(communityID)).substring(0, 16);
		String query = "?communityID=" + URLEncoder.encode(communityID, "UTF-8");
		MHomeResource resource = new MHomeResource();
		resource.setcID(communityID);
		resource.setPortalID(call.param("portalID"));
		resource.setRefreshType(0);
		resource.setVersion(sourceVersion);
		resource.setSourceVersion(sourceVersion);
		resource.setHtmlID(htmlID);
		resource.setTheme(mSeed.theme);
		resource.setBottom(bottoms());
		resource.setPcStatus(0);
		if (call.intParam("sourceVersion", -1) != sourceVersion) {
			resource.setSourceURL(mServer.host("web.host") + PORTAL_SOURCE + query);
		}
		if (!htmlID.equals(call.param("htmlID"))) {
			resource.setHtmlURL(mServer.host("web.host") + PORTAL_HTML + query);
		}
		return resource;
	}

	/** 门户资源包：主题样式表，及列出各文件MD5的note */
	Object portalSource(Call call) throws Exception {
		byte[] css = portalCss().getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("portal.css"));
		zip.write(css);
		zip.putNextEntry(new ZipEntry("note"));
		zip.write(("{\"portal.css\":\"" + md5(css) + "\"}").getBytes(StandardCharsets.UTF_8));
		zip.close();
		return bytes.toByteArray();
	}

	/** 门户页面：社区名称及底部菜单以外的栏目 */
	Object portalHtml(Call call) {
		return portalHtml(community(call)).getBytes(StandardCharsets.UTF_8);
	}

	private String portalHtml(String communityID) {
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><link rel=\"stylesheet\" href=\"portal.css\"><title>")
				.append(escape(mSeed.community.getcName())).append("</title></head><body><div class=\"title\">")
				.append(escape(mSeed.community.getcName())).append("</div><div class=\"menus\">");
		for (MPresetMenuMini menu : mSeed.menus) {
			if (!mSeed.bottom.contains(menu.getmID())) {
				html.append("<div class=\"menu\" id=\"").append(escape(menu.getmID())).append("\">")
						.append(escape(menu.getmName())).append("</div>");
			}
		}
		return html.append("</div></body></html>").toString();
	}

	private String portalCss() {
		MPortalTheme theme = mSeed.theme;
		return "body{margin:0;background:" + theme.getBackgroundColor() + ";font-family:sans-serif}\n"
				+ ".title{padding:12px;font-size:18px;background:" + theme.getTitleBackGroundColor() + ";color:"
				+ theme.getTitleColor() + "}\n" + ".menu{display:inline-block;width:25%;padding:12px 0;text-align:center}\n";
	}

	/** 当前社区的全部栏目 */
	Object topicReceive(Call call) {
		community(call);
		return mSeed.menus;
	}

	/** 栏目和小组的未读数：各自时间之后别人发的、我可见的动态 */
	Object homeUnread(Call call) {
		String communityID = community(call);
		MHomeUnReadObject source = call.body("source", MHomeUnReadObject.class);
		MHomeUnReadObject unread = new MHomeUnReadObject();
		unread.setCommunityID(communityID);
		unread.setTopicPreset(new ArrayList<MHomeUnReadParam>());
		unread.setGroup(new ArrayList<MHomeUnReadParam>());
		if (source != null && source.getTopicPreset() != null) {
			for (MHomeUnReadParam param : source.getTopicPreset()) {
				Set<String> tags = tags(param.getTagID());
				int count = 0;
				for (MFeed feed : mFeeds) {
					if (unreadBy(call, feed, param.getTime()) && feed.getTag() != null && tags.contains(feed.getTag().gettID())) {
						count++;
					}
				}
				unread.getTopicPreset().add(unreadParam(param, count));
			}
		}
		if (source != null && source.getGroup() != null) {
			for (MHomeUnReadParam param : source.getGroup()) {
				int count = 0;
				for (MFeed feed : mFeeds) {
					if (unreadBy(call, feed, param.getTime()) && mFeedGroups.get(feed.getFeedID()).contains(param.getTagID())) {
						count++;
					}
				}
				unread.getGroup().add(unreadParam(param, count));
			}
		}
		return unread;
	}

	private boolean unreadBy(Call call, MFeed feed, String time) {
		return visible(call, feed) && !call.mPersonID.equals(feed.getAuthor().getAuthID())
				&& (time == null || feed.getPublishTime().compareTo(time) > 0);
	}

	private static MHomeUnReadParam unreadParam(MHomeUnReadParam param, int count) {
		MHomeUnReadParam result = new MHomeUnReadParam();
		result.setTagID(param.getTagID());
		result.setTagName(param.getTagName());
		result.setTime(param.getTime());
		result.setCount(count);
		return result;
	}

	// ---------- 即时通讯、通知 ----------

	/** 即时通讯令牌：替身融云以令牌作用户ID，故给出调用者的IM用户ID */
	Object imToken(Call call) {
		MIMTokenInfo info = new MIMTokenInfo();
		info.setImToken(IMUserUtil.convertPIDToIMUserID(call.mPersonID));
		if (mSeed.customerService != null) {
			info.setCustomerServiceID(IMUserUtil.convertPIDToIMUserID(mSeed.customerService));
		}
		MReturnData<MIMTokenInfo> answer = new MReturnData<MIMTokenInfo>();
		answer.setSuccess(true);
		answer.setContent(info);
		return answer;
	}

	/** 调用者尚未取走的通知（可按社区），取走后不再给出 */
	Object notifications(Call call) {
		String communityID = call.param("communityID");
		List<MNotification> notifications = new ArrayList<MNotification>();
		for (Note note : mNotes) {
			if (!note.mSent && note.mTo.equals(call.mPersonID)
					&& (communityID == null || communityID.equals(note.mNotification.getCommunityID()))) {
				note.mSent = true;
				notifications.add(note.mNotification);
			}
		}
		MNotificationAll all = new MNotificationAll();
		all.setNotifications(notifications);
		all.setInviteNotifications(new ArrayList<MInviteNotification>());
		return all;
	}

	private void notify(String to, String from, int type, MFeed feed, MComment comment) {
		if (to == null || to.equals(from) || person(to) == null) {
			return;
		}
		MNotification notification = new MNotification();
		notification.setNotificationID(newID());
		notification.setPersonID(from);
		notification.setNotificationType(type);
		notification.setIsRead(0);
		notification.setNotificationTime(now());
		notification.setCommunityID(feed.getCommunityID());
		notification.setNotificationContent(comment != null ? comment.getMessage() : feed.getContent());
		notification.setFeed(feed);
		notification.setComment(comment);
		Note note = new Note();
		note.mTo = to;
		note.mNotification = notification;
		mNotes.add(note);
	}

	// ---------- 动态、评论 ----------

	/** 动态时间线：按社区、类型、栏目、小组、时间筛选我可见的动态，最新的在前，分页 */
	Object homeTimeline(Call call) {
		String communityID = community(call);
		String type = call.param("type");
		List<String> types = type == null ? null : Arrays.asList(type.split(","));
		Set<String> tags = call.param("tagID") == null ? null : tags(call.param("tagID"));
		String tagName = call.param("tagName");
		String groupID = call.param("groupID");
		String category = call.param("attentionCategoryID");
		String sinceTime = call.param("sinceTime");
		String maxTime = call.param("maxTime");
		List<MFeed> feeds = new ArrayList<MFeed>();
		for (MFeed feed : mFeeds) {
			if (communityID.equals(feed.getCommunityID()) && visible(call, feed)
					&& (types == null || types.contains(feed.getInfoType()))
					&& (tags == null || feed.getTag() != null && tags.contains(feed.getTag().gettID()))
					&& (tagName == null || tagName.equals(feed.getTagNames()))
					&& (groupID == null || mFeedGroups.get(feed.getFeedID()).contains(groupID))
					&& (category == null || category.equals(feed.getAttentionCategoryID()))
					&& (sinceTime == null || feed.getPublishTime().compareTo(sinceTime) > 0)
					&& (maxTime == null || feed.getPublishTime().compareTo(maxTime) < 0)) {
				feeds.add(feed);
			}
		}
		return page(feeds, call.intParam("page", 1), call.intParam("count", 20));
	}

	Object feedShow(Call call) {
		return feed(call, call.param("feedID"));
	}

	/** 发动态：作者为调用者；指定人员或小组时只有他们可见；通知被@的人 */
	Object insertFeed(Call call) {
		MFeedUpload upload = call.body("feedUpload", MFeedUpload.class);
		if (upload == null || upload.getmFeed() == null) {
			throw EsnError.of(400, 3000, "动态内容为空");
		}
		MFeed feed = upload.getmFeed();
		feed.setFeedID(newID());
		feed.setCommunityID(community(call));
		feed.setAuthor(author(call.mPersonID));
		feed.setPublishTime(now());
		if (feed.getInfoType() == null) {
			feed.setInfoType("1");
		}
		feed.setForwardNum(0);
		feed.setCommentsNum(0);
		feed.setCollectionNum(0);
		MFeedAction praise = new MFeedAction();
		praise.setCount(0);
		praise.setPersonList(new ArrayList<MActionPerson>());
		feed.setPraise(praise);
		String topicPresetID = upload.getTopicPresetID();
		if (topicPresetID != null) {
			MFeedTag tag = new MFeedTag();
			tag.settID(topicPresetID);
			for (MPresetMenuMini menu : mSeed.menus) {
				if (menu.getTopicPreset() != null && topicPresetID.equals(menu.getTopicPreset().gettID())) {
					tag.setName(menu.getTopicPreset().gettName());
				}
			}
			feed.setTag(tag);
			feed.setTagNames(tag.getName());
		}
		MFeedRange range = new MFeedRange();
		range.setType(0);
		Set<String> groups = upload.getGroups() == null ? new HashSet<String>() : new HashSet<String>(upload.getGroups().keySet());
		if (!groups.isEmpty() || upload.getPersons() != null && !upload.getPersons().isEmpty()) {
			Set<String> readers = new HashSet<String>();
			readers.add(call.mPersonID);
			Map<String, String> shown = groups.isEmpty() ? upload.getPersons() : upload.getGroups();
			range.setType(groups.isEmpty() ? 1 : 2);
			range.setPersons(actionPersons(shown));
			if (upload.getPersons() != null) {
				readers.addAll(upload.getPersons().keySet());
			}
			for (SeedGroup group : mSeed.groups) {
				if (groups.contains(group.group.getgID())) {
					readers.addAll(group.members);
				}
			}
			mFeedReaders.put(feed.getFeedID(), readers);
		}
		feed.setRange(range);
		mFeedGroups.put(feed.getFeedID(), groups);
		mFeeds.add(0, feed);
		if (upload.getAtPersons() != null) {
			for (String at : upload.getAtPersons().keySet()) {
				notify(at, call.mPersonID, NOTICE_AT_FEED, feed, null);
			}
		}
		return ok("发送成功");
	}

	/** 动态的评论，最新的在前，分页 */
	Object comments(Call call) {
		feed(call, call.param("sourceID"));
		List<MComment> comments = mComments.get(call.param("sourceID"));
		return page(comments == null ? new ArrayList<MComment>() : comments, call.intParam("page", 1), call.intParam("count", 20));
	}

	/** 发评论：评论数加一，通知动态作者和被@的人 */
	Object insertComment(Call call) {
		MCommentUpload upload = call.body("commentUpload", MCommentUpload.class);
		if (upload == null || upload.getmComment() == null) {
			throw EsnError.of(400, 3000, "评论内容为空");
		}
		MComment comment = upload.getmComment();
		MFeed feed = feed(call, comment.getObjID());
		MFeedAuth author = author(call.mPersonID);
		comment.setCommentID(newID());
		comment.setAuthorID(author.getAuthID());
		comment.setPersonID(author.getAuthID());
		comment.setAuthorName(author.getAuthName());
		comment.setCommentTime(now());
		comment.setCommunityID(feed.getCommunityID());
		comment.setObjMessage(feed.getContent());
		if (!mComments.containsKey(feed.getFeedID())) {
			mComments.put(feed.getFeedID(), new ArrayList<MComment>());
		}
		mComments.get(feed.getFeedID()).add(0, comment);
		feed.setCommentsNum(feed.getCommentsNum() + 1);
		notify(feed.getAuthor().getAuthID(), call.mPersonID, NOTICE_COMMENT, feed, comment);
		if (upload.getAtPersons() != null) {
			for (String at : upload.getAtPersons().keySet()) {
				notify(at, call.mPersonID, NOTICE_AT_COMMENT, feed, comment);
			}
		}
		return ok("评论成功");
	}

	private MFeed feed(Call call, String feedID) {
		for (MFeed feed : mFeeds) {
			if (feed.getFeedID().equals(feedID) && visible(call, feed)) {
				return feed;
			}
		}
		throw EsnError.of(404, 3000, "动态不存在或已删除");
	}

	private boolean visible(Call call, MFeed feed) {
		Set<String> readers = mFeedReaders.get(feed.getFeedID());
		return readers == null || readers.contains(call.mPersonID);
	}

	/** 栏目ID对应的话题：栏目自身ID及其预设话题ID */
	private Set<String> tags(String tagID) {
		Set<String> tags = new HashSet<String>();
		tags.add(tagID);
		for (MPresetMenuMini menu : mSeed.menus) {
			if (menu.getmID().equals(tagID) && menu.getTopicPreset() != null) {
				tags.add(menu.getTopicPreset().gettID());
			}
		}
		return tags;
	}

	// ---------- 共用 ----------

	/** 请求的社区，须是本服务器的社区；未给出时为本社区 */
	private String community(Call call) {
		String communityID = call.param("communityID");
		if (communityID != null && !communityID.equals(mSeed.community.getcID())) {
			throw EsnError.of(400, 3000, "社区不存在");
		}
		return mSeed.community.getcID();
	}

	private List<MPresetMenuMini> bottoms() {
		List<MPresetMenuMini> bottoms = new ArrayList<MPresetMenuMini>();
		for (String menuID : mSeed.bottom) {
			for (MPresetMenuMini menu : mSeed.menus) {
				if (menu.getmID().equals(menuID)) {
					bottoms.add(menu);
				}
			}
		}
		return bottoms;
	}

	private SeedPerson person(String personID) {
		for (SeedPerson person : mSeed.persons) {
			if (person.card.getpID().equals(personID)) {
				return person;
			}
		}
		return null;
	}

	private MFeedAuth author(String personID) {
		MFeedAuth author = new MFeedAuth();
		author.setAuthID(personID);
		author.setAuthName(person(personID).card.getpName());
		return author;
	}

	private static List<MActionPerson> actionPersons(Map<String, String> idNames) {
		List<MActionPerson> persons = new ArrayList<MActionPerson>();
		for (Map.Entry<String, String> entry : idNames.entrySet()) {
			MActionPerson person = new MActionPerson();
			person.setPersonID(entry.getKey());
			person.setPersonName(entry.getValue());
			persons.add(person);
		}
		return persons;
	}

	private <T> MPageObject<T> page(List<T> all, int page, int count) {
		MPageObject<T> result = new MPageObject<T>();
		int from = Math.min(Math.max(page - 1, 0) * count, all.size());
		result.setContent(new ArrayList<T>(all.subList(from, Math.min(from + count, all.size()))));
		result.setTotalNumber((long) all.size());
		result.setTotalPage(count <= 0 ? 0 : (all.size() + count - 1) / count);
		result.setQueryTime(now());
		return result;
	}

	private static MReturnObject ok(String message) {
		MReturnObject result = new MReturnObject();
		result.setSuccess(true);
		result.setMessage(message);
		return result;
	}

	private <T> T copy(T object, Class<T> type) {
		return mGson.fromJson(mGson.toJsonTree(object), type);
	}

	private String now() {
		return mTimeFormat.format(new Date());
	}

	private static String newID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String md5(Object content) throws Exception {
		byte[] bytes = content instanceof byte[] ? (byte[]) content : String.valueOf(content).getBytes(StandardCharsets.UTF_8);
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
	}
}
