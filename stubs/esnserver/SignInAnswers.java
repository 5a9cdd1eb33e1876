// Stand-in for the ESN server, which can't be had here: the answers of one area, computed from what EsnData holds.
package esnserver;

import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.feed.mood.MDateMood;
import com.cydetia.mobile.esn.model.personInfo.MBadgePerson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import esnserver.EsnServer.Call;

/**
 * 签到（签到及按人、小组、月份的签到记录）与徽章
 */
class SignInAnswers {

	/** 一次签到 */
	static class SignIn {
		String mPersonID;
		/** 签到所在的社区 */
		String mCommunityID;
		String mTagName;
		/** yyyy-MM-dd HH:mm:ss */
		String mTime;
		String mLbs;
		String mMood;
	}

	private final EsnData mData;
	/** 先签的在前 */
	final List<SignIn> mSignIns = new ArrayList<SignIn>();
	/** 获得者在徽章编辑页中设为不显示的徽章ID */
	final Set<String> mHidden = new HashSet<String>();

	SignInAnswers(EsnData data) {
		mData = data;
	}

	/** 本区的路径 */
	void route(EsnServer server) {
		server.routeUrl("url_sign_in", this::signIn);
		server.routeUrl("url_sign_in_history", this::history);
		server.routeUrl("url_group_sign_in_history", this::groupHistory);
		server.routeUrl("url_person_sign_in_history", this::personHistory);
		server.routeUrl("url_all_badge_person", this::allBadges);
		server.routeUrl("url_one_badge_person", this::oneBadges);
		server.routeHost("web.host", "/badge/editPerson", this::editBadges);
	}

	/** 签到：记下签到栏目、位置和心情 */
	Object signIn(Call call) {
		SignIn signIn = new SignIn();
		signIn.mPersonID = call.mPersonID;
		signIn.mCommunityID = mData.community(call);
		signIn.mTagName = call.param("tagName");
		signIn.mTime = mData.now();
		signIn.mLbs = call.param("lbs");
		signIn.mMood = call.param("mood") == null ? "" : call.param("mood");
		mSignIns.add(signIn);
		return EsnData.ok("签到成功");
	}

	/** 我在该社区、该栏目、该月（yyyy-MM）的签到，一天一条 */
	Object history(Call call) {
		String communityID = mData.community(call);
		String tagName = call.param("tagName");
		String period = String.valueOf(call.param("period"));
		List<Map<String, String>> moods = new ArrayList<Map<String, String>>();
		Set<String> days = new HashSet<String>();
		for (SignIn signIn : mSignIns) {
			String day = signIn.mTime.substring(0, 10);
			if (signIn.mPersonID.equals(call.mPersonID) && (tagName == null || tagName.equals(signIn.mTagName))
					&& communityID.equals(signIn.mCommunityID) && day.startsWith(period) && days.add(day)) {
				Map<String, String> mood = new HashMap<String, String>();// MPersonMood
				mood.put("date", day);
				mood.put("mood", signIn.mMood);
				moods.add(mood);
			}
		}
		return mData.page(moods, 1, moods.size());
	}

	/** 各小组今天的签到：成员数、已签到人数 */
	Object groupHistory(Call call) {
		String communityID = mData.community(call);
		String groupID = call.param("groupID");
		List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
		for (EsnData.SeedGroup seed : mData.mSeed.groups) {
			if (communityID.equals(seed.group.getcID()) && (groupID == null || groupID.equals(seed.group.getgID()))) {
				Map<String, Object> group = new HashMap<String, Object>();// MSignGroup
				group.put("gID", seed.group.getgID());
				group.put("gName", seed.group.getgName());
				group.put("personNum", seed.members.size());
				group.put("signNum", signedToday(communityID, seed.members).size());
				groups.add(group);
			}
		}
		return mData.page(groups, call.intParam("page", 1), 20);
	}

	/** 一个小组中今天已签到的人及其心情 */
	Object personHistory(Call call) {
		String communityID = mData.community(call);
		List<MDateMood> moods = new ArrayList<MDateMood>();
		for (EsnData.SeedGroup seed : mData.mSeed.groups) {
			if (seed.group.getgID().equals(call.param("groupID"))) {
				for (SignIn signIn : signedToday(communityID, seed.members)) {
					MDateMood mood = new MDateMood();
					mood.setPersonID(signIn.mPersonID);
					mood.setPersonName(mData.person(signIn.mPersonID).card.getpName());
					mood.setMood(signIn.mMood);
					moods.add(mood);
				}
			}
		}
		return mData.page(moods, call.intParam("page", 1), call.intParam("count", 20));
	}

	/** 成员今天在该社区的第一次签到 */
	private List<SignIn> signedToday(String communityID, List<String> members) {
		String today = mData.now().substring(0, 10);
		List<SignIn> signIns = new ArrayList<SignIn>();
		Set<String> persons = new HashSet<String>();
		for (SignIn signIn : mSignIns) {
			if (members.contains(signIn.mPersonID) && communityID.equals(signIn.mCommunityID) && signIn.mTime.startsWith(today)
					&& persons.add(signIn.mPersonID)) {
				signIns.add(signIn);
			}
		}
		return signIns;
	}

	/** 社区全部的获奖徽章（图标为web.host下的图片地址） */
	Object allBadges(Call call) {
		return badges(mData.community(call), null);
	}

	/** 一个人所显示的徽章 */
	Object oneBadges(Call call) {
		return badges(mData.community(call), call.param("personID"));
	}

	private MReturnData<List<MBadgePerson>> badges(String communityID, String personID) {
		List<MBadgePerson> badges = new ArrayList<MBadgePerson>();
		for (MBadgePerson badge : mData.mSeed.badges) {
			if (communityID.equals(badge.getCompanyID()) && (personID == null || personID.equals(badge.getPersonID()))
					&& !mHidden.contains(badge.getBadgeID())) {
				MBadgePerson shown = mData.copy(badge, MBadgePerson.class);
				shown.setIco(mData.mServer.host("web.host") + FileAnswers.BADGE_ICON + "?fileID=" + badge.getIco());
				badges.add(shown);
			}
		}
		MReturnData<List<MBadgePerson>> result = new MReturnData<List<MBadgePerson>>();
		result.setSuccess(true);
		result.setContent(badges);
		return result;
	}

	/** 徽章编辑页（personID）：此人的各个徽章，勾选的显示；提交（POST到?done=1）记下不显示的 */
	Object editBadges(Call call) {
		mData.caller(call.param("access_token"));
		boolean done = call.param("done") != null;
		StringBuilder badges = new StringBuilder();
		for (MBadgePerson badge : mData.mSeed.badges) {
			if (badge.getPersonID().equals(call.param("personID"))) {
				if (done && call.param(badge.getBadgeID()) == null) {
					mHidden.add(badge.getBadgeID());
				} else if (done) {
					mHidden.remove(badge.getBadgeID());
				}
				badges.append("<p><input type=\"checkbox\" name=\"").append(EsnData.escape(badge.getBadgeID())).append("\" value=\"1\"")
						.append(mHidden.contains(badge.getBadgeID()) ? "" : " checked").append("> ").append(EsnData.escape(badge.getBadgeTitle())).append("</p>");
			}
		}
		return EsnData.html("编辑徽章", done ? "<p>徽章已保存</p>" : badges.length() == 0 ? "<p>没有徽章</p>"
				: EsnData.form(call, badges.toString(), "access_token", "personID"));
	}
}
