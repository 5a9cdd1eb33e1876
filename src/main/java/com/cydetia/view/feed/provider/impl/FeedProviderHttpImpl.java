/*
 * Wraps the server's feed endpoints over HTTP. A request method builds a parameter map, sends it
 * as a GET or POST through BaseHttpProvider to a URL from Configuration, and parses the JSON reply
 * with JSONUtil, using a Gson TypeToken when the result type is generic. Most URLs are resolved
 * from the stored context, while the search, SMS, WeChat check and SMS count lookups take no
 * argument. The timeline and both search requests send the fixed type list "1,3,5,11,13".
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MError;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedSms;
import com.cydetia.mobile.esn.model.feed.MFeedUpload;
import com.cydetia.mobile.esn.model.feed.MSearchFeed;
import com.cydetia.view.feed.provider.FeedProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 对动态的访问类
 */
public class FeedProviderHttpImpl extends BaseHttpProvider implements FeedProvider {

	public FeedProviderHttpImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public com.cydetia.mobile.esn.model.feed.MFeed find(String id, String communityID) throws AppException {
		// Single feed lookup; the reply maps straight onto MFeed, so a plain class token is
		// enough.
		Map<String, String> param = new HashMap<String, String>();
		param.put("feedID", id);
		param.put("communityID", communityID);
		
		String json = super.requestGet(Configuration.getFeedShow(mContext), param);
		return JSONUtil.parseJSON(json, MFeed.class);
	}
	
	@Override
	public MPageObject<MFeed> findTimelineFeed(String communityID, Integer page, Integer count, String sinceTime, String maxTime, String groupID, String attentionCategoryID, String tagID, String tagName) throws AppException {
		Map<String, String> param = new HashMap<String, String>();

		// The feed type list is fixed for the timeline and is not a parameter.
		param.put("type", "1,3,5,11,13");

		// Optional filters are added only when StringUtil.isNotEmpty holds, so null and empty
		// values are both left out of the query instead of being sent blank.
		if (StringUtil.isNotEmpty(communityID)) {
			param.put("communityID", communityID);

		}
		// Paging values are turned into text by concatenation, so a null page or count is sent as
		// the text "null".
		param.put("page", page + "");
		param.put("count", count + "");
		if (StringUtil.isNotEmpty(sinceTime)) {
			param.put("sinceTime", sinceTime);
		}
		if (StringUtil.isNotEmpty(maxTime)) {
			param.put("maxTime", maxTime);
		}

		if (StringUtil.isNotEmpty(groupID)) {
			param.put("groupID", groupID);
		}

		if (StringUtil.isNotEmpty(attentionCategoryID)) {
			param.put("attentionCategoryID", attentionCategoryID);
		}
		
		// tagID takes precedence over tagName: with tagID "7" and tagName "news" only tagID=7 is
		// sent; tagName is used only when tagID is empty.
		if(StringUtil.isNotEmpty(tagID)) {
			param.put("tagID", tagID);
		}else if (StringUtil.isNotEmpty(tagName)) {
			param.put("tagName", tagName);
		}

		String json = requestGet(Configuration.getHomeTimeline(mContext), param);
		// TypeToken preserves MPageObject<MFeed> past erasure so the page's items deserialize as
		// MFeed.
		Type returnType = new TypeToken<MPageObject<MFeed>>() {
		}.getType();

		return JSONUtil.parseJSON(json, returnType);
	}

	@Override
	public List<MFeed> list(Integer page, Integer count, String type, String sinceTime, String maxTime, String groupID, String attentionCategoryID, String communityID, String tagName)
			throws AppException {
		return null;
	}

	@Override
	public void remove(String feedID, String communityID) throws AppException {

	}

	@Override
	public MPageObject<MFeed> getSearchFeed(Integer page, Integer count, String communityID, String content) throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		// Unlike findTimelineFeed, every value is put unconditionally, including null ones,
		// alongside the same fixed type list.
		param.put("communityID", communityID);
		param.put("page", String.valueOf(page));
		param.put("count", String.valueOf(count));
		param.put("content", content);
		param.put("type", "1,3,5,11,13");
		String json = requestGet(Configuration.getSearchFeed(mContext), param);
		Type returnType = new TypeToken<MPageObject<MFeed>>() {
		}.getType();
		return JSONUtil.parseJSON(json, returnType);
	}

	@Override
	public MPageObject<MFeed> getGroupFeed(String communityID, String page, String count, String type, String maxTime, String groupID) throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		// Paging arrives as strings, and all six values are passed through unchanged; type here
		// comes from the caller.
		param.put("communityID", communityID);
		param.put("page", page);
		param.put("count", count);
		param.put("type", type);
		param.put("maxTime", maxTime);
		param.put("groupID", groupID);
		String json = requestGet(Configuration.getGroupFeed(mContext), param);
		Type returnType = new TypeToken<MPageObject<MFeed>>() {
		}.getType();
		return JSONUtil.parseJSON(json, returnType);
	}

	@Override
	public MPageObject<MFeed> getTopicFeed(Integer page, Integer count, String groupID, String topicID, String topicName, String type, String communityID, String maxTime) throws AppException {
		// Both topicID and topicName are sent as given, unlike the timeline's tag choice where
		// only one of the two is used.
		Map<String, String> param = new HashMap<String, String>();
		param.put("page", page + "");
		param.put("count", count + "");
		param.put("topicID", topicID);
		param.put("topicName", topicName);
		param.put("type", type);
		param.put("communityID", communityID);
		param.put("maxTime", maxTime);

		String json = requestGet(Configuration.getTopicFeed(mContext), param);
		Type returnType = new TypeToken<MPageObject<MFeed>>() {
		}.getType();
		return JSONUtil.parseJSON(json, returnType);
	}

	@Override
	public MPageObject<MActionPerson> getPraisePerson(String feedID, String communityID, String page, String count) throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		param.put("feedID", feedID);
		param.put("communityID", communityID);
		param.put("page", page);
		// count is already a String, so the concatenation only turns a null count into the text
		// "null".
		param.put("count", count + "");
		String json = requestGet(Configuration.getPraisePerson(mContext), param);
		Type returnType = new TypeToken<MPageObject<MActionPerson>>() {
		}.getType();
		return JSONUtil.parseJSON(json, returnType);
	}

	@Override
	public MReturnObject create(MFeedUpload upload, String communityID) throws AppException {
		return null;
	}

	@Override
	public MFeed listByID(List<String> ids, String communityID) throws AppException {
		return null;
	}

	@Override
	public MPageObject<MFeed> listByPerson(Integer page, Integer count, String type, String maxTime, String personID, String communityID) throws AppException {
		return null;
	}

	@Override
	public String getSharePage(String communityID, String infoId, int requestType) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("communityID", communityID);
		String json = null;
		// requestType selects the target: 1 means the feed share endpoint with feedID, and any
		// other value means the blog share endpoint with blogID. For example, requestType 2 with
		// infoId "42" posts communityID and blogID=42 to the blog URL. With a null infoId only
		// communityID is posted, but the endpoint is still chosen by requestType.
		if (infoId != null) {
			if (requestType == 1) {
				param.put("feedID", infoId);
			} else {
				param.put("blogID", infoId);
			}
		}

		if (requestType == 1) {
			json = requestPost(Configuration.getShareFeed(mContext), param);
		} else {
			json = requestPost(Configuration.getShareBlog(mContext), param);
		}

		// The raw response text is returned unparsed.
		return json;
	}

	@Override
	public MError deleteFeed(String feedID, String communityID) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("feedID", feedID);
		param.put("communityID", communityID);
		String json = requestPost(Configuration.deleteFeed(mContext), param);
		// The delete reply is parsed as an MError object rather than as a page or return wrapper.
		Type returnType = new TypeToken<MError>() {
		}.getType();
		return JSONUtil.parseJSON(json, returnType);
	}

	@Override
	public MPageObject<MFeed> listByGroup(Integer page, Integer count, String type, String maxTime, String groupID, String communityID) throws AppException {
		return null;
	}

	@Override
	public MPageObject<MFeed> listByTopic(Integer page, Integer count, String type, String maxTime, String groupID, String topicID, String topicName, String communityID) throws AppException {
		return null;
	}

	@Override
	public MPageObject<MFeed> getUserFeed(String personID, String communityID, Integer page, Integer count, String type, String maxTime) throws AppException {
		// All values, including type and maxTime, are sent unconditionally; page and count become
		// the text "null" when null.
		Map<String, String> param = new HashMap<String, String>();
		param.put("personID", personID);
		param.put("communityID", communityID);
		param.put("page", page + "");
		param.put("count", count + "");
		param.put("type", type);
		param.put("maxTime", maxTime);

		String json = requestGet(Configuration.getUserFeed(mContext), param);
		Type returnType = new TypeToken<MPageObject<MFeed>>() {
		}.getType();

		return JSONUtil.parseJSON(json, returnType);
	}

	@Override
	public MReturnObject insertFeed(String smsID, boolean sendWeixin, MFeed mFeed, String communityID, HashMap<String, String> atPersons, HashMap<String, String> persons, HashMap<String, String> groups,
			HashMap<String, String> categories, String topicPresetID, Map<String, String> pics, Integer sendNotice) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("communityID", communityID);
		// All feed content travels as one MFeedUpload under the feedUpload key, with communityID
		// beside it. The recipient, group, category, topic and feed fields are set only when their
		// argument is non-null, so a null argument never overwrites the upload's field. pics,
		// sendNotice, smsID and sendWeixin are always assigned, even when null.
		MFeedUpload upload = new MFeedUpload();
		if (atPersons != null)
			upload.setAtPersons(atPersons);
		if (persons != null)
			upload.setPersons(persons);
		upload.setSendNotice(sendNotice);
		upload.setPics(pics);
		if (groups != null)
			upload.setGroups(groups);
		if (categories != null)
			upload.setCategories(categories);
		if (topicPresetID != null)
			upload.setTopicPresetID(topicPresetID);
		if (mFeed != null)
			upload.setmFeed(mFeed);
		upload.setSmsID(smsID);
		upload.setSendWeixin(sendWeixin);
		param.put("feedUpload", upload);
		String json = requestPost(Configuration.insertFeed(mContext), param);
		Type returnType = new TypeToken<MReturnObject>() {
		}.getType();
		return JSONUtil.parseJSON(json, returnType);
	}

	@Override
	public void insertPraise(String feedID, String communityID) throws AppException {
		// Posts a praise for the feed in the community and ignores the reply text.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("feedID", feedID);
		param.put("communityID", communityID);
		requestPost(Configuration.insertPraise(mContext), param);
	}

	@Override
	public void deletePraise(String feedID, String communityID) throws AppException {
		// Uses the same parameters as insertPraise but sends them to the praise deletion endpoint.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("feedID", feedID);
		param.put("communityID", communityID);
		requestPost(Configuration.deletePraise(mContext), param);
	}

	@Override
	public MPageObject<MSearchFeed> search(String communityID, String content, Integer page, Integer count, String tagName) throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		param.put("communityID", communityID);
		param.put("content", content);
		param.put("page", String.valueOf(page));
		param.put("count", String.valueOf(count));
		// sinceTime and maxTime are always put with null values rather than taken from the caller;
		// tagName is sent as given.
		param.put("sinceTime", null);
		param.put("maxTime", null);
		param.put("type", "1,3,5,11,13");
		param.put("tagName", tagName);
		// Results parse as MSearchFeed pages, a different item type from the MFeed pages of
		// getSearchFeed.
		String json = requestGet(Configuration.getFeedSearch(), param);
		MPageObject<MSearchFeed> mFeeds = JSONUtil.parseJSON(json, new TypeToken<MPageObject<MSearchFeed>>() {
		}.getType());
		return mFeeds;
	}

	@Override
	public MPageObject<MFeedSms> getTheSMS(String tagID, String communityID) throws AppException {
		// Looks up MFeedSms records for the given tagID and community, parsed as a page.
		Map<String, String> param = new HashMap<String, String>();
		param.put("tagID", tagID);
		param.put("communityID", communityID);
		String json = requestGet(Configuration.getTheSMS(), param);
		MPageObject<MFeedSms> returnData = JSONUtil.parseJSON(json, new TypeToken<MPageObject<MFeedSms>>() {
		}.getType());
		return returnData;
	}

	@Override
	public MReturnData<Boolean> checkTheWechat(String communityID) throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		// The Boolean inside the MReturnData wrapper carries the check result; the request sends
		// only communityID.
		param.put("communityID", communityID);
		String json = requestGet(Configuration.checkTheWechat(), param);
		MReturnData<Boolean> returnData = JSONUtil.parseJSON(json, new TypeToken<MReturnData<Boolean>>() {
		}.getType());
		return returnData;
	}

	@Override
	public MReturnData<Integer> getSmsCount(String communityID) throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		// Same shape as checkTheWechat, but the wrapped value is an Integer count.
		param.put("communityID", communityID);
		String json = requestGet(Configuration.getSmsCount(), param);
		MReturnData<Integer> returnData = JSONUtil.parseJSON(json, new TypeToken<MReturnData<Integer>>() {
		}.getType());
		return returnData;
	}

}
