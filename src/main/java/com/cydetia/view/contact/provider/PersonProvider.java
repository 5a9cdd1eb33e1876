package com.cydetia.view.contact.provider;

import com.cydetia.android.base.exception.AppException;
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
 * <SPAN CLASS="runbeidoc-h-2">人员信息接口</SPAN>
 */
public interface PersonProvider {

	/**
	 * <SPAN CLASS="runbeidoc-h-3">根据ID查询人员信息</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>personID: 查询用户的ID</LI>
	 * <LI>communityID: 圈子的ID</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>MPersonComplete: 用户的全部信息（除关注的 红点）</LI>
	 * </UL>
	 */
	public MPersonComplete find(String personID, String communityID) throws AppException;

	/**
	 * <SPAN CLASS="runbeidoc-h-3">根据ID查询人员基础信息</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>personId: 查询用户的ID</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>MPersonBasic: 用户基础信息</LI>
	 * </UL>
	 */
	public MPersonBasic findBasic(String personId) throws AppException;

	/**
	 * <SPAN CLASS="runbeidoc-h-3">获得用户两个人员的共同信息</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>personId: 被查询人员的ID</LI>
	 * <LI>otherId: 查询人员的ID</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>MPersonCommon: 两个用户间的共同信息列表</LI>
	 * </UL>
	 */
	public MPersonCommon findCommon(String personId, String otherId) throws AppException;

	/**
	 * <SPAN CLASS="runbeidoc-h-3">查询当前用户及需要演示的用户的全部信息</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>personId: 查询用户的ID</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>MPersonCard: 用户的全部信息</LI>
	 * </UL>
	 */
	public MPersonCard current(String personId) throws AppException;

	/**
	 * <SPAN CLASS="runbeidoc-h-3">查询所有的用户，并赋予首字母字段</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>page: 第几页</LI>
	 * <LI>size: 每页数据个数</LI>
	 * <LI>communityID: 需要查询的圈子ID</LI>
	 * <LI>personID: 用户的ID</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>MPageObject&lt;MContactPerson&gt;: 经过分页之后的联系人对象</LI>
	 * </UL>
	 */
	public MPageObject<MContactPerson> list(Integer page, Integer size, String communityID, String personID)
			throws AppException;

	/**
	 * <SPAN CLASS="runbeidoc-h-3">查询黑名单中的用户</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>page: 第几页</LI>
	 * <LI>size: 每页数据个数</LI>
	 * <LI>personID: 用户的ID</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>MPageObject&lt;MContactPerson&gt;: 黑名单用户列表</LI>
	 * </UL>
	 */
	public MPageObject<MContactPerson> listBlack(Integer page, Integer size, String personID) throws AppException;

	/**
	 * <SPAN CLASS="runbeidoc-h-3">获取指定圈子内所有的人员列表</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>page: 第几页</LI>
	 * <LI>size: 每页数据个数</LI>
	 * <LI>communityID: 圈子的ID</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>MPageObject&lt;MPersonPlatform&gt;: 用户列表信息（平台信息）</LI>
	 * </UL>
	 */
	public MPageObject<MPersonPlatform> getAllPersonInCommunity(Integer page, Integer size, String communityID)
			throws AppException;

	/**
	 * <SPAN CLASS="runbeidoc-h-3">处理添加好友的申请</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>personInstanceID: 申请的ID</LI>
	 * <LI>personID: 当前用户的ID</LI>
	 * <LI>state: 新状态</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>{@link MReturnData}&lt;String&gt;: 返回处理后的结果</LI>
	 * </UL>
	 */
	public MReturnData<String> dealApplyFriend(String personInstanceID, String personID, String state)
			throws AppException;

	/**
	 * <SPAN CLASS="runbeidoc-h-3">申请添加好友</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>personId: 当前用户的Id</LI>
	 * <LI>friendId: 所添加的好友ID</LI>
	 * <LI>apply: 邀请信</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>{@link MReturnData}&lt;Integer&gt;: 是否申请成功</LI>
	 * </UL>
	 */
	public MReturnData<Integer> addFriend(String personId, String friendId, String apply) throws AppException;

	/**
	 * <SPAN CLASS="runbeidoc-h-3">删除好友关系</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>personId: 当前用户的Id</LI>
	 * <LI>deletedId: 被删除好友的ID</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>无返回值</LI>
	 * </UL>
	 */
	public void deleteFriend(String personId, String deletedId) throws AppException;

	/**
	 * <SPAN CLASS="runbeidoc-h-3">删除某一用户黑名单关系</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>personID: 当前用户的Id</LI>
	 * <LI>blackID: 被删除黑名单上用户的ID</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>无返回值</LI>
	 * </UL>
	 */
	public void deleteInBlack(String personID, String blackID) throws AppException;

	/**
	 * <SPAN CLASS="runbeidoc-h-3">添加某一用户黑名单关系</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>personID: 当前用户的Id</LI>
	 * <LI>blackID: 被添加黑名单上用户的ID</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>{@link MReturnData}: 返回黑名单集合</LI>
	 * </UL>
	 */
	public MReturnData<Object> addToBlackList(String personID, String blackID) throws AppException;

	/**
	 * <SPAN CLASS="runbeidoc-h-3">检查用户是否在黑名单中</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>personId: 当前用户的Id</LI>
	 * <LI>blackId: 被检查用户的ID</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>{@link MReturnData}: 返回该用户是否在黑名单中</LI>
	 * </UL>
	 */
	public MReturnData<Integer> checkInBlackList(String personId, String blackId) throws AppException;

	/**
	 * <SPAN CLASS="runbeidoc-h-3">查询当前用户的全部账号</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>无参数</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>List&lt;MPersonAccount&gt;: 账号列表</LI>
	 * </UL>
	 */
	public List<MPersonAccount> accounts() throws AppException;

	/**
	 * <SPAN CLASS="runbeidoc-h-3">根据用户Id查询此用户关注独家的通知</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>personId: 用户的ID</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>MobileMainPage: 所关注的独家的信息</LI>
	 * </UL>
	 */
	public MobileMainPage getPersonalSource(String personId) throws AppException;

	/**
	 * <SPAN CLASS="runbeidoc-h-3">查询指定筛选条件的人员列表</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>personId: 用户的ID</LI>
	 * <LI>keyword: 关键字</LI>
	 * <LI>start: 第几页</LI>
	 * <LI>limit: 每页数据个数</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>MPageObject&lt;MContactPerson&gt;: 人员列表</LI>
	 * </UL>
	 */
	public MPageObject<MContactPerson> search(String personId, String keyword, Integer start, Integer limit)
			throws AppException;

	/**
	 * <SPAN CLASS="runbeidoc-h-3">针对融云的IM，可检查好友是否可聊天</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>me: 本人的ID</LI>
	 * <LI>you: 对方的ID</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>{@link MReturnData}：是否可聊天</LI>
	 * </UL>
	 */
	public MReturnData<Boolean> getIMChatCheck(String me, String you) throws AppException;

	/**
	 * <SPAN CLASS="runbeidoc-h-3">获取某个人员在指定圈子的信息</SPAN>
	 * <P>
	 * <SPAN CLASS="runbeidoc-strong">参数</SPAN>
	 * <UL>
	 * <LI>personId: 用户的ID</LI>
	 * <LI>Cid: 圈子的ID</LI>
	 * </UL>
	 * <SPAN CLASS="runbeidoc-strong">返回值</SPAN>
	 * <UL>
	 * <LI>MContactPerson: 人员信息</LI>
	 * </UL>
	 */
	public MContactPerson findContactPerson(String personId, String Cid) throws AppException;

}
