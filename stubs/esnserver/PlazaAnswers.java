// Stand-in for the ESN server, which can't be had here: the answers of one area, computed from what EsnData holds.
package esnserver;

import com.cydetia.mobile.esn.model.community.MCommunityPlaza;
import com.cydetia.mobile.esn.model.community.MCommunityPlazaWidget;
import com.cydetia.mobile.esn.model.community.MRankingPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMini;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import esnserver.EsnServer.Call;
import esnserver.EsnServer.EsnError;

/**
 * 广场：栏目（种子）及各栏目的热门动态、热门配图、活跃的人、活跃的小组，由动态、赞、评论、转发和小组算出
 */
class PlazaAnswers {

	/** 栏目类型：1活跃的人，2今日热门配图，3本周热门配图，4今日热门动态，5本周热门动态，6活跃的小组 */
	private static final long DAY = 24L * 3600 * 1000;

	private final EsnData mData;
	private final FeedAnswers mFeeds;

	PlazaAnswers(EsnData data, FeedAnswers feeds) {
		mData = data;
		mFeeds = feeds;
	}

	/** 本区的路径 */
	void route(EsnServer server) {
		server.routeUrl("url_plaza_config", this::config);
		server.routeUrl("url_plaza_feed", this::feed);
		server.routeUrl("url_plaza_rank_person", this::rankPerson);
		server.routeUrl("url_plaza_group", this::group);
	}

	/** 广场：栏目，及每个栏目的前几条（栏目的size条） */
	Object config(Call call) throws ParseException {
		String communityID = mData.community(call);
		MCommunityPlaza plaza = new MCommunityPlaza();
		plaza.setWidgets(mData.mSeed.plaza);
		plaza.setFeeds(new HashMap<String, List<MFeed>>());
		for (MCommunityPlazaWidget widget : mData.mSeed.plaza) {
			if ("1".equals(widget.getType())) {
				plaza.setPersons(top(persons(communityID), widget.getSize()));
			} else if ("6".equals(widget.getType())) {
				plaza.setGroups(top(groups(communityID), widget.getSize()));
			} else {
				plaza.getFeeds().put(widget.getwID(), top(feeds(call, communityID, widget.getType()), widget.getSize()));
			}
		}
		return plaza;
	}

	Object feed(Call call) throws ParseException {
		String communityID = mData.community(call);
		return mData.page(feeds(call, communityID, call.param("widgetType")), call.intParam("page", 1), call.intParam("count", 20));
	}

	Object rankPerson(Call call) {
		String communityID = mData.community(call);
		return mData.page(persons(communityID), call.intParam("page", 1), call.intParam("count", 20));
	}

	Object group(Call call) {
		String communityID = mData.community(call);
		return mData.page(groups(communityID), call.intParam("page", 1), call.intParam("count", 20));
	}

	private static <T> List<T> top(List<T> all, Integer size) {
		return new ArrayList<T>(all.subList(0, size == null ? all.size() : Math.min(size, all.size())));
	}

	/** 动态的热度：赞、评论、转发之和 */
	private static int heat(MFeed feed) {
		return feed.getPraise().getCount() + feed.getCommentsNum() + feed.getForwardNum();
	}

	/** 该社区今日（2、4）或本周（3、5）我可见的有热度的动态，配图栏目（2、3）只取有图片的，热度高的在前 */
	private List<MFeed> feeds(Call call, String communityID, String widgetType) throws ParseException {
		if (widgetType == null || !"2345".contains(widgetType)) {
			throw EsnError.of(400, 3000, "栏目类型不对");
		}
		long since = System.currentTimeMillis() - ("2".equals(widgetType) || "4".equals(widgetType) ? DAY : 7 * DAY);
		boolean pictures = "2".equals(widgetType) || "3".equals(widgetType);
		List<MFeed> feeds = new ArrayList<MFeed>();
		for (MFeed feed : mData.mFeeds) {
			if (mData.visible(call, feed) && heat(feed) > 0 && mData.mTimeFormat.parse(feed.getPublishTime()).getTime() >= since
					&& communityID.equals(feed.getCommunityID()) && (!pictures || feed.getPics() != null && !feed.getPics().isEmpty())) {
				feeds.add(mFeeds.shown(call, feed));
			}
		}
		feeds.sort(Comparator.comparingInt(PlazaAnswers::heat).reversed());
		return feeds;
	}

	/** 活跃的人：在该社区发的动态、评论，收到的赞之和，高的在前 */
	private List<MRankingPerson> persons(String communityID) {
		Map<String, Integer> scores = new HashMap<String, Integer>();
		for (MFeed feed : mData.mFeeds) {
			if (communityID.equals(feed.getCommunityID())) {
				scores.merge(feed.getAuthor().getAuthID(), 1 + feed.getPraise().getCount(), Integer::sum);
			}
		}
		for (List<com.cydetia.mobile.esn.model.comment.MComment> comments : mData.mComments.values()) {
			for (com.cydetia.mobile.esn.model.comment.MComment comment : comments) {
				if (communityID.equals(comment.getCommunityID())) {
					scores.merge(comment.getAuthorID(), 1, Integer::sum);
				}
			}
		}
		List<MRankingPerson> persons = new ArrayList<MRankingPerson>();
		for (EsnData.SeedPerson seed : mData.mSeed.persons) {
			Integer score = scores.get(seed.card.getpID());
			if (score != null) {
				MRankingPerson person = new MRankingPerson();
				person.setpID(seed.card.getpID());
				person.setpName(seed.card.getpName());
				person.setDep(seed.card.getDep());
				person.setPos(seed.card.getPos());
				person.setLevel(String.valueOf(score));
				person.setFans(0);
				person.setFollows(0);
				persons.add(person);
			}
		}
		persons.sort(Comparator.comparingInt((MRankingPerson person) -> scores.get(person.getpID())).reversed());
		return persons;
	}

	/** 该社区活跃的小组：发到组里的动态多的在前 */
	private List<MGroupMini> groups(String communityID) {
		List<MGroupMini> groups = new ArrayList<MGroupMini>();
		for (EsnData.SeedGroup seed : mData.mSeed.groups) {
			int feeds = 0;
			for (MFeed feed : mData.mFeeds) {
				if (mData.mFeedGroups.get(feed.getFeedID()).contains(seed.group.getgID())) {
					feeds++;
				}
			}
			if (communityID.equals(seed.group.getcID()) && feeds > 0) {
				MGroupMini group = mData.copy(seed.group, MGroupMini.class);
				group.setPersonNum(seed.members.size());
				group.setFeedNum(feeds);
				groups.add(group);
			}
		}
		groups.sort(Comparator.comparingInt(MGroupMini::getFeedNum).reversed());
		return groups;
	}
}
