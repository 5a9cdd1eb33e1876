// Stand-in for the ESN server, which can't be had here: the answers of one area, computed from what EsnData holds.
package esnserver;

import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.mobile.esn.model.personInfo.MPerson;
import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.mobile.esn.model.personInfo.MPersonCommon;
import com.cydetia.mobile.esn.model.personInfo.MPersonComplete;
import com.cydetia.mobile.esn.model.personInfo.MPersonDynam;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import esnserver.EsnServer.Call;
import esnserver.EsnServer.EsnError;

/**
 * 通讯录、人员、好友、黑名单、“我”页面、头像上传，及好友和小组的申请通知（邀请通知）
 */
class ContactAnswers {

	/** 邀请通知的类型：申请加入小组、申请退出小组、好友申请 */
	static final int INVITE_JOIN_GROUP = 3;
	static final int INVITE_QUIT_GROUP = 4;
	static final int INVITE_FRIEND = 200;

	private final EsnData mData;
	/** 邀请通知，最新的在后 */
	final List<MInviteNotification> mInvites = new ArrayList<MInviteNotification>();

	ContactAnswers(EsnData data) {
		mData = data;
		if (data.mSeed.invites != null) {
			mInvites.addAll(data.mSeed.invites);
		}
	}

	/** 本区的路径 */
	void route(EsnServer server) {
		server.routeUrl("url_list_all_contacts", this::contacts);
		server.routeUrl("url_person_list", this::contacts);
		server.routeUrl("url_search_person", this::searchPerson);
		server.routeUrl("url_personal_source", call -> mData.mSeed.personalSource.get(mData.community(call)));
		server.routeUrl("url_person_common", this::personCommon);
		server.routeUrl("url_person_show", this::personShow);
		server.routeUrl("avatar_upload", this::avatarUpload);
		server.routeUrl("url_add_friend", this::addFriend);
		server.routeUrl("url_delete_friend", this::deleteFriend);
		server.routeUrl("url_deal_apply_friend", this::dealApplyFriend);
		server.routeUrl("url_add_to_black_list", this::addToBlackList);
		server.routeUrl("url_check_black_list", this::checkBlackList);
		server.routeUrl("url_delete_in_black_list", this::deleteInBlackList);
		server.routeUrl("url_list_black_list", this::listBlackList);
		server.routeUrl("url_operation_notifications", this::operationNotifications);
		server.routeHost("web.host", server.url("modify"), this::modifyPassword);
		server.routeHost("web.host", server.url("my_address_path"), this::address);
		server.routeHost("web.host", "/weixin/bindPhone", this::bindPhone);
	}

	// ---------- 通讯录 ----------

	/** 社区的成员（访客除外），按拼音排序；可按部门（orgID） */
	Object contacts(Call call) {
		String orgID = call.param("orgID");
		List<MContactPerson> persons = new ArrayList<MContactPerson>();
		for (String personID : mData.members(call.param("communityID"))) {
			MPersonCard card = mData.person(personID).card;
			if (orgID == null || orgID.equals(card.getDep())) {
				persons.add(contact(personID));
			}
		}
		return mData.page(persons, call.intParam("page", 1), call.intParam("count", 20));
	}

	/** 姓名、拼音、部门或职位含有搜索词的成员 */
	Object searchPerson(Call call) {
		String term = String.valueOf(call.param("term")).toLowerCase();
		List<MContactPerson> persons = new ArrayList<MContactPerson>();
		for (String personID : mData.members(call.param("communityID"))) {
			MContactPerson person = contact(personID);
			if (person.getpName().contains(term) || person.getPy().contains(term)
					|| String.valueOf(person.getDep()).contains(term) || String.valueOf(person.getPos()).contains(term)) {
				persons.add(person);
			}
		}
		return mData.page(persons, call.intParam("page", 1), call.intParam("count", 20));
	}

	MContactPerson contact(String personID) {
		EsnData.SeedPerson person = mData.person(personID);
		MContactPerson contact = new MContactPerson();
		contact.setpID(personID);
		contact.setpName(person.card.getpName());
		contact.setPy(person.py);
		contact.setJm(person.py == null ? null : person.py.substring(0, 1));
		contact.setLogo(logo(personID));
		contact.setCom(person.card.getCompany());
		contact.setDep(person.card.getDep());
		contact.setPos(person.card.getPos());
		return contact;
	}

	/** 头像的版本：上传过头像时为其MD5，否则为空（用默认头像） */
	private String logo(String personID) {
		try {
			return mData.mAvatars.containsKey(personID) ? EsnData.md5(mData.mAvatars.get(personID)) : null;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------- 人员 ----------

	private EsnData.SeedPerson seedPerson(String personID) {
		EsnData.SeedPerson person = personID == null ? null : mData.person(personID);
		if (person == null) {
			throw EsnError.of(404, 3000, "人员不存在");
		}
		return person;
	}

	private MPersonBasic basic(String personID) {
		MContactPerson contact = contact(seedPerson(personID).card.getpID());
		MPersonBasic basic = new MPersonBasic();
		basic.setpID(contact.getpID());
		basic.setpName(contact.getpName());
		basic.setPy(contact.getPy());
		basic.setLogo(contact.getLogo());
		basic.setDep(contact.getDep());
		basic.setPos(contact.getPos());
		return basic;
	}

	/** 我与此人的关系，其好友、（请求的社区中的）小组和动态数，他是否填写了该社区的信息采集表单 */
	private MPersonDynam count(Call call, String personID) {
		MPersonDynam count = new MPersonDynam();
		count.setIsFriend(friends(call.mPersonID).contains(personID) ? 1 : 0);
		count.setContacts(friends(personID).size());
		String communityID = mData.community(call);
		int groups = 0;
		for (EsnData.SeedGroup group : mData.mSeed.groups) {
			groups += communityID.equals(group.group.getcID()) && group.members.contains(personID) ? 1 : 0;
		}
		count.setGroups(groups);
		int feeds = 0;
		for (MFeed feed : mData.mFeeds) {
			feeds += personID.equals(feed.getAuthor().getAuthID()) ? 1 : 0;
		}
		count.setFeeds(feeds);
		count.setFilledCol(mData.filledCol(communityID, personID));
		return count;
	}

	Object personCommon(Call call) {
		String personID = call.param("personID");
		MPersonCommon common = new MPersonCommon();
		common.setBasic(basic(personID));
		common.setCount(count(call, personID));
		common.setHasPhoneAccount(seedPerson(personID).card.getMobile() != null);// 有手机号即已绑定手机
		return common;
	}

	Object personShow(Call call) {
		String personID = call.param("personID");
		MPersonComplete complete = new MPersonComplete();
		MPerson person = new MPerson();
		person.setPersonBasic(basic(personID));
		complete.setPerson(person);
		complete.setCard(mData.copy(seedPerson(personID).card, MPersonCard.class));
		complete.setCount(count(call, personID));
		return complete;
	}

	/** 上传自己的头像（multipart的file部分） */
	Object avatarUpload(Call call) {
		byte[] file = call.mParts.get("file");
		if (file == null || file.length == 0) {
			throw EsnError.of(400, 3000, "没有上传的头像");
		}
		mData.mAvatars.put(call.mPersonID, file);
		return EsnData.ok("头像已上传");
	}

	// ---------- 好友 ----------

	List<String> friends(String personID) {
		EsnData.SeedPerson person = seedPerson(personID);
		if (person.friends == null) {
			person.friends = new ArrayList<String>();
		}
		return person.friends;
	}

	List<String> blacks(String personID) {
		EsnData.SeedPerson person = seedPerson(personID);
		if (person.blacks == null) {
			person.blacks = new ArrayList<String>();
		}
		return person.blacks;
	}

	/** 申请加好友：已是好友（1）、被对方屏蔽（2，对方拒绝）时不成功；否则给对方一条申请通知（已有未处理的则不再添加） */
	Object addFriend(Call call) {
		String to = call.param("toPersonID");
		seedPerson(to);
		MReturnData<Integer> answer = new MReturnData<Integer>();
		if (friends(call.mPersonID).contains(to)) {
			answer.setFailType(1);
		} else if (blacks(to).contains(call.mPersonID)) {
			answer.setFailType(2);
		} else {
			if (pending(INVITE_FRIEND, call.mPersonID, to, null) == null) {
				invite(INVITE_FRIEND, call.mPersonID, to, null, call.param("applayContent"));
			}
			answer.setSuccess(true);
		}
		return answer;
	}

	Object deleteFriend(Call call) {
		String to = call.param("toPersonID");
		friends(call.mPersonID).remove(to);
		friends(to).remove(call.mPersonID);
		return null;
	}

	/** 处理好友申请：1同意（互为好友），-1屏蔽对方；不存在（1）或已处理（2）的申请不成功 */
	Object dealApplyFriend(Call call) {
		MInviteNotification invite = ownInvite(call);
		MReturnData<String> answer = new MReturnData<String>();
		if (invite == null) {
			answer.setFailType(1);
			return answer;
		}
		if (invite.getIsDeal() == 1) {
			answer.setFailType(2);
			return answer;
		}
		String result = String.valueOf(call.param("dealResult"));
		if ("1".equals(result)) {
			friends(call.mPersonID).add(invite.getInvitePersonID());
			friends(invite.getInvitePersonID()).add(call.mPersonID);
		} else if ("-1".equals(result) && !blacks(call.mPersonID).contains(invite.getInvitePersonID())) {
			blacks(call.mPersonID).add(invite.getInvitePersonID());
		}
		deal(invite, result);
		answer.setSuccess(true);
		return answer;
	}

	// ---------- 黑名单 ----------

	Object addToBlackList(Call call) {
		String to = call.param("toPersonID");
		seedPerson(to);
		if (!blacks(call.mPersonID).contains(to)) {
			blacks(call.mPersonID).add(to);
		}
		MReturnData<Object> answer = new MReturnData<Object>();
		answer.setSuccess(true);
		return answer;
	}

	/** 屏蔽关系：0无，1我屏蔽了对方，2对方屏蔽了我，3互相屏蔽 */
	Object checkBlackList(Call call) {
		String to = call.param("toPersonID");
		MReturnData<Integer> answer = new MReturnData<Integer>();
		answer.setSuccess(true);
		answer.setContent((blacks(call.mPersonID).contains(to) ? 1 : 0) + (blacks(to).contains(call.mPersonID) ? 2 : 0));
		return answer;
	}

	Object deleteInBlackList(Call call) {
		blacks(call.mPersonID).remove(call.param("toPersonID"));
		return null;
	}

	Object listBlackList(Call call) {
		List<MContactPerson> persons = new ArrayList<MContactPerson>();
		for (String personID : blacks(call.mPersonID)) {
			persons.add(contact(personID));
		}
		return mData.page(persons, call.intParam("page", 1), call.intParam("count", 20));
	}

	// ---------- 邀请通知 ----------

	/** 给一个人的申请通知；群申请带小组 */
	MInviteNotification invite(int type, String from, String to, EsnData.SeedGroup group, String content) {
		MInviteNotification invite = new MInviteNotification();
		invite.setInviteNotificationID(EsnData.newID());
		invite.setInviteType(type);
		invite.setInvitePersonID(from);
		invite.setInvitePersonName(mData.person(from).card.getpName());
		invite.setPersonID(to);
		invite.setInviteContent(content);
		invite.setCommunityID(mData.mSeed.community.getcID());
		invite.setNotificationTime(mData.now());
		if (group != null) {
			invite.setGroupID(group.group.getgID());
			invite.setGroupName(group.group.getgName());
		}
		mInvites.add(invite);
		return invite;
	}

	/** 某人某事的未处理申请 */
	MInviteNotification pending(int type, String from, String to, String groupID) {
		for (MInviteNotification invite : mInvites) {
			if (invite.getInviteType() == type && invite.getIsDeal() == 0 && invite.getInvitePersonID().equals(from)
					&& (to == null || to.equals(invite.getPersonID())) && (groupID == null || groupID.equals(invite.getGroupID()))) {
				return invite;
			}
		}
		return null;
	}

	/** 请求中给调用者的那条通知 */
	MInviteNotification ownInvite(Call call) {
		for (MInviteNotification invite : mInvites) {
			if (invite.getInviteNotificationID().equals(call.param("inviteNotificationID"))
					&& invite.getPersonID().equals(call.mPersonID)) {
				return invite;
			}
		}
		return null;
	}

	void deal(MInviteNotification invite, String result) {
		invite.setIsDeal(1);
		invite.setDealResult(result);
	}

	/** 给调用者的邀请通知，最新的在前；isHistory=1时为已处理的，否则为未处理的 */
	Object operationNotifications(Call call) {
		int deal = "1".equals(call.param("isHistory")) ? 1 : 0;
		List<MInviteNotification> invites = new ArrayList<MInviteNotification>();
		for (MInviteNotification invite : mInvites) {
			if (invite.getPersonID().equals(call.mPersonID) && invite.getIsDeal() == deal
					&& (call.param("communityID") == null || call.param("communityID").equals(invite.getCommunityID()))) {
				invites.add(0, invite);
			}
		}
		return mData.page(invites, call.intParam("page", 1), call.intParam("count", 20));
	}

	// ---------- web.host下的页面（设置、绑定手机） ----------

	/** 修改密码页（personID）：原密码和新密码；提交（POST到?done=1）时原密码对了才改，没填新密码时提示 */
	Object modifyPassword(Call call) {
		EsnData.SeedPerson person = mData.person(call.param("personID"));
		if (person == null) {
			return EsnData.html("修改密码", "<p>人员不存在</p>");
		}
		if (call.param("done") != null) {
			boolean right = person.password.equals(call.param("oldPassword"));
			if (right && call.param("newPassword") == null) {
				return EsnData.html("修改密码", "<p>请填写新密码</p>");
			}
			person.password = right ? call.param("newPassword") : person.password;
			return EsnData.html("修改密码", right ? "<p>密码已修改</p>" : "<p>原密码不正确</p>");
		}
		return EsnData.html("修改密码", "<h1>" + EsnData.escape(person.username) + "</h1>" + EsnData.form(call,
				"<p>原密码 <input type=\"password\" name=\"oldPassword\"></p><p>新密码 <input type=\"password\" name=\"newPassword\"></p>", "personID"));
	}

	/** 收货地址页：调用者的收货地址；提交（POST到?done=1）记下新地址 */
	Object address(Call call) {
		EsnData.SeedPerson person = mData.person(mData.caller(call.param("access_token")));
		if (call.param("done") != null) {
			person.address = call.param("address");
			return EsnData.html("收货地址", "<p>收货地址已保存</p>");
		}
		return EsnData.html("收货地址", "<p>" + (person.address == null ? "尚未填写收货地址" : EsnData.escape(person.address)) + "</p>"
				+ EsnData.form(call, "<input name=\"address\">", "access_token"));
	}

	/** 绑定手机页：调用者的手机号；提交（POST到?done=1）记下手机号，此后即已绑定手机；没填时提示 */
	Object bindPhone(Call call) {
		EsnData.SeedPerson person = mData.person(mData.caller(call.param("access_token")));
		if (call.param("done") != null && call.param("mobile") == null) {
			return EsnData.html("绑定手机", "<p>请填写手机号</p>");
		} else if (call.param("done") != null) {
			JsonObject card = mData.mGson.toJsonTree(person.card).getAsJsonObject();// 名片模型没有设置手机号的方法
			card.addProperty("mobile", call.param("mobile"));
			person.card = mData.mGson.fromJson(card, MPersonCard.class);
			return EsnData.html("绑定手机", "<p>手机号已绑定</p>");
		}
		return EsnData.html("绑定手机", "<p>" + (person.card.getMobile() == null ? "尚未绑定手机号" : EsnData.escape(person.card.getMobile())) + "</p>"
				+ EsnData.form(call, "<input name=\"mobile\">", "access_token", "companyID"));
	}
}
