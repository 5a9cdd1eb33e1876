/*
 * Holds a person's card: identity within a community, company, department, post and contact
 * details, all as nullable strings. Company, email, phone, mobile and web have getters only, while
 * the other fields also have setters.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.io.Serializable;

/**
 * 个人名片
 */
public class MPersonCard implements Serializable {

	/**
	 * Explicit version ID; altering it makes previously serialized cards fail to deserialize with
	 * an InvalidClassException.
	 */
	private static final long serialVersionUID = -7729883412270542229L;

	/** 人员ID */
	private String pID;

	/** 姓名 */
	private String pName;

	/** 社区ID */
	private String cID;

	/** 社区名称 */
	private String cName;

	/** 公司 */
	private String company;

	/** 部门 */
	private String dep;

	/** 岗位 */
	private String pos;

	/** 邮箱 */
	private String email;

	/** 电话 */
	private String phone;

	/** 手机 */
	private String mobile;

	/** 地址 */
	private String addr;

	/** 网址 */
	private String web;

	public String getpID() {
		return pID;
	}

	public void setpID(String pID) {
		this.pID = pID;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	public String getcID() {
		return cID;
	}

	public void setcID(String cID) {
		this.cID = cID;
	}

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getCompany() {
		return company;
	}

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

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Phone and mobile are separate fields; this returns the mobile one, which may be null when
	 * the card has none.
	 */
	public String getMobile() {
		return mobile;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getWeb() {
		return web;
	}
}
