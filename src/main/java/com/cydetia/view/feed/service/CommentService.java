package com.cydetia.view.feed.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;

import java.util.HashMap;

/**
 * 评论相关的Service
 */
public interface CommentService {

	/**
	 * 获取cid指向的评论
	 * 
	 * @param communityID
	 * @param sourceID
	 * @param commentID
	 */
	void getComment(String communityID, String sourceID, String commentID,
			DefaultDataCallbackHandler<Void, Void, MComment> callbackHandler);

	/**
	 * 获取分页评论列表
	 * 
	 * @param communityID
	 *            社区ID
	 * @param page
	 *            当前页
	 * @param count
	 *            每页最多条数
	 * @param sourceID
	 *            源ID
	 * @param sourceType
	 *            源类型
	 * @param handler
	 */
	void getComments(String communityID, String page, String count,
			String sourceID, String sourceType,
			DataCallbackHandler<Void, Void, MPageObject<MComment>> handler);

	/**
	 * 删除评论
	 * 
	 * @param commentID
	 *            评论ID
	 * @param sourceID
	 *            源ID
	 * @param sourceType
	 *            源类型
	 * @param handler
	 */
	void deleteComment(String commentID, String sourceID, Integer sourceType,
			String communityID, DataCallbackHandler<Void, Void, Void> handler);

	/**
	 * 添加评论
	 * 
	 * @param communityID
	 *            社区ID
	 * @param atPersons
	 *            @列表
	 * @param mComment
	 *            要添加的MComment对象
	 */
	void insertComment(String communityID,
			HashMap<String, String> atPersons, MComment mComment,
			DataCallbackHandler<Void, Void, MReturnObject> handler);

	/**
	 * @param isHistory
	 *            (用于判断这次请求的时间范围，0 为默认值，表示当前时间以后的时间， 1
	 *            表示为当前时间以前的时间)
	 * @param page
	 *            当前页
	 * @param count
	 *            每页最多条数
	 * @param isSelf
	 *            0 表示返回所有人在自己分享下所有回复的评论，1 表示返回别人在自己的分享下回复的评论，2
	 *            表示返回自己在别人分享下所有回复的评论
	 */
	void getCommentsToMe(Integer isHistory, Integer page, Integer count,
			Integer isSelf, String communityID,
			DataCallbackHandler<Void, Void, MPageObject<MComment>> handler);

}
