package com.cydetia.view.im.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.im.model.MIMTokenInfo;
import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.view.login.model.MReturnWXUser;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public interface MIMInfoService {

	/**
	 * IM Token
	 * 
	 * @param mimProviderHandler
	 */
	void getMIMTokenInfo(DataCallbackHandler<Void, Void, MReturnWXUser<MIMTokenInfo>> mimProviderHandler);

	/**
	 * 刷新IM Token
	 * 
	 * @param mimProviderHandler
	 */
	void refreshMIMTokenInfo(DataCallbackHandler<Void, Void, MReturnWXUser<MIMTokenInfo>> mimProviderHandler);

	/**
	 * 异步查找IM用户信息
	 * 
	 * @param personID
	 * @param mimProviderHandler
	 */
	void getIMPersonInfos(String personID, DataCallbackHandler<Void, Void, UserInfo> mimProviderHandler);

	/**
	 * 查找人员基本信息
	 * 
	 * @param personID
	 * @param mimProviderHandler
	 */
	void getPersonInfos(String personID, DataCallbackHandler<Void, Void, MPersonBasic> mimProviderHandler);

	/**
	 * 同步查找IM用户信息
	 * 
	 * @param personID
	 */
	UserInfo getIMPersonInfosSync(String personID);

	/**
	 * 同步查找群信息
	 * 
	 * @param groupID
	 */
	Group getIMGroupSync(String groupID);
}
