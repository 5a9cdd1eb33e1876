/*
 * Serializable visibility scope of a feed: a numeric type, an edit flag and a list of
 * MActionPerson entries, which per the field comment hold groups instead of people for the group
 * type. canEdit has only a getter and is a Boolean, so unboxing it while it is unset throws
 * NullPointerException.
 */
package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;
import java.util.List;

/**
 * 动态可见范围
 */
public class MFeedRange implements Serializable {

	private static final long serialVersionUID = 6890707648131396650L;

	/** 范围类型（1-指定人员，2-群组） */
	private Integer type;

	/** 是否可修改范围 */
	private Boolean canEdit;

	/** 范围内的人员（群组时为群组） */
	private List<MActionPerson> persons;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Boolean getCanEdit() {
		return canEdit;
	}

	public List<MActionPerson> getPersons() {
		return persons;
	}

	public void setPersons(List<MActionPerson> persons) {
		this.persons = persons;
	}
}
