/*
 * Reads and updates the MFeedRange of a feed in a community, each through an MAsyncTask bound to
 * the caller's handler. Both methods, including the read, use the provider from
 * ProviderFactory.getFeedUpdateRangeProvider.
 */
package com.cydetia.view.feed.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.view.feed.provider.FeedRangeProvider;
import com.cydetia.view.feed.service.FeedRangeService;
import com.cydetia.view.main.provider.ProviderFactory;

public class FeedRangeServiceImpl extends BaseService implements
		FeedRangeService {

	public FeedRangeServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void updateFeedRange(final String feedID,
			final String communityID, final MFeedRange mFeedRange,
			DefaultDataCallbackHandler<Void, Void, MFeedRange> callbackHandler) {
		new MAsyncTask<Void, Void, MFeedRange>(callbackHandler) {
			@Override
			protected MFeedRange doBackground(Void... params) {
				FeedRangeProvider provider = ProviderFactory
						.getFeedUpdateRangeProvider(mContext);

				// The task result is the range the provider returns, not the mFeedRange passed in,
				// so the caller sees the provider's version.
				MFeedRange returnRange = provider.updateFeedRange(
						feedID, communityID, mFeedRange);

				return returnRange;
			}
		}.execute();
	}

	@Override
	public void getFeedRange(final String feedId, final String communityID,
			DefaultDataCallbackHandler<Void, Void, MFeedRange> callbackHandler) {
		new MAsyncTask<Void, Void, MFeedRange>(callbackHandler) {
			@Override
			protected MFeedRange doBackground(Void... params) {
				FeedRangeProvider provider = ProviderFactory
						.getFeedUpdateRangeProvider(mContext);

				// This is returned as the task result with no null check.
				MFeedRange range = provider.getFeedRange(feedId, communityID);

				return range;
			}
		}.execute();
	}
}
