/*
 * Declares asynchronous login operations: password login that yields the person's card, logout,
 * and phone verification-code sending and registration. Every method returns void and delivers its
 * outcome to the DataCallbackHandler it is given.
 */
package com.cydetia.view.login.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;

public interface LoginService {

	/**
	 * The communityID argument is part of the call, but the login flow looks up the community from
	 * the card it receives back.
	 */
	public void login(final String userName, final String password, final String communityID,
			DataCallbackHandler<Void, Void, MPersonCard> handler);

	public void logout(final DataCallbackHandler<Void, Void, Boolean> handler);

	public void sendVcode(final String phone,
			DataCallbackHandler<Void, Void, MReturnData<Boolean>> handler);

	public void regByVcode(final String phone,final String vcode,
			DataCallbackHandler<Void, Void, MReturnData<String>> handler);

}
