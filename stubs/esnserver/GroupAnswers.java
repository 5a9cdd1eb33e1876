// Stand-in for the ESN server, which can't be had here: the answers of one area, computed from what EsnData holds.
package esnserver;

import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.community.MCommunityConfig;
import com.cydetia.mobile.esn.model.community.MCommunityInfo;
import com.cydetia.mobile.esn.model.community.MCommunityTag;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.groupInfo.MGroupAndMembers;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMessage;
import com.cydetia.mobile.esn.model.groupInfo.MGroupPerson;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import esnserver.EsnServer.Call;
import esnserver.EsnServer.EsnError;

/**
 * 小组（加入、退出及其审批、成员、消息）和社区（我的社区、分类、加入、退出、搜索、邀请二维码）
 */
class GroupAnswers {

	/** 小组的加入方式、退出方式（与客户端Constants相同）及我在小组中的状态 */
	static final int JOIN_FREE = 25;
	static final int QUIT_APPLY = 28;
	static final int APPLY_JOIN = 1008;
	static final int JOINED = 1009;
	static final int APPLY_QUIT = 1010;

	private final EsnData mData;
	private final ContactAnswers mContacts;
	/** 小组消息（加入、退出）：小组ID → 消息，最新的在前 */
	private final Map<String, List<MGroupMessage>> mMessages = new HashMap<String, List<MGroupMessage>>();

	GroupAnswers(EsnData data, ContactAnswers contacts) {
		mData = data;
		mContacts = contacts;
	}

	/** 本区的路径 */
	void route(EsnServer server) {
		server.routeUrl("url_all_user_groups", this::allGroups);
		server.routeUrl("url_assign_user_groups", this::personGroups);
		server.routeUrl("url_recommend_groups", this::recommendGroups);
		server.routeUrl("url_user_groups", call -> group(call, seedGroup(call.param("groupID"))));
		server.routeUrl("url_group_show", call -> group(call, seedGroup(call.param("groupID"))));
		server.routeUrl("group_check", this::checkGroup);
		server.routeUrl("url_group_members", this::groupMembers);
		server.routeUrl("url_search_members_form_group", this::groupMembers);
		server.routeUrl("url_group_message", this::groupMessages);
		server.routeUrl("url_search_group", this::searchGroup);
		server.routeUrl("group_join", this::joinGroup);
		server.routeUrl("group_quit", this::quitGroup);
		server.routeUrl("url_join_approve_group", call -> approve(call, ContactAnswers.INVITE_JOIN_GROUP));
		server.routeUrl("url_quit_approve_group", call -> approve(call, ContactAnswers.INVITE_QUIT_GROUP));
		server.routeUrl("url_my_community", this::myCommunity);
		server.routeAnyGuestUrl("url_community_category", this::communityCategory);
		server.routeAnyGuestUrl("url_category_community_list", this::categoryCommunities);
		server.routeUrl("url_search_community_list", this::searchCommunities);
		server.routeUrl("url_join_community", this::joinCommunity);
		server.routeUrl("url_quit_community", this::quitCommunity);
		server.routeUrl("qrcode_download", this::qrcode);
		server.routeUrl("url_handle_invite_notification", this::handleInvite);
		server.routeHost("web.host", server.url("url_clect_form"), this::collectForm);
		server.routeHost("web.host", server.url("url_query_information"), this::queryInformation);
	}

	// ---------- 小组 ----------

	EsnData.SeedGroup seedGroup(String groupID) {
		for (EsnData.SeedGroup group : mData.mSeed.groups) {
			if (group.group.getgID().equals(groupID)) {
				return group;
			}
		}
		throw EsnError.of(404, 3000, "小组不存在");
	}

	/** 调用者所见的小组：人数及他在其中的状态 */
	MGroup group(Call call, EsnData.SeedGroup seed) {
		MGroup group = mData.copy(seed.group, MGroup.class);
		group.setPersonNum(seed.members.size());
		if (mContacts.pending(ContactAnswers.INVITE_JOIN_GROUP, call.mPersonID, null, seed.group.getgID()) != null) {
			group.setUserStatus(APPLY_JOIN);
		} else if (mContacts.pending(ContactAnswers.INVITE_QUIT_GROUP, call.mPersonID, null, seed.group.getgID()) != null) {
			group.setUserStatus(APPLY_QUIT);
		} else if (seed.members.contains(call.mPersonID)) {
			group.setUserStatus(JOINED);
		}
		return group;
	}

	/** 请求的社区中的小组，可限于某人所在的、名称含有term的 */
	private List<MGroup> groups(Call call, String memberID, String term) {
		String communityID = mData.community(call);
		List<MGroup> groups = new ArrayList<MGroup>();
		for (EsnData.SeedGroup seed : mData.mSeed.groups) {
			if (communityID.equals(seed.group.getcID()) && (memberID == null || seed.members.contains(memberID))
					&& (term == null || seed.group.getgName().contains(term))) {
				groups.add(group(call, seed));
			}
		}
		return groups;
	}

	Object allGroups(Call call) {
		return mData.page(groups(call, null, null), call.intParam("page", 1), call.intParam("count", 20));
	}

	Object personGroups(Call call) {
		String personID = call.param("personID") == null ? call.mPersonID : call.param("personID");
		return mData.page(groups(call, personID, null), call.intParam("page", 1), call.intParam("count", 20));
	}

	Object searchGroup(Call call) {
		return mData.page(groups(call, null, String.valueOf(call.param("term"))), call.intParam("page", 1), call.intParam("count", 20));
	}

	/** 推荐：请求的社区中我未加入的小组及其成员 */
	Object recommendGroups(Call call) {
		String communityID = mData.community(call);
		List<MGroupAndMembers> groups = new ArrayList<MGroupAndMembers>();
		for (EsnData.SeedGroup seed : mData.mSeed.groups) {
			if (communityID.equals(seed.group.getcID()) && !seed.members.contains(call.mPersonID)) {
				MGroupAndMembers group = new MGroupAndMembers();
				group.setGroup(group(call, seed));
				group.setMembers(members(seed, null));
				groups.add(group);
			}
		}
		return mData.page(groups, 1, groups.size());
	}

	/** 给出的小组中已不存在的（逗号分隔） */
	Object checkGroup(Call call) {
		List<String> missing = new ArrayList<String>();
		for (String groupID : String.valueOf(call.param("groupIDs")).split(",")) {
			boolean found = false;
			for (EsnData.SeedGroup seed : mData.mSeed.groups) {
				found |= seed.group.getgID().equals(groupID);
			}
			if (!found) {
				missing.add(groupID);
			}
		}
		MReturnObject answer = EsnData.ok(String.join(",", missing));
		answer.setSuccess(missing.isEmpty());
		return answer;
	}

	private List<MGroupPerson> members(EsnData.SeedGroup seed, String content) {
		List<MGroupPerson> members = new ArrayList<MGroupPerson>();
		for (String personID : seed.members) {
			String name = mData.person(personID).card.getpName();
			if (content == null || name.contains(content) || mData.person(personID).py.contains(content.toLowerCase())) {
				MGroupPerson member = new MGroupPerson();
				member.setpID(personID);
				member.setpName(name);
				member.setIsAdmin(personID.equals(seed.owner) ? "1005" : "0");// 1005群主
				members.add(member);
			}
		}
		return members;
	}

	/** 成员，有content时为姓名或拼音含有它的成员 */
	Object groupMembers(Call call) {
		EsnData.SeedGroup seed = seedGroup(call.param("groupID"));
		return mData.page(members(seed, call.param("content")), call.intParam("page", 1), call.intParam("count", 20));
	}

	Object groupMessages(Call call) {
		List<MGroupMessage> messages = mMessages.get(seedGroup(call.param("groupID")).group.getgID());
		return mData.page(messages == null ? new ArrayList<MGroupMessage>() : messages, call.intParam("page", 1),
				call.intParam("count", 20));
	}

	private void message(EsnData.SeedGroup seed, String personID, String what) {
		MGroupMessage message = new MGroupMessage();
		message.setGroupMessageID(EsnData.newID());
		message.setGroupID(seed.group.getgID());
		message.setGroupMessage(mData.person(personID).card.getpName() + what + seed.group.getgName());
		message.setMessageType(1);
		message.setCreateTime(mData.now());
		message.setCommunityID(seed.group.getcID());
		mMessages.computeIfAbsent(seed.group.getgID(), id -> new ArrayList<MGroupMessage>()).add(0, message);
	}

	private void join(EsnData.SeedGroup seed, String personID) {
		if (!seed.members.contains(personID)) {
			seed.members.add(personID);
			message(seed, personID, "加入了");
		}
	}

	private void quit(EsnData.SeedGroup seed, String personID) {
		if (seed.members.remove(personID)) {
			message(seed, personID, "退出了");
		}
	}

	/** 加入：自由加入的小组直接加入，须审核的给群主一条申请 */
	Object joinGroup(Call call) {
		EsnData.SeedGroup seed = seedGroup(call.param("groupID"));
		if (seed.members.contains(call.mPersonID)) {
			throw EsnError.of(400, 3000, "已是小组成员");
		}
		joinOrApply(seed, call.mPersonID);
		return null;
	}

	/** 自由加入的小组直接加入，须审核的给群主一条申请 */
	private void joinOrApply(EsnData.SeedGroup seed, String personID) {
		if (seed.group.getJoinType() != null && seed.group.getJoinType() == JOIN_FREE) {
			join(seed, personID);
		} else if (mContacts.pending(ContactAnswers.INVITE_JOIN_GROUP, personID, null, seed.group.getgID()) == null) {
			mContacts.invite(ContactAnswers.INVITE_JOIN_GROUP, personID, seed.owner, seed, null);
		}
	}

	/** 退出：须审核的给群主一条申请，否则直接退出 */
	Object quitGroup(Call call) {
		EsnData.SeedGroup seed = seedGroup(call.param("groupID"));
		if (!seed.members.contains(call.mPersonID)) {
			throw EsnError.of(400, 3000, "不是小组成员");
		}
		if (Integer.valueOf(QUIT_APPLY).equals(seed.group.getQuitType()) && !call.mPersonID.equals(seed.owner)) {
			if (mContacts.pending(ContactAnswers.INVITE_QUIT_GROUP, call.mPersonID, null, seed.group.getgID()) == null) {
				mContacts.invite(ContactAnswers.INVITE_QUIT_GROUP, call.mPersonID, seed.owner, seed, null);
			}
		} else {
			quit(seed, call.mPersonID);
		}
		return null;
	}

	/** 群主处理加入或退出的申请：result 1同意（成员变化），0拒绝 */
	Object approve(Call call, int type) {
		MInviteNotification invite = mContacts.ownInvite(call);
		if (invite == null || invite.getInviteType() != type || invite.getIsDeal() == 1) {
			throw EsnError.of(400, 3000, "申请不存在或已处理");
		}
		boolean agree = "1".equals(call.param("result"));
		if (agree) {
			EsnData.SeedGroup seed = seedGroup(invite.getGroupID());
			if (type == ContactAnswers.INVITE_JOIN_GROUP) {
				join(seed, invite.getInvitePersonID());
			} else {
				quit(seed, invite.getInvitePersonID());
			}
		}
		mContacts.deal(invite, agree ? "1" : "3002");
		return null;
	}

	// ---------- 社区 ----------

	static EsnData.SeedCommunity seedCommunity(EsnData data, String communityID) {
		if (data.mSeed.communities != null) {
			for (EsnData.SeedCommunity community : data.mSeed.communities) {
				if (community.community.getcID().equals(communityID)) {
					return community;
				}
			}
		}
		throw EsnError.of(400, 3000, "社区不存在");
	}

	static List<String> communityIDs(EsnData data) {
		List<String> ids = new ArrayList<String>();
		ids.add(data.mSeed.community.getcID());
		if (data.mSeed.communities != null) {
			for (EsnData.SeedCommunity community : data.mSeed.communities) {
				ids.add(community.community.getcID());
			}
		}
		return ids;
	}

	/** 我的社区：本社区（成员或访客）及我加入的其它社区 */
	Object myCommunity(Call call) {
		List<MCommunity> communities = new ArrayList<MCommunity>();
		for (String communityID : communityIDs(mData)) {
			MCommunity community = mData.communityOf(communityID, call.mPersonID);
			if (communityID.equals(mData.mSeed.community.getcID()) || community.getStatus() == 0) {
				communities.add(community);
			}
		}
		MCommunityConfig config = new MCommunityConfig();
		config.setcList(communities);
		return config;
	}

	Object communityCategory(Call call) {
		List<MCommunityTag> tags = new ArrayList<MCommunityTag>();
		for (EsnData.SeedCategory category : mData.mSeed.categories) {
			tags.add(category.tag);
		}
		return mData.page(tags, call.intParam("page", 1), call.intParam("count", 20));
	}

	Object categoryCommunities(Call call) {
		List<MCommunity> communities = new ArrayList<MCommunity>();
		for (EsnData.SeedCategory category : mData.mSeed.categories) {
			if (category.tag.getTagID().equals(call.param("tagID"))) {
				for (String communityID : category.communities) {
					communities.add(mData.communityOf(communityID, call.mPersonID));
				}
			}
		}
		return mData.page(communities, call.intParam("page", 1), call.intParam("count", 20));
	}

	/** 名称含有cName的社区 */
	Object searchCommunities(Call call) {
		List<MCommunity> communities = new ArrayList<MCommunity>();
		for (String communityID : communityIDs(mData)) {
			MCommunity community = mData.communityOf(communityID, call.mPersonID);
			if (call.param("cName") == null || community.getcName().contains(call.param("cName"))) {
				communities.add(community);
			}
		}
		return mData.page(communities, call.intParam("page", 1), call.intParam("count", 20));
	}

	/**
	 * 加入社区（本社区的访客成为成员，其它社区加为成员），带groupID时同时加入或申请加入该小组：
	 * failTag 0已加入，2等待群主审核，6须先填写社区的信息采集表单
	 */
	Object joinCommunity(Call call) {
		String communityID = mData.community(call);
		MCommunityInfo info = new MCommunityInfo();
		info.setFailTag(0);
		if (mData.communityOf(communityID, call.mPersonID).getStatus() != 0 && mData.filledCol(communityID, call.mPersonID) == 0) {
			info.setFailTag(6);
		} else {
			joinCommunity(communityID, call.mPersonID);
			if (call.param("groupID") != null) {
				EsnData.SeedGroup seed = seedGroup(call.param("groupID"));
				if (!seed.members.contains(call.mPersonID)) {
					joinOrApply(seed, call.mPersonID);
				}
				info.setFailTag(seed.members.contains(call.mPersonID) ? 0 : 2);
			}
		}
		info.setCommunity(mData.communityOf(communityID, call.mPersonID));
		return info;
	}

	private void joinCommunity(String communityID, String personID) {
		if (communityID.equals(mData.mSeed.community.getcID())) {
			mData.person(personID).status = 0;
		} else if (!seedCommunity(mData, communityID).members.contains(personID)) {
			seedCommunity(mData, communityID).members.add(personID);
		}
	}

	/** 退出社区：本社区的成员成为访客，其它社区除名 */
	Object quitCommunity(Call call) {
		String communityID = String.valueOf(call.param("communityID"));
		if (mData.communityOf(communityID, call.mPersonID).getStatus() != 0) {
			throw EsnError.of(400, 3000, "不是社区成员");
		}
		if (communityID.equals(mData.mSeed.community.getcID())) {
			mData.person(call.mPersonID).status = 1;
		} else {
			seedCommunity(mData, communityID).members.remove(call.mPersonID);
		}
		return EsnData.ok("已退出社区");
	}

	/** 邀请二维码：社区邀请页地址（web.host下weixin_qrcode_path）的PNG图片 */
	Object qrcode(Call call) throws Exception {
		String communityID = String.valueOf(call.param("communityID"));
		mData.communityOf(communityID, call.mPersonID);
		String url = mData.mServer.host("web.host") + mData.mServer.url("weixin_qrcode_path") + "?cID="
				+ URLEncoder.encode(communityID, "UTF-8");
		BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 256, 256);
		BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < matrix.getWidth(); x++) {
			for (int y = 0; y < matrix.getHeight(); y++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}

	/** 邀请（入群1、入社区14，groupID为小组或社区）的同意或拒绝：同意时被邀请人加入 */
	Object handleInvite(Call call) {
		MInviteNotification invite = mContacts.ownInvite(call);
		if (invite == null || invite.getIsDeal() == 1) {
			throw EsnError.of(400, 3000, "通知不存在或已处理");
		}
		boolean agree = "1".equals(call.param("result"));
		if (agree && invite.getInviteType() == 1) {
			join(seedGroup(invite.getGroupID()), call.mPersonID);
		} else if (agree && invite.getInviteType() == 14) {
			joinCommunity(invite.getGroupID(), call.mPersonID);
		}
		mContacts.deal(invite, agree ? "1" : "3002");
		return null;
	}

	// ---------- 信息采集表单（web.host下的页面） ----------

	/** 社区的信息采集表单：各项的输入框，提交（POST到?done=1）记下所填，答以完成页 */
	Object collectForm(Call call) {
		String personID = mData.caller(call.param("access_token"));
		EsnData.SeedForm form = mData.form(call.param("formID"));
		if (form == null) {
			return EsnData.html("信息采集", "<p>表单不存在</p>");
		}
		if (call.param("done") != null) {
			Map<String, String> values = new LinkedHashMap<String, String>();
			for (String field : form.fields) {
				values.put(field, call.param(field) == null ? "" : call.param(field));
			}
			mData.mCollected.put(form.formID + "/" + personID, values);
			return EsnData.html(form.title, "<p>已提交</p>");
		}
		StringBuilder inputs = new StringBuilder();
		for (String field : form.fields) {
			inputs.append("<p>").append(EsnData.escape(field)).append(" <input name=\"").append(EsnData.escape(field)).append("\"></p>");
		}
		return EsnData.html(form.title, "<h1>" + EsnData.escape(form.title) + "</h1>"
				+ EsnData.form(call, inputs.toString(), "access_token", "communityID", "formID"));
	}

	/** 查看所填的信息采集表单 */
	Object queryInformation(Call call) {
		String personID = mData.caller(call.param("access_token"));
		EsnData.SeedForm form = mData.form(call.param("formID"));
		Map<String, String> values = form == null ? null : mData.mCollected.get(form.formID + "/" + personID);
		if (values == null) {
			return EsnData.html("更多资料", "<p>" + (form == null ? "表单不存在" : "尚未填写") + "</p>");
		}
		StringBuilder body = new StringBuilder("<h1>").append(EsnData.escape(form.title)).append("</h1>");
		for (Map.Entry<String, String> value : values.entrySet()) {
			body.append("<p>").append(EsnData.escape(value.getKey())).append("：").append(EsnData.escape(value.getValue())).append("</p>");
		}
		return EsnData.html(form.title, body.toString());
	}
}
