// Stand-in for the ESN server, which can't be had here: the answers of one area, computed from what EsnData holds.
package esnserver;

import com.cydetia.mobile.esn.im.model.MIMTokenInfo;
import com.cydetia.mobile.esn.im.util.IMUserUtil;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.mobile.esn.model.notification.MNotification;
import com.cydetia.mobile.esn.model.notification.MNotificationAll;
import com.cydetia.mobile.esn.model.personInfo.MMemberIntegral;
import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.mobile.esn.model.personInfo.MPersonUpgrade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import esnserver.EsnServer.Call;
import esnserver.EsnServer.EsnError;

/**
 * 即时通讯令牌与人员信息、通知（@我、评论我、系统）、积分与升级通知、推送设备、使用日志、微信绑定
 */
class NoticeAnswers {

	/** 种子中的一个积分等级 */
	static class Level {
		int level;
		String name;
		int score;
	}

	/** 通知类型：人员升级 */
	private static final int NOTICE_UPGRADE = 11;

	private final EsnData mData;
	/** 邀请通知所在 */
	private final ContactAnswers mContacts;
	/** 各人已通知到的等级 */
	private final Map<String, Integer> mLevels = new HashMap<String, Integer>();
	/** 各人在通知各栏中已看过的（人员ID:通知或评论ID），isHistory=0时不再给出 */
	private final Set<String> mSeen = new HashSet<String>();
	/** 已由轮询给出的邀请通知ID */
	private final Set<String> mSentInvites = new HashSet<String>();

	NoticeAnswers(EsnData data, ContactAnswers contacts) {
		mData = data;
		mContacts = contacts;
		// 种子中的系统通知，personID为收到的人
		for (MNotification notification : data.mSeed.notices == null ? new ArrayList<MNotification>() : data.mSeed.notices) {
			EsnData.Note note = new EsnData.Note();
			note.mTo = notification.getPersonID();
			note.mNotification = notification;
			data.mNotes.add(note);
		}
	}

	/** 本区的路径 */
	void route(EsnServer server) {
		server.routeUrl("url_im_token", this::imToken);
		server.routeUrl("url_refresh_im_token", this::imToken);
		server.routeUrl("url_notification_all", this::notifications);
		server.routeUrl("url_unread_notification", this::notifications);
		server.routeUrl("url_at_me_notifications", this::atMe);
		server.routeUrl("url_comments_to_me", this::commentsToMe);
		server.routeUrl("url_system_notifications", this::system);
		server.routeUrl("url_member_integral", this::memberIntegral);
		server.routeUrl("url_person_basic", this::personBasic);
		server.routeUrl("url_im_chat_check", this::imChatCheck);
		server.routeUrl("url_add_push_device", this::addPushDevice);
		// 注销时客户端随即清空令牌，移除设备的请求可能不带令牌：按设备标识移除
		server.routeHost("mobile.host", server.url("url_remove_push_device"), this::removePushDevice);
		server.routeKey("mobile.log.host", true, this::uploadLog);
		server.routeUrl("url_wechat_bind", this::wechatBind);
		server.routeUrl("url_wechat_unbind", this::wechatUnbind);
	}

	/** 即时通讯令牌：替身融云以令牌作用户ID，故给出调用者的IM用户ID */
	Object imToken(Call call) {
		MIMTokenInfo info = new MIMTokenInfo();
		info.setImToken(IMUserUtil.convertPIDToIMUserID(call.mPersonID));
		if (mData.mSeed.customerService != null) {
			info.setCustomerServiceID(IMUserUtil.convertPIDToIMUserID(mData.mSeed.customerService));
		}
		MReturnData<MIMTokenInfo> answer = new MReturnData<MIMTokenInfo>();
		answer.setSuccess(true);
		answer.setContent(info);
		return answer;
	}

	/** 调用者尚未取走的通知和待处理的邀请（可按社区），取走后不再给出 */
	Object notifications(Call call) {
		String communityID = call.param("communityID");
		upgrade(call.mPersonID);
		List<MNotification> notifications = new ArrayList<MNotification>();
		for (EsnData.Note note : mData.mNotes) {
			if (!note.mSent && note.mTo.equals(call.mPersonID)
					&& (communityID == null || communityID.equals(note.mNotification.getCommunityID()))) {
				note.mSent = true;
				notifications.add(note.mNotification);
			}
		}
		MNotificationAll all = new MNotificationAll();
		all.setNotifications(notifications);
		List<MInviteNotification> invites = new ArrayList<MInviteNotification>();
		for (MInviteNotification invite : mContacts.mInvites) {
			if (invite.getIsDeal() == 0 && invite.getPersonID().equals(call.mPersonID)
					&& (communityID == null || communityID.equals(invite.getCommunityID()))
					&& mSentInvites.add(invite.getInviteNotificationID())) {
				invites.add(invite);
			}
		}
		all.setInviteNotifications(invites);
		return all;
	}

	/** @我的：别人在动态或评论中@了我的通知 */
	Object atMe(Call call) {
		mData.community(call);
		List<MNotification> notes = new ArrayList<MNotification>();
		for (EsnData.Note note : mData.mNotes) {
			int type = note.mNotification.getNotificationType();
			if (note.mTo.equals(call.mPersonID) && (type == 9 || type == 10)) {
				notes.add(0, note.mNotification);
			}
		}
		return listed(call, notes, "at");
	}

	/** 评论我的：别人对我的动态的评论，最新的在前 */
	Object commentsToMe(Call call) {
		mData.community(call);
		List<MComment> comments = new ArrayList<MComment>();
		for (MFeed feed : mData.mFeeds) {
			List<MComment> feedComments = mData.mComments.get(feed.getFeedID());
			if (feedComments != null && call.mPersonID.equals(feed.getAuthor().getAuthID())) {
				for (MComment comment : feedComments) {
					if (!call.mPersonID.equals(comment.getAuthorID())) {
						comments.add(comment);
					}
				}
			}
		}
		comments.sort((a, b) -> b.getCommentTime().compareTo(a.getCommentTime()));
		return listed(call, comments, "comment");
	}

	/** 系统通知：服务器给我的本社区的系统通知（升级通知只由轮询给出），最新的在前 */
	Object system(Call call) {
		String communityID = mData.community(call);
		List<MNotification> notes = new ArrayList<MNotification>();
		for (EsnData.Note note : mData.mNotes) {
			int type = note.mNotification.getNotificationType();
			if (note.mTo.equals(call.mPersonID) && communityID.equals(note.mNotification.getCommunityID())
					&& type != 5 && type != 9 && type != 10 && type != NOTICE_UPGRADE) {
				notes.add(0, note.mNotification);
			}
		}
		return listed(call, notes, "system");
	}

	/** 一栏的分页：isHistory=0只给出此栏中尚未看过的，isHistory=1给出全部 */
	private <T> Object listed(Call call, List<T> all, String tab) {
		List<T> shown = new ArrayList<T>();
		for (T item : all) {
			String id = item instanceof MComment ? ((MComment) item).getCommentID() : ((MNotification) item).getNotificationID();
			if (mSeen.add(call.mPersonID + ":" + tab + ":" + id) || call.intParam("isHistory", 0) == 1) {
				shown.add(item);
			}
		}
		return mData.page(shown, call.intParam("page", 1), call.intParam("count", 20));
	}

	// ---------- 积分、升级 ----------

	/** 积分：初始积分加发动态、评论所得 */
	private int integral(String personID) {
		Integer base = mData.mSeed.integrals == null ? null : mData.mSeed.integrals.get(personID);
		int score = base == null ? 0 : base;
		for (MFeed feed : mData.mFeeds) {
			if (personID.equals(feed.getAuthor().getAuthID())) {
				score += mData.mSeed.integralRules.get("feed");
			}
			List<MComment> comments = mData.mComments.get(feed.getFeedID());
			for (MComment comment : comments == null ? new ArrayList<MComment>() : comments) {
				if (personID.equals(comment.getAuthorID())) {
					score += mData.mSeed.integralRules.get("comment");
				}
			}
		}
		return score;
	}

	/** 积分所达的等级（无等级时为null） */
	private Level level(int score) {
		Level reached = null;
		for (Level level : mData.mSeed.levels) {
			if (score >= level.score) {
				reached = level;
			}
		}
		return reached;
	}

	/** 等级升高时给此人一条升级通知（类型11，内容为MPersonUpgrade） */
	private void upgrade(String personID) {
		if (mData.mSeed.levels == null || mData.person(personID) == null) {
			return;
		}
		if (!mLevels.containsKey(personID)) {
			Integer base = mData.mSeed.integrals == null ? null : mData.mSeed.integrals.get(personID);
			mLevels.put(personID, level(base == null ? 0 : base).level);
		}
		int score = integral(personID);
		Level level = level(score);
		if (level.level <= mLevels.get(personID)) {
			return;
		}
		mLevels.put(personID, level.level);
		MPersonUpgrade upgrade = new MPersonUpgrade();
		upgrade.setLevel(level.level);
		upgrade.setLevelNickName(level.name);
		upgrade.setDiffScore(0);
		for (Level next : mData.mSeed.levels) {
			if (next.level == level.level + 1) {
				upgrade.setDiffScore(next.score - score);
			}
		}
		int ranking = 1;
		for (EsnData.SeedPerson person : mData.mSeed.persons) {
			if (integral(person.card.getpID()) > score) {
				ranking++;
			}
		}
		upgrade.setRanking(ranking);
		MNotification notification = new MNotification();
		notification.setNotificationID(EsnData.newID());
		notification.setPersonID(personID);
		notification.setNotificationType(NOTICE_UPGRADE);
		notification.setIsRead(0);
		notification.setNotificationTime(mData.now());
		notification.setCommunityID(mData.mSeed.community.getcID());
		notification.setNotificationContent(mData.mGson.toJson(upgrade));
		EsnData.Note note = new EsnData.Note();
		note.mTo = personID;
		note.mNotification = notification;
		mData.mNotes.add(note);
	}

	/** 请求的社区的成员（访客除外）的积分与等级 */
	Object memberIntegral(Call call) {
		List<MMemberIntegral> members = new ArrayList<MMemberIntegral>();
		for (String personID : mData.members(mData.community(call))) {
			int score = integral(personID);
			MMemberIntegral member = new MMemberIntegral();
			member.setPersonID(personID);
			member.setScore((double) score);
			member.setGrowScore((double) score);
			member.setFundsScore(0d);
			member.setJoinActivityScore(0d);
			member.setLevel(mData.mSeed.levels == null ? null : level(score).level);
			members.add(member);
		}
		return mData.page(members, 1, members.size());
	}

	// ---------- 即时通讯 ----------

	/** 人员基本信息（即时通讯的用户信息） */
	Object personBasic(Call call) {
		EsnData.SeedPerson person = mData.person(call.param("personID"));
		if (person == null) {
			throw EsnError.of(404, 3000, "人员不存在");
		}
		return mData.mGson.fromJson(mData.mGson.toJsonTree(person.card), MPersonBasic.class);
	}

	/** 能否与此人单聊：须是好友（failType 1），且不在对方的黑名单中（failType 2） */
	Object imChatCheck(Call call) {
		mData.community(call);
		EsnData.SeedPerson me = mData.person(call.mPersonID);
		EsnData.SeedPerson to = mData.person(call.param("toPersonID"));
		MReturnData<Boolean> answer = new MReturnData<Boolean>();
		if (to == null || me.friends == null || !me.friends.contains(to.card.getpID())) {
			answer.setFailType(1);
		} else if (to.blacks != null && to.blacks.contains(call.mPersonID)) {
			answer.setFailType(2);
		} else {
			answer.setSuccess(true);
		}
		answer.setContent(answer.isSuccess());
		return answer;
	}

	// ---------- 推送设备、日志 ----------

	/** 登记本设备的推送令牌给调用者 */
	Object addPushDevice(Call call) {
		if (call.param("deviceToken") == null) {
			throw EsnError.of(400, 3000, "设备令牌为空");
		}
		mData.mPushDevices.put(call.param("deviceToken"), call.mPersonID);
		return EsnData.ok("登记成功");
	}

	/** 注销时移除推送设备 */
	Object removePushDevice(Call call) {
		if (!mData.mPushDevices.containsKey(call.param("deviceToken"))) {
			throw EsnError.of(404, 3000, "设备不存在");
		}
		mData.mPushDevices.remove(call.param("deviceToken"));
		return EsnData.ok("移除成功");
	}

	/** 客户端的使用与错误日志（multipart的file部分），收下保存 */
	Object uploadLog(Call call) {
		byte[] file = call.mParts.get("file");
		if (file == null || file.length == 0) {
			throw EsnError.of(400, 3000, "日志为空");
		}
		mData.mLogs.add(file);
		return EsnData.ok("上传成功");
	}

	// ---------- 微信 ----------

	/** 把微信帐号绑定到调用者。没有微信服务器换取帐号，替身以授权码代表微信帐号；已绑定别人的不能再绑定 */
	Object wechatBind(Call call) {
		String account = call.param("wxCode");
		String bound = account == null ? null : mData.mWechats.get(account);
		if (account == null || bound != null && !bound.equals(call.mPersonID)) {
			return wechatAnswer(false, "该微信已绑定其他帐号");
		}
		mData.mWechats.put(account, call.mPersonID);
		return wechatAnswer(true, "绑定成功");
	}

	/** 解除用户名所属的人（须是调用者）与微信的绑定；没有绑定时不成功 */
	Object wechatUnbind(Call call) {
		boolean unbound = false;
		for (EsnData.SeedPerson person : mData.mSeed.persons) {
			if (person.username.equals(call.param("username")) && person.card.getpID().equals(call.mPersonID)) {
				unbound = mData.mWechats.values().removeIf(call.mPersonID::equals);
			}
		}
		return wechatAnswer(unbound, unbound ? "解除成功" : "没有绑定微信");
	}

	private static Map<String, Object> wechatAnswer(boolean success, String message) {
		Map<String, Object> answer = new HashMap<String, Object>();
		answer.put("success", success);
		answer.put("message", message);
		return answer;
	}
}
