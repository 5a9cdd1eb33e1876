/*
 * Each public method wraps one GroupProvider call in an MAsyncTask and hands the result to the
 * caller's DataCallbackHandler. Join, quit and approval actions return null, so their callbacks
 * receive a Void result. Most arguments go straight through, but searchGroup and
 * searchMembersFormGroup reorder them for the provider. Three getUserGroups overloads differ by
 * their arguments and result type, and getGroup is the only task whose progress type is String.
 */
package com.cydetia.view.contact.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.groupInfo.MGroupAndMembers;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMessage;
import com.cydetia.mobile.esn.model.groupInfo.MGroupPerson;
import com.cydetia.view.contact.provider.GroupProvider;
import com.cydetia.view.contact.service.GroupService;
import com.cydetia.view.main.provider.ProviderFactory;

/**
 * 群组服务：在后台任务中调用群组Http接口，参数按调用方与接口实现的顺序传递
 */
public class GroupServiceImpl extends BaseService implements GroupService {

	public GroupServiceImpl(Context mContext) {
		super(mContext);
	}

	/**
	 * Asks ProviderFactory on every call instead of caching the provider in a field.
	 */
	private GroupProvider provider() {
		return ProviderFactory.getGroupProvider(mContext);
	}

	@Override
	public void quitGroup(final String communityID, final String groupID, final String groupType, DataCallbackHandler<Void, Void, Void> callback) {
		new MAsyncTask<Void, Void, Void>(callback) {
			@Override
			protected Void doBackground(Void... params) {
				provider().quitGroup(communityID, groupID, groupType);
				// The task returns null, so success reaches the callback with a null result;
				// provider failures are left to MAsyncTask and the callback.
				return null;
			}
		}.execute();
	}

	@Override
	public void quitApproveGroup(final String communityID, final String groupID, final String personID, final String result, final String inviteNotificationID, DataCallbackHandler<Void, Void, Void> callback) {
		new MAsyncTask<Void, Void, Void>(callback) {
			@Override
			protected Void doBackground(Void... params) {
				provider().quitApproveGroup(communityID, groupID, personID, result, inviteNotificationID);
				return null;
			}
		}.execute();
	}

	@Override
	public void joinGroup(final String communityID, final String groupID, final String groupType, DataCallbackHandler<Void, Void, Void> callback) {
		new MAsyncTask<Void, Void, Void>(callback) {
			@Override
			protected Void doBackground(Void... params) {
				provider().joinGroup(communityID, groupID, groupType);
				return null;
			}
		}.execute();
	}

	@Override
	public void joinApproveGroup(final String communityID, final String groupID, final String personID, final String result, final String inviteNotificationID, DataCallbackHandler<Void, Void, Void> callback) {
		new MAsyncTask<Void, Void, Void>(callback) {
			@Override
			protected Void doBackground(Void... params) {
				provider().joinApproveGroup(communityID, groupID, personID, result, inviteNotificationID);
				return null;
			}
		}.execute();
	}

	@Override
	public void checkGroup(final String communityID, final String groupIDs, DataCallbackHandler<Void, Void, MReturnObject> callback) {
		new MAsyncTask<Void, Void, MReturnObject>(callback) {
			@Override
			protected MReturnObject doBackground(Void... params) {
				return provider().checkGroup(communityID, groupIDs);
			}
		}.execute();
	}

	@Override
	public void getGroupMessage(final Integer page, final Integer count, final String groupID, final String communityID, DataCallbackHandler<Void, Void, MPageObject<MGroupMessage>> callback) {
		new MAsyncTask<Void, Void, MPageObject<MGroupMessage>>(callback) {
			@Override
			protected MPageObject<MGroupMessage> doBackground(Void... params) {
				return provider().getGroupMessage(page, count, groupID, communityID);
			}
		}.execute();
	}

	@Override
	public void getGroupMembers(final Integer page, final Integer count, final String groupID, final String communityID, DataCallbackHandler<Void, Void, MPageObject<MGroupPerson>> callback) {
		new MAsyncTask<Void, Void, MPageObject<MGroupPerson>>(callback) {
			@Override
			protected MPageObject<MGroupPerson> doBackground(Void... params) {
				return provider().getGroupMembers(page, count, groupID, communityID);
			}
		}.execute();
	}

	@Override
	public void searchGroup(final Integer page, final Integer count, final String communityID, final String term, DataCallbackHandler<Void, Void, MPageObject<MGroup>> callback) {
		new MAsyncTask<Void, Void, MPageObject<MGroup>>(callback) {
			@Override
			protected MPageObject<MGroup> doBackground(Void... params) {
				// The provider takes term before communityID, the reverse of this method's
				// signature.
				return provider().searchGroup(page, count, term, communityID);
			}
		}.execute();
	}

	@Override
	public void searchMembersFormGroup(final Integer page, final Integer count, final String communityID, final String groupID, final String keyword, DataCallbackHandler<Void, Void, MPageObject<MGroupPerson>> callback) {
		new MAsyncTask<Void, Void, MPageObject<MGroupPerson>>(callback) {
			@Override
			protected MPageObject<MGroupPerson> doBackground(Void... params) {
				// The provider takes groupID before communityID, the reverse of this method's
				// signature, followed by keyword.
				return provider().searchMembersFormGroup(page, count, groupID, communityID, keyword);
			}
		}.execute();
	}

	@Override
	public void getRecommendGroups(final String communityID, DataCallbackHandler<Void, Void, MPageObject<MGroupAndMembers>> callback) {
		new MAsyncTask<Void, Void, MPageObject<MGroupAndMembers>>(callback) {
			@Override
			protected MPageObject<MGroupAndMembers> doBackground(Void... params) {
				return provider().getRecommendGroups(communityID);
			}
		}.execute();
	}

	@Override
	public void getUserGroups(final Integer page, final Integer count, final String communityID, DataCallbackHandler<Void, Void, MPageObject<MGroup>> callback) {
		new MAsyncTask<Void, Void, MPageObject<MGroup>>(callback) {
			@Override
			protected MPageObject<MGroup> doBackground(Void... params) {
				// Paged groups for the community, with no person ID passed.
				return provider().getUserGroups(page, count, communityID);
			}
		}.execute();
	}

	@Override
	public void getUserGroups(final Integer page, final Integer count, final String personID, final String communityID, DataCallbackHandler<Void, Void, MPageObject<MGroup>> callback) {
		new MAsyncTask<Void, Void, MPageObject<MGroup>>(callback) {
			@Override
			protected MPageObject<MGroup> doBackground(Void... params) {
				// Same as the overload above but with a personID, passed before communityID.
				return provider().getUserGroups(page, count, personID, communityID);
			}
		}.execute();
	}

	@Override
	public void getUserGroups(final String groupID, final String communityID, DataCallbackHandler<Void, Void, MGroup> callback) {
		new MAsyncTask<Void, Void, MGroup>(callback) {
			@Override
			protected MGroup doBackground(Void... params) {
				// This overload takes no page arguments and delivers one MGroup rather than a
				// page.
				return provider().getUserGroups(groupID, communityID);
			}
		}.execute();
	}

	@Override
	public void getGroup(final String communityID, final String groupID, DataCallbackHandler<Void, String, MGroup> callback) {
		// Uses a String progress type, matching the callback's type; the lookup is provider().find
		// with communityID first.
		new MAsyncTask<Void, String, MGroup>(callback) {
			@Override
			protected MGroup doBackground(Void... params) {
				return provider().find(communityID, groupID);
			}
		}.execute();
	}
}
