/*
 * Manages stored recent contacts: check one by person ID, insert or update one, query all or a
 * limited count, count them, and delete by a last-use time string, which returns an int.
 */
package com.cydetia.view.feed.provider;

import com.cydetia.view.feed.dto.RecentContact;

import java.util.List;

public interface RecentContactProvider {

	
	public RecentContact checkExist(String personId);
	
	
	public void insertRecentContact(RecentContact recentContact);
	
	public boolean updateRecentContact(RecentContact recentConstact);
	
	public List<RecentContact> queryRecentContactList();
	
	public List<RecentContact> queryRecentContactList(int queryCount);
	
	public int deleteRecentContactByLastUseTime(String lastTime);
	
	public int queryRecentContactCount();
}
