/*
 * Plain holder pairing a tag name with a menu ID and a query time, all kept as strings behind
 * getters and setters.
 */
package com.cydetia.view.main.model;

/***************************************************************************
 * *
 *  表示标签数据和时间                                                                            *
 * *
 ***************************************************************************/
public class TagTime{

    private static final long serialVersionUID = -4832628804994207401L;

    private String  tagName;
    private String menuID;
    /**
     * The query time is stored as a string, and no format is checked here.
     */
    private String queryTime;
    public String getTagName() {
        return tagName;
    }
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
    public String getMenuID() {
        return menuID;
    }
    public void setMenuID(String menuID) {
        this.menuID = menuID;
    }
    public String getQueryTime() {
        return queryTime;
    }
    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }
}
