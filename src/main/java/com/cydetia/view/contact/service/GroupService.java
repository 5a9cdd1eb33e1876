/*
 * Declares the group operations of the contact screens as asynchronous calls. They cover leaving
 * or joining a group directly or through an approver, checking a group, paging its messages and
 * members, searching groups and members, and listing recommended and user groups. Results arrive
 * through DataCallbackHandler callbacks, and calls that only act deliver Void.
 */
package com.cydetia.view.contact.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.groupInfo.MGroupAndMembers;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMessage;
import com.cydetia.mobile.esn.model.groupInfo.MGroupPerson;

public interface GroupService {

	void quitGroup(String communityID, String groupID, String personID, DataCallbackHandler<Void, Void, Void> callback);

	/**
	 * The approval variants add an approver ID and apply text to the plain quit and join calls.
	 */
	void quitApproveGroup(String communityID, String groupID, String personID, String approverID, String applyContent, DataCallbackHandler<Void, Void, Void> callback);

	void joinGroup(String communityID, String groupID, String personID, DataCallbackHandler<Void, Void, Void> callback);

	void joinApproveGroup(String communityID, String groupID, String personID, String approverID, String applyContent, DataCallbackHandler<Void, Void, Void> callback);

	void checkGroup(String communityID, String groupID, DataCallbackHandler<Void, Void, MReturnObject> callback);

	void getGroupMessage(Integer page, Integer count, String communityID, String groupID,
			DataCallbackHandler<Void, Void, MPageObject<MGroupMessage>> callback);

	/**
	 * Members are paged by start and count, while messages above use page and count; searchGroup
	 * likewise pairs start with size.
	 */
	void getGroupMembers(Integer start, Integer count, String communityID, String groupID,
			DataCallbackHandler<Void, Void, MPageObject<MGroupPerson>> callback);

	void searchGroup(Integer start, Integer size, String communityID, String sname,
			DataCallbackHandler<Void, Void, MPageObject<MGroup>> callback);
	
	void searchMembersFormGroup(Integer page, Integer count, String communityId, String groupId, String keyword,
			DataCallbackHandler<Void, Void, MPageObject<MGroupPerson>> callback);

	void getRecommendGroups(String communityID,
			DataCallbackHandler<Void, Void, MPageObject<MGroupAndMembers>> callback);

	/**
	 * getUserGroups has three overloads: one paged, one paged within a group ID, and one that
	 * looks up a single group by ID and yields one MGroup.
	 */
	void getUserGroups(Integer page,Integer size, String communityId,
			DataCallbackHandler<Void, Void, MPageObject<MGroup>> callback);
	
	void getUserGroups(Integer page, Integer size, String communityId, String groupId,
			DataCallbackHandler<Void, Void, MPageObject<MGroup>> callback);

	void getUserGroups(String groupId, String communityId,
			DataCallbackHandler<Void, Void, MGroup> callback);
	
	/**
	 * The only method here whose callback takes String as its second type argument.
	 */
	void getGroup(String communityId, String groupId,DataCallbackHandler<Void, String, MGroup> callback);
	
}
