/*
 * Declares the community operations the contact screens call: joining, leaving and checking access
 * to communities, listing and searching them by keyword, tag or location, and loading members and
 * full community details. Every method returns void and hands its result to a DataCallbackHandler
 * whose third type argument is the result type. getAllUsers and getUserFromLocalElseNet differ
 * from the rest by having String as the second type argument.
 */
package com.cydetia.view.contact.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.command.MAction;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.community.MCommunityComplate;
import com.cydetia.mobile.esn.model.community.MCommunityInfo;
import com.cydetia.mobile.esn.model.community.MCommunityLocationGrade;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.contact.model.CommunityCategoryView;
import com.cydetia.view.other.model.KeyValue;

import java.util.List;

public interface CommunityService {

	/**
	 * Takes only the community number and reports the outcome through the callback as an
	 * MReturnObject.
	 */
	void canAddCommunity(String communityNumber, DataCallbackHandler<Void, Void, MReturnObject> callback);

	/**
	 * Takes a community number and a password and delivers the matching MCommunity through the
	 * callback.
	 */
	void accessCommunity(String communityNumber, String password, DataCallbackHandler<Void, Void, MCommunity> callback);

	/**
	 * @param page
	 * @param count
	 * @param communityID
	 */
	void getOuterCommunityList(Integer page, Integer count, String communityID,
			DataCallbackHandler<Void, Void, MPageObject<MCommunity>> callback);

	/**
	 * 获取企业标签，并排序。
	 */
	void getCommunityCategory(Integer page, Integer count,
			DataCallbackHandler<Void, Void, List<CommunityCategoryView>> callback);

	/**
	 * 搜索公共组织
	 * 
	 * @param page
	 * @param count
	 * @param keyword
	 */
	void getSearchCommunity(Integer page, Integer count, String keyword, String communityID,
			DataCallbackHandler<Void, Void, MPageObject<MCommunity>> callback);

	/**
	 * 根据标签获取社区
	 */
	void getTagCommunityList(Integer page, Integer count, String searchText,
			DataCallbackHandler<Void, Void, MPageObject<MCommunity>> callback);

	/**
	 * 加入组织请求
	 * 
	 * @param communityNumber
	 * @param joinReason
	 */
	void joinCommunity(String communityNumber, String joinReason, DataCallbackHandler<Void, Void, MCommunityInfo> callback);

	/**
	 * Overload of joinCommunity that adds a password and an MAction to the number and join reason.
	 */
	void joinCommunity(String communityNumber, String password, String joinReason, MAction action, DataCallbackHandler<Void, Void, MCommunityInfo> callback);

	/**
	 * 退出当前用户组织
	 * 
	 * @param outerNumber
	 */
	void quitCommunity(String outerNumber, DataCallbackHandler<Void, Void, MReturnObject> callback);

	/**
	 * 获取所在组织信息（获取所有组织信息）
	 */
	void getCommunityMsg(String name, String category, DataCallbackHandler<Void, Void, List<KeyValue<MCommunity, Integer>>> callback);
	
	/**  
	 * 判断企业是否开通充值
	 * @param communityId
	 */
	void isCompanyOpenRecharge(String communityId, DataCallbackHandler<Void, Void, Boolean> callback);

	void getAllUsers(String communityId, String orgId, DataCallbackHandler<Void, String, List<MContactPerson>> callback);

	void getUserFromLocalElseNet(String communityId, String orgId, DataCallbackHandler<Void, String, List<MContactPerson>> callback);

	/**
	 * 取得组织完整信息
	 * 
	 */
	void getCommunityComplate(String communityID, DataCallbackHandler<Void, Void, MCommunityComplate> callback);

	/**
	 * page and count are primitive ints here, unlike the Integer paging parameters elsewhere in
	 * this interface, so null cannot be passed.
	 */
	void listAllContacts(int page, int count, String communityId, DataCallbackHandler<Void, Void, MPageObject<MContactPerson>> callback);

	/**
	 * 根据用户位置参数去查询附近的社区
	 * 
	 * @param communityID
	 * @param page
	 * @param count
	 * @param latitude
	 * @param longitude
	 */
	void listCommunityInLocation(String communityID, Integer page, Integer count, String latitude, String longitude,
			DataCallbackHandler<Void, Void, MPageObject<MCommunity>> callback);

	/**
	 * 取得当前企业下的所有地址信息.
	 */
	void listLocationInCompany(String communityID, DataCallbackHandler<Void, Void, List<MCommunityLocationGrade>> callback);

}
