package com.cydetia.view.feed.provider;

import com.cydetia.view.feed.model.FeedSearchModel;

import java.util.List;

public interface FeedSearchProvider {
	/**
	 * 获取全部历史搜索记录
	 * @param enterpriseID
	 * @param personID
	 * @return
	 */
	public List<FeedSearchModel> getSearchHistory(String enterpriseID, String personID);

	/**
	 * 通过搜索关键字，判断该搜索内容是否存在
	 * @return
	 */
	public FeedSearchModel getSearchHistoryByContent(String enterpriseID, String personID, String search);

	/**
	 * 新增一条搜索记录
	 * @param feedSearchModel
	 */
	public void insertOneSearchRecord(FeedSearchModel feedSearchModel);
	
	/**
	 * 修改一条搜索记录的使用频率和修改时间
	 * @param searchCount
	 * @param searchTime
	 * @param id
	 */
	public void updateSearchCountAndTime(Integer searchCount, Integer searchTime, String id);
	
	
	public void delAllHistory(String enterpriseID, String personID);

	public void delOneHistory(String id);

}
