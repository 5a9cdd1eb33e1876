/*
 * Declares the group operations: searching and listing groups and members, reading group info and
 * messages, checking membership, recommending groups, and adding or removing people either
 * directly or by an approval request.
 */
package com.cydetia.view.contact.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.groupInfo.MGroupAndMembers;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMessage;
import com.cydetia.mobile.esn.model.groupInfo.MGroupPerson;

/**
 * Every method may throw AppException. Paged reads take page and pageSize, except getGroupMessage,
 * which takes start and limit. getUserGroups is overloaded three ways, and the two-String form
 * returns one MGroup rather than a page. The join and quit methods return nothing, so failure
 * shows only as an AppException.
 */
public interface GroupProvider {
	/**
	 * Searches the groups for a company key and keyword, one page at a time.
	 */
	public MPageObject<MGroup> searchGroup(Integer page, Integer pageSize, String companyKey, String keyword) throws AppException;

	// 获取指定的组成员
	public MPageObject<MGroupPerson> getGroupMembers(Integer page, Integer pageSize, String groupID, String orgID)
			throws AppException;

	// 到新建群聊人员搜索界面->从群聊人员中搜索群成员
	public MPageObject<MGroupPerson> searchMembersFormGroup(Integer page, Integer pageSize, String keyword,
			String groupID, String orgID) throws AppException;

	// 创建组时获取某人的所有群组
	public MPageObject<MGroup> getUserGroups(Integer page, Integer pageSize, String groupType) throws AppException;

	// 创建组时从群组中搜索该人的群组
	public MPageObject<MGroup> getUserGroups(Integer page, Integer pageSize, String groupType, String keyword)
			throws AppException;

	// 根据组id和组类型获取组信息
	public MGroup getUserGroups(String groupID, String groupType) throws AppException;

	// 进入群组界面信息
	public MPageObject<MGroupMessage> getGroupMessage(Integer start, Integer limit, String groupID, String groupType)
			throws AppException;

	// 根据群id和用户id,查询该用户是否在该群中
	public MGroup find(String groupID, String personId) throws AppException;

	// 群聊界面check群
	public MReturnObject checkGroup(String groupID, String groupType) throws AppException;

	// 推荐群组
	public MPageObject<MGroupAndMembers> getRecommendGroups(String orgID) throws AppException;

	// 添加人员至群
	public void joinGroup(String groupID, String operateID, String identifys) throws AppException;

	// 从群组中剔除人员
	public void quitGroup(String groupID, String operateID, String identifys) throws AppException;

	// 申请添加人员至群
	public void joinApproveGroup(String groupID, String operateID, String approverID, String identify, String content)
			throws AppException;

	// 申请从群组中剔除人员
	public void quitApproveGroup(String groupID, String operateID, String approverID, String identify, String content)
			throws AppException;

}
