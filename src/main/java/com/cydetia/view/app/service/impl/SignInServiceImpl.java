/*
 * Runs each sign-in operation (loading history, adding a sign-in, and listing sign-ins per group
 * or per person) as one SignInProvider call inside the background step of an MAsyncTask. The
 * provider's return value goes straight back as the task result, with no conversion or caching.
 * ProviderFactory is asked for the provider on every call. Handlers here are
 * DefaultDataCallbackHandler instances.
 */
package com.cydetia.view.app.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.mood.MDateMood;
import com.cydetia.mobile.esn.model.feed.mood.MPersonMood;
import com.cydetia.mobile.esn.model.groupInfo.MSignGroup;
import com.cydetia.view.app.provider.SignInProvider;
import com.cydetia.view.app.service.SignInService;
import com.cydetia.view.main.provider.ProviderFactory;

public class SignInServiceImpl extends BaseService implements SignInService {

	public SignInServiceImpl(Context mContext) {
		super(mContext);
	}

	/**
	 * tagName, communityID and period go to the provider in the same order they arrive.
	 */
	@Override
	public void getSignInHistory(final String tagName, final String communityID,final String period,
			DefaultDataCallbackHandler<Void, Void, MPageObject<MPersonMood>> handler) {
		new MAsyncTask<Void, Void, MPageObject<MPersonMood>>(handler) {
			@Override
			protected MPageObject<MPersonMood> doBackground(Void... params) {
				SignInProvider signInProvider = ProviderFactory
						.getSignInProvider(mContext);
				return signInProvider.getSignInHistory(tagName, communityID,
						period);
			}

		}.execute(new Void[0]);

	}

	/**
	 * lbs and mood reach the provider unchanged; the result is the provider's MReturnObject.
	 */
	@Override
	public void addSignIn(final String tagName, final String communityID, final String lbs, final String mood,
			DefaultDataCallbackHandler<Void, Void, MReturnObject> handler) {

		new MAsyncTask<Void, Void, MReturnObject>(handler) {
			@Override
			protected MReturnObject doBackground(Void... params) {
				SignInProvider signInProvider = ProviderFactory
						.getSignInProvider(mContext);
				return signInProvider.addSignIn(tagName, communityID, lbs, mood);
			}

		}.execute(new Void[0]);
		
	}

	/**
	 * page is an int passed through as is, so the caller chooses which page of MSignGroup results
	 * to load.
	 */
	@Override
	public void getGroupSignInList(final String communityID,final String groupID, final int page,
			DefaultDataCallbackHandler<Void, Void, MPageObject<MSignGroup>> handler) {
		new MAsyncTask<Void, Void, MPageObject<MSignGroup>>(handler) {

            @Override
            protected MPageObject<MSignGroup> doBackground(Void... params) {
                SignInProvider signInProvider = ProviderFactory.getSignInProvider(mContext);
                return signInProvider.getGroupSignInList(communityID, groupID,
                		page);
            }

        }.execute(new Void[0]);
		
	}

	/**
	 * Argument order is groupID then communityID, the reverse of getGroupSignInList; the provider
	 * receives them in that same order, along with page and count.
	 */
	@Override
	public void getPersonSignInList(final String groupID, final String communityID, final int page,
			final int count,DefaultDataCallbackHandler<Void, Void, MPageObject<MDateMood>> handler) {
		new MAsyncTask<Void, Void, MPageObject<MDateMood>>(handler) {

            @Override
            protected MPageObject<MDateMood> doBackground(Void... params) {
                SignInProvider signInProvider = ProviderFactory.getSignInProvider(mContext);
                return signInProvider.getPersonSignInList(groupID, communityID,
                		page, count);
            }

        }.execute(new Void[0]);
		
	}
	
}
