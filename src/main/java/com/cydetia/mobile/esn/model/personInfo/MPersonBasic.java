/*
 * Adds department, post, sex, birth date, self-introduction and role types to the inherited person
 * fields. Sex, birth date and role types have getters only.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.util.List;

/**
 * 用户基本属性
 */
public class MPersonBasic extends MPersonPlatform {

	private static final long serialVersionUID = 160401233943737929L;

	/** 部门 */
	private String dep;

	/** 岗位 */
	private String pos;

	/** 性别（1-男） */
	private Integer sex;

	/** 生日 */
	private String birth;

	/** 个人简介 */
	private String desc;

	/** 角色类型 */
	private List<Integer> rTypes;

	public String getDep() {
		return dep;
	}

	public void setDep(String dep) {
		this.dep = dep;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public Integer getSex() {
		return sex;
	}

	public String getBirth() {
		return birth;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this object; it is null
	 * until set.
	 */
	public List<Integer> getrTypes() {
		return rTypes;
	}
}
