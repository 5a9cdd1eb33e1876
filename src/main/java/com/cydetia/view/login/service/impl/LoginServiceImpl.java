/*
 * Implements LoginService with MAsyncTask wrappers around the providers. Password login chains
 * several calls in order: an OAuth token request, a lookup of the current person with that token,
 * replacement of the cached session data, and a community lookup that records the person's status
 * there. The verification-code methods simply forward to LoginProvider. Results and thrown
 * AppExceptions go to the handler through MAsyncTask.
 */
package com.cydetia.view.login.service.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.model.oauth.AccessToken;
import com.cydetia.mobile.android.framework.provider.oauth.OauthProvider;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.view.contact.provider.PersonProvider;
import com.cydetia.view.login.provider.LoginProvider;
import com.cydetia.view.login.service.LoginService;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.cache.PersonCardKeeper;

public class LoginServiceImpl extends BaseService implements LoginService {

	public LoginServiceImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public void login(final String userName, final String password, final String communityID,
			DataCallbackHandler<Void, Void, MPersonCard> handler) {
		// All the steps below run in one doBackground, so the card is returned only after the
		// token, card and community status have been cached.
		new MAsyncTask<Void, Void, MPersonCard>(handler) {

			@Override
			protected MPersonCard doBackground(Void... params) {
				try {
					String url = Configuration.getAuthHost(mContext);
					OauthProvider oauthProvider = ProviderFactory.getOauthProvider(mContext);
					// The token comes first because the person lookup on the next line needs its
					// access token string.
					AccessToken token = oauthProvider.oauth(userName, password, url);
					PersonProvider personProvider = ProviderFactory.getPersonProvider(mContext);
					MPersonCard card = personProvider.current(token.getAccess_token());
					// The clear runs before the new token and card are kept, so whatever it
					// removes cannot include them.
					DJCacheUtil.clear(DJCacheUtil.ClearType.ClearTypeCurrent);
					DJCacheUtil.keepToken(mContext, token);
					PersonCardKeeper.keep(mContext, card);
					// 在当前社区的身份：0成员，1访客（同加入社区后的缓存）
					MCommunity community = ProviderFactory.getCommunityHttpProvider(mContext).find(card.getcID());
					// Both null checks guard the unboxing of getStatus(); with no community or no
					// status, neither the hasCommunity flag nor the status is written. For
					// example, status 0 writes hasCommunity true and then stores 0, while status 1
					// stores only 1.
					if (community != null && community.getStatus() != null) {
						if (community.getStatus() == 0) {
							DJCacheUtil.keepBoolean(mContext, "hasCommunity", true);
						}
						DJCacheUtil.keepStatusInt(mContext, community.getStatus());
					}
					return card;
				} catch (AppException e) {
					// An HTTP 400 from any step is turned into ErrorCode.e9000, with the original
					// exception kept as the cause. Other AppExceptions are rethrown unchanged, so
					// the handler sees their own codes.
					if (e.getResponseCode() == 400) {
						throw new AppException(ErrorCode.e9000, e);
					} else {
						throw e;
					}
				}
			}

		}.execute();
	}

	@Override
	public void logout(DataCallbackHandler<Void, Void, Boolean> handler) {
	}

	@Override
	public void sendVcode(final String phone, DataCallbackHandler<Void, Void, MReturnData<Boolean>> handler) {
		new MAsyncTask<Void, Void, MReturnData<Boolean>>(handler) {

			@Override
			protected MReturnData<Boolean> doBackground(Void... params) {
				Configuration.getAuthHost(mContext);
				// Sending the code needs no token; it is a direct pass-through to LoginProvider
				// with the phone number.
				LoginProvider loginProvider = ProviderFactory.getLoginProvider(mContext);
				MReturnData<Boolean> result = loginProvider.sendVcode(phone);
				return result;
			}
		}.execute();
	}

	@Override
	public void regByVcode(final String phone, final String vcode, DataCallbackHandler<Void, Void, MReturnData<String>> handler) {
		new MAsyncTask<Void, Void, MReturnData<String>>(handler) {

			@Override
			protected MReturnData<String> doBackground(Void... params) {
				Configuration.getAuthHost(mContext);
				// Registration is likewise a pass-through, and its MReturnData<String> reaches the
				// handler without being cached here.
				LoginProvider loginProvider = ProviderFactory.getLoginProvider(mContext);
				MReturnData<String> result = loginProvider.regByVcode(phone,vcode);
				return result;
			}
		}.execute();
	}

}
