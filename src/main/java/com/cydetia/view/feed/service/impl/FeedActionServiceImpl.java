/*
 * Wraps two feed-action provider calls in MAsyncTasks tied to the caller's handler. One marks a
 * source as read, and the other fetches a page of the people who have read it.
 */
package com.cydetia.view.feed.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.view.feed.provider.FeedActionProvider;
import com.cydetia.view.feed.service.FeedActionService;
import com.cydetia.view.main.provider.ProviderFactory;

/**
 * @see FeedActionService
 */
public class FeedActionServiceImpl extends BaseService implements
		FeedActionService {
	public FeedActionServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void feedUnreadCount(final String sourceId,
			final String communityId,
			DefaultDataCallbackHandler<Void, Void, Void> callbackHandler) {
		// Despite the method name, the task only calls setFeedRead and returns null, so the Void
		// handler gets completion but no data.
		new MAsyncTask<Void, Void, Void>(callbackHandler) {
			@Override
			protected Void doBackground(Void... params) {
				// A new provider is created on each call from ProviderFactory with the inherited
				// mContext.
				FeedActionProvider feedActionProvider = ProviderFactory
						.getFeedActionProvider(mContext);
				feedActionProvider.setFeedRead(sourceId, communityId);
				return null;
			}
		}.execute();
	}

	@Override
	public void getFeedReadPerson(final String sourceId,
			final String communityID, final int page, final int count,
			DefaultDataCallbackHandler<Void, Void, MPageObject<MActionPerson>> callbackHandler) {
		new MAsyncTask<Void, Void, MPageObject<MActionPerson>>(callbackHandler) {
			@Override
			protected MPageObject<MActionPerson> doBackground(Void... params) {
				FeedActionProvider feedActionProvider = ProviderFactory
						.getFeedActionProvider(mContext);
				// The page and count ints are passed straight through, and the provider's page
				// object is returned unchanged as the task result.
				return feedActionProvider.listReadPerson(sourceId, communityID, page,
						count);
			}
		}.execute();
	}
}
