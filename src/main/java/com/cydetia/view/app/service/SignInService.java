package com.cydetia.view.app.service;

import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.mood.MDateMood;
import com.cydetia.mobile.esn.model.feed.mood.MPersonMood;
import com.cydetia.mobile.esn.model.groupInfo.MSignGroup;

public interface SignInService {
	/**
	 * 根据标签获取用户该标签的签到历史
	 * 
	 * @param tagName
	 * @param communityID
	 * @param period
	 *            获取时间段的签到数据
	 * @param handler
	 */
	void getSignInHistory(String tagName, String communityID, String period,
			DefaultDataCallbackHandler<Void, Void, MPageObject<MPersonMood>> handler);

	/**
	 * 签到
	 * 
	 * @param tagName
	 * @param communityID
	 * @param lbs
	 * @param mood
	 * @param handler
	 */
	void addSignIn(String tagName,String communityID, String lbs, String mood,
			DefaultDataCallbackHandler<Void, Void, MReturnObject> handler);

	/**
	 * 根据群组获取群组内的所有签到的用户
	 * 
	 * @param communityID
	 * @param groupID
	 * @param page
	 * @param handler
	 */
	void getGroupSignInList(String communityID, String groupID, int page,
			DefaultDataCallbackHandler<Void, Void, MPageObject<MSignGroup>> handler);
	
	/**
	 * 根据人员获取更多的签到
	 * @param groupID
	 * @param communityID
	 * @param page 页数
	 * @param count 取值的个数
	 * @param handler
	 */
	void  getPersonSignInList(String groupID,String communityID,int page,int count,
            DefaultDataCallbackHandler<Void, Void, MPageObject<MDateMood>> handler);
}
