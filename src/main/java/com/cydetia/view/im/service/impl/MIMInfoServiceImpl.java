/*
 * Loads IM tokens and resolves IM user and group details, wrapping the blocking lookups in
 * MAsyncTask for callers that pass a DataCallbackHandler. Both token methods ask the provider for
 * a token on a background task; on a successful result with a non-empty token they store the token
 * and customer service ID in ConnectRongUtils and then connect. Person lookup falls through the
 * local contact table, then the local stranger table, then the server, and caches server hits in
 * the stranger table. The sync methods do database and provider calls on the calling thread.
 */
package com.cydetia.view.im.service.impl;

import android.content.Context;
import android.net.Uri;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.im.model.MIMTokenInfo;
import com.cydetia.mobile.esn.im.util.IMUserUtil;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.view.contact.provider.impl.AddressDao;
import com.cydetia.view.im.provider.MIMInfoProvider;
import com.cydetia.view.im.provider.impl.StrangeContactDao;
import com.cydetia.view.im.service.MIMInfoService;
import com.cydetia.view.im.util.ConnectRongUtils;
import com.cydetia.view.login.model.MReturnWXUser;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * IM Service
 * 
 */
public class MIMInfoServiceImpl extends BaseService implements MIMInfoService {

	public MIMInfoServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void getMIMTokenInfo(final DataCallbackHandler<Void, Void, MReturnWXUser<MIMTokenInfo>> mimProviderHandler) {
		new MAsyncTask<Void, Void, MReturnWXUser<MIMTokenInfo>>(mimProviderHandler) {
			protected MReturnWXUser<MIMTokenInfo> doBackground(Void... params) {
				MIMInfoProvider mimTokenInfoProvider = ProviderFactory.getIMInfoProvider(mContext);
				MReturnWXUser<MIMTokenInfo> result = mimTokenInfoProvider.getMIMTokenInfo();
				// The result is returned whether or not it succeeded, so the handler can see a
				// failed or null response; only the connection side effects are skipped.
				if (result != null && result.isSuccess()) {
					MIMTokenInfo tokenInfo = result.getContent();
					if (tokenInfo != null && StringUtil.isNotEmpty(tokenInfo.getImToken())) {
						// Token and customer service ID are stored before connectTheRong is
						// called.
						ConnectRongUtils.setImToken(tokenInfo.getImToken());
						ConnectRongUtils.setCustomerServiceID(tokenInfo.getCustomerServiceID());
						ConnectRongUtils.connectTheRong(mContext, true);
					}
				}

				return result;
			}
		}.execute();
	}

	@Override
	public void refreshMIMTokenInfo(
			final DataCallbackHandler<Void, Void, MReturnWXUser<MIMTokenInfo>> mimProviderHandler) {
		new MAsyncTask<Void, Void, MReturnWXUser<MIMTokenInfo>>(mimProviderHandler) {
			protected MReturnWXUser<MIMTokenInfo> doBackground(Void... params) {
				MIMInfoProvider mimTokenInfoProvider = ProviderFactory.getIMInfoProvider(mContext);
				MReturnWXUser<MIMTokenInfo> result = mimTokenInfoProvider.refreshMIMTokenInfo();
				if (result != null && result.isSuccess()) {
					MIMTokenInfo tokenInfo = result.getContent();
					if (tokenInfo != null && StringUtil.isNotEmpty(tokenInfo.getImToken())) {
						ConnectRongUtils.setImToken(tokenInfo.getImToken());
						ConnectRongUtils.setCustomerServiceID(tokenInfo.getCustomerServiceID());
						// Identical to getMIMTokenInfo apart from calling refreshMIMTokenInfo and
						// passing false instead of true to connectTheRong.
						ConnectRongUtils.connectTheRong(mContext, false);
					}
				}

				return result;
			}
		}.execute();
	}

	public void getIMPersonInfos(final String personID, final DataCallbackHandler<Void, Void, UserInfo> mimProviderHandler) {
		new MAsyncTask<Void, Void, UserInfo>(mimProviderHandler) {
			protected UserInfo doBackground(Void... params) {
				// Runs the three-step lookup of getIMPersonInfosSync off the caller's thread; a
				// null is passed on when every step misses.
				UserInfo userInfo = getIMPersonInfosSync(personID);
				return userInfo;
			}
		}.execute();
	}
	
	public void getPersonInfos(final String personID, final DataCallbackHandler<Void, Void, MPersonBasic> mimProviderHandler) {
		new MAsyncTask<Void, Void, MPersonBasic>(mimProviderHandler) {
			protected MPersonBasic doBackground(Void... params) {
				// Always goes to the person provider, skipping the local tables used by
				// getIMPersonInfosSync.
				MPersonBasic personBasic = ProviderFactory.getPersonProvider(mContext).findBasic(personID);
				return personBasic;
			}
		}.execute();
	}

	public UserInfo getIMPersonInfosSync(String personID) {
		// 1. 从本地联系人中查找
		AddressDao contactDao = new AddressDao(mContext);
		// The contact lookup is scoped to the logged-in person and community read from
		// DJCacheUtil, so the same personID can resolve differently for another account.
		MContactPerson mContactPerson = contactDao.findOnePersonByUid(DJCacheUtil.readPersonID(),
				DJCacheUtil.readCommunityID(), personID);

		UserInfo userInfoReturn = null;
		if (mContactPerson != null) {
			// The IM user id is derived from pID via IMUserUtil, and the avatar URL is built from
			// the same pID.
			userInfoReturn = new UserInfo(IMUserUtil.convertPIDToIMUserID(mContactPerson.getpID()),
					mContactPerson.getpName(), Uri.parse(UrlUtil.getPersonAvatarUrl(mContactPerson.getpID(), "1")));
		} else {
			// 2. 从本地非联系人里查找
			StrangeContactDao strangeContactDao = new StrangeContactDao(mContext);
			userInfoReturn = strangeContactDao.findUserByPid(DJCacheUtil.readPersonID(), personID);

			// Reached only when neither local table has the person; for example, a personID seen
			// for the first time reaches the server here.
			if (userInfoReturn == null) {
				// 3. 如果本地不存在，则从服务器获取个人信息
				MPersonBasic personBasic = ProviderFactory.getPersonProvider(mContext).findBasic(personID);

				// 3-1.往本地数据库中插入一条数据，如果服务器也存在
				if (personBasic != null) {
					userInfoReturn = new UserInfo(IMUserUtil.convertPIDToIMUserID(personBasic.getpID()),
							personBasic.getpName(), Uri.parse(UrlUtil.getPersonAvatarUrl(personBasic.getpID(), "1")));

					// Caching the server result means the next call for this personID is answered
					// by the stranger table at step 2 without a network call. When the server also
					// returns null nothing is stored and null is returned.
					strangeContactDao.insertToUser(DJCacheUtil.readPersonID(), userInfoReturn);
				}
			}
		}

		return userInfoReturn;
	}

	public Group getIMGroupSync(String groupID) {
		// Returns null when the provider has no group for the current community and groupID.
		MGroup mGroup = ProviderFactory.getGroupProvider(mContext).find(DJCacheUtil.readCommunityID(), groupID);
		if (mGroup == null) {
			return null;
		}

		// Unlike person lookups, the groupID is used as given for the IM Group id, and the avatar
		// URL combines the community ID with the groupID.
		Group group = new Group(groupID, mGroup.getgName(),
				Uri.parse(UrlUtil.getGroupAvatarUrl(DJCacheUtil.readCommunityID(), groupID, "1")));

		return group;
	}
}
