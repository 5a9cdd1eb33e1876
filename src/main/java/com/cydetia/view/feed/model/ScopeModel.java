/*
 * Serializable holder for one selectable entry with an ID, name, desc and the py and jm strings,
 * so it can be passed wherever a Serializable is accepted, such as Intent extras or a Bundle.
 */
package com.cydetia.view.feed.model;

import java.io.Serializable;

/**
 * 可视范围选择项（人员或圈子）
 */
public class ScopeModel implements Serializable {

	/**
	 * Fixed value, so serialized instances stay readable as long as the field set does not change.
	 */
	private static final long serialVersionUID = 1L;

	private String ID;
	private String name;
	private String py;
	private String jm;
	private String desc;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public String getJm() {
		return jm;
	}

	public void setJm(String jm) {
		this.jm = jm;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
