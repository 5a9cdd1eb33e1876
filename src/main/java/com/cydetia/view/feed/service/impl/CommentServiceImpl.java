/*
 * Implements the comment operations by running each one as its own MAsyncTask. Inside
 * doBackground, the task gets a comment provider from ProviderFactory using the service's mContext
 * and passes the caller's arguments straight through. The handler given to each method goes to the
 * task's constructor, and whatever doBackground returns becomes the task's result. Calls share no
 * state apart from the context, so each method can be called on its own in any order.
 */
package com.cydetia.view.feed.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.view.feed.provider.CommentProvider;
import com.cydetia.view.feed.service.CommentService;
import com.cydetia.view.main.provider.ProviderFactory;

import java.util.HashMap;

public class CommentServiceImpl extends BaseService implements CommentService {
	public static final String AllMessageType = "allMessage";// 魔盒所有通知

	/**
	 * The context is kept by BaseService and read back as mContext whenever a task looks up its
	 * provider.
	 */
	public CommentServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void getComment(final String communityID, final String sourceID,
			final String commentID, DefaultDataCallbackHandler<Void, Void, MComment> callbackHandler) {
		// Parameters are final because the anonymous task reads them later, on its own thread.
		new MAsyncTask<Void, Void, MComment>(callbackHandler) {
			@Override
			protected MComment doBackground(Void... params) {

				// The provider is looked up inside doBackground on every call rather than kept in
				// a field, so the lookup runs as part of the background work.
				CommentProvider provider = ProviderFactory
						.getCommentHttpProvider(mContext);

				return provider.getComment(communityID, sourceID, commentID);
			}
		}.execute();
	}

	@Override
	public void getComments(final String communityID, final String page,
			final String count, final String sourceID, final String sourceType,
			DataCallbackHandler<Void, Void, MPageObject<MComment>> handler) {
		new MAsyncTask<Void, Void, MPageObject<MComment>>(handler) {

			@Override
			protected MPageObject<MComment> doBackground(Void... params) {
				CommentProvider provider = ProviderFactory
						.getCommentHttpProvider(mContext);

				return provider.getComments(communityID, page, count, sourceID,
						sourceType);
			}
		}.execute();
	}

	@Override
	public void deleteComment(final String commentID, final String sourceID,
			final Integer sourceType, final String communityID,
			DataCallbackHandler<Void, Void, Void> handler) {
		new MAsyncTask<Void, Void, Void>(handler) {

			@Override
			protected Void doBackground(Void... params) {
				CommentProvider provider = ProviderFactory
						.getCommentHttpProvider(mContext);

				provider.deleteComment(commentID, sourceID, sourceType,
						communityID);

				// The provider's delete gives back no value here, so the Void task finishes with
				// null.
				return null;
			}
		}.execute();
	}

	@Override
	public void insertComment(final String communityID,
			final HashMap<String, String> atPersons, final MComment comment,
			DataCallbackHandler<Void, Void, MReturnObject> handler) {
		new MAsyncTask<Void, Void, MReturnObject>(handler) {

			@Override
			protected MReturnObject doBackground(Void... params) {
				CommentProvider provider = ProviderFactory
						.getCommentHttpProvider(mContext);

				return provider.insertComment(communityID, atPersons, comment);
			}
		}.execute();

	}


	@Override
	public void getCommentsToMe(final Integer isHistory, final Integer page,
			final Integer count, final Integer sourceType,
			final String communityID,
			DataCallbackHandler<Void, Void, MPageObject<MComment>> handler) {
		new MAsyncTask<Void, Void, MPageObject<MComment>>(handler) {
			@Override
			protected MPageObject<MComment> doBackground(Void... params) {
				CommentProvider provider = ProviderFactory
						.getCommentHttpProvider(mContext);

				// The fourth argument is called isSelf in the interface and sourceType here; it is
				// forwarded unchanged, so 0, 1 or 2 picks the set of comments.
				return provider.getCommentsToMe(isHistory, page, count,
						sourceType, communityID);
			}
		}.execute();
	}

}
