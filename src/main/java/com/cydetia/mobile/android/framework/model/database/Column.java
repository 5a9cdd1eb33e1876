/*
 * Bean describing one table column: its name, type, length, size, description and three boolean
 * key flags. Only name, type, desc and PK have getters. length, size, FK and MK can be set but not
 * read through this class.
 */
package com.cydetia.mobile.android.framework.model.database;

/**
 * 数据库表字段定义（由database.xml解析）
 */
public class Column {

	private String name;
	private String type;
	private int length;
	private int size;
	private String desc;
	private boolean PK; // 主键
	private boolean FK; // 外键
	private boolean MK; // 需比对变更的字段

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isPK() {
		return PK;
	}

	public void setPK(boolean pK) {
		PK = pK;
	}

	public void setFK(boolean fK) {
		FK = fK;
	}

	public void setMK(boolean mK) {
		MK = mK;
	}
}
