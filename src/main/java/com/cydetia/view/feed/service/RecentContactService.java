package com.cydetia.view.feed.service;

import com.cydetia.mobile.esn.model.personInfo.MContactPerson;

import java.util.List;

/**
 * 最近联系相关
 */
public interface RecentContactService {
	/**
	 * 插入最近联系人
	 * 
	 * @param mRecentUserLit
	 *            最近联系人列表
	 */

	public void insertRecentContact(List<MContactPerson> mRecentUserLit);

	/**
	 * 查询出所有的
	 * 
	 * @return
	 */
	public List<List<MContactPerson>> queryContactList();

}
