/*
 * Generic serializable page of query results: the items of one page, the total page count, the
 * total item count and the server's query time kept as a string. The totals describe the whole
 * result set, while content holds only the current page. The wrapper-typed totals may be null when
 * absent.
 */
package com.cydetia.mobile.esn.model.common;

import java.io.Serializable;
import java.util.List;

/**
 * 分页查询结果
 */
public class MPageObject<T> implements Serializable {

	private static final long serialVersionUID = 7553507098585928485L;

	/** 当前页的数据 */
	private List<T> content;

	/** 总页数 */
	private Integer totalPage;

	/** 总条数 */
	private Long totalNumber;

	/** 本次查询的服务器时间 */
	private String queryTime;

	/**
	 * Returns the stored list itself, so changes made through it affect this object.
	 */
	public List<T> getContent() {
		return content;
	}

	public void setContent(List<T> content) {
		this.content = content;
	}

	public Integer getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}

	public Long getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(Long totalNumber) {
		this.totalNumber = totalNumber;
	}

	public String getQueryTime() {
		return queryTime;
	}

	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}
}
