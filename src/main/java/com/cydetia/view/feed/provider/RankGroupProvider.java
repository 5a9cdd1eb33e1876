/*
 * Stores ranked groups per community and person: read the stored list, insert a list, or delete
 * it. Only getGroups declares AppException.
 */
package com.cydetia.view.feed.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMini;

import java.util.List;

public interface RankGroupProvider {

	public List<MGroupMini> getGroups(String communityID, String personID)throws AppException;
	public void insertGroups(String communityID, String personID, List<MGroupMini> data);
	public void deleteGroups(String communityID, String personID);
}
