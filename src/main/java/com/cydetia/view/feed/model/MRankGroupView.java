/*
 * Holds one ranking widget's data: a list of MGroupMini entries plus the widget's id, name, type
 * and page count, through plain get and set pairs. It carries the same widget fields as PlazaHead
 * and MRankPersonView, with groups as its payload.
 */
package com.cydetia.view.feed.model;

import com.cydetia.mobile.esn.model.groupInfo.MGroupMini;
import java.util.List;

/**
 * 广场热门圈子榜
 */
public class MRankGroupView {

	private List<MGroupMini> groups;
	private String widgetId;
	private String widgetName;
	private String widgetType;
	/**
	 * Primitive int, so it reads 0 until it is set.
	 */
	private int pageCount;

	public List<MGroupMini> getGroups() {
		return groups;
	}

	public void setGroups(List<MGroupMini> groups) {
		this.groups = groups;
	}

	public String getWidgetId() {
		return widgetId;
	}

	public void setWidgetId(String widgetId) {
		this.widgetId = widgetId;
	}

	public String getWidgetName() {
		return widgetName;
	}

	public void setWidgetName(String widgetName) {
		this.widgetName = widgetName;
	}

	public String getWidgetType() {
		return widgetType;
	}

	public void setWidgetType(String widgetType) {
		this.widgetType = widgetType;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
}
