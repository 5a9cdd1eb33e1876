/*
 * Serializable settings for one plaza widget: ID, name, type, sort order and the number of items
 * to show, each with a getter and setter. Sort order and count are Integers and may be null when
 * unset.
 */
package com.cydetia.mobile.esn.model.community;

import java.io.Serializable;

/**
 * 广场组件
 */
public class MCommunityPlazaWidget implements Serializable {

	private static final long serialVersionUID = -2765670983550582840L;

	/** 组件ID */
	private String wID;

	/** 组件名称 */
	private String wName;

	/** 组件类型 */
	private String type;

	/** 排序 */
	private Integer seq;

	/** 显示条数 */
	private Integer size;

	/**
	 * The accessors keep the lowercase w (getwID rather than getWID), so the JavaBeans property
	 * derived from them is wID, matching the field.
	 */
	public String getwID() {
		return wID;
	}

	public void setwID(String wID) {
		this.wID = wID;
	}

	public String getwName() {
		return wName;
	}

	public void setwName(String wName) {
		this.wName = wName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}
}
