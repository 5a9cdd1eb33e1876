/*
 * Return value for viewing a personal page. It adds an MPersonConn object to the basic attributes
 * and the education and work history lists. Objects and lists are stored and returned by reference
 * with no copying or null checks, so an unset part stays null and changes to a returned list show
 * through here.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.io.Serializable;
import java.util.List;

/**
 * <b>查看个人页面的返回值类</b>
 * 
 */
public class MPerson implements Serializable {

	/**
	 * serial id.
	 */
	private static final long serialVersionUID = -5927552039533588123L;
	/**
	 * 用户基本属性.
	 */
	private MPersonBasic personBasic;
	/**
	 * 人员业务信息.
	 */
	private MPersonConn personConn;
	/**
	 * 教育履历.
	 */
	private List<MEducation> educations;
	/**
	 * 工作履历.
	 */
	private List<MWorkInfo> works;

	public MPersonBasic getPersonBasic() {
		return personBasic;
	}

	public void setPersonBasic(MPersonBasic personBasic) {
		this.personBasic = personBasic;
	}

	public MPersonConn getPersonConn() {
		return personConn;
	}

	public void setPersonConn(MPersonConn personConn) {
		this.personConn = personConn;
	}

	public List<MEducation> getEducations() {
		return educations;
	}

	public void setEducations(List<MEducation> educations) {
		this.educations = educations;
	}

	public List<MWorkInfo> getWorks() {
		return works;
	}

	public void setWorks(List<MWorkInfo> works) {
		this.works = works;
	}
}
