// Stand-in for the ESN server, which can't be had here: what the server holds (seed.json, then what clients send) and the answers computed from it.
package esnserver;

import com.cydetia.mobile.android.framework.model.update.UpdateBean;
import com.cydetia.mobile.esn.model.advertisement.MAdModel;
import com.cydetia.mobile.esn.model.blog.MBlog;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.common.MBasicTransInfo;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.community.MCommunityParam;
import com.cydetia.mobile.esn.model.community.MCommunityPlazaWidget;
import com.cydetia.mobile.esn.model.community.MCommunitySign;
import com.cydetia.mobile.esn.model.community.MCommunityTag;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedAuth;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.mobile.esn.model.notification.MNotification;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.mobile.esn.model.portal.MPortalTheme;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.mobile.esn.model.personInfo.MBadgePerson;
import com.cydetia.view.app.model.MPortalProduct;
import com.google.gson.Gson;
import com.rentedex.esn.entity.mainpage.MobileMainPage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import esnserver.EsnServer.Call;
import esnserver.EsnServer.EsnError;

/**
 * The data of the stand-in ESN server: one community with its persons, groups, theme and preset menus from the seed
 * file; tokens, feeds, comments and notifications made by the calls, kept in memory. Each answer is computed from them.
 */
class EsnData {

	/** seed.json */
	static class Seed {
		Map<String, String> clients;
		MBasicTransInfo basic;
		/** 最新版本：版本号、升级策略、安装包在mobile.host下的路径 */
		UpdateBean upgrade;
		MCommunity community;
		MCommunityParam config;
		MCommunitySign sign;
		MPortalTheme theme;
		List<MPresetMenuMini> menus;
		List<String> bottom;
		String customerService;
		List<SeedPerson> persons;
		List<SeedGroup> groups;
		/** 启动页广告，第一个为当前广告 */
		List<MAdModel> ads;
		/** 通讯录、小组、社区：本社区以外的社区、社区分类、各社区“我”页面的配置（社区ID → 页面） */
		List<SeedCommunity> communities;
		List<SeedCategory> categories;
		Map<String, MobileMainPage> personalSource;
		/** 门户栏目中的产品（栏目ID → 产品）；徽章：获得者personID */
		Map<String, List<MPortalProduct>> products;
		List<MBadgePerson> badges;
		/** 积分：等级（所需积分升序）、发动态和评论各得的积分、各人的初始积分 */
		List<NoticeAnswers.Level> levels;
		Map<String, Integer> integralRules;
		Map<String, Integer> integrals;
		/** 日志（各以一条日志动态发布）；广场的栏目 */
		List<MBlog> blogs;
		List<MCommunityPlazaWidget> plaza;
		/** 邀请通知（邀请入群1、邀请入社区14，groupID为小组或社区） */
		List<MInviteNotification> invites;
		/** 系统通知（类型1，personID为收到的人） */
		List<MNotification> notices;
		/** 表单（如意见反馈，社区的信息采集表单colInfoFormID）；关于页面的正文（servicesAgreement、disclaimer） */
		List<SeedForm> forms;
		Map<String, String> about;
	}

	/** 表单：标题及各项名称 */
	static class SeedForm {
		String formID;
		String title;
		List<String> fields;
	}

	static class SeedPerson {
		String username;
		String password;
		MPersonCard card;
		/** 在社区中的身份：0成员（缺省），1访客 */
		int status;
		/** 姓名拼音、好友、黑名单（人员ID） */
		String py;
		List<String> friends;
		List<String> blacks;
		/** 收货地址 */
		String address;
	}

	static class SeedGroup {
		MGroup group;
		List<String> members;
		/** 群主，审批加入、退出的申请 */
		String owner;
	}

	/** 另一个社区及其成员 */
	static class SeedCommunity {
		MCommunity community;
		List<String> members;
	}

	/** 社区分类及其中的社区ID */
	static class SeedCategory {
		MCommunityTag tag;
		List<String> communities;
	}

	static class Token {
		String mPersonID;
		String mAccess;
		String mRefresh;
		long mExpires;
	}

	static class Note {
		String mTo;
		MNotification mNotification;
		boolean mSent;
	}

	final Gson mGson = new Gson();
	final SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	final EsnServer mServer;
	final Seed mSeed;
	final Map<String, Token> mTokens = new HashMap<String, Token>();
	/** 最新的在前 */
	final List<MFeed> mFeeds = new ArrayList<MFeed>();
	/** 指定范围的动态可见的人，不在其中的动态全社区可见 */
	final Map<String, Set<String>> mFeedReaders = new HashMap<String, Set<String>>();
	final Map<String, Set<String>> mFeedGroups = new HashMap<String, Set<String>>();
	final Map<String, List<MComment>> mComments = new HashMap<String, List<MComment>>();
	final List<Note> mNotes = new ArrayList<Note>();
	/** 广告的访问记录：广告ID/记录类型 */
	final List<String> mAdVisits = new ArrayList<String>();
	/** 上传的头像：人员、小组或社区ID → 图片 */
	final Map<String, byte[]> mAvatars = new HashMap<String, byte[]>();
	/** 上传的文件、图片、语音：文件ID（或存储的键）→ 内容 */
	final Map<String, byte[]> mFiles = new HashMap<String, byte[]>();
	/** 推送设备：设备令牌 → 人员ID；收到的使用日志；微信帐号 → 绑定的人员ID */
	final Map<String, String> mPushDevices = new HashMap<String, String>();
	final List<byte[]> mLogs = new ArrayList<byte[]>();
	final Map<String, String> mWechats = new HashMap<String, String>();
	/** 填写的信息采集表单：表单ID/人员ID → 各项的值 */
	final Map<String, Map<String, String>> mCollected = new HashMap<String, Map<String, String>>();

	EsnData(EsnServer server, File seedFile) throws IOException {
		mServer = server;
		Reader reader = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8);
		try {
			mSeed = mGson.fromJson(reader, Seed.class);
		} finally {
			reader.close();
		}
	}

	/** 访客（无令牌）的人员ID；社区设定访客可见（guestView为1）时访客能看社区、门户和动态 */
	static final String GUEST = "guest";

	boolean guestVisible() {
		return Integer.valueOf(1).equals(mSeed.community.getGuestView());
	}

	/** 令牌所属的人，无效或过期的令牌按1003（登录已失效）应答 */
	String caller(String accessToken) {
		Token token = accessToken == null ? null : mTokens.get(accessToken);
		if (token == null || token.mExpires < System.currentTimeMillis()) {
			throw EsnError.of(401, 1003, "登录已失效，请重新登录");
		}
		return token.mPersonID;
	}

	// ---------- 通知、动态 ----------

	/** 给一个人的通知（不通知自己），由他的通知轮询取走 */
	void notify(String to, String from, int type, MFeed feed, MComment comment) {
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

	MFeed feed(Call call, String feedID) {
		for (MFeed feed : mFeeds) {
			if (feed.getFeedID().equals(feedID) && visible(call, feed)) {
				return feed;
			}
		}
		throw EsnError.of(404, 3000, "动态不存在或已删除");
	}

	boolean visible(Call call, MFeed feed) {
		Set<String> readers = mFeedReaders.get(feed.getFeedID());
		return readers == null || readers.contains(call.mPersonID);
	}

	/** 栏目ID对应的话题：栏目自身ID及其预设话题ID */
	Set<String> tags(String tagID) {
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

	/** 请求的社区，本社区或另一个社区（communities），其它的按“社区不存在”应答；未给出时为本社区 */
	String community(Call call) {
		String communityID = call.param("communityID");
		if (communityID == null || communityID.equals(mSeed.community.getcID())) {
			return mSeed.community.getcID();
		}
		return GroupAnswers.seedCommunity(this, communityID).community.getcID();
	}

	/** 社区的成员ID，按拼音排序：本社区为身份是成员的人，其它社区为其成员 */
	List<String> members(String communityID) {
		List<String> members = new ArrayList<String>();
		if (communityID == null || communityID.equals(mSeed.community.getcID())) {
			for (SeedPerson person : mSeed.persons) {
				if (person.status == 0) {
					members.add(person.card.getpID());
				}
			}
		} else {
			members.addAll(GroupAnswers.seedCommunity(this, communityID).members);
		}
		Collections.sort(members, Comparator.comparing((String personID) -> person(personID).py));
		return members;
	}

	/** 一个人所见的社区：status 0成员，1访客或未加入；人数按成员计 */
	MCommunity communityOf(String communityID, String personID) {
		if (communityID.equals(mSeed.community.getcID())) {
			MCommunity community = copy(mSeed.community, MCommunity.class);
			SeedPerson person = person(personID);
			community.setStatus(person == null ? 1 : person.status);
			community.setMembership(members(communityID).size());
			return community;
		}
		SeedCommunity seed = GroupAnswers.seedCommunity(this, communityID);
		MCommunity community = copy(seed.community, MCommunity.class);
		community.setStatus(seed.members.contains(personID) ? 0 : 1);
		community.setMembership(seed.members.size());
		return community;
	}

	/** 此人在社区的信息采集表单：-1社区没有表单，0未填写，1已填写 */
	int filledCol(String communityID, String personID) {
		String formID = communityOf(communityID, personID).getColInfoFormID();
		return formID == null ? -1 : mCollected.containsKey(formID + "/" + personID) ? 1 : 0;
	}

	SeedForm form(String formID) {
		for (SeedForm form : mSeed.forms == null ? new ArrayList<SeedForm>() : mSeed.forms) {
			if (form.formID.equals(formID)) {
				return form;
			}
		}
		return null;
	}

	List<MPresetMenuMini> bottoms() {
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

	SeedPerson person(String personID) {
		for (SeedPerson person : mSeed.persons) {
			if (person.card.getpID().equals(personID)) {
				return person;
			}
		}
		return null;
	}

	MFeedAuth author(String personID) {
		MFeedAuth author = new MFeedAuth();
		author.setAuthID(personID);
		author.setAuthName(person(personID).card.getpName());
		return author;
	}

	static List<MActionPerson> actionPersons(Map<String, String> idNames) {
		List<MActionPerson> persons = new ArrayList<MActionPerson>();
		for (Map.Entry<String, String> entry : idNames.entrySet()) {
			MActionPerson person = new MActionPerson();
			person.setPersonID(entry.getKey());
			person.setPersonName(entry.getValue());
			persons.add(person);
		}
		return persons;
	}

	<T> MPageObject<T> page(List<T> all, int page, int count) {
		MPageObject<T> result = new MPageObject<T>();
		int from = Math.min(Math.max(page - 1, 0) * count, all.size());
		result.setContent(new ArrayList<T>(all.subList(from, Math.min(from + count, all.size()))));
		result.setTotalNumber((long) all.size());
		result.setTotalPage(count <= 0 ? 0 : (all.size() + count - 1) / count);
		result.setQueryTime(now());
		return result;
	}

	static MReturnObject ok(String message) {
		MReturnObject result = new MReturnObject();
		result.setSuccess(true);
		result.setMessage(message);
		return result;
	}

	<T> T copy(T object, Class<T> type) {
		return mGson.fromJson(mGson.toJsonTree(object), type);
	}

	String now() {
		return mTimeFormat.format(new Date());
	}

	static String newID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** web.host下的一页HTML */
	static byte[] html(String title, String body) {
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
				+ body + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	/** 页面中的表单：POST到?done=1（另一个地址，网页页面视之为完成），带上请求的参数names（隐藏项）及输入项inputs */
	static String form(Call call, String inputs, String... names) {
		StringBuilder form = new StringBuilder("<form method=\"post\" action=\"?done=1\">");
		for (String name : names) {
			form.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"").append(escape(call.param(name))).append("\">");
		}
		return form.append(inputs).append("<button type=\"submit\">提交</button></form>").toString();
	}

	static String md5(Object content) throws Exception {
		byte[] bytes = content instanceof byte[] ? (byte[]) content : String.valueOf(content).getBytes(StandardCharsets.UTF_8);
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
	}
}
