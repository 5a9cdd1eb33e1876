/*
 * Implements the feed service by running each network or database call on an MAsyncTask, which
 * delivers the result to the caller's callback handler. Remote calls go through the feed HTTP
 * provider from ProviderFactory. The local cache stores each feed as a JSON string in an MFeedDB
 * row keyed by person, community and feed ID, and the cached message list is kept as FeedRelation
 * rows of type "allMessage" whose seq gives their order. getFeed falls back to this cache when the
 * network is missing, and praise and comment changes are written back into the cached JSON. Some
 * methods run synchronously on the caller's thread; insertPraise and deletePraise call the
 * local-update helpers from inside their background tasks.
 */
package com.cydetia.view.feed.service.impl;

import android.content.Context;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.Exception.NetWorkNoFoundException;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.common.MError;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedAction;
import com.cydetia.mobile.esn.model.feed.MFeedSms;
import com.cydetia.mobile.esn.model.feed.MSearchFeed;
import com.cydetia.view.app.provider.TopicReceiveProvider;
import com.cydetia.view.feed.dto.FeedRelation;
import com.cydetia.view.feed.model.FeedSearchModel;
import com.cydetia.view.feed.model.MFeedDB;
import com.cydetia.view.feed.model.UploadFeedBean;
import com.cydetia.view.feed.provider.FeedDBProvider;
import com.cydetia.view.feed.provider.FeedProvider;
import com.cydetia.view.feed.provider.FeedRelationProvider;
import com.cydetia.view.feed.provider.FeedSearchProvider;
import com.cydetia.view.feed.service.FeedService;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.util.NumberParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no state of its own; every method uses the mContext handed to BaseService to look up
 * providers and services, so each call gets its providers fresh from ProviderFactory.
 */
public class FeedServiceImpl extends BaseService implements FeedService {
	public FeedServiceImpl(Context mContext) {
		super(mContext);
	}
	
	/**
	 * Relation type under which the cached message list is written and read. insertAllMessageToDB,
	 * insertOneMessageToDB and listAllMessageInDB only see each other's rows because they all use
	 * this same value.
	 */
	public static final  String AllMessageType = "allMessage";
	
	/**
	 * 得到一条Feed
	 * @param feedID
	 * @param communityID
	 * @param callBack
	 */
	@Override
	public void getFeed(final String feedID, final String communityID, final DefaultDataCallbackHandler<Void, Void, MFeed> callBack) {
		// Prefers the server copy and reads the cached JSON only when the HTTP provider throws
		// NetWorkNoFoundException. Any other exception from the provider is passed on unchanged.
		new MAsyncTask<Void, Void, MFeed>(callBack) {
			@Override
			protected MFeed doBackground(Void... params) {
				MFeed result;
				try{
					result = ProviderFactory.getFeedHttpProvider(mContext).find(feedID, communityID);
				}catch(NetWorkNoFoundException e){
					//获取本地缓存
					MFeedDB feedDB = ProviderFactory.getFeedDBProvider(mContext).find(feedID, communityID);
					if(null == feedDB || StringUtil.isEmpty(feedDB.getFeedJson())){//没有缓存
						// With no cached row, or a row with empty JSON, the original network
						// exception is rethrown, so the callback gets the failure rather than a
						// null feed.
						throw e;
					}else{
						// The cached copy may be older than the server's, since it is only as
						// fresh as the last write to the feed cache.
						result = JSONUtil.parseJSON(feedDB.getFeedJson(), MFeed.class);
					}
				}
				
				return result;
			}
		}.execute();
	}

	@Override
	public void findTimelineFeed(
			final String communityID, 
			final Integer page,
			final Integer count,
			final String sinceTime, 
			final String maxTime, 
			final String groupID,
			final String attentionCategoryID,
			final String tagID,
			final String tagName,
			final DataCallbackHandler<Void, Void, MPageObject<MFeed>> callBack) {
		
		// Fetches a timeline page and then moves the unread watermark to the server's query time,
		// so items up to that time count as read.
		new MAsyncTask<Void, Void, MPageObject<MFeed>>(callBack) {
			@Override
			protected MPageObject<MFeed> doBackground(Void... params) {
				MPageObject<MFeed> returnObject = ProviderFactory.getFeedHttpProvider(mContext)
						.findTimelineFeed(communityID, page, count, sinceTime, maxTime, groupID, attentionCategoryID, tagID, tagName);
				
				// The unread state changes only when the page carries a non-empty query time. A
				// null page is returned as it is, and nothing is recorded.
				if (returnObject != null && StringUtil.isNotEmpty(returnObject.getQueryTime())) {
					TopicReceiveProvider provider = ProviderFactory.getTopicReceiveProviderDB(mContext);
					// Without a tag, the community-wide unread time is updated. With a tag, that
					// tag's unread count is set to 0 and given the same query time.
					if(StringUtil.isEmpty(tagID)){
						provider.updateUnreadTime(communityID, returnObject.getQueryTime());
					}else{
						provider.updateUnreadCount(communityID, tagID, 0, returnObject.getQueryTime());
					}
				}
				
				return returnObject;
			}
		}.execute();
	}
	
	/**
	 * 从本地数据库获取全部消息列表  如果有错误的feedId 则删除
	 */
	@Override
	public void listAllMessageInDB(final String communityID, final DataCallbackHandler<Void, Void, List<MFeed>> callBack){
		// Rebuilds the cached message list by walking the "allMessage" relations of the community
		// in the order the relation provider returns them. Each relation is then resolved to its
		// cached feed JSON.
		new MAsyncTask<Void, Void, List<MFeed>>(callBack) {
			@Override
			protected List<MFeed> doBackground(Void... params) {
				// Stays null when the relation provider returns null, so the callback can tell "no
				// relation data" apart from an empty list. An empty relation list gives an empty
				// list.
				List<MFeed> feedList = null;
				
				FeedRelationProvider relationProvider = ProviderFactory.getFeedRelationDBProvider(mContext);
				FeedDBProvider feedProvider = ProviderFactory.getFeedDBProvider(mContext);
				List<FeedRelation> relationlList = relationProvider.findFeedByType(communityID, AllMessageType);
				
				// After the loop, feedProvider.clearRelation is called for the community, but only
				// when relations were found. A null relation list leaves the feed rows untouched.
				if(null != relationlList){
					feedList = new ArrayList<MFeed>();
					MFeedDB mFeedDB;
					for(FeedRelation relation : relationlList){
						mFeedDB = feedProvider.find(relation.getFeedID(), communityID);
						// A relation whose feed row is missing or has empty JSON is deleted and
						// left out of the result. For example, with three relations whose middle
						// feed row is gone, two feeds come back and one relation row is removed.
						if(null != mFeedDB && StringUtil.isNotEmpty(mFeedDB.getFeedJson())){
							feedList.add(JSONUtil.parseJSON(mFeedDB.getFeedJson(), MFeed.class));
						}else{
							//删除错误的feedId
							relationProvider.clearRelationByFeedID(communityID, relation.getFeedID());
						}
					}
					//删除多余的feed记录
					feedProvider.clearRelation(communityID);
				}
				
				return feedList;
			}
			
		}.execute();
	}
	
	/**
	 * 将全部消息列表存入本地缓存
	 */
	@Override
	public void insertAllMessageToDB(final String communityID, final List<MFeed> feedList, final DataCallbackHandler<Void, Void, Boolean> callBack){
		// Saves the whole message list: feed rows first, then the full relation list for this
		// community and type in a single deleteAndSave call.
		new MAsyncTask<Void, Void, Boolean>(callBack) {
			@Override
			protected Boolean doBackground(Void... params) {
				// A null list writes nothing, yet the task still reports true.
				if(null != feedList){
					FeedRelationProvider relationProvider = ProviderFactory.getFeedRelationDBProvider(mContext);
					FeedDBProvider feedProvider = ProviderFactory.getFeedDBProvider(mContext);
					
					// Rows and relations are gathered here and written in two batch calls after
					// the loop, not one insert per feed.
					List<MFeedDB> mFeedDBList = new ArrayList<MFeedDB>();
					List<FeedRelation> relationList = new ArrayList<FeedRelation>();
					
					// The loop index becomes each relation's seq, which keeps the list order. The
					// feed at index 0 gets seq 0, the next one seq 1, and so on.
					for(int i=0; i<feedList.size(); i++){
						// Any existing row for the feed is removed before the new one is built, so
						// the batch insert does not keep an older duplicate. The removal uses the
						// feed's own community ID, while the new row uses the communityID
						// argument.
						MFeed feed = feedList.get(i);
						//数据库去重
						feedProvider.remove(feed.getFeedID(), feed.getCommunityID());
						//组织feed
						MFeedDB mFeedDB = new MFeedDB();
						// The owner ID is read from DJCacheUtil for each row, so every row carries
						// whichever person is cached at that moment.
						mFeedDB.setUid(DJCacheUtil.readPersonID());
						mFeedDB.setCommunityID(communityID);
						mFeedDB.setFeedID(feed.getFeedID());
						mFeedDB.setFeedJson(JSONUtil.toJSON(feed));
						mFeedDBList.add(mFeedDB);
						//组织关系
						FeedRelation relation = new FeedRelation();
						relation.setcID(communityID);
						relation.setuID(DJCacheUtil.readPersonID());
						relation.setFeedID(feed.getFeedID());
						relation.setSeq(i);
						relation.setType(AllMessageType);
						relationList.add(relation);
					}
					
					//保存feed到本地缓存库
					feedProvider.insertFeedList(communityID, mFeedDBList);
					
					//保存All Message Relation
					relationProvider.deleteAndSave(communityID, AllMessageType, relationList);
				}
				
				return true;
			}
			
		}.execute();
	}
	
	/**
	 * 将最新的一条消息存入本地缓存
	 */
	@Override
	public void insertOneMessageToDB(final String communityID, final MFeed feed, final DataCallbackHandler<Void, Void, Boolean> callBack){
		// Adds a single new message to the cached list with seq 0, the same seq the first item of
		// a full save gets, and keeps the other relations.
		new MAsyncTask<Void, Void, Boolean>(callBack) {

			@Override
			protected Boolean doBackground(Void... params) {
				// A null feed writes nothing, yet the task still reports true.
				if(null != feed){
					FeedRelationProvider relationProvider = ProviderFactory.getFeedRelationDBProvider(mContext);
					FeedDBProvider feedProvider = ProviderFactory.getFeedDBProvider(mContext);
					
					
					//数据库去重
					feedProvider.remove(feed.getFeedID(), feed.getCommunityID());
					//组织feed
					MFeedDB mFeedDB = new MFeedDB();
					mFeedDB.setUid(DJCacheUtil.readPersonID());
					mFeedDB.setCommunityID(communityID);
					mFeedDB.setFeedID(feed.getFeedID());
					mFeedDB.setFeedJson(JSONUtil.toJSON(feed));
					//组织关系
					FeedRelation relation = new FeedRelation();
					relation.setcID(communityID);
					relation.setuID(DJCacheUtil.readPersonID());
					relation.setFeedID(feed.getFeedID());
					relation.setSeq(0);
					relation.setType(AllMessageType);

					//保存feed到本地缓存库
					feedProvider.insertOneFeed(communityID, mFeedDB);
					//保存All Message Relation 只保存这条新消息 不做清空
					relationProvider.SaveForOne(communityID, AllMessageType, relation);
				}
				
				return true;
			}
			
		}.execute();
	}

	/**
	 * 更新一条Feed到数据库
	 */
	@Override
	public void updateFeed(String communityID , MFeed feed){
		// Runs synchronously. It builds a fresh row from the feed, so the whole stored JSON is
		// replaced by this feed's serialized form. The feed must not be null.
		MFeedDB mFeedDB = new MFeedDB();
		mFeedDB.setUid(DJCacheUtil.readPersonID());
		mFeedDB.setCommunityID(communityID);
		mFeedDB.setFeedID(feed.getFeedID());
		mFeedDB.setFeedJson(JSONUtil.toJSON(feed));
		
		FeedDBProvider feedDBProvider = ProviderFactory.getFeedDBProvider(mContext);
		feedDBProvider.updateFeed(mFeedDB);
	}
	
	/**
	 * 更新评论数量
	 */
	@Override
	public void updateFeedCommentCount(String communityID, String feedID, int increaseCount) {
		// Runs synchronously and does a read-modify-write of the cached JSON. If there is no row,
		// or its JSON is blank, nothing happens. For example, a parsed count of 4 with
		// increaseCount 1 stores 5, and with increaseCount -1 it stores 3.
		FeedDBProvider feedDBProvider = ProviderFactory.getFeedDBProvider(mContext);
		MFeedDB feedDB = feedDBProvider.find(feedID, communityID);
		
		if(null != feedDB && StringUtil.isNotBlank(feedDB.getFeedJson())){
			MFeed feed = JSONUtil.parseJSON(feedDB.getFeedJson(), MFeed.class);
			
			// 更新评论数量、
			feed.setCommentsNum(NumberParser.parseInteger(feed.getCommentsNum()) + increaseCount);
			
			// 更新json
			feedDB.setFeedJson(JSONUtil.toJSON(feed));
			
			//更新数据库
			feedDBProvider.updateFeed(feedDB);
		}
	}
	
	/**
	 * 从缓存、relation中删除一条feed
	 */
	@Override
	public void removeFeed(String communityID, String feedID){
		// Runs synchronously. It deletes the cached row for the current person, community and
		// feed, then every relation that points at that feed ID, so the cached message list no
		// longer refers to it.
		FeedDBProvider feedDBProvider = ProviderFactory.getFeedDBProvider(mContext);
		MFeedDB mFeedDB = new MFeedDB();
		mFeedDB.setUid(DJCacheUtil.readPersonID());
		mFeedDB.setCommunityID(communityID);
		mFeedDB.setFeedID(feedID);
		feedDBProvider.deleteFeed(mFeedDB);
		
		FeedRelationProvider relationDBProvider = ProviderFactory.getFeedRelationDBProvider(mContext);
		relationDBProvider.clearRelationByFeedID(communityID, feedID);
	}

	@Override
	public void getSearchHistory(final String uid, final String communityID,
			final DataCallbackHandler<Void, Void, List<FeedSearchModel>> callback) {
		// Reads the search history for this person and community on a background thread. The order
		// of the list is whatever the search provider returns.
		new MAsyncTask<Void, Void, List<FeedSearchModel>>(callback) {

			@Override
			protected List<FeedSearchModel> doBackground(Void... params) {
				FeedSearchProvider feedSearchProvider = ProviderFactory.getFeedSearchProvider(mContext);
				return feedSearchProvider.getSearchHistory(uid, communityID);
			}
		}.execute();
	}

	@Override
	public void delAllHistory(final String uid, final String communityID,
			final DataCallbackHandler<Void, Void, Void> callback) {

		// Clears the whole search history for one person in one community. Other people and
		// communities are not touched.
		new MAsyncTask<Void, Void, Void>(callback) {

			@Override
			protected Void doBackground(Void... params) {
				FeedSearchProvider feedSearchProvider = ProviderFactory.getFeedSearchProvider(mContext);
				feedSearchProvider.delAllHistory(uid, communityID);
				return null;
			}
		}.execute();
	}

	@Override
	public void delOneHistory(final String _id, final DataCallbackHandler<Void, Void, Void> callback) {
		// Deletes a single history entry by its row _id.
		new MAsyncTask<Void, Void, Void>(callback) {

			@Override
			protected Void doBackground(Void... params) {
				FeedSearchProvider feedSearchProvider = ProviderFactory.getFeedSearchProvider(mContext);
				feedSearchProvider.delOneHistory(_id);
				return null;
			}
		}.execute();
	}

	@Override
	public void insertOneSearchRecord(final FeedSearchModel model,
			final DataCallbackHandler<Void, Void, Void> callback) {
		// Keeps at most one history row per person, community and search text by looking for an
		// existing row before inserting.
		new MAsyncTask<Void, Void, Void>(callback) {

			@Override
			protected Void doBackground(Void... params) {
				FeedSearchProvider feedSearchProvider = ProviderFactory.getFeedSearchProvider(mContext);
				FeedSearchModel oldmodel = feedSearchProvider.getSearchHistoryByContent(model.getUid(),
						model.getCommunityID(), model.getSearchText());
				
				//如果有一条这个记录，那么把数量加一
				if(oldmodel != null) {
					// A repeated search raises the stored count by one and sets the time to the
					// current epoch milliseconds, stored as a string. For example, a count of 2
					// becomes 3.
					feedSearchProvider
							.updateSearchCountAndTime(oldmodel.get_id(), oldmodel.getCount() + 1,
									"" + System.currentTimeMillis());
				} else { //如果没有这条历史纪录，那么插入一条新纪录
					// A new search text is inserted with whatever count and time the model already
					// carries.
					feedSearchProvider.insertOneSearchRecord(model);
				}
				return null;
			}
		}.execute();
	}

	@Override
	public void updateSearchCount(Integer _id, Integer count,
			DataCallbackHandler<Void, Void, Void> callback) {
		new MAsyncTask<Void, Void, Void>(callback) {

			@Override
			protected Void doBackground(Void... params) {
				
				return null;
			}
			
		}.execute();
	}

	@Override
	public void getSearchFeed(final Integer page, final Integer count,
			final String communityID, final String content,
			final DataCallbackHandler<Void, Void, MPageObject<MFeed>> callback) {
		// Passes the paging and search text to the HTTP provider unchanged and returns its page of
		// feeds.
		new MAsyncTask<Void, Void, MPageObject<MFeed>>(callback) {

			@Override
			protected MPageObject<MFeed> doBackground(Void... params) {
				FeedProvider provider = ProviderFactory.getFeedHttpProvider(mContext);
				return provider.getSearchFeed(page, count, communityID, content);
			}
			
		}.execute();
	}

	@Override
	public void getGroupFeed(final String communityID, final String page,
			final String count, final String type, final String maxTime, 
			final String groupID,
			final DataCallbackHandler<Void, Void, MPageObject<MFeed>> callback) {
		// Group feed page. Page and count are passed as strings here, unlike the Integer paging in
		// getSearchFeed.
		new MAsyncTask<Void, Void, MPageObject<MFeed>>(callback) {

			@Override
			protected MPageObject<MFeed> doBackground(Void... params) {
				FeedProvider provider = ProviderFactory.getFeedHttpProvider(mContext);
				return provider.getGroupFeed(communityID, page, count, type, maxTime, groupID);
			}
		}.execute();
	}

	@Override
	public void getTopicFeed(final Integer page, final Integer count, 
			final String groupID, final String topicID, final String topicName, 
            final String type, final String communityID, final String maxTime,
            final DataCallbackHandler<Void, Void, MPageObject<MFeed>> callback) {

		// Topic feed page, filtered by group, topic ID or name, type and maxTime as the HTTP
		// provider interprets them.
		new MAsyncTask<Void, Void, MPageObject<MFeed>>(callback) {

			@Override
			protected MPageObject<MFeed> doBackground(Void... params) {
				FeedProvider provider = ProviderFactory.getFeedHttpProvider(mContext);
				return provider.getTopicFeed(page, count, groupID, topicID, topicName, type, communityID, maxTime);
			}
		}.execute();
	}

	@Override
	public void getPraisePerson(final String feedID, final String communityID, 
			final String page, final String count, 
			final DataCallbackHandler<Void, Void, MPageObject<MActionPerson>> callback) {
		// Fetches a page of the people who praised a feed. The local cached feed is not touched.
		new MAsyncTask<Void, Void, MPageObject<MActionPerson>>(callback) {

			@Override
			protected MPageObject<MActionPerson> doBackground(Void... params) {
				FeedProvider provider = ProviderFactory.getFeedHttpProvider(mContext);
				return provider.getPraisePerson(feedID, communityID, page, count);
			}
		}.execute();
		
	}

	@Override
	public void getSharePage(final String communityID, final String infoId, final int requestType,
			final DataCallbackHandler<Void, Void, String> callback) {
		
		// Returns whatever string the provider builds for the given info ID and request type.
		new MAsyncTask<Void, Void, String>(callback){

			@Override
			protected String doBackground(Void... params) {
				FeedProvider provider = ProviderFactory.getFeedHttpProvider(mContext);
				return provider.getSharePage(communityID, infoId, requestType);
			}
		}.execute();
	}

	@Override
	public void deleteFeed(final String feedID,final String communityID, 
			final DataCallbackHandler<Void, Void, MError> callback) {
		// Deletes the feed on the server only. The local cache is cleared separately through
		// removeFeed.
		new MAsyncTask<Void, Void, MError>(callback){
			@Override
			protected MError doBackground(Void... params) {
				FeedProvider provider = ProviderFactory.getFeedHttpProvider(mContext);
				return provider.deleteFeed(feedID, communityID);
			}
		}.execute();
		
	}

	@Override
	public void getUserFeed(final String personID, final String communityID, 
			final Integer page, final Integer count, 
			final String type, final String maxTime,
			final DataCallbackHandler<Void, Void, MPageObject<MFeed>> callback) {
		// Fetches one person's feeds in a community, filtered by type and paged by maxTime.
		new MAsyncTask<Void, Void, MPageObject<MFeed>>(callback) {

			@Override
			protected MPageObject<MFeed> doBackground(Void... params) {
				FeedProvider provider = ProviderFactory.getFeedHttpProvider(mContext);
				return provider.getUserFeed(personID, communityID, page, count, type, maxTime);
			}
		}.execute();
		
	}

	@Override
	public void insertFeed(final String smsID,final boolean sendWeixin,final MFeed feed,final String communityID,
			final HashMap<String,String> atPersons,final HashMap<String,String> persons,final HashMap<String,String> groups,
			final HashMap<String,String> categories,final String topicPresetID,final Map<String, String> pics, 
			final Integer sendNotice,
			final DataCallbackHandler<Void, Void, MReturnObject> callback) {
		// Passes every publish argument straight to the HTTP provider and returns its
		// MReturnObject.
		new MAsyncTask<Void, Void, MReturnObject>(callback){

			@Override
			protected MReturnObject doBackground(Void... params) {
				FeedProvider provider = ProviderFactory.getFeedHttpProvider(mContext);
				return provider.insertFeed(smsID, sendWeixin, feed, communityID, atPersons, persons, groups, categories, topicPresetID, pics, sendNotice);
			}
		}.execute();
	}

	@Override
	public void insertPraise(final String feedID, final String communityID,
			DataCallbackHandler<Void, Void, Void> callback) {
		// The server call runs first. If it throws, the local cache update below is skipped, so
		// the cache only reflects praises that reached the server call without error.
		new MAsyncTask<Void, Void, Void>(callback){
		    
			@Override
			protected Void doBackground(Void... params) {
				FeedProvider provider = ProviderFactory.getFeedHttpProvider(mContext);
				provider.insertPraise(feedID, communityID);
				insertPraiseToLocale(feedID, communityID);
				return null;
			}
		}.execute();
	}
	
	/**
	 * Runs synchronously on the cached copy. If the feed is not cached, nothing is done. A missing
	 * praise object or person list is created first, the praise is marked as done by the current
	 * user, and the count goes up by one: null becomes 1 and 3 becomes 4.
	 */
	public void insertPraiseToLocale(String feedID, String communityID) {
		MFeed feed = find(feedID, communityID);
		if (feed != null) {
			if (feed.getPraise() == null) feed.setPraise(new MFeedAction());
			feed.getPraise().setOperated(true);
			feed.getPraise().setCount((feed.getPraise().getCount() == null ? 0 : feed.getPraise().getCount()) + 1);
			if (feed.getPraise().getPersonList() == null) 
				feed.getPraise().setPersonList(new ArrayList<MActionPerson>());
			
			// The current user is added at index 0, so the newest praiser is listed first.
			MActionPerson actionPerson = new MActionPerson();
			actionPerson.setPersonID(DJCacheUtil.readPersonID());
			// The display name comes from the "personName" cache key, next to the cached person
			// ID.
			actionPerson.setPersonName(DJCacheUtil.read("personName"));
			feed.getPraise().getPersonList().add(0, actionPerson);
			
			// Writes through the FeedService from ServiceFactory, whose updateFeed replaces the
			// stored JSON.
			ServiceFactory.getFeedService(mContext).updateFeed(communityID, feed);
		}
	}

	@Override
	public void deletePraise(final String feedID, final String communityID,
			DataCallbackHandler<Void, Void, Void> callback) {
		// Same order as insertPraise: the server call first, then the local cache, which is
		// skipped if the server call throws.
		new MAsyncTask<Void, Void, Void>(callback){

			@Override
			protected Void doBackground(Void... params) {
				FeedProvider provider = ProviderFactory.getFeedHttpProvider(mContext);
				provider.deletePraise(feedID, communityID);
				deletePraiseToLocale(feedID, communityID);
				return null;
			}
		}.execute();
	}
	
	/**
	 * Runs synchronously on the cached copy and does nothing if the feed is not cached. It clears
	 * the operated flag and lowers the count with a floor of 0: 3 becomes 2, while 0 and null both
	 * become 0.
	 */
	public void deletePraiseToLocale(String feedID, String communityID) {
		MFeed feed = find(feedID, communityID);
		if (feed != null) {
			if (feed.getPraise() == null) feed.setPraise(new MFeedAction());
			feed.getPraise().setOperated(false);
			feed.getPraise().setCount((feed.getPraise().getCount() != null && feed.getPraise().getCount() - 1 >= 0) ? feed.getPraise().getCount() - 1 : 0);

			if (feed.getPraise().getPersonList() != null) {
				// Removes only the first entry whose person ID matches the cached person ID. The
				// break stops the loop straight after the removal, so the shifted indexes are
				// never used.
				for(int j = 0; j < feed.getPraise().getPersonList().size(); j ++) {
					MActionPerson actionPerson = feed.getPraise().getPersonList().get(j);
					
					if (actionPerson != null && DJCacheUtil.readPersonID().equals(actionPerson.getPersonID())) {
						feed.getPraise().getPersonList().remove(j);
						break;
					}
				}
			}
			
			ServiceFactory.getFeedService(mContext).updateFeed(communityID, feed);
		}
	}

	@Override
	public MFeed find(String feedID, String communityID){
		MFeed mFeed = null;
		MFeedDB feedDB = ProviderFactory.getFeedDBProvider(mContext).find(feedID, communityID);
		if (feedDB != null) {
			mFeed = JSONUtil.parseJSON(feedDB.getFeedJson(), MFeed.class);
		}
		return mFeed;
	}
	
	@Override
	public void search(final String communityID, final String content,
			final Integer page, final Integer count, final String tagName,
			DataCallbackHandler<Void, Void, MPageObject<MSearchFeed>> callback) {
		// Searches on the server and returns MSearchFeed pages, which tagName can narrow.
		new MAsyncTask<Void, Void, MPageObject<MSearchFeed>>(callback) {
			@Override
			protected MPageObject<MSearchFeed> doBackground(Void... params) {
				return ProviderFactory.getFeedHttpProvider(mContext).search(communityID, content, page, count, tagName);
			}
			
		}.execute();
	}

	@Override
	public void sendFeed(final UploadFeedBean mUploadFeedBean,
			DataCallbackHandler<Void, Void, MReturnObject> callback) {
		new MAsyncTask<Void, Void, MReturnObject>(callback) {
			@Override
			protected MReturnObject doBackground(Void... params) {
				return null;
			}
		}.execute();
	}

	@Override
	public void getTheSMS(final String tagID,final String communityID, 
			final DataCallbackHandler<Void, Void, MPageObject<MFeedSms>> callback) {
		// Fetches the SMS data for a tag in a community from the HTTP provider.
		new MAsyncTask<Void, Void, MPageObject<MFeedSms>>(callback) {
			@Override
			protected MPageObject<MFeedSms> doBackground(Void... arg0) {
				FeedProvider provider = ProviderFactory.getFeedHttpProvider(mContext);
				return provider.getTheSMS(tagID,communityID);
			}
		}.execute();
	}

	@Override
	public void checkTheWechat(final String communityID, 
			final DataCallbackHandler<Void, Void, MReturnData<Boolean>> callback) {
		// Asks the server for a boolean result for this community, wrapped in MReturnData.
		new MAsyncTask<Void, Void, MReturnData<Boolean>>(callback) {
			@Override
			protected MReturnData<Boolean> doBackground(Void... arg0) {
				FeedProvider provider = ProviderFactory.getFeedHttpProvider(mContext);
				return provider.checkTheWechat(communityID);
			}
		}.execute();
	}

	@Override
	public void getSmsCount(final String communityID, 
			final DataCallbackHandler<Void, Void, MReturnData<Integer>> callback) {
		// Asks the server for an integer count for this community, wrapped in MReturnData.
		new MAsyncTask<Void, Void, MReturnData<Integer>>(callback) {
			@Override
			protected MReturnData<Integer> doBackground(Void... arg0) {
				FeedProvider provider = ProviderFactory.getFeedHttpProvider(mContext);
				return provider.getSmsCount(communityID);
			}
		}.execute();
	}

}
