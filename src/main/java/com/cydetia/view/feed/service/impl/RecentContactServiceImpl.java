/*
 * Records which groups of contacts were used together and reads back the most recent groups.
 * insertRecentContact turns a group into one key of sorted person IDs joined by commas, then
 * either refreshes that row's last-use time or inserts a new row tagged with the cached community
 * and person IDs. queryContactList reads up to 10 rows, splits each key back into IDs and resolves
 * them through AddressDao into lists of contacts.
 */
package com.cydetia.view.feed.service.impl;

import android.content.Context;

import com.cydetia.android.base.util.DateUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.contact.provider.impl.AddressDao;
import com.cydetia.view.feed.dto.RecentContact;
import com.cydetia.view.feed.provider.RecentContactProvider;
import com.cydetia.view.feed.service.RecentContactService;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecentContactServiceImpl extends BaseService implements RecentContactService {

	public RecentContactServiceImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public void insertRecentContact(List<MContactPerson> personList) {
		if (personList != null && personList.size() > 0) {
			List<String> pIDs = new ArrayList<String>();
			for (MContactPerson mContactPerson : personList) {
				pIDs.add(mContactPerson.getpID());
			}
			// 根据pids排序
			Collections.sort(pIDs);
			StringBuilder sb = new StringBuilder();
			for (String pID : pIDs) {
				if (StringUtil.isNotEmpty(sb.toString())) {
					sb.append(",");
				}
				sb.append(pID);
			}
			// 数据库查询是否存在
			RecentContactProvider recentContactProvider = ProviderFactory.getRecentContactDBProvider(mContext);
			// The joined key is the only match criterion, so one row exists per distinct set of
			// IDs.
			RecentContact recentContact = recentContactProvider.checkExist(sb.toString());
			// One timestamp serves as both create and last-use time for a new row.
			String currentTime = DateUtil.currentTimestampToString();
			if (recentContact != null) {
				// 更新
				recentContact.setLastUseTime(currentTime);
				recentContactProvider.updateRecentContact(recentContact);
			} else {
				// 插入
				RecentContact recentContact1 = new RecentContact();
				recentContact1.setcID(DJCacheUtil.readCommunityID());
				recentContact1.setuID(DJCacheUtil.readPersonID());
				recentContact1.setpIDs(sb.toString());
				recentContact1.setCreateTime(currentTime);
				recentContact1.setLastUseTime(currentTime);
				recentContactProvider.insertRecentContact(recentContact1);
			}
		}
	}

	@Override
	public List<List<MContactPerson>> queryContactList() {
		// Stays null, not empty, when no rows come back.
		List<List<MContactPerson>> recentContactPersonList = null;
		RecentContactProvider recentContactProvider = ProviderFactory.getRecentContactDBProvider(mContext);
		List<RecentContact> queryRecentContactList = recentContactProvider.queryRecentContactList(10);
		if (queryRecentContactList != null && queryRecentContactList.size() > 0) {
			// Getting the full 10 rows triggers a delete keyed on the last row's last-use time;
			// that row is still in the already-read list and is returned this time.
			if (queryRecentContactList.size() >= 10) {
				// 删除最后
				recentContactProvider.deleteRecentContactByLastUseTime(queryRecentContactList.get(queryRecentContactList.size() - 1)
						.getLastUseTime());
			}
			recentContactPersonList = new ArrayList<List<MContactPerson>>();
			for (RecentContact recentContact : queryRecentContactList) {
				List<MContactPerson> contactList = null;
				String[] pIDs = recentContact.getpIDs().split(",");
				AddressDao addressDao = new AddressDao(mContext);
				for (String pID : pIDs) {
					MContactPerson contactPerson = addressDao.findOnePersonByUid(DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID(), pID);
					if (contactPerson != null) {
						if (contactList == null) {
							contactList = new ArrayList<MContactPerson>();
						}
						contactList.add(contactPerson);
					}
				}
				// Groups whose IDs all fail to resolve are dropped, so the result can hold fewer
				// groups than rows read.
				if (contactList != null) {
					recentContactPersonList.add(contactList);
				}
			}
		}
		return recentContactPersonList;
	}
}
