// Stand-in for the ESN server, which can't be had here: the answers of one area, computed from what EsnData holds.
package esnserver;

import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.blog.MBlog;
import com.cydetia.mobile.esn.model.cdn.MCDNFile;
import com.cydetia.mobile.esn.model.cdn.MCDNGateway;
import com.cydetia.mobile.esn.model.cdn.MCDNUploadToken;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.comment.MCommentUpload;
import com.cydetia.mobile.esn.model.common.MError;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedAction;
import com.cydetia.mobile.esn.model.feed.MFeedAuth;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.mobile.esn.model.feed.MFeedTag;
import com.cydetia.mobile.esn.model.feed.MFeedUpload;
import com.cydetia.mobile.esn.model.feed.MSearchFeed;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import esnserver.EsnServer.Call;
import esnserver.EsnServer.EsnError;

/**
 * 动态、评论
 */
class FeedAnswers {

	/** 通知类型：评论我的动态、动态中@我、评论中@我 */
	private static final int NOTICE_COMMENT = 5;
	private static final int NOTICE_AT_FEED = 9;
	private static final int NOTICE_AT_COMMENT = 10;

	/** CDN网关（替身服务器之下）：上传、按存储的键取回 */
	static final String CDN_UPLOAD = "/cdn/upload";
	static final String CDN_FILE = "/cdn/file";

	private final EsnData mData;
	/** 动态ID → 阅读过的人（ID → 姓名），按阅读先后 */
	final Map<String, Map<String, String>> mReads = new HashMap<String, Map<String, String>>();
	/** 人员ID → 他收藏的动态ID，最新的在前 */
	final Map<String, List<String>> mFavorites = new HashMap<String, List<String>>();
	/** 分享ID → 动态ID或日志ID */
	private final Map<String, String> mShares = new HashMap<String, String>();
	/** 发出的上传凭证 */
	private final Set<String> mUploadTokens = new HashSet<String>();
	/** 举报：被举报的动态ID、举报人、理由 */
	final List<String[]> mTipoffs = new ArrayList<String[]>();

	FeedAnswers(EsnData data) {
		mData = data;
		// 种子中的日志，各以一条日志动态发布
		for (MBlog blog : mData.mSeed.blogs == null ? new ArrayList<MBlog>() : mData.mSeed.blogs) {
			MFeed feed = new MFeed();
			feed.setInfoType("5");
			feed.setSourceInfoID(blog.getBlogID());
			JsonObject content = new JsonObject();
			content.addProperty("title", blog.getTitle());
			content.addProperty("summary", blog.getSummary());
			feed.setContent(content.toString());
			feed.setTagNames(blog.getTagNames());
			publish(feed, blog.getPersonID(), blog.getCommunityID(), blog.getPublishTime());
		}
	}

	/** 本区的路径 */
	void route(EsnServer server) {
		server.routeGuestUrl("url_home_timeline", this::homeTimeline);
		server.routeGuestUrl("url_feed_show", this::feedShow);
		server.routeUrl("url_insert_feed", this::insertFeed);
		server.routeGuestUrl("url_comments", this::comments);
		server.routeUrl("url_insert_comment", this::insertComment);
		server.routeUrl("url_comment", this::comment);
		server.routeUrl("url_delete_comment", this::deleteComment);
		server.routeUrl("url_delete_feed", this::deleteFeed);
		server.routeUrl("url_insert_praise", this::insertPraise);
		server.routeUrl("url_delete_praise", this::deletePraise);
		server.routeUrl("url_praise_person", this::praisePerson);
		server.routeUrl("url_feed_action_read", this::read);
		server.routeUrl("url_list_read_action", this::readers);
		server.routeUrl("url_favorite_create", this::favoriteCreate);
		server.routeUrl("url_favorite_cancel", this::favoriteCancel);
		server.routeUrl("url_favorite_feeds", this::favorites);
		server.routeUrl("url_favorite_list_show", this::favorites);
		server.routeUrl("url_share_feed", this::share);
		server.routeUrl("url_share_blog", this::share);
		server.routeUrl("url_blog", this::blog);
		server.routeUrl("url_feed_range", this::range);
		server.routeUrl("url_feed_update_range", this::updateRange);
		server.routeUrl("url_search_feed", this::searchFeed);
		server.routeUrl("url_feed_search", this::feedSearch);
		server.routeUrl("url_topic_feed", this::topicFeed);
		server.routeUrl("url_group_feed", this::groupFeed);
		server.routeUrl("url_user_feed", this::userFeed);
		server.routeUrl("cdn_getUploadToken", this::uploadToken);
		server.routeHost("esn.server", CDN_UPLOAD, this::cdnUpload);
		server.routeHost("esn.server", CDN_FILE, this::cdnFile);
		server.routeHost("web.host", "/feed/richDetail", this::richDetail);
		server.routeHost("web.host", "/tipoff", this::tipoff);
		server.routeHost("web.host", "/weixin/feedNew", this::sharePage);
		server.routeHost("web.host", "/weixin/blog", this::sharePage);
		server.routeHost("web.host", "/blog/show", this::blogPage);
	}

	/** 动态时间线：按社区、类型、栏目、小组、时间筛选我可见的动态，最新的在前，分页 */
	Object homeTimeline(Call call) {
		String communityID = mData.community(call);
		String type = call.param("type");
		List<String> types = type == null ? null : Arrays.asList(type.split(","));
		Set<String> tags = call.param("tagID") == null ? null : mData.tags(call.param("tagID"));
		String tagName = call.param("tagName");
		String groupID = call.param("groupID");
		String category = call.param("attentionCategoryID");
		String sinceTime = call.param("sinceTime");
		String maxTime = call.param("maxTime");
		List<MFeed> feeds = new ArrayList<MFeed>();
		for (MFeed feed : mData.mFeeds) {
			if (communityID.equals(feed.getCommunityID()) && mData.visible(call, feed)
					&& (types == null || types.contains(feed.getInfoType()))
					&& (tags == null || feed.getTag() != null && tags.contains(feed.getTag().gettID()))
					&& (tagName == null || tagName.equals(feed.getTagNames()))
					&& (groupID == null || mData.mFeedGroups.get(feed.getFeedID()).contains(groupID))
					&& (category == null || category.equals(feed.getAttentionCategoryID()))
					&& (sinceTime == null || feed.getPublishTime().compareTo(sinceTime) > 0)
					&& (maxTime == null || feed.getPublishTime().compareTo(maxTime) < 0)) {
				feeds.add(shown(call, feed));
			}
		}
		return mData.page(feeds, call.intParam("page", 1), call.intParam("count", 20));
	}

	Object feedShow(Call call) {
		return shown(call, mData.feed(call, call.param("feedID")));
	}

	/** 新动态的作者、时间、计数，加到最前 */
	private void publish(MFeed feed, String personID, String communityID, String time) {
		feed.setFeedID(EsnData.newID());
		feed.setCommunityID(communityID);
		feed.setAuthor(mData.author(personID));
		feed.setPublishTime(time);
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
		feed.setContent(topics(feed.getContent()));
		mData.mFeedGroups.put(feed.getFeedID(), new HashSet<String>());
		mData.mFeeds.add(0, feed);
	}

	/** 正文中的#话题#换成{topicN}，话题名列在topic中（应用显示为可点的话题，按名打开话题的动态） */
	private String topics(String content) {
		JsonObject json;
		try {
			json = mData.mGson.fromJson(content, JsonObject.class);
		} catch (RuntimeException e) {
			return content;
		}
		if (json == null || !json.has("content") || json.has("topic")) {
			return content;
		}
		Matcher matcher = Pattern.compile("#([^#]+)#").matcher(json.get("content").getAsString());
		StringBuffer text = new StringBuffer();
		JsonArray topics = new JsonArray();
		while (matcher.find()) {
			matcher.appendReplacement(text, "{topic" + topics.size() + "}");
			JsonObject topic = new JsonObject();
			topic.addProperty("key", matcher.group(1));
			topic.addProperty("value", matcher.group(1));
			topics.add(topic);
		}
		if (topics.size() == 0) {
			return content;
		}
		matcher.appendTail(text);
		json.addProperty("content", text.toString());
		json.add("topic", topics);
		return json.toString();
	}

	/** 动态正文中的话题名 */
	private Set<String> topicNames(MFeed feed) {
		Set<String> names = new HashSet<String>();
		try {
			JsonObject json = mData.mGson.fromJson(feed.getContent(), JsonObject.class);
			if (json != null && json.has("topic")) {
				for (com.google.gson.JsonElement topic : json.getAsJsonArray("topic")) {
					names.add(topic.getAsJsonObject().get("key").getAsString());
				}
			}
		} catch (RuntimeException e) {
			// 不是JSON的正文没有话题
		}
		return names;
	}

	/** 上传到CDN的图片：取回地址为网关域名加存储的键 */
	private List<MAttachment> pictures(MCDNGateway gateway, List<MCDNFile> files) {
		List<MAttachment> pics = new ArrayList<MAttachment>();
		if (files != null) {
			for (MCDNFile file : files) {
				MAttachment pic = new MAttachment();
				pic.setFileID(file.getEtag());
				pic.setEtag(file.getEtag());
				pic.setFileName(file.getFileName());
				pic.setFileSize(file.getFileSize());
				pic.setFileType(1);
				pic.setFileOrder(pics.size());
				if (gateway != null) {
					pic.setCdnID(gateway.getCdnID());
					pic.setCdnDomainHTTP(gateway.getDomainHTTP());
				}
				pic.setOriginalCDNAddr(file.getPath());
				pic.setMiddleCDNAddr(file.getPath());
				pic.setSmallCDNAddr(file.getPath());
				pics.add(pic);
			}
		}
		return pics;
	}

	/** 经mobile.file.upload上传的语音（soundID为逗号隔开的fileID） */
	private List<MAttachment> sounds(String soundIDs) {
		List<MAttachment> sounds = new ArrayList<MAttachment>();
		for (String fileID : soundIDs == null ? new String[0] : soundIDs.split(",")) {
			MAttachment sound = new MAttachment();
			sound.setFileID(fileID);
			sound.setFileType(2);
			sound.setFileSize(mData.mFiles.containsKey(fileID) ? (long) mData.mFiles.get(fileID).length : 0L);
			sounds.add(sound);
		}
		return sounds;
	}

	/** 调用者所见的动态：是否赞过、读过、收藏过，阅读数，可否改范围 */
	MFeed shown(Call call, MFeed feed) {
		MFeed shown = mData.copy(feed, MFeed.class);
		shown.getPraise().setOperated(praised(feed, call.mPersonID) != null);
		Map<String, String> readers = mReads.get(feed.getFeedID());
		MFeedAction read = new MFeedAction();
		read.setCount(readers == null ? 0 : readers.size());
		read.setOperated(readers != null && readers.containsKey(call.mPersonID));
		read.setPersonList(readers == null ? new ArrayList<MActionPerson>() : EsnData.actionPersons(readers));
		shown.setRead(read);
		List<String> favorites = mFavorites.get(call.mPersonID);
		shown.setCollStatus(favorites != null && favorites.contains(feed.getFeedID()) ? 1 : 0);
		if (shown.getRange() != null) {// 作者可修改可见范围
			JsonObject range = mData.mGson.toJsonTree(shown.getRange()).getAsJsonObject();
			range.addProperty("canEdit", feed.getAuthor().getAuthID().equals(call.mPersonID));
			shown.setRange(mData.mGson.fromJson(range, MFeedRange.class));
		}
		return shown;
	}

	/** 发动态：作者为调用者；指定人员或小组时只有他们可见；通知被@的人 */
	Object insertFeed(Call call) {
		MFeedUpload upload = call.body("feedUpload", MFeedUpload.class);
		if (upload == null || upload.getmFeed() == null) {
			throw EsnError.of(400, 3000, "动态内容为空");
		}
		MFeed feed = upload.getmFeed();
		publish(feed, call.mPersonID, mData.community(call), mData.now());
		feed.setPics(pictures(feed.getCdnGateway(), feed.getCdnAtts()));
		feed.setSounds(sounds(feed.getSoundID()));
		if (feed.getFeedIDFwd() != null) {
			MFeed forwarded = mData.feed(call, feed.getFeedIDFwd());
			forwarded.setForwardNum(forwarded.getForwardNum() + 1);
			feed.setAuthorFwd(forwarded.getAuthor());
			feed.setContentFwd(forwarded.getContent());
			feed.setInfoTypeFwd(forwarded.getInfoType());
			feed.setPublishTimeFwd(forwarded.getPublishTime());
			feed.setPicsFwd(forwarded.getPics());
		}
		String topicPresetID = upload.getTopicPresetID();
		if (topicPresetID != null) {
			MFeedTag tag = new MFeedTag();
			tag.settID(topicPresetID);
			for (MPresetMenuMini menu : mData.mSeed.menus) {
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
			range.setPersons(EsnData.actionPersons(shown));
			if (upload.getPersons() != null) {
				readers.addAll(upload.getPersons().keySet());
			}
			for (EsnData.SeedGroup group : mData.mSeed.groups) {
				if (groups.contains(group.group.getgID())) {
					readers.addAll(group.members);
				}
			}
			mData.mFeedReaders.put(feed.getFeedID(), readers);
		}
		feed.setRange(range);
		mData.mFeedGroups.put(feed.getFeedID(), groups);
		if (upload.getAtPersons() != null) {
			for (String at : upload.getAtPersons().keySet()) {
				mData.notify(at, call.mPersonID, NOTICE_AT_FEED, feed, null);
			}
		}
		return EsnData.ok("发送成功");
	}

	/** 动态的评论，最新的在前，分页 */
	Object comments(Call call) {
		mData.feed(call, call.param("sourceID"));
		List<MComment> comments = mData.mComments.get(call.param("sourceID"));
		return mData.page(comments == null ? new ArrayList<MComment>() : comments, call.intParam("page", 1), call.intParam("count", 20));
	}

	/** 发评论：评论数加一，通知动态作者和被@的人 */
	Object insertComment(Call call) {
		MCommentUpload upload = call.body("commentUpload", MCommentUpload.class);
		if (upload == null || upload.getmComment() == null) {
			throw EsnError.of(400, 3000, "评论内容为空");
		}
		MComment comment = upload.getmComment();
		MFeed feed = mData.feed(call, comment.getObjID());
		MFeedAuth author = mData.author(call.mPersonID);
		comment.setCommentID(EsnData.newID());
		comment.setAuthorID(author.getAuthID());
		comment.setPersonID(author.getAuthID());
		comment.setAuthorName(author.getAuthName());
		comment.setCommentTime(mData.now());
		comment.setCommunityID(feed.getCommunityID());
		comment.setObjMessage(feed.getContent());
		if (!mData.mComments.containsKey(feed.getFeedID())) {
			mData.mComments.put(feed.getFeedID(), new ArrayList<MComment>());
		}
		mData.mComments.get(feed.getFeedID()).add(0, comment);
		feed.setCommentsNum(feed.getCommentsNum() + 1);
		mData.notify(feed.getAuthor().getAuthID(), call.mPersonID, NOTICE_COMMENT, feed, comment);
		if (upload.getAtPersons() != null) {
			for (String at : upload.getAtPersons().keySet()) {
				mData.notify(at, call.mPersonID, NOTICE_AT_COMMENT, feed, comment);
			}
		}
		return EsnData.ok("评论成功");
	}

	// ---------- 评论、删除 ----------

	/** 一条评论 */
	Object comment(Call call) {
		String feedID = call.param("feedID") != null ? call.param("feedID") : call.param("sourceID");
		for (MComment comment : comments(mData.feed(call, feedID))) {
			if (comment.getCommentID().equals(call.param("commentID"))) {
				return comment;
			}
		}
		throw EsnError.of(404, 3000, "评论不存在或已删除");
	}

	private List<MComment> comments(MFeed feed) {
		List<MComment> comments = mData.mComments.get(feed.getFeedID());
		return comments == null ? new ArrayList<MComment>() : comments;
	}

	/** 删评论：评论者或动态作者可删，评论数减一 */
	Object deleteComment(Call call) {
		MFeed feed = mData.feed(call, call.param("sourceID"));
		MComment comment = (MComment) comment(call);
		if (!call.mPersonID.equals(comment.getAuthorID()) && !call.mPersonID.equals(feed.getAuthor().getAuthID())) {
			throw EsnError.of(403, 3000, "无权删除该评论");
		}
		comments(feed).remove(comment);
		feed.setCommentsNum(feed.getCommentsNum() - 1);
		return EsnData.ok("删除成功");
	}

	/** 删动态：只有作者可删 */
	Object deleteFeed(Call call) {
		MFeed feed = mData.feed(call, call.param("feedID"));
		if (!call.mPersonID.equals(feed.getAuthor().getAuthID())) {
			throw EsnError.of(403, 3000, "无权删除该动态");
		}
		mData.mFeeds.remove(feed);
		MError result = new MError();
		result.setErrorCode(0);
		result.setErrorMessage("删除成功");
		return result;
	}

	// ---------- 赞、阅读、收藏 ----------

	private MActionPerson praised(MFeed feed, String personID) {
		for (MActionPerson person : feed.getPraise().getPersonList()) {
			if (person.getPersonID().equals(personID)) {
				return person;
			}
		}
		return null;
	}

	/** 赞：赞过的人最新的在前，赞数加一 */
	Object insertPraise(Call call) {
		MFeed feed = mData.feed(call, call.param("feedID"));
		if (praised(feed, call.mPersonID) == null) {
			MActionPerson person = new MActionPerson();
			person.setPersonID(call.mPersonID);
			person.setPersonName(mData.author(call.mPersonID).getAuthName());
			feed.getPraise().getPersonList().add(0, person);
			feed.getPraise().setCount(feed.getPraise().getPersonList().size());
		}
		return EsnData.ok("赞成功");
	}

	Object deletePraise(Call call) {
		MFeed feed = mData.feed(call, call.param("feedID"));
		feed.getPraise().getPersonList().remove(praised(feed, call.mPersonID));
		feed.getPraise().setCount(feed.getPraise().getPersonList().size());
		return EsnData.ok("取消赞成功");
	}

	Object praisePerson(Call call) {
		MFeed feed = mData.feed(call, call.param("feedID"));
		return mData.page(feed.getPraise().getPersonList(), call.intParam("page", 1), call.intParam("count", 20));
	}

	/** 标为已读：记下读过的人 */
	Object read(Call call) {
		MFeed feed = mData.feed(call, call.param("feedID"));
		if (!mReads.containsKey(feed.getFeedID())) {
			mReads.put(feed.getFeedID(), new LinkedHashMap<String, String>());
		}
		mReads.get(feed.getFeedID()).put(call.mPersonID, mData.author(call.mPersonID).getAuthName());
		return EsnData.ok("已读");
	}

	Object readers(Call call) {
		MFeed feed = mData.feed(call, call.param("feedID"));
		Map<String, String> readers = mReads.get(feed.getFeedID());
		return mData.page(readers == null ? new ArrayList<MActionPerson>() : EsnData.actionPersons(readers),
				call.intParam("page", 1), call.intParam("count", 20));
	}

	/** 收藏：应答动态新的收藏数（一个整数） */
	Object favoriteCreate(Call call) {
		MFeed feed = mData.feed(call, call.param("infoID"));
		if (!mFavorites.containsKey(call.mPersonID)) {
			mFavorites.put(call.mPersonID, new ArrayList<String>());
		}
		List<String> favorites = mFavorites.get(call.mPersonID);
		if (!favorites.contains(feed.getFeedID())) {
			favorites.add(0, feed.getFeedID());
			feed.setCollectionNum(feed.getCollectionNum() + 1);
		}
		return feed.getCollectionNum();
	}

	Object favoriteCancel(Call call) {
		MFeed feed = mData.feed(call, call.param("infoID"));
		List<String> favorites = mFavorites.get(call.mPersonID);
		if (favorites != null && favorites.remove(feed.getFeedID())) {
			feed.setCollectionNum(feed.getCollectionNum() - 1);
		}
		return feed.getCollectionNum();
	}

	/** 我收藏的动态，最近收藏的在前 */
	Object favorites(Call call) {
		mData.community(call);
		List<String> favorites = mFavorites.get(call.mPersonID);
		return feeds(call, feed -> favorites != null && favorites.contains(feed.getFeedID()),
				favorites == null ? null : favorites);
	}

	// ---------- 分享、日志、可见范围 ----------

	/** 分享页的ID（客户端拼成web.host下的分享页地址） */
	Object share(Call call) {
		String infoID = call.param("feedID");
		if (infoID != null) {
			mData.feed(call, infoID);
		} else {
			infoID = blogOf(call.param("blogID")).getBlogID();
		}
		String detailID = EsnData.newID();
		mShares.put(detailID, infoID);
		JsonObject result = new JsonObject();
		result.addProperty("detailID", detailID);
		return result;
	}

	private MBlog blogOf(String blogID) {
		for (MBlog blog : mData.mSeed.blogs) {
			if (blog.getBlogID().equals(blogID)) {
				return blog;
			}
		}
		throw EsnError.of(404, 3000, "日志不存在");
	}

	/** 日志，正文页（blogUrl）在web.host下 */
	Object blog(Call call) {
		mData.community(call);
		MBlog blog = mData.copy(blogOf(call.param("blogID")), MBlog.class);
		blog.setBlogUrl(mData.mServer.host("web.host") + "/blog/show?blogID=" + blog.getBlogID());
		return blog;
	}

	Object range(Call call) {
		return mData.feed(call, call.param("feedID")).getRange();
	}

	/** 可见范围加人：作者可加，加的人此后可见 */
	Object updateRange(Call call) {
		MFeed feed = mData.feed(call, call.param("feedID"));
		MFeedRange added = call.body("range", MFeedRange.class);
		if (!call.mPersonID.equals(feed.getAuthor().getAuthID())) {
			throw EsnError.of(403, 3000, "无权修改可见范围");
		}
		MFeedRange range = feed.getRange();
		Map<String, String> persons = new LinkedHashMap<String, String>();
		if (range.getPersons() != null) {
			for (MActionPerson person : range.getPersons()) {
				persons.put(person.getPersonID(), person.getPersonName());
			}
		}
		Set<String> readers = mData.mFeedReaders.get(feed.getFeedID());
		for (MActionPerson person : added.getPersons()) {
			persons.put(person.getPersonID(), person.getPersonName());
			if (readers != null) {
				readers.add(person.getPersonID());
			}
		}
		range.setPersons(EsnData.actionPersons(persons));
		if (range.getType() == 0) {
			range.setType(1);
			readers = new HashSet<String>(persons.keySet());
			readers.add(call.mPersonID);
			mData.mFeedReaders.put(feed.getFeedID(), readers);
		}
		return range;
	}

	// ---------- 搜索、话题、小组、个人的动态 ----------

	/** 我可见的、本社区、所给类型中符合条件的动态；order给出时按其中的先后（type为收藏的类别） */
	private Object feeds(Call call, Predicate<MFeed> filter, List<String> order) {
		String communityID = mData.community(call);
		String type = call.param("type");
		List<String> types = type == null || order != null ? null : Arrays.asList(type.split(","));
		String maxTime = call.param("maxTime");
		List<MFeed> feeds = new ArrayList<MFeed>();
		for (MFeed feed : mData.mFeeds) {
			if (communityID.equals(feed.getCommunityID()) && mData.visible(call, feed) && filter.test(feed)
					&& (types == null || types.contains(feed.getInfoType()))
					&& (maxTime == null || feed.getPublishTime().compareTo(maxTime) < 0)) {
				feeds.add(shown(call, feed));
			}
		}
		if (order != null) {
			feeds.sort((a, b) -> order.indexOf(a.getFeedID()) - order.indexOf(b.getFeedID()));
		}
		return mData.page(feeds, call.intParam("page", 1), call.intParam("count", 20));
	}

	/** 动态的文字（内容JSON及标题）中含有全部关键词 */
	private static boolean holds(MFeed feed, String words) {
		for (String word : words.trim().split("\\s+")) {
			if (feed.getContent() == null || !feed.getContent().contains(word)) {
				return false;
			}
		}
		return true;
	}

	Object searchFeed(Call call) {
		String content = call.param("content");
		return feeds(call, feed -> content != null && holds(feed, content), null);
	}

	/** 搜索（MSearchFeed），可限于一个话题 */
	Object feedSearch(Call call) {
		String content = call.param("content");
		String tagName = call.param("tagName");
		@SuppressWarnings("unchecked")
		com.cydetia.mobile.esn.model.common.MPageObject<MFeed> page = (com.cydetia.mobile.esn.model.common.MPageObject<MFeed>) feeds(call,
				feed -> content != null && holds(feed, content) && (tagName == null || tagName.equals(feed.getTagNames())), null);
		List<MSearchFeed> found = new ArrayList<MSearchFeed>();
		for (MFeed feed : page.getContent()) {
			MSearchFeed item = new MSearchFeed();
			item.setFeedID(feed.getFeedID());
			item.setContent(feed.getContent());
			item.setPublishTime(feed.getPublishTime());
			item.setTag(feed.getTag());
			item.setAuthor(feed.getAuthor());
			item.setRange(feed.getRange());
			found.add(item);
		}
		com.cydetia.mobile.esn.model.common.MPageObject<MSearchFeed> result = new com.cydetia.mobile.esn.model.common.MPageObject<MSearchFeed>();
		result.setContent(found);
		result.setTotalNumber(page.getTotalNumber());
		result.setTotalPage(page.getTotalPage());
		result.setQueryTime(page.getQueryTime());
		return result;
	}

	/** 话题的动态：按话题名找（正文中的话题或所属话题） */
	Object topicFeed(Call call) {
		String name = call.param("topicName");
		if (name == null) {
			throw EsnError.of(400, 3000, "话题为空");
		}
		return feeds(call, feed -> name.equals(feed.getTagNames()) || topicNames(feed).contains(name), null);
	}

	Object groupFeed(Call call) {
		String groupID = call.param("groupID");
		return feeds(call, feed -> mData.mFeedGroups.get(feed.getFeedID()).contains(groupID), null);
	}

	Object userFeed(Call call) {
		String personID = call.param("personID");
		return feeds(call, feed -> feed.getAuthor().getAuthID().equals(personID), null);
	}

	// ---------- 图片上传（CDN网关） ----------

	/** 上传凭证及CDN网关：网关在替身服务器之下，图片按键取回 */
	Object uploadToken(Call call) {
		String token = EsnData.newID();
		mUploadTokens.add(token);
		MCDNGateway gateway = new MCDNGateway();
		gateway.setCdnID("cdn0001");
		gateway.setDomainHTTP(mData.mServer.host("esn.server") + CDN_FILE + "?key=");
		gateway.setDomainHTTPS(gateway.getDomainHTTP());
		JsonObject upload = new JsonObject();
		upload.addProperty("token", token);
		upload.add("cdnGateway", mData.mGson.toJsonTree(gateway));
		MReturnData<MCDNUploadToken> result = new MReturnData<MCDNUploadToken>();
		result.setSuccess(true);
		result.setContent(mData.mGson.fromJson(upload, MCDNUploadToken.class));
		return result;
	}

	/** 上传（multipart：token、key、file），应答键和内容的哈希 */
	Object cdnUpload(Call call) throws Exception {
		byte[] file = call.mParts.get("file");
		if (!mUploadTokens.contains(call.param("token"))) {
			throw EsnError.of(401, 3000, "上传凭证无效");
		}
		if (file == null || call.param("key") == null) {
			throw EsnError.of(400, 3000, "没有文件");
		}
		mData.mFiles.put(call.param("key"), file);
		JsonObject result = new JsonObject();
		result.addProperty("key", call.param("key"));
		result.addProperty("hash", EsnData.md5(file));
		return result;
	}

	Object cdnFile(Call call) {
		byte[] file = call.param("key") == null ? null : mData.mFiles.get(call.param("key"));
		if (file == null) {
			throw EsnError.of(404, 3000, "文件不存在");
		}
		return file;
	}

	// ---------- web.host下的页面 ----------

	/** 带令牌的页面请求的调用者 */
	private Call caller(Call call) {
		call.mPersonID = mData.caller(call.param("access_token"));
		return call;
	}

	/** 动态卡片：作者、时间、正文、图片 */
	private String card(MFeed feed) {
		StringBuilder card = new StringBuilder("<div class=\"feed\" id=\"").append(EsnData.escape(feed.getFeedID())).append("\"><p>")
				.append(EsnData.escape(feed.getAuthor().getAuthName())).append(" ").append(EsnData.escape(feed.getPublishTime()))
				.append("</p><p class=\"content\">").append(EsnData.escape(feed.getContent())).append("</p>");
		if (feed.getPics() != null) {
			for (MAttachment pic : feed.getPics()) {
				card.append("<img src=\"").append(EsnData.escape(pic.getCdnDomainHTTP() + pic.getOriginalCDNAddr())).append("\">");
			}
		}
		return card.append("</div>").toString();
	}

	/** 富文本动态详情页；cydetiaAppParamJson为分享时记转发的页面参数 */
	Object richDetail(Call call) {
		MFeed feed = mData.feed(caller(call), call.param("feedID"));
		String title = feed.getText() != null && feed.getText().getTitle() != null ? feed.getText().getTitle() : "动态详情";
		String text = feed.getText() != null && feed.getText().getContent() != null ? "<div class=\"rich\">" + feed.getText().getContent() + "</div>" : "";
		String param = "<script type=\"application/json\" name=\"cydetiaAppParamJson\">{\"pageID\":" + mData.mGson.toJson(feed.getFeedID())
				+ ",\"pageType\":\"feed\",\"preview\":false}</script>";
		return EsnData.html(title, "<h1>" + EsnData.escape(title) + "</h1>" + card(feed) + text + "<p>评论 " + feed.getCommentsNum()
				+ " · 赞 " + feed.getPraise().getCount() + "</p>" + param);
	}

	/** 举报页：被举报的动态及理由表单；提交（POST）记下举报 */
	Object tipoff(Call call) {
		String feedID = call.param("tipoffedMsgID");
		String reason = call.param("reason");
		MFeed feed = null;
		for (MFeed each : mData.mFeeds) {
			if (each.getFeedID().equals(feedID)) {
				feed = each;
			}
		}
		if (feed == null) {
			return EsnData.html("举报", "<p>被举报的内容不存在或已删除</p>");
		}
		if (reason != null) {
			mTipoffs.add(new String[] { feedID, call.param("access_token"), reason });
			return EsnData.html("举报", "<p>举报已提交，感谢你的反馈</p>");
		}
		return EsnData.html("举报", "<h1>举报</h1>" + card(feed) + "<form method=\"post\"><input type=\"hidden\" name=\"tipoffedMsgID\" value=\""
				+ EsnData.escape(feedID) + "\"><input type=\"hidden\" name=\"tipoffedMsgType\" value=\""
				+ EsnData.escape(call.param("tipoffedMsgType")) + "\"><textarea name=\"reason\"></textarea><button type=\"submit\">提交</button></form>");
	}

	/** 分享页（动态或日志） */
	Object sharePage(Call call) {
		String infoID = mShares.get(call.param("sID"));
		if (infoID == null) {
			throw EsnError.of(404, 3000, "分享不存在");
		}
		for (MFeed feed : mData.mFeeds) {
			if (feed.getFeedID().equals(infoID)) {
				return EsnData.html("分享", card(feed));
			}
		}
		return blogHtml(blogOf(infoID));
	}

	/** 日志的正文页 */
	Object blogPage(Call call) {
		return blogHtml(blogOf(call.param("blogID")));
	}

	private static byte[] blogHtml(MBlog blog) {
		return EsnData.html(blog.getTitle(), "<h1>" + EsnData.escape(blog.getTitle()) + "</h1><p>" + EsnData.escape(blog.getPersonName())
				+ "</p><div>" + blog.getContent() + "</div>");
	}
}
