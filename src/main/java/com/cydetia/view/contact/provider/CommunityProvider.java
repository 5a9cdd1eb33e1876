/*
 * Declares community operations: searching and listing communities, reading one or the current
 * user's, joining and leaving, permission checks, tag and location browsing, and listing contacts
 * in a community or company.
 */
package com.cydetia.view.contact.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.command.MAction;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.community.MCommunityComplate;
import com.cydetia.mobile.esn.model.community.MCommunityConfig;
import com.cydetia.mobile.esn.model.community.MCommunityInfo;
import com.cydetia.mobile.esn.model.community.MCommunityLocationGrade;
import com.cydetia.mobile.esn.model.community.MCommunityTag;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;

import java.util.List;
import java.util.Map;

/**
 * Every method may throw AppException. Paged queries come in two styles: outer,
 * getTagCommunityList, getSearchCommunityList and listCommunityInLocation take page and pageSize,
 * while getAllContact and listAllContacts take start and limit, so callers must pass the style
 * each method names. getCommunityCategoryList uses primitive ints, and the others use Integer,
 * which can be passed as null.
 */
public interface CommunityProvider {
	// 全站圈子搜索
	public MPageObject<MCommunity> outer(Integer page, Integer pageSize, String keyword) throws AppException;

	// 根据ID查询圈子
	public MCommunity find(String communityId) throws AppException;

	// 查询全部的圈子列表
	public List<MCommunity> list() throws AppException;

	// 查询我的圈子
	public MCommunityConfig myCommunity() throws AppException;

	// 加入圈子
	public MCommunityInfo join(String communityID) throws AppException;

	// 用户加入圈子
	public List<MCommunity> join2(String communityID, String personID) throws AppException;

	// 加入圈子返回公开度，以及公司标识
	public MCommunityInfo join(String communityID, String path, MAction invitation) throws AppException;

	/**
	 * Joins through a sub ID given with the community ID and returns a raw Map, so callers must
	 * know its keys and cast the values themselves.
	 */
	public Map joinBySubID(String communityID, String subID) throws AppException;

	// 退出圈子
	public MReturnObject quitCommunity(String communityId) throws AppException;

	// 判断是否能发加人信息
	public MReturnObject canAdd(String communityId) throws AppException;

	//判断公司是否开放充值功能
	public Boolean isCompanyOpenRecharge(String companyID) throws AppException;

	// 根据标签或者类别查询圈子列表
	public MPageObject<MCommunity> getTagCommunityList(Integer page, Integer pageSize, String tag) throws AppException;

	// 查询圈子分类标签
	public MPageObject<MCommunityTag> getCommunityCategoryList(int page, int pageSize) throws AppException;

	// 根据关键字分页查询圈子列表
	public MPageObject<MCommunity> getSearchCommunityList(Integer page, Integer pageSize, String keyword, String companyId) throws AppException;

	// 查询某个圈子内全部的联系人
	public MPageObject<MContactPerson> getAllContact(String type, int start, int limit, String communityID) throws AppException;

	// 查询指定所属公司所有的成员列表
	public MPageObject<MContactPerson> listAllContacts(int start, int limit, String companyId) throws AppException;
	
	//查询某个圈子内所有人员信息
	public MCommunityComplate getCommunityComplate(String communityId)throws AppException;

	// 查询公司的地点列表
	public List<MCommunityLocationGrade> listLocationInCompany(String companyId) throws AppException;

	// 查询指定地点下的圈子
	public MPageObject<MCommunity> listCommunityInLocation(String locationId, Integer page, Integer pageSize, String keyword, String companyID) throws AppException;
}
