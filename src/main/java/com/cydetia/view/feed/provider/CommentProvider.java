/*
 * Declares community-scoped comment operations: paged listings by source or for the current user,
 * removal, creation, single-comment lookup, and comments addressed to the user. The methods form
 * two groups. One takes Integer paging and an MCommentUpload. The other (getComments,
 * deleteComment, insertComment) takes string paging values, or a plain MComment plus a map of
 * mentioned users.
 */
package com.cydetia.view.feed.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.comment.MCommentUpload;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;

import java.util.HashMap;

public interface CommentProvider{

    public MPageObject<MComment> list(Integer pageSize,Integer currentPage,String communityID,Integer sourceType, String feedID) throws AppException;
    public MPageObject<MComment> listByCurrent(Integer pageSize,Integer currentPage,Integer sourceType,String communityID) throws AppException;
    public void remove(String commentID,String sourceID, Integer sourceType, String communityID) throws AppException;
    public MReturnObject create(MCommentUpload comment,String communityID) throws AppException;
	/**
	 * Paging and source values arrive as strings here, so callers format them before the call.
	 */
	public MPageObject<MComment> getComments(String communityID, String currentPage, String pageSize, String sourceID, String sourceType) throws AppException;

	public void deleteComment(String commentID, String sourceID, Integer sourceType, String communityID) throws AppException;

	public MReturnObject insertComment(String communityID, HashMap<String,String> atUserMap, MComment mComment) throws AppException;
    public MPageObject<MComment> getCommentsToMe(Integer isHistory, Integer currentPage, Integer pageSize, Integer sourceType, String communityID) throws AppException;

    public MComment getComment(String communityID, String feedID, String commentID);
}
