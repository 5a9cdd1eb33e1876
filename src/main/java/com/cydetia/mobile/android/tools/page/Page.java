/*
 * Holds the paging and query-shaping settings for one query, and afterwards the page of results
 * and its totals. Callers set the page number, page size, sort key and direction, grouping,
 * columns and limit. They then read the derived clause text from getOrderBy, getColumnString and
 * getLimit. Results go back in through setData, and only the two-argument overload also records
 * the item total and works out the page count.
 */
package com.cydetia.mobile.android.tools.page;

import com.cydetia.android.base.util.StringUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class Page<T> implements Serializable {

    private static final int DEFAULT_PAGE_SIZE = 20;

    private static final long serialVersionUID = -8745376837911835656L;

    public static final String ORDER_TYPE_ASC = "ASC";
    public static final String ORDER_TYPE_DESC = "DESC";

    /**
     *
     * 每页显示条目数
     */
    private int pageMaxSize;
    /**
     *
     * 页数
     */
    private int PageNum;
    /**
     *
     * 排序字段
     */
    private String orderKey;
    /**
     *
     * 排序类型
     */
    private String orderType;
    /**
     *
     * 排序
     */
    private String orderBy;
    /**
     *
     * 分组
     */
    private String groupBy;
    /**
     *
     * 分组过滤
     */
    private String having;

    /**
     *
     * 查询列名
     */
    private String[] columns;

    /**
     *
     * 查询条数
     */
    private String limit;

    /**
     * Number of items actually held on this page, taken from the list size, as opposed to
     * pageMaxSize, which is the capacity of a page.
     */
    private int PageSize;
    private int totalSize;
    /**
     * A count of pages, not items. Only setData(List, int) computes it; otherwise it is only set
     * directly.
     */
    private int totalPageSize;
    private List<T> dataList;
    private boolean needTotal;

    /**
     * Page numbers are 1-based: getLimit treats page 1 as having no offset.
     */
    public Page() {
        this.pageMaxSize = DEFAULT_PAGE_SIZE;
        this.PageNum = 1;
    }

    public Page(int pageMaxSize) {
        this.pageMaxSize = pageMaxSize;
        this.PageNum = 1;
    }

    public Page(int PageNum, int pageMaxSize) {
        this.pageMaxSize = pageMaxSize;
        this.PageNum = PageNum;
    }

    /**
     * Rounds up, so 45 items at 20 per page gives 2 + 1 = 3 pages. A pageMaxSize of zero throws
     * ArithmeticException, and a null list throws before any size is read. The stored list is a
     * read-only view.
     */
    public void setData(List<T> dataList, int totalSize) {
        this.totalSize = totalSize;
        this.dataList = Collections.unmodifiableList(dataList);
        this.PageSize = dataList.size();
        this.totalPageSize = totalSize / pageMaxSize + (totalSize % pageMaxSize == 0 ? 0 : 1);
    }

    /**
     * Leaves totalSize and totalPageSize at their previous values.
     */
    public void setData(List<T> dataList) {
        this.dataList = Collections.unmodifiableList(dataList);
        this.PageSize = dataList.size();
    }

    public int getPageMaxSize() {
        return pageMaxSize;
    }

    public void setPageMaxSize(int pageMaxSize) {
        this.pageMaxSize = pageMaxSize;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getPageNum() {
        return PageNum;
    }

    public void setPageNum(int pageNum) {
        PageNum = pageNum;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalPageSize() {
        return totalPageSize;
    }

    public void setTotalPageSize(int totalPageSize) {
        this.totalPageSize = totalPageSize;
    }

    public String getOrderKey() {
        return orderKey;
    }

    /**
     * With no direction given, sorting defaults to descending.
     */
    public void setOrder(String orderKey) {
        this.orderKey = orderKey;
        this.orderType = ORDER_TYPE_DESC;
    }

    public void setOrder(String orderKey, String orderType) {
        this.orderKey = orderKey;
        this.orderType = orderType;

    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * The derived text is cached in orderBy, so key "time" with DESC yields "time DESC", and later
     * setOrder calls have no effect until orderBy is set blank again.
     */
    public String getOrderBy() {
        if (StringUtil.isBlank(orderBy) && StringUtil.isNotBlank(orderKey)) {
            orderBy = orderKey + " " + orderType;
        }
        return orderBy;
    }

    public String getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public String getHaving() {
        return having;
    }

    public void setHaving(String having) {
        this.having = having;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Stores the list as given, without the read-only wrapper, and leaves PageSize unchanged.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public boolean isNeedTotal() {
        return needTotal;
    }

    public void setNeedTotal(boolean needTotal) {
        this.needTotal = needTotal;
    }

    /**
     * Joins columns with commas and drops the trailing one, so {"id","name"} gives "id,name". It
     * returns null when StringUtil.isNotEmpty rejects the array.
     */
    public String getColumnString() {
        StringBuilder sb = null;
        String str = null;

        if (StringUtil.isNotEmpty(columns)) {
            sb = new StringBuilder();
            for (String s : columns) {
                sb.append(s).append(",");
            }
            str = sb.substring(0,sb.length() - 1);
        }
        return str;
    }

    public String[] getColumns() {
        return columns;
    }

    public void setColumns(String column) {
        this.columns = new String[]{column};
    }

    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = new String[columns.size()];
        this.columns = columns.toArray(this.columns);
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    /**
     * Page 3 at 20 per page gives "40,20". A set limit replaces only the count; the offset still
     * comes from pageMaxSize.
     */
    public String getLimit() {

        String result = "";

        // 第一页不加偏移量，之后的页从前面所有页之后开始
        if (PageNum > 1) {
            result += ((PageNum - 1) * getPageMaxSize() + ",");
        }

        // 设了查询条数时按它取，否则取一页的条数
        return result + (limit == null ? String.valueOf(getPageMaxSize()) : limit);
    }
}
