/*
 * Implements comment operations against HTTP endpoints whose URLs come from Configuration. Each
 * request-making method builds a parameter map and sends it with BaseHttpProvider's requestGet or
 * requestPost. Where a result is expected, it parses the JSON body with a Gson TypeToken into
 * MComment, MPageObject<MComment> or MReturnObject. Reads go out as GET with string values, while
 * deletion and insertion use POST with an Object-valued map. This lets insertComment send a whole
 * MCommentUpload.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.comment.MCommentUpload;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.view.feed.provider.CommentProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CommentProviderHttpImpl extends BaseHttpProvider implements CommentProvider {

	public CommentProviderHttpImpl(Context context) {
		super(context);
	}

	@Override
	public MPageObject<MComment> list(Integer pageSize, Integer currentPage, String sourceID, Integer sourceType, String communityID) throws AppException {
		return null;
	}

	@Override
	protected String requestGet(String url) throws AppException {
		return super.requestGet(url);
	}

	@Override
	public MPageObject<MComment> listByCurrent(Integer pageSize, Integer currentPage, Integer sourceType, String communityID) throws AppException {
		return null;
	}

	@Override
	public void remove(String keyID, String sourceID, Integer sourceType, String communityID) throws AppException {
	}

	@Override
	public MReturnObject create(MCommentUpload comment, String communityID) throws AppException {
		return null;
	}

	@Override
	public MPageObject<MComment> getComments(String communityID, String currentPage, String pageSize, String sourceID, String sourceType) throws AppException {

		// The server receives the paging values under the keys page and count, so currentPage and
		// pageSize are renamed on the way out; every value is sent exactly as given.
		Map<String, String> param = new HashMap<String, String>();
		param.put("communityID", communityID);
		param.put("page", currentPage);
		param.put("count", pageSize);
		param.put("sourceID", sourceID);
		param.put("sourceType", sourceType);
		String jsonData = super.requestGet(Configuration.getComments(mContext), param);
		Type type = new TypeToken<MPageObject<MComment>>() {}.getType();
		return JSONUtil.parseJSON(jsonData, type);
	}

	@Override
	public void deleteComment(String commentID, String sourceID, Integer commentType, String communityID) throws AppException {
		// An Object-valued map is used because sourceType stays an Integer here; it is sent under
		// the key sourceType, taken from the commentType argument.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("commentID", commentID);
		param.put("sourceID", sourceID);
		param.put("sourceType", commentType);
		param.put("communityID", communityID);
		super.requestPost(Configuration.deleteComment(mContext), param);
	}

	@Override
	public MReturnObject insertComment(final String communityID, HashMap<String, String> atUserMap, MComment comment) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		// communityID is added only when non-empty, so a null or empty value leaves it out of the
		// request entirely.
		if (!StringUtil.isEmpty(communityID)) {
			params.put("communityID", communityID);
			// Aligns the comment's community with the request's and mutates the caller's object. A
			// comment in community A posted with B becomes B, but a comment whose communityID is
			// null is left null.
			if (comment!=null && comment.getCommunityID()!=null && !comment.getCommunityID().equals(communityID)) {
				comment.setCommunityID(communityID);
			}
		}
		// The upload wrapper is sent even when comment and atUserMap are both null; it then goes
		// out with neither field set by this method.
		MCommentUpload commentUpload = new MCommentUpload();
		if (comment!=null) {
			commentUpload.setmComment(comment);
		}
		if (atUserMap!=null) {
			commentUpload.setAtPersons(atUserMap);
		}
		
		params.put("commentUpload", commentUpload);
		
		String jsonData = super.requestPost(Configuration.insertComment(mContext), params);
		
		Type type = new TypeToken<MReturnObject>() {}.getType();
		
		return JSONUtil.parseJSON(jsonData, type);
	}

	@Override
	public MPageObject<MComment> getCommentsToMe(Integer isHistory, Integer page, Integer pageSize, Integer sourceType, String communityID) throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		// Concatenating with an empty string turns each Integer into text. For example, isHistory
		// 1 is sent as "1", while a null page is sent as the literal text "null".
		param.put("isHistory", "" + isHistory);
		param.put("page", "" + page);
		param.put("count", "" + pageSize);
		param.put("sourceType", "" + sourceType);
		param.put("communityID", communityID);
		String jsonData = super.requestGet(Configuration.getCommentsToMe(mContext),param);
		Type type = new TypeToken<MPageObject<MComment>>() {}.getType();
		return JSONUtil.parseJSON(jsonData, type);
	}

	@Override
	public MComment getComment(String communityID, String feedID, String commentID) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("communityID", communityID);
		param.put("feedID", feedID);
		param.put("commentID", commentID);
		String jsonData = super.requestGet(Configuration.getComment(mContext),param);
		Type type = new TypeToken<MComment>() {}.getType();
		return JSONUtil.parseJSON(jsonData, type);
	}

}
