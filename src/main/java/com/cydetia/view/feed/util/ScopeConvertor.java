/*
 * Maps contacts and groups to and from the visible-scope model used by the feed view, copying
 * identifier and name fields across. Each of the four methods builds a new target and fills it
 * only when the source is non-null, so a null source gives an empty object rather than null.
 */
package com.cydetia.view.feed.util;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.feed.model.ScopeModel;

/** 
 * 可视范围的转换类 
 */
public class ScopeConvertor {
	
	/**
	 * Copies ID, name, Py and Jm, and also builds desc, passing each of department and position
	 * through StringUtil.filterNull before joining them.
	 */
	public static ScopeModel contactToScope(MContactPerson contactPerson) {
		ScopeModel scope = new ScopeModel();
		if (contactPerson != null) {
			scope.setID(contactPerson.getpID());
			scope.setName(contactPerson.getpName());
			scope.setPy(contactPerson.getPy());
			scope.setJm(contactPerson.getJm());
			//desc 等于 "部门+岗位"
			scope.setDesc(StringUtil.filterNull(contactPerson.getDep()) + " " + StringUtil.filterNull(contactPerson.getPos()));
		}
		return scope;
	}

	/**
	 * Only ID, name, Py and Jm come back; desc has no counterpart here, so department and position
	 * are not restored.
	 */
	public static MContactPerson scopeToContact(ScopeModel scope) {
		MContactPerson contact = new MContactPerson();
		if (scope != null) {
			contact.setpID(scope.getID());
			contact.setpName(scope.getName());
			contact.setPy(scope.getPy());
			contact.setJm(scope.getJm());
		}
		return contact;
	}

	/**
	 * Only ID and name carry over to the group.
	 */
	public static MGroup scopeToGroup(ScopeModel scope) {
		MGroup contact = new MGroup();
		if (scope != null) {
			contact.setgID(scope.getID());
			contact.setgName(scope.getName());
		}
		return contact;
	}

	
	public static ScopeModel groupToScope(MGroup group) {
		ScopeModel scope = new ScopeModel();
		if (group != null) {
			scope.setID(group.getgID());
			scope.setName(group.getgName());
		}
		return scope;
	}
}
