/*
 * Pairs one MGroup with a list of MGroupPerson entries so both travel as one serializable value.
 */
package com.cydetia.mobile.esn.model.group;

import java.io.Serializable;
import java.util.List;

public class MGroupAndMembers implements Serializable{

	private static final long serialVersionUID = -3758795551171699573L;
	private MGroup group;
	private List<MGroupPerson> members;
	public MGroup getGroup() {
		return group;
	}
	public void setGroup(MGroup group) {
		this.group = group;
	}
	public List<MGroupPerson> getMembers() {
		return members;
	}
	/**
	 * Stores the caller's list itself, so later changes to it show through getMembers.
	 */
	public void setMembers(List<MGroupPerson> members) {
		this.members = members;
	}
}
