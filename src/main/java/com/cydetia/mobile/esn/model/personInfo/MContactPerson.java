/*
 * Adds company, department and post strings to the inherited person fields;
 * ContactOnlineSearchActivity copies ID, name, department and post from each search hit into its
 * row model.
 */
package com.cydetia.mobile.esn.model.personInfo;

/**
 * 通讯录人员
 */
public class MContactPerson extends MPersonPlatform {

	private static final long serialVersionUID = 7153092950211698374L;

	/** 公司 */
	private String com;

	/** 部门 */
	private String dep;

	/** 岗位 */
	private String pos;

	public String getCom() {
		return com;
	}

	public void setCom(String com) {
		this.com = com;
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
}
