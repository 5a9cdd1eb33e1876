package com.cydetia.view.feed.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MError;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedSms;
import com.cydetia.mobile.esn.model.feed.MSearchFeed;
import com.cydetia.view.feed.model.FeedSearchModel;
import com.cydetia.view.feed.model.UploadFeedBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 动态Service.
 */
public interface FeedService {

	/**
	 * 列出其他人的动态消息
	 * 
	 * @param userID
	 * @param communityID
	 * @param page
	 * @param count
	 * @param type
	 * @param sortType
	 * @param callbackHandler
	 */
	void getUserFeed(String userID, String communityID, Integer page,
			Integer count, String type, String sortType,
			DataCallbackHandler<Void, Void, MPageObject<MFeed>> callbackHandler);
	/**
	 * 获取群组动态列表
	 * 
	 * @param communityID
	 *            社区
	 * @param groupID
	 *            群组ID
	 * @param page
	 *            页码
	 * @param count
	 *            每页个数
	 * @param type
	 *            类型
	 * @param sortType
	 *            排序类型
	 */
	void getGroupFeed(String communityID, String groupID, String page,
			String count, String type, String sortType,
			DataCallbackHandler<Void, Void, MPageObject<MFeed>> handler);

	/**
	 * 发布一条动态
	 * 
	 * @param uploadFeedBean
	 *            要发布的动态数据
	 * @param handler
	 */
	void sendFeed(UploadFeedBean uploadFeedBean,
			DataCallbackHandler<Void, Void, MReturnObject> handler);

	void removeFeed(String feedID, String communityID);

	/**
	 * 更新动态
	 * 
	 * @param communityID
	 *            社区ID
	 * @param mWeiboInfo
	 *            更新的对象
	 */
	void updateFeed(String communityID, MFeed mWeiboInfo);

	/**
	 * 更新动态评论数
	 * 
	 * @param feedID
	 *            动态ID
	 * @param communityID
	 *            社区ID
	 * @param commentCount
	 *            评论数
	 */
	void updateFeedCommentCount(String feedID, String communityID,
			int commentCount);

	/**
	 * 关注分享信息
	 * 
	 * @param communityID
	 *            社区ID
	 * @param page
	 *            当前页
	 * @param pageSize
	 *            每页条数
	 * @param keyword
	 *            分享属性名
	 * @param val
	 *            属性值
	 * @param isHistory
	 *            0 表示心情和更新，为必填参数，其他为可选
	 * @param userID
	 *            用户ID
	 */
	void findTimelineFeed(String communityID, Integer page, Integer pageSize,
			String keyword, String val, String isHistory, String type,
			String userID, String sortType,
			DataCallbackHandler<Void, Void, MPageObject<MFeed>> callbackHandler);

	
	/**
	 * 动态话题数据
	 * 
	 * @param page
	 *            页码
	 * @param count
	 *            一页条数
	 * @param communityID
	 *            社区ID
	 * @param topicId
	 *            话题ID
	 * @param type
	 *            类型
	 * @param callbackHandler
	 *            结果处理器
	 */
	void getTopicFeed(Integer page, Integer count, String communityID,
			String topicId, String keyword, String topicTitle, String type,
			String userID,
			DataCallbackHandler<Void, Void, MPageObject<MFeed>> callbackHandler);

	/**
	 * 全局搜索
	 * 
	 * @param keyword
	 *            关键字
	 * @param communityID
	 *            社区ID
	 * @param page
	 *            页码
	 * @param count
	 *            每页条数
	 * @param isHistory
	 *            是否是历史数据
	 * @param callbackHandler
	 *            结果处理器
	 */
	void search(String keyword, String communityID, Integer page,
			Integer count, String isHistory,
			DataCallbackHandler<Void, Void, MPageObject<MSearchFeed>> callbackHandler);

	/**
	 * 获取未读的数量
	 * 
	 * @param communityId
	 * @param callbackHandler
	 */
	void getSmsCount(String communityId,
			DataCallbackHandler<Void, Void, MReturnData<Integer>> callbackHandler);

	/**
	 * 删除一条历史记录
	 * 
	 * @param id
	 * @param callbackHandler
	 */
	void delOneHistory(String id,
			DataCallbackHandler<Void, Void, Void> callbackHandler);

	void delAllHistory(String userID, String communityID,
			DataCallbackHandler<Void, Void, Void> handler);

	/**
	 * 添加赞内容
	 * 
	 * @param sourceID
	 *            源ID
	 * @param communityID
	 *            社区ID
	 * @param handler
	 */
	void insertPraise(String sourceID, String communityID,
			DataCallbackHandler<Void, Void, Void> handler);

	/**
	 * 删除赞内容
	 * 
	 * @param sourceID
	 *            源ID
	 * @param communityID
	 *            社区ID
	 * @param handler
	 */
	void deletePraise(String sourceID, String communityID,
			DataCallbackHandler<Void, Void, Void> handler);

	/**
	 * 获取赞过源ID的人
	 * 
	 * @param sourceID
	 *            源ID
	 * @param communityID
	 *            社区ID
	 * @param page
	 *            当前页
	 * @param count
	 *            每页最多条数
	 * @param handler
	 */
	void getPraisePerson(String sourceID, String communityID, String page,
			String count,
			DataCallbackHandler<Void, Void, MPageObject<MActionPerson>> handler);

	/**
	 * 获取分享页面
	 * 
	 * @param id
	 *            分享id
	 * @param pageType
	 *            :title ：分享标题 ， message：分享内容
	 * @param callbackHandler
	 */
	void getSharePage(String id, String communityID, int pageType,
			DataCallbackHandler<Void, Void, String> callbackHandler);

	/**
	 * 当前用户赋值到未读列表中
	 * 
	 * @param id
	 * @param communityID
	 * @param handler
	 */
	void getTheSMS(String id, String communityID,
			DataCallbackHandler<Void, Void, MPageObject<MFeedSms>> handler);

	/**
	 * 微信查看列表
	 * 
	 * @param appID
	 *            微信后台登陆的账号唯一标识 不可为空
	 * @param callbackHandler
	 */
	void checkTheWechat(String appID,
			DataCallbackHandler<Void, Void, MReturnData<Boolean>> callbackHandler);

	MFeed find(String feedID, String communityID);

	/**
	 * 添加接口
	 * 
	 * @param feed
	 */
	void insertOneMessageToDB(String userID, MFeed feed,
			DataCallbackHandler<Void, Void, Boolean> callbackHandler);

	/**
	 * 
	 * 插入搜索记录
	 * 
	 * @param searchModel
	 */
	void insertOneSearchRecord(FeedSearchModel searchModel,
			DataCallbackHandler<Void, Void, Void> callbackHandler);

	/**
	 * 查询搜索记录
	 * 
	 * @param userID
	 * @param communityID
	 * @param handler
	 */
	void getSearchHistory(String userID, String communityID,
			DataCallbackHandler<Void, Void, List<FeedSearchModel>> handler);

	/**
	 * 获取通过关键字搜索的Feed
	 * 
	 * @param page
	 *            当前页
	 * @param count
	 *            每页条数
	 * @param keyword
	 *            关键字
	 * @param communityID
	 *            社区ID
	 * @param handler
	 */
	void getSearchFeed(Integer page, Integer count, String keyword,
			String communityID,
			DataCallbackHandler<Void, Void, MPageObject<MFeed>> handler);

	/**
	 * 修改搜索记录
	 * 
	 * @param searchID
	 * @param updateCount
	 * @param handler
	 */
	void updateSearchCount(Integer searchID, Integer updateCount,
			DataCallbackHandler<Void, Void, Void> handler);

	/**
	 * 删除动态
	 * 
	 * @param feedID
	 *            源ID
	 * @param communityID
	 *            社区ID
	 * @param handler
	 *            返回错误对象
	 */
	void deleteFeed(String feedID, String communityID,
			DataCallbackHandler<Void, Void, MError> handler);

	/**
	 * 获取动态
	 * 
	 * @param feedID
	 *            源ID
	 * @param communityID
	 *            社区ID
	 * @param handler
	 *            返回MFeed
	 */
	void getFeed(String feedID, String communityID,
			DefaultDataCallbackHandler<Void, Void, MFeed> handler);

	/**
	 * 服务端魔盒数据插入本地数据库
	 * 
	 * @param userID
	 * @param feed
	 */
	void insertAllMessageToDB(String userID, List<MFeed> feed,
			DataCallbackHandler<Void, Void, Boolean> callHandler);

	/**
	 * 获取本地的魔盒所有通知
	 * 
	 * @param userID
	 */
	void listAllMessageInDB(String userID,
			DataCallbackHandler<Void, Void, List<MFeed>> callbackHandler);

	/**
	 * 社区广场所有分享 转发 附件 link分享
	 * 
	 * @param callbackHandler
	 */
	public void insertFeed(String communityID, boolean pIsForward, MFeed pFeed,
			String atPersonIDs, HashMap<String, String> atPersons,
			HashMap<String, String> hashTags,
			HashMap<String, String> attachments,
			HashMap<String, String> ranges, String jsonPostContent,
			Map<String, String> localFileMap,
			Integer requestType,
			DataCallbackHandler<Void, Void, MReturnObject> callbackHander);
}
