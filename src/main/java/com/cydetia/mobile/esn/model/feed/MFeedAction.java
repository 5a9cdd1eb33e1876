/*
 * Serializable summary of one kind of feed operation: whether the current user has performed it,
 * how many times it has been performed, and the people who performed it as MActionPerson entries.
 */
package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;
import java.util.List;

/**
 * 动态的赞、阅读等操作信息
 */
public class MFeedAction implements Serializable {

	private static final long serialVersionUID = 8941522276725922151L;

	/** 当前用户是否已操作 */
	private boolean operated;

	/** 操作次数 */
	private Integer count;

	/** 操作人列表 */
	private List<MActionPerson> personList;

	/**
	 * operated is a primitive boolean, so it reads false when never set, whereas count is an
	 * Integer that stays null.
	 */
	public boolean isOperated() {
		return operated;
	}

	public void setOperated(boolean operated) {
		this.operated = operated;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public List<MActionPerson> getPersonList() {
		return personList;
	}

	public void setPersonList(List<MActionPerson> personList) {
		this.personList = personList;
	}
}
