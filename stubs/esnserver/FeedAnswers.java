// Stand-in for the ESN server, which can't be had here: the answers of one area, computed from what EsnData holds.
package esnserver;

import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.comment.MCommentUpload;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedAction;
import com.cydetia.mobile.esn.model.feed.MFeedAuth;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.mobile.esn.model.feed.MFeedTag;
import com.cydetia.mobile.esn.model.feed.MFeedUpload;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

	private final EsnData mData;

	FeedAnswers(EsnData data) {
		mData = data;
	}

	/** 本区的路径 */
	void route(EsnServer server) {
		server.routeGuestUrl("url_home_timeline", this::homeTimeline);
		server.routeGuestUrl("url_feed_show", this::feedShow);
		server.routeUrl("url_insert_feed", this::insertFeed);
		server.routeGuestUrl("url_comments", this::comments);
		server.routeUrl("url_insert_comment", this::insertComment);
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
				feeds.add(feed);
			}
		}
		return mData.page(feeds, call.intParam("page", 1), call.intParam("count", 20));
	}

	Object feedShow(Call call) {
		return mData.feed(call, call.param("feedID"));
	}

	/** 发动态：作者为调用者；指定人员或小组时只有他们可见；通知被@的人 */
	Object insertFeed(Call call) {
		MFeedUpload upload = call.body("feedUpload", MFeedUpload.class);
		if (upload == null || upload.getmFeed() == null) {
			throw EsnError.of(400, 3000, "动态内容为空");
		}
		MFeed feed = upload.getmFeed();
		feed.setFeedID(EsnData.newID());
		feed.setCommunityID(mData.community(call));
		feed.setAuthor(mData.author(call.mPersonID));
		feed.setPublishTime(mData.now());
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
		mData.mFeeds.add(0, feed);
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
}
