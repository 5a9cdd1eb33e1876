/*
 * Holds one ranking widget's data: a list of MRankingPerson entries plus the widget's id, name,
 * type and page count, through plain get and set pairs. It carries the same widget fields as
 * MRankGroupView, with persons in place of groups.
 */
package com.cydetia.view.feed.model;

import com.cydetia.mobile.esn.model.community.MRankingPerson;
import java.util.List;

/**
 * 广场活跃人物榜
 */
public class MRankPersonView {

	private List<MRankingPerson> persons;
	private String widgetId;
	private String widgetName;
	private String widgetType;
	/**
	 * Primitive int, so it reads 0 until it is set.
	 */
	private int pageCount;

	public List<MRankingPerson> getPersons() {
		return persons;
	}

	public void setPersons(List<MRankingPerson> persons) {
		this.persons = persons;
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
