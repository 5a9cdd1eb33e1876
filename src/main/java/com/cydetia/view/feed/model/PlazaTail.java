/*
 * Mutable holder for a widget's ID, name and type strings plus an int page count, with only
 * getters and setters. The strings start as null and pageCount starts at 0 until they are set.
 */
package com.cydetia.view.feed.model;

/**
 * 广场栏目尾部（查看更多）
 */
public class PlazaTail {

	private String widgetId;
	private String widgetName;
	private String widgetType;
	private int pageCount;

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
