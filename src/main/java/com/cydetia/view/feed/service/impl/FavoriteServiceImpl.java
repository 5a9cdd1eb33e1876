/*
 * Adds, cancels and lists favorites, each inside an MAsyncTask whose result goes to the caller's
 * handler. add and cancel follow the same steps: look up the local feed record, send the change
 * through the remote favorite provider, and then update the collection status and count and write
 * them through the database provider, but only when a local record existed. The two listing
 * methods use only the remote provider.
 */
package com.cydetia.view.feed.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.feed.provider.FavoriteProvider;
import com.cydetia.view.feed.service.FavoriteService;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.service.ServiceFactory;

import java.util.List;

public class FavoriteServiceImpl extends BaseService implements FavoriteService {
	public FavoriteServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void add(final String objectID, final String objectType,
			final String communityId,
			DataCallbackHandler<Void, Void, Integer> callbackHandler) {
		new MAsyncTask<Void, Void, Integer>(callbackHandler) {

			@Override
			protected Integer doBackground(Void... params) {
				// Becomes false only when no local feed is found, and it decides whether the local
				// database is updated after the remote call.
				boolean hasRecord = true;

				// 插入之前先把本地的收藏信息查询出来
				MFeed mFeed = ServiceFactory.getFeedService(mContext).find(
						objectID, communityId);
				if (mFeed == null) {
					// A bare feed holding only the ID and community is built so that the remote
					// provider still receives an MFeed, and it is never written locally.
					mFeed = new MFeed();
					mFeed.setFeedID(objectID);
					mFeed.setCommunityID(communityId);
					hasRecord = false;
				}

				// 仅仅对动态进行操作
				FavoriteProvider provider = ProviderFactory
						.getFavoriteProvider(mContext);

				// The remote call runs first, so if it throws, the local update below is never
				// reached.
				Integer result = provider.add(mFeed, objectType);

				// 本地判断添加状态
				if (hasRecord) {
					FavoriteProvider localProvider = ProviderFactory
							.getFavoriteDBProvider(mContext);

					mFeed.setCollStatus(1);
					// A null count counts as zero before one is added: 4 becomes 5, and null
					// becomes 1.
					Integer numberInteger = mFeed.getCollectionNum() != null ? Integer
							.valueOf(mFeed.getCollectionNum() + 1).intValue()
							: 1;
					mFeed.setCollectionNum(numberInteger);
					// When a local record exists, the database provider's result replaces the
					// remote result as the value returned.
					result = localProvider.add(mFeed, objectType);
				}

				return result;
			}
		}.execute();
	}

	@Override
	public void cancel(final String objectID, final String objectType,
			final String communityId,
			DataCallbackHandler<Void, Void, Integer> callbackHandler) {
		new MAsyncTask<Void, Void, Integer>(callbackHandler) {

			@Override
			protected Integer doBackground(Void... params) {

				boolean hasRecord = true;

				// 取消之前先把本地的收藏信息查询出来
				MFeed mFeed = ServiceFactory.getFeedService(mContext).find(
						objectID, communityId);
				if (mFeed == null) {
					mFeed = new MFeed();
					mFeed.setFeedID(objectID);
					mFeed.setCommunityID(communityId);
					hasRecord = false;
				}

				// 仅仅对动态进行操作
				FavoriteProvider provider = ProviderFactory
						.getFavoriteProvider(mContext);

				Integer result = provider.cancel(mFeed, objectType);

				// 取消后告诉本地
				if (hasRecord) {
					FavoriteProvider localProvider = ProviderFactory
							.getFavoriteDBProvider(mContext);

					mFeed.setCollStatus(0);
					Integer numberInteger = mFeed.getCollectionNum();
					numberInteger = numberInteger != null ? Integer.valueOf(
							numberInteger - 1).intValue() : 0;

					// A null count becomes 0, and otherwise it drops by one but never goes below
					// zero: a stored 0 gives -1 and is saved as 0.
					mFeed.setCollectionNum(numberInteger >= 0 ? numberInteger
							: 0);
					result = localProvider.cancel(mFeed, objectType);
				}

				return result;
			}
		}.execute();

	}

	@Override
	public void list(final Integer page, final Integer count,
			final String type, final String communityId,
			DataCallbackHandler<Void, Void, List<MFeed>> callbackHandler) {
		new MAsyncTask<Void, Void, List<MFeed>>(callbackHandler) {

			@Override
			protected List<MFeed> doBackground(Void... params) {
				FavoriteProvider provider = ProviderFactory
						.getFavoriteProvider(mContext);
				MPageObject<MFeed> mPageObject = provider.list(page, count,
						type, communityId);

				// Only the page's content list is returned, and a null page object yields null
				// rather than an empty list.
				return mPageObject != null ? mPageObject.getContent() : null;
			}
		}.execute();
	}

	@Override
	public void getFavoriteFeeds(final String communityID, final String page,
			final String count, final String type,
			DataCallbackHandler<Void, Void, MPageObject<MFeed>> handler) {
		new MAsyncTask<Void, Void, MPageObject<MFeed>>(handler) {

			@Override
			protected MPageObject<MFeed> doBackground(Void... params) {
				FavoriteProvider provider = ProviderFactory
						.getFavoriteProvider(mContext);
				// Unlike list, page and count are strings here, and the whole page object goes to
				// the handler, not just its content.
				return provider.getFavoriteFeeds(communityID, page, count, type);

			}
		}.execute();
	}
}
