/*
 * Stores ranked persons per community and person: get the stored list, insert a new one, or delete
 * it. Only getPersons declares AppException.
 */
package com.cydetia.view.feed.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.community.MRankingPerson;

import java.util.List;

public interface RankPersonProvider {

	public List<MRankingPerson> getPersons(String communityID, String personID)throws AppException;
	public void insertPersons(String communityID, String personID, List<MRankingPerson> data);
	public void deletePersons(String communityID, String personID);
}
