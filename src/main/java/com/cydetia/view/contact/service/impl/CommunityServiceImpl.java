/*
 * Each public method wraps one CommunityProvider call in an MAsyncTask and delivers that call's
 * return value to the caller's DataCallbackHandler. A few methods do more work in the background
 * task. The contact loaders page through the server and save the people to a local address table,
 * keyed by the cached person ID. The category call pairs tags into rows of two. The community list
 * stores the user's communities locally and attaches an unread notification count to each one.
 */
package com.cydetia.view.contact.service.impl;

import android.content.Context;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.command.MAction;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.community.MCommunityComplate;
import com.cydetia.mobile.esn.model.community.MCommunityConfig;
import com.cydetia.mobile.esn.model.community.MCommunityInfo;
import com.cydetia.mobile.esn.model.community.MCommunityLocationGrade;
import com.cydetia.mobile.esn.model.community.MCommunityTag;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.contact.model.CommunityCategoryView;
import com.cydetia.view.contact.provider.CommunityProvider;
import com.cydetia.view.contact.provider.impl.AddressDao;
import com.cydetia.view.contact.service.CommunityService;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.db.CommunityDao;
import com.cydetia.view.other.db.NotificationDao;
import com.cydetia.view.other.model.KeyValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 社区服务：在后台任务中调用社区Http接口；调用方传入 (personID, communityID)
 */
public class CommunityServiceImpl extends BaseService implements CommunityService {

	/** 拉取通讯录时每页人数 */
	private static final int CONTACT_PAGE_SIZE = 100;

	public CommunityServiceImpl(Context mContext) {
		super(mContext);
	}

	/**
	 * Asks ProviderFactory on every call instead of caching the provider in a field.
	 */
	private CommunityProvider provider() {
		return ProviderFactory.getCommunityHttpProvider(mContext);
	}

	@Override
	public void canAddCommunity(final String communityID, DataCallbackHandler<Void, Void, MReturnObject> callback) {
		// Every method uses this pattern: doBackground makes the provider call, execute() starts
		// the task, and the value returned goes to the callback given to the constructor.
		new MAsyncTask<Void, Void, MReturnObject>(callback) {
			@Override
			protected MReturnObject doBackground(Void... params) {
				return provider().canAdd(communityID);
			}
		}.execute();
	}

	@Override
	public void accessCommunity(final String personID, final String communityID, DataCallbackHandler<Void, Void, MCommunity> callback) {
		new MAsyncTask<Void, Void, MCommunity>(callback) {
			@Override
			protected MCommunity doBackground(Void... params) {
				return provider().find(communityID);
			}
		}.execute();
	}

	@Override
	public void getOuterCommunityList(final Integer page, final Integer count, final String companyID, DataCallbackHandler<Void, Void, MPageObject<MCommunity>> callback) {
		new MAsyncTask<Void, Void, MPageObject<MCommunity>>(callback) {
			@Override
			protected MPageObject<MCommunity> doBackground(Void... params) {
				return provider().outer(page, count, companyID);
			}
		}.execute();
	}

	@Override
	public void getCommunityCategory(final Integer page, final Integer count, DataCallbackHandler<Void, Void, List<CommunityCategoryView>> callback) {
		new MAsyncTask<Void, Void, List<CommunityCategoryView>>(callback) {
			@Override
			protected List<CommunityCategoryView> doBackground(Void... params) {
				// The pairing into rows runs inside the task as well, so the callback receives
				// ready-made row views.
				return toCategoryViews(provider().getCommunityCategoryList(page, count));
			}
		}.execute();
	}

	@Override
	public void getSearchCommunity(final Integer page, final Integer count, final String keyword, final String companyID, DataCallbackHandler<Void, Void, MPageObject<MCommunity>> callback) {
		new MAsyncTask<Void, Void, MPageObject<MCommunity>>(callback) {
			@Override
			protected MPageObject<MCommunity> doBackground(Void... params) {
				return provider().getSearchCommunityList(page, count, keyword, companyID);
			}
		}.execute();
	}

	@Override
	public void getTagCommunityList(final Integer page, final Integer count, final String tagID, DataCallbackHandler<Void, Void, MPageObject<MCommunity>> callback) {
		new MAsyncTask<Void, Void, MPageObject<MCommunity>>(callback) {
			@Override
			protected MPageObject<MCommunity> doBackground(Void... params) {
				return provider().getTagCommunityList(page, count, tagID);
			}
		}.execute();
	}

	@Override
	public void joinCommunity(final String personID, final String communityID, DataCallbackHandler<Void, Void, MCommunityInfo> callback) {
		new MAsyncTask<Void, Void, MCommunityInfo>(callback) {
			@Override
			protected MCommunityInfo doBackground(Void... params) {
				return provider().join(communityID);
			}
		}.execute();
	}

	@Override
	public void joinCommunity(final String personID, final String communityID, final String groupID, final MAction action, DataCallbackHandler<Void, Void, MCommunityInfo> callback) {
		new MAsyncTask<Void, Void, MCommunityInfo>(callback) {
			@Override
			protected MCommunityInfo doBackground(Void... params) {
				return provider().join(communityID, groupID, action);
			}
		}.execute();
	}

	@Override
	public void quitCommunity(final String communityID, DataCallbackHandler<Void, Void, MReturnObject> callback) {
		new MAsyncTask<Void, Void, MReturnObject>(callback) {
			@Override
			protected MReturnObject doBackground(Void... params) {
				return provider().quitCommunity(communityID);
			}
		}.execute();
	}

	@Override
	public void getCommunityMsg(final String name, final String category, DataCallbackHandler<Void, Void, List<KeyValue<MCommunity, Integer>>> callback) {
		new MAsyncTask<Void, Void, List<KeyValue<MCommunity, Integer>>>(callback) {
			@Override
			protected List<KeyValue<MCommunity, Integer>> doBackground(Void... params) {
				// Goes through myCommunities, which also writes local tables, so that database
				// work stays inside the background task.
				return myCommunities();
			}
		}.execute();
	}

	@Override
	public void isCompanyOpenRecharge(final String companyID, DataCallbackHandler<Void, Void, Boolean> callback) {
		new MAsyncTask<Void, Void, Boolean>(callback) {
			@Override
			protected Boolean doBackground(Void... params) {
				return provider().isCompanyOpenRecharge(companyID);
			}
		}.execute();
	}

	@Override
	public void getAllUsers(final String communityID, final String orgID, DataCallbackHandler<Void, String, List<MContactPerson>> callback) {
		new MAsyncTask<Void, String, List<MContactPerson>>(callback) {
			@Override
			protected List<MContactPerson> doBackground(Void... params) {
				// Always fetches from the server and then saves locally, unlike
				// getUserFromLocalElseNet, which tries the local table first.
				return loadAllUsers(communityID, orgID);
			}
		}.execute();
	}

	@Override
	public void getUserFromLocalElseNet(final String communityID, final String orgID, DataCallbackHandler<Void, String, List<MContactPerson>> callback) {
		new MAsyncTask<Void, String, List<MContactPerson>>(callback) {
			@Override
			protected List<MContactPerson> doBackground(Void... params) {
				return localElseNet(communityID, orgID);
			}
		}.execute();
	}

	@Override
	public void getCommunityComplate(final String communityID, DataCallbackHandler<Void, Void, MCommunityComplate> callback) {
		new MAsyncTask<Void, Void, MCommunityComplate>(callback) {
			@Override
			protected MCommunityComplate doBackground(Void... params) {
				return provider().getCommunityComplate(communityID);
			}
		}.execute();
	}

	@Override
	public void listAllContacts(final int page, final int count, final String communityID, DataCallbackHandler<Void, Void, MPageObject<MContactPerson>> callback) {
		new MAsyncTask<Void, Void, MPageObject<MContactPerson>>(callback) {
			@Override
			protected MPageObject<MContactPerson> doBackground(Void... params) {
				return provider().listAllContacts(page, count, communityID);
			}
		}.execute();
	}

	@Override
	public void listCommunityInLocation(final String cityID, final Integer page, final Integer count, final String companyID, final String locationID, DataCallbackHandler<Void, Void, MPageObject<MCommunity>> callback) {
		new MAsyncTask<Void, Void, MPageObject<MCommunity>>(callback) {
			@Override
			protected MPageObject<MCommunity> doBackground(Void... params) {
				return provider().listCommunityInLocation(cityID, page, count, companyID, locationID);
			}
		}.execute();
	}

	@Override
	public void listLocationInCompany(final String companyID, DataCallbackHandler<Void, Void, List<MCommunityLocationGrade>> callback) {
		new MAsyncTask<Void, Void, List<MCommunityLocationGrade>>(callback) {
			@Override
			protected List<MCommunityLocationGrade> doBackground(Void... params) {
				return provider().listLocationInCompany(companyID);
			}
		}.execute();
	}

	/**
	 * 分页取得社区全部联系人并写入本地通讯录
	 */
	private List<MContactPerson> loadAllUsers(String communityID, String orgID) {
		// Pages are numbered from 1 and fetched in CONTACT_PAGE_SIZE chunks.
		List<MContactPerson> persons = new ArrayList<MContactPerson>();
		int page = 1;
		MPageObject<MContactPerson> pageObject;
		do {
			pageObject = provider().getAllContact(communityID, page, CONTACT_PAGE_SIZE, orgID);
			// A null page or null content stops the loop, and the people gathered so far are still
			// saved and returned.
			if (pageObject == null || pageObject.getContent() == null) {
				break;
			}
			persons.addAll(pageObject.getContent());
		} while (pageObject.getTotalPage() != null && page++ < pageObject.getTotalPage());
		// Runs even when the list is empty or partial, under the person ID read from DJCacheUtil.
		new AddressDao(mContext).insertToPerson(DJCacheUtil.readPersonID(), communityID, persons);
		return persons;
	}

	/**
	 * 先读本地通讯录，没有时从服务器拉取
	 */
	private List<MContactPerson> localElseNet(String communityID, String orgID) {
		// Reads people stored earlier by loadAllUsers for the same cached person ID and community.
		List<MContactPerson> persons = new AddressDao(mContext).findAllPersonByUid(DJCacheUtil.readPersonID(), communityID);
		if (StringUtil.isEmpty(persons)) {
			// When nothing usable comes back locally, this falls back to the server, which also
			// fills the local table for the next call.
			persons = loadAllUsers(communityID, orgID);
		}
		return persons;
	}

	/**
	 * 标签两两一行
	 */
	private List<CommunityCategoryView> toCategoryViews(MPageObject<MCommunityTag> pageObject) {
		List<CommunityCategoryView> views = new ArrayList<CommunityCategoryView>();
		if (pageObject != null && pageObject.getContent() != null) {
			List<MCommunityTag> tags = pageObject.getContent();
			// Steps by two so each view holds tags i and i+1. For example, 5 tags give 3 rows, and
			// the last row has only a left tag; a null page gives an empty list.
			for (int i = 0; i < tags.size(); i += 2) {
				CommunityCategoryView view = new CommunityCategoryView();
				view.setLeftView(tags.get(i));
				if (i + 1 < tags.size()) {
					view.setRightView(tags.get(i + 1));
				}
				views.add(view);
			}
		}
		return views;
	}

	/**
	 * 我的社区及各社区的未读通知数（同时清除已不属于我的社区的通知）
	 */
	private List<KeyValue<MCommunity, Integer>> myCommunities() {
		List<KeyValue<MCommunity, Integer>> list = new ArrayList<KeyValue<MCommunity, Integer>>();
		MCommunityConfig config = provider().myCommunity();
		// With no server result, an empty list is returned and no local tables are touched.
		if (config == null || config.getcList() == null) {
			return list;
		}
		// Saves the communities locally before the unread counts are looked up for the same list.
		new CommunityDao(mContext).insertToCommunity(DJCacheUtil.readPersonID(), config.getcList());
		HashMap<String, Integer> unread = new NotificationDao(mContext).findAllNotificationUnReadByUid(
				DJCacheUtil.readPersonID(), config.getcList());
		for (MCommunity community : config.getcList()) {
			KeyValue<MCommunity, Integer> kv = new KeyValue<MCommunity, Integer>();
			kv.key = community;
			// Counts are keyed by community ID, and a community with no entry, or a null map, gets
			// 0.
			kv.value = (unread != null && unread.get(community.getcID()) != null) ? unread.get(community.getcID()) : 0;
			list.add(kv);
		}
		return list;
	}
}
