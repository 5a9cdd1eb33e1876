/*
 * Parsed comment request holding the feed and comment IDs as strings; it has getters only because
 * parsing fills the fields.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 评论动态参数
 */
public class JSAddCommentParam extends BaseJSParam {

	private static final long serialVersionUID = 12113005725525L;

	private String feedID;

	private String commentID;

	public String getFeedID() {
		return feedID;
	}

	public String getCommentID() {
		return commentID;
	}

}
