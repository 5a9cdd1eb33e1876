/*
 * Declares the main feed operations, each scoped by community or person: creating, finding and
 * deleting feeds, praises, share pages, SMS lookups, and paged listings filtered by person, group,
 * topic, time window, keyword or feed-relation type. Paging is passed as Integer or as String
 * depending on the method. Most listings return MPageObject wrappers, while list returns a plain
 * List and listByID returns a single MFeed.
 */
package com.cydetia.view.feed.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.common.MError;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedSms;
import com.cydetia.mobile.esn.model.feed.MFeedUpload;
import com.cydetia.mobile.esn.model.feed.MSearchFeed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface FeedProvider {

	public void remove(String feedID, String communityID) throws AppException;

	public MReturnObject create(MFeedUpload feed, String communityID) throws AppException;

	public MFeed find(String feedID, String communityID) throws AppException;

	/**
	 * Takes the page number before the page size, the reverse of the list methods in the blog and
	 * comment providers.
	 */
	public List<MFeed> list(Integer pageNo, Integer pageSize, String communityID, String currentPersonID, String groupID, String topicID, String topicName, String timestampLine, String keyword) throws AppException;

	public MPageObject<MFeedSms> getTheSMS(String communityID, String smsId) throws AppException;

	/**
	 * Assembles a feed from its text plus separate maps of mentioned users, topics, pictures and
	 * files. feedRange is typed as a plain Map while the other maps are HashMap. isShareGroup and
	 * isDisplayNews are passed alongside as flags.
	 */
	public MReturnObject insertFeed(String communityID, boolean isShareGroup, MFeed feed, String feedContent, HashMap<String, String> atUserMap, HashMap<String, String> topicsMap, HashMap<String, String> feedPic, HashMap<String, String> feedFiles, String source, Map<String, String> feedRange, Integer isDisplayNews) throws AppException;

	public MFeed listByID(List<String> feedIdList, String communityID) throws AppException;

	public MReturnData<Integer> getSmsCount(String personID) throws AppException;

	public void insertPraise(String feedID, String uid) throws AppException;

    /**
     * Takes all the IDs in a single string and returns an MError describing the outcome.
     */
    public MError deleteFeed(String feedIDs, String communityID) throws AppException;

    public void deletePraise(String feedID, String uid) throws AppException;

    public MPageObject<MFeed> getSearchFeed(Integer currentPageId, Integer pageSize, String keyWords, String orderBy) throws AppException;

	/**
	 * isDisplayComment is a primitive int, so callers must always supply a value. The share page
	 * comes back as one string.
	 */
	public String getSharePage(String feedID, String communityID, int isDisplayComment) throws AppException;

	public MPageObject<MActionPerson> getPraisePerson(String communityID, String feedID, String currentPage, String pageSize) throws AppException;

	/**
	 * Paging is Integer here, while the extra filters (currentTime, topicMarker, isGroup, groupID)
	 * are all strings.
	 */
	public MPageObject<MFeed> getTopicFeed(Integer currentPage, Integer pageSize, String topicID, String orderBy, String currentTime, String topicMarker,String isGroup,String groupID) throws AppException;
	
	/**
	 * Page and page size are strings here, unlike getUserFeed just below, which takes them as
	 * Integer.
	 */
	public MPageObject<MFeed> getGroupFeed(String page,String pageSize,String groupID, String personID, String orderby,String topicID) throws AppException;
	
	public MPageObject<MFeed> getUserFeed(String communityID,String personID,Integer page, Integer pageSize, String orderby,String topicID) throws AppException;
	
	//根据feed_relation类型获取专栏动态列表
	public MPageObject<MFeed> listByPerson(Integer currentPage, Integer pageSize, String personID, String feedType, String isComment, String currentUserID) throws AppException;
	//根据feed_relation类型获取圈子下的feed列表
	public MPageObject<MFeed> listByGroup(Integer currentPage, Integer pageSize, String groupID, String feedType, String isComment, String currentUserID) throws AppException;
	
	//根据feed_relation类型获取话题下的feed列表
	public MPageObject<MFeed> listByTopic(Integer page, Integer count, String type, String maxTime, String groupID, String topicID, String topicName, String communityID) throws AppException;

	/**
	 * Returns MSearchFeed results rather than MFeed; leftID is passed alongside the type to scope
	 * the search.
	 */
	public MPageObject<MSearchFeed> search(String type, String leftID, Integer currentPage, Integer pageSize, String keyWords) throws AppException;
	
	public MReturnData<Boolean> checkTheWechat(String companyID) throws AppException;

	/**
	 * Combines person, group, topic and feed-type filters with a startTime/endTime window; every
	 * filter is a string and only the paging values are Integer.
	 */
	public MPageObject<MFeed> findTimelineFeed(String communityID, Integer page, Integer pageSize, String personID, String groupID, String topicID, String feedType, String startTime, String endTime) throws AppException;

}
