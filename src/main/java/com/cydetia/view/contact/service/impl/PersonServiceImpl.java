/*
 * Each public method wraps one PersonProvider call in an MAsyncTask and delivers the result to the
 * caller's DataCallbackHandler. findContactPerson is the one exception: it reads the local person
 * provider instead. current passes the token cached in DJCacheUtil. Delete actions return null, so
 * their callbacks receive a Void result, while the other results, including the MReturnData
 * wrappers, are passed on unchanged.
 */
package com.cydetia.view.contact.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.mobile.esn.model.personInfo.MPersonAccount;
import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.mobile.esn.model.personInfo.MPersonCommon;
import com.cydetia.mobile.esn.model.personInfo.MPersonComplete;
import com.cydetia.mobile.esn.model.personInfo.MPersonPlatform;
import com.cydetia.view.contact.provider.PersonProvider;
import com.cydetia.view.contact.service.PersonService;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.rentedex.esn.entity.mainpage.MobileMainPage;

import java.util.List;

/**
 * 人员服务：在后台任务中调用人员Http接口（联系人详情查本地通讯录）
 */
public class PersonServiceImpl extends BaseService implements PersonService {

	public PersonServiceImpl(Context mContext) {
		super(mContext);
	}

	/**
	 * Asks ProviderFactory on every call instead of caching the provider in a field.
	 */
	private PersonProvider provider() {
		return ProviderFactory.getPersonProvider(mContext);
	}

	@Override
	public void find(final String personID, final String communityID, DataCallbackHandler<Void, Void, MPersonComplete> callback) {
		new MAsyncTask<Void, Void, MPersonComplete>(callback) {
			@Override
			protected MPersonComplete doBackground(Void... params) {
				// Full profile lookup for one person in one community; findCommon and findBasic
				// below are narrower lookups, and findBasic takes no community.
				return provider().find(personID, communityID);
			}
		}.execute();
	}

	@Override
	public void findCommon(final String personID, final String communityID, DataCallbackHandler<Void, Void, MPersonCommon> callback) {
		new MAsyncTask<Void, Void, MPersonCommon>(callback) {
			@Override
			protected MPersonCommon doBackground(Void... params) {
				return provider().findCommon(personID, communityID);
			}
		}.execute();
	}

	@Override
	public void findBasic(final String personID, DataCallbackHandler<Void, Void, MPersonBasic> callback) {
		new MAsyncTask<Void, Void, MPersonBasic>(callback) {
			@Override
			protected MPersonBasic doBackground(Void... params) {
				return provider().findBasic(personID);
			}
		}.execute();
	}

	@Override
	public void current(DataCallbackHandler<Void, Void, MPersonCard> callback) {
		new MAsyncTask<Void, Void, MPersonCard>(callback) {
			@Override
			protected MPersonCard doBackground(Void... params) {
				// The token is read inside doBackground, so it is taken from DJCacheUtil when the
				// task runs, not when current() is called.
				return provider().current(DJCacheUtil.readToken());
			}
		}.execute();
	}

	@Override
	public void list(final Integer page, final Integer count, final String orgID, final String communityID, DataCallbackHandler<Void, Void, MPageObject<MContactPerson>> callback) {
		new MAsyncTask<Void, Void, MPageObject<MContactPerson>>(callback) {
			@Override
			protected MPageObject<MContactPerson> doBackground(Void... params) {
				// The paging arguments and orgID are passed in the same order the caller gave
				// them.
				return provider().list(page, count, orgID, communityID);
			}
		}.execute();
	}

	@Override
	public void findAccounts(DataCallbackHandler<Void, Void, List<MPersonAccount>> callback) {
		new MAsyncTask<Void, Void, List<MPersonAccount>>(callback) {
			@Override
			protected List<MPersonAccount> doBackground(Void... params) {
				// Takes no arguments here, so the provider decides whose accounts are returned.
				return provider().accounts();
			}
		}.execute();
	}

	@Override
	public void findContactPerson(final String personID, final String communityID, DataCallbackHandler<Void, Void, MContactPerson> callback) {
		new MAsyncTask<Void, Void, MContactPerson>(callback) {
			@Override
			protected MContactPerson doBackground(Void... params) {
				// Reads from the local person provider rather than the HTTP provider used by every
				// other method in this class.
				return ProviderFactory.getLocalPersonProvider(mContext).findContactPerson(personID, communityID);
			}
		}.execute();
	}

	@Override
	public void search(final String communityID, final String query, final Integer page, final Integer count, DataCallbackHandler<Void, Void, MPageObject<MContactPerson>> callback) {
		new MAsyncTask<Void, Void, MPageObject<MContactPerson>>(callback) {
			@Override
			protected MPageObject<MContactPerson> doBackground(Void... params) {
				// Arguments are passed in this method's own order: community, query, page, count.
				return provider().search(communityID, query, page, count);
			}
		}.execute();
	}

	@Override
	public void addToBlackList(final String communityID, final String toPersonID, DataCallbackHandler<Void, Void, MReturnData<Object>> callback) {
		new MAsyncTask<Void, Void, MReturnData<Object>>(callback) {
			@Override
			protected MReturnData<Object> doBackground(Void... params) {
				// The MReturnData wrapper is delivered as the provider returned it, with no
				// unwrapping or checking here.
				return provider().addToBlackList(communityID, toPersonID);
			}
		}.execute();
	}

	@Override
	public void checkInBlackList(final String communityID, final String toPersonID, DataCallbackHandler<Void, Void, MReturnData<Integer>> callback) {
		new MAsyncTask<Void, Void, MReturnData<Integer>>(callback) {
			@Override
			protected MReturnData<Integer> doBackground(Void... params) {
				return provider().checkInBlackList(communityID, toPersonID);
			}
		}.execute();
	}

	@Override
	public void deleteInBlack(final String communityID, final String toPersonID, DataCallbackHandler<Void, Void, Void> callback) {
		new MAsyncTask<Void, Void, Void>(callback) {
			@Override
			protected Void doBackground(Void... params) {
				// Returns nothing from the provider, so the callback receives null on success.
				provider().deleteInBlack(communityID, toPersonID);
				return null;
			}
		}.execute();
	}

	@Override
	public void listBlack(final Integer page, final Integer count, final String communityID, DataCallbackHandler<Void, Void, MPageObject<MContactPerson>> callback) {
		new MAsyncTask<Void, Void, MPageObject<MContactPerson>>(callback) {
			@Override
			protected MPageObject<MContactPerson> doBackground(Void... params) {
				// Paged blacklist for the community; page and count go first, as in list.
				return provider().listBlack(page, count, communityID);
			}
		}.execute();
	}

	@Override
	public void addFriend(final String communityID, final String toPersonID, final String applyContent, DataCallbackHandler<Void, Void, MReturnData<Integer>> callback) {
		new MAsyncTask<Void, Void, MReturnData<Integer>>(callback) {
			@Override
			protected MReturnData<Integer> doBackground(Void... params) {
				// applyContent is sent as given along with the target person.
				return provider().addFriend(communityID, toPersonID, applyContent);
			}
		}.execute();
	}

	@Override
	public void deleteFriend(final String communityID, final String toPersonID, DataCallbackHandler<Void, Void, Void> callback) {
		new MAsyncTask<Void, Void, Void>(callback) {
			@Override
			protected Void doBackground(Void... params) {
				// Returns nothing from the provider, so the callback receives null on success.
				provider().deleteFriend(communityID, toPersonID);
				return null;
			}
		}.execute();
	}

	@Override
	public void dealApplyFriend(final String inviteNotificationID, final String communityID, final String dealResult, DataCallbackHandler<Void, Void, MReturnData<String>> callback) {
		new MAsyncTask<Void, Void, MReturnData<String>>(callback) {
			@Override
			protected MReturnData<String> doBackground(Void... params) {
				// dealResult and inviteNotificationID are passed as given; their meaning is left
				// to the provider.
				return provider().dealApplyFriend(inviteNotificationID, communityID, dealResult);
			}
		}.execute();
	}

	@Override
	public void getAllPersonInCommunity(final Integer page, final Integer count, final String communityID, DataCallbackHandler<Void, Void, MPageObject<MPersonPlatform>> callback) {
		new MAsyncTask<Void, Void, MPageObject<MPersonPlatform>>(callback) {
			@Override
			protected MPageObject<MPersonPlatform> doBackground(Void... params) {
				// Returns MPersonPlatform entries, unlike the contact-person pages returned by
				// list and search.
				return provider().getAllPersonInCommunity(page, count, communityID);
			}
		}.execute();
	}

	@Override
	public void getIMChatCheck(final String toPersonID, final String communityID, DataCallbackHandler<Void, Void, MReturnData<Boolean>> callback) {
		new MAsyncTask<Void, Void, MReturnData<Boolean>>(callback) {
			@Override
			protected MReturnData<Boolean> doBackground(Void... params) {
				// The Boolean sits inside MReturnData and is not unwrapped here.
				return provider().getIMChatCheck(toPersonID, communityID);
			}
		}.execute();
	}

	@Override
	public void getPersonalSource(final String communityId, DataCallbackHandler<Void, Void, MobileMainPage> callback) {
		new MAsyncTask<Void, Void, MobileMainPage>(callback) {
			@Override
			protected MobileMainPage doBackground(Void... params) {
				// The only method whose result type is MobileMainPage; the community ID is the
				// only argument.
				return provider().getPersonalSource(communityId);
			}
		}.execute();
	}
}
