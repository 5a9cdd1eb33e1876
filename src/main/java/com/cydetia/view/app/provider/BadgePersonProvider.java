/*
 * Declares remote lookups of badge persons in a community, either all of them or one person's,
 * each returned as a list wrapped in MReturnData.
 */
package com.cydetia.view.app.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.personInfo.MBadgePerson;

import java.util.List;

public interface BadgePersonProvider {
	
	MReturnData<List<MBadgePerson>> getAllBadgePerson(String communityID) throws AppException;
	
	MReturnData<List<MBadgePerson>> getOneBadgePerson(String personID, String communityID) throws AppException;
	
}
