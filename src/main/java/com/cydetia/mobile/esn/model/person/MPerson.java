/*
 * Bundles a user's basic attributes with lists of education and work history entries, using types
 * from the personInfo package. The setters store the list references as given and the getters
 * return those same references, so a caller that changes a returned list changes this object. A
 * list that was never set stays null.
 */
package com.cydetia.mobile.esn.model.person;

import com.cydetia.mobile.esn.model.personInfo.MEducation;
import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.mobile.esn.model.personInfo.MWorkInfo;

import java.io.Serializable;
import java.util.List;

/**
 * <b>用户类</b>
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
