/*
 * Carries the widget id, name, type and page count that the ranking views share, plus a showMore
 * flag, with no list payload.
 */
package com.cydetia.view.feed.model;

/**
 * 广场栏目头部
 */
public class PlazaHead {

	private String widgetId;
	private String widgetName;
	private String widgetType;
	private int pageCount;
	/**
	 * Primitive boolean, so it stays false until setShowMore(true) is called.
	 */
	private boolean showMore;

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

	public boolean getShowMore() {
		return showMore;
	}

	public void setShowMore(boolean showMore) {
		this.showMore = showMore;
	}
}
