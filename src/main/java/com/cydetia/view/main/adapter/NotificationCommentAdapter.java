/*
 * Comment list adapter whose rows all use NotificationSetupUtils.setupNotificationComment, the
 * same layout NotificationAtAdapter uses for types 5 and 115.
 */
package com.cydetia.view.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.view.main.util.NotificationSetupUtils;

import java.util.List;

/**
 * 评论通知列表
 */
public class NotificationCommentAdapter extends MBaseAdapter {

	private List<MComment> commentList;

	public NotificationCommentAdapter(Context context, List<MComment> commentList) {
		super(context);
		this.commentList = commentList;
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is passed on, so the helper decides whether to reuse it.
		return new NotificationSetupUtils(mContext).setupNotificationComment(convertView, commentList.get(position));
	}

}
