/*
 * Declares the person operations used by the contact screens, each returning void and passing its
 * result to the callback. They cover looking up people and the current user, listing and searching
 * contacts, managing the blacklist and friends, the IM chat check and loading the personal source
 * page. Most methods match a PersonProviderHttpImpl method in name, parameter order and result
 * type, plus a trailing callback. findAccounts pairs with accounts, and current takes no token
 * here.
 */
package com.cydetia.view.contact.service;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.mobile.esn.model.personInfo.MPersonAccount;
import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.mobile.esn.model.personInfo.MPersonCommon;
import com.cydetia.mobile.esn.model.personInfo.MPersonComplete;
import com.cydetia.mobile.esn.model.personInfo.MPersonPlatform;
import com.rentedex.esn.entity.mainpage.MobileMainPage;

import java.util.List;

/**
 * find, findCommon, findBasic, list, findAccounts, findContactPerson and search declare no
 * AppException, though their provider counterparts do. The blacklist and friend methods here
 * declare it while their provider counterparts do not.
 */
public interface PersonService {

	/**
	 * 查找人员的完整信息
	 * 
	 * @param personID
	 */
	void find(String personID, String communityID, DataCallbackHandler<Void, Void, MPersonComplete> callback);

	/**
	 * 查找人员的公共信息
	 * 
	 * @param personID
	 */
	void findCommon(String personID, String communityID, DataCallbackHandler<Void, Void, MPersonCommon> callback);

	/**
	 * 查找人员的基本信息
	 * 
	 * @param personID
	 */
	void findBasic(String personID, DataCallbackHandler<Void, Void, MPersonBasic> callback);

	/**
	 * 当前用户信息
	 * 
	 * @throws AppException
	 */
	void current(DataCallbackHandler<Void, Void, MPersonCard> callback) throws AppException;

	/**
	 * 分页取得用户列表.
	 * 
	 * @param page
	 * @param count
	 * @param orgID 查询的部门或岗位ID
	 */
	void list(Integer page, Integer count, String orgID, String communityID, DataCallbackHandler<Void, Void, MPageObject<MContactPerson>> callback);

	/**
	 * 根据当前用户相关的账户信息.
	 */
	void findAccounts(DataCallbackHandler<Void, Void, List<MPersonAccount>> callback);

	/**
	 * 联系人详细信息
	 * 
	 * @param personID
	 * @param communityID
	 */
	void findContactPerson(String personID, String communityID, DataCallbackHandler<Void, Void, MContactPerson> callback);

	/**
	 * 在指定的社区中查找人员
	 * 
	 * @param page
	 * @param count
	 * @param communityID
	 * @param query
	 */
	void search(String communityID, String query, Integer page, Integer count,
			DataCallbackHandler<Void, Void, MPageObject<MContactPerson>> callback);

	/**
	 * 添加到黑名单
	 */
	void addToBlackList(String communityID, String toPersonID, DataCallbackHandler<Void, Void, MReturnData<Object>> callback) throws AppException;

	/**
	 * 验证用户是否在黑名单中
	 */
	void checkInBlackList(String communityID, String toPersonID, DataCallbackHandler<Void, Void, MReturnData<Integer>> callback) throws AppException;

	/**
	 * 将他人从自己的黑名单删除
	 */
	void deleteInBlack(String communityID, String toPersonID,
			DataCallbackHandler<Void, Void, Void> callback) throws AppException;

	/**
	 * 获取用户的黑名单
	 * 
	 * @throws AppException
	 */
	void listBlack(Integer page, Integer count, String communityID, DataCallbackHandler<Void, Void, MPageObject<MContactPerson>> callback) throws AppException;

	/**
	 * 添加好友
	 */
	void addFriend(String communityID, String toPersonID, String applyContent, DataCallbackHandler<Void, Void, MReturnData<Integer>> callback) throws AppException;

	/**
	 * 删除好友
	 */
	void deleteFriend(String communityID, String toPersonID, DataCallbackHandler<Void, Void, Void> callback) throws AppException;
	
	/**
	 * 处理添加好友的请求
	 */
	void dealApplyFriend(String inviteNotificationID, String communityID, String dealResult, DataCallbackHandler<Void, Void, MReturnData<String>> callback) throws AppException;

	/**
	 * 获取社区内的所有用户
	 */
	void getAllPersonInCommunity(Integer page, Integer count, String communityID, DataCallbackHandler<Void, Void, MPageObject<MPersonPlatform>> callback) throws AppException;

	/**
	 * Delivers the Boolean result of the IM chat check for toPersonID in the community, still
	 * wrapped in MReturnData.
	 */
	void getIMChatCheck(String toPersonID, String communityID, DataCallbackHandler<Void, Void, MReturnData<Boolean>> callback) throws AppException;

    /**
     * In the HTTP provider this page is also saved to a file before parsing, so the call has a
     * disk side effect beyond the network request.
     */
    void getPersonalSource(String communityId, DataCallbackHandler<Void, Void, MobileMainPage> callback) throws AppException;

}
