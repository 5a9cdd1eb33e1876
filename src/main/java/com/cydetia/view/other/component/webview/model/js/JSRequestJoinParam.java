/*
 * Group ID, group type and a boxed join type for a join request; joinType stays null when the page
 * omits it.
 */
package com.cydetia.view.other.component.webview.model.js;

/**
 * 申请加入小组参数
 */
public class JSRequestJoinParam extends BaseJSParam {

	private static final long serialVersionUID = 8273488334034L;

	private String groupID;

	private Integer joinType;

	private String groupType;

	public String getGroupID() {
		return groupID;
	}

	public Integer getJoinType() {
		return joinType;
	}

	public String getGroupType() {
		return groupType;
	}

}
