/*
 * Declares two badge-person lookups, one for a whole community and one for a single person within
 * a community; each delivers an MReturnData-wrapped list of MBadgePerson to the given callback
 * handler.
 */
package com.cydetia.view.app.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.personInfo.MBadgePerson;

import java.util.List;

public interface BadgePersonService {
	/**
	 * 获取社群所有获得了勋章的人
	 * @param communityID
	 * @param callbackHandelr
	 */
	public void getAllBadgePerson(String communityID,
			DataCallbackHandler<Void,Void,MReturnData<List<MBadgePerson>>> callbackHandelr);
	
	/**
	 * Narrows the lookup to one personID, yet the result is still a list.
	 */
	public void getOneBadgePerson(String personID,String communityID, 
			DataCallbackHandler<Void, Void, MReturnData<List<MBadgePerson>>> callbackHandelr);
}
