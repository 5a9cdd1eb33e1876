package com.cydetia.view.feed.provider;

import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.community.MCommunityPlaza;
import com.cydetia.mobile.esn.model.community.MRankingPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMini;

public interface PlazaProvider {

	/**
	 * 获取广场信息配置
	 *
	 * @param communityID
	 * @return
	 */
	public MCommunityPlaza getCommunityPiazaConfig(String communityID);
	
	/**
	 * 圈子动态
	 * 
	 * @param pageSize
	 * @param currentPage
	 * @param communityID
	 * @param orderBy
	 * @param feedType
	 * @return
	 */
	public MPageObject<MFeed> getCommunityPiazaFeed(Integer pageSize, Integer currentPage, String communityID, String orderBy, String feedType);
	
	/**
	 * 圈子成员
	 * 
	 * @param pageSize
	 * @param currentPage
	 * @param communityID
	 * @param orderBy
	 * @param feedType
	 * @return
	 */
	public MPageObject<MRankingPerson> getCommunityPiazaPerson(Integer pageSize, Integer currentPage, String communityID, String orderBy, String feedType);
	
	/**
	 * 圈子下的圈子
	 * 
	 * @param pageSize
	 * @param currentPage
	 * @param communityID
	 * @param orderBy
	 * @param feedType
	 * @return
	 */
	public MPageObject<MGroupMini> getCommunityPlazaGroup(Integer pageSize, Integer currentPage, String communityID, String orderBy, String feedType);
	
}
