/*
 * Fetches one blog over HTTP. getBlog wraps the provider call in an MAsyncTask built on the
 * caller's handler and starts it, so the MBlog becomes the task's result rather than the method's
 * return value.
 */
package com.cydetia.view.feed.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.blog.MBlog;
import com.cydetia.view.feed.provider.BlogProvider;
import com.cydetia.view.feed.service.BlogService;
import com.cydetia.view.main.provider.ProviderFactory;

public class BlogServiceImpl extends BaseService implements BlogService {

	public static final String AllMessageType = "allMessage";// 魔盒所有通知

	public BlogServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void getBlog(final String blogID, final String communityID,
			DataCallbackHandler<Void, Void, MBlog> callbackHandler) {
		new MAsyncTask<Void, Void, MBlog>(callbackHandler) {
			@Override
			protected MBlog doBackground(Void... params) {

				// A new provider is obtained on each call from ProviderFactory, using the mContext
				// inherited from BaseService.
				BlogProvider provider = ProviderFactory
						.getBlogHttpProvider(mContext);

				return provider.getBlog(blogID, communityID);
			}
		}.execute();
	}
}
