/*
 * Fetches topic presets, preset menus, hot and searched topics, and portal home data from the
 * server. Every method builds a parameter map and sends it to a URL that Configuration resolves
 * from the context. It uses requestGet from BaseHttpProvider, or requestPost for the unread count,
 * and parses the JSON reply with JSONUtil into the declared type. Both publish overloads, the
 * no-argument receive, hot and search take the community ID from DJCacheUtil's cached value; the
 * other methods get it from the caller. Several optional parameters are left out of the map when
 * null or blank instead of being sent empty.
 */
package com.cydetia.view.app.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.portal.MHomeResource;
import com.cydetia.mobile.esn.model.portal.MHomeUnReadObject;
import com.cydetia.mobile.esn.model.topic.MPresetMenuConfig;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.mobile.esn.model.topic.MTopic;
import com.cydetia.view.app.model.MPortalGroup;
import com.cydetia.view.app.model.MPortalProduct;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.provider.TopicProvider;
import com.cydetia.view.feed.model.TopicPreset;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicProviderHttpImpl extends BaseHttpProvider implements TopicProvider {
    
    public TopicProviderHttpImpl(Context mContext) {
        super(mContext);
    }
    
	/**
	 * Lists the topic presets that can be published in the cached community. The unchecked cast
	 * relies on the TypeToken having built a List of TopicPreset.
	 */
	public List<TopicPreset> publish() throws AppException {
		Map<String,String> param  = new HashMap<String, String>();
			param.put("communityID", DJCacheUtil.readCommunityID());
		String resultStr = this.requestGet(Configuration.getTopicPublish(mContext), param);
	    Type rd = new TypeToken<List<TopicPreset>>() {}.getType();
	    List<TopicPreset> mrd = (List<TopicPreset>) JSONUtil.parseJSON(resultStr, rd);
	    return mrd;
	}
	
	/**
	 * Loads one preset by its ID. A plain Class is enough for parsing here because TopicPreset has
	 * no generic parameters.
	 */
	public TopicPreset publish(String topicPresetID) throws AppException {
		Map<String,String> param  = new HashMap<String, String>();
		param.put("topicPresetID", topicPresetID);
		param.put("communityID", DJCacheUtil.readCommunityID());
		String resultStr = this.requestGet(Configuration.getTopicPublishShow(mContext), param);
		return JSONUtil.parseJSON(resultStr, TopicPreset.class);
	}

	public List<MPresetMenuMini> receive() throws AppException {
		Map<String,String> param  = new HashMap<String, String>();
		param.put("communityID", DJCacheUtil.readCommunityID());
		String resultStr = this.requestGet(Configuration.getTopicReceive(mContext), param);
	    Type rd = new TypeToken<List<MPresetMenuMini>>() {}.getType();
	    List<MPresetMenuMini> mrd = (List<MPresetMenuMini>) JSONUtil.parseJSON(resultStr, rd);
	    return mrd;
	}
	
	/**
	 * Unlike the no-argument receive, this takes the community from the caller, so it can load a
	 * menu from a community other than the cached one.
	 */
	public PresetMenu receive(String communityID,String menuID) throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		param.put("menuID", menuID);
		param.put("communityID", communityID);
		String resultStr = this.requestGet(Configuration.getTopicReceiveShow(mContext), param);
		return JSONUtil.parseJSON(resultStr, PresetMenu.class);
	}
	
	/**
	 * Returns the receive-side preset configuration of the given community, parsed as one
	 * MPresetMenuConfig.
	 */
	@Override
	public MPresetMenuConfig getReceiveTopicPresetConfig(String communityID) {
	    Map<String, String> param = new HashMap<String, String>();
	    param.put("communityID", communityID);
	    String resultStr = this.requestGet(Configuration.getTopicPresetConfig(mContext), param);
	    Type rd = new TypeToken<MPresetMenuConfig>() {}.getType();
	    MPresetMenuConfig mrd = (MPresetMenuConfig) JSONUtil.parseJSON(resultStr, rd);
	    return mrd;
	}

	/**
	 * count and groupID are optional. A null value leaves its key out of the request instead of
	 * sending an empty value.
	 */
	@Override
	public List<MTopic> hot(String groupID, Integer count) throws AppException {
		Map<String,Object> param = new HashMap<String, Object>();
			param.put("communityID", DJCacheUtil.readCommunityID());
			if(count != null){param.put("count", count);}
			if(groupID != null){param.put("groupID", groupID);}
	    String resultStr = this.requestGet(Configuration.getTopicHot(mContext), param);
	    Type rd = new TypeToken<List<MTopic>>() {}.getType();
	    List<MTopic> mrd = (List<MTopic>) JSONUtil.parseJSON(resultStr, rd);
	    return mrd;
	}

	/**
	 * term is always put into the map, even when null, while groupID is added only when it is not
	 * null. How a null term is written into the URL is left to requestGet.
	 */
	@Override
	public List<MTopic> search(String groupID, String term) throws AppException {
		Map<String,Object> param = new HashMap<String, Object>();
			param.put("communityID", DJCacheUtil.readCommunityID());
			param.put("term", term);
			if(groupID != null){param.put("groupID", groupID);}
	    String resultStr = this.requestGet(Configuration.getTopicSearch(mContext), param);
	    Type rd = new TypeToken<List<MTopic>>() {}.getType();
	    List<MTopic> mrd = (List<MTopic>) JSONUtil.parseJSON(resultStr, rd);
	    return mrd;
	}

    /**
     * htmlVersion is sent under the htmlID key. sourceVersion is an Integer and is put in as it
     * is, null included.
     */
    @Override
    public MHomeResource getHomeTemplate(String communityID, Integer sourceVersion, String htmlVersion, String portalID) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
            param.put("communityID", communityID);
            param.put("sourceVersion", sourceVersion);
            param.put("htmlID", htmlVersion);
            param.put("portalID", portalID);

        String resultStr = this.requestGet(Configuration.getPortalHomeTemplate(mContext), param);
        Type rd = new TypeToken<MHomeResource>() {}.getType();
        MHomeResource mrd = (MHomeResource) JSONUtil.parseJSON(resultStr, rd);
        return mrd;
    }

    /**
     * The page size is sent as pageSize here but as count in getPortalAllGroup, so each endpoint
     * keeps its own key name.
     */
    @Override
    public List<MPortalGroup> getPortalGroup(String communityID, Integer page, Integer pageSize) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
            param.put("communityID", communityID);
            param.put("page", page);
            param.put("pageSize", pageSize);

        String result = this.requestGet(Configuration.getPortalHomeGroup(mContext), param);
        Type rd = new TypeToken<List<MPortalGroup>>() {}.getType();
        List<MPortalGroup> mp = (List<MPortalGroup>) JSONUtil.parseJSON(result, rd);
        return mp;
    }

    /**
     * Returns a paged wrapper instead of a bare list; pageSize is sent under count.
     */
    @Override
    public MPageObject<MGroup> getPortalAllGroup(String communityID, Integer page, Integer pageSize) throws AppException {

        Map<String, Object> param = new HashMap<String, Object>();
            param.put("communityID", communityID);
            param.put("page", page);
            param.put("count", pageSize);

        String result = this.requestGet(Configuration.getPortalAllGroup(mContext), param);
        Type rd = new TypeToken<MPageObject<MGroup>>() {}.getType();
        MPageObject<MGroup> mp = (MPageObject<MGroup>) JSONUtil.parseJSON(result, rd);
        return mp;
    }

    /**
     * page and count are passed as strings. lon and lat are each added only when that value is not
     * blank, so a request can carry one coordinate without the other.
     */
    @Override
    public MPageObject<MPortalProduct> getPortalProduct(String page, String count,String communityID,String companyMenuID, String lon,String lat)
            throws AppException {

        Map<String, Object> param = new HashMap<String, Object>();
            param.put("page", page);
            param.put("count", count);
            param.put("communityID", communityID);
            param.put("companyMenuID", companyMenuID);
            if (!StringUtil.isBlank(lon)) {
                param.put("lon", lon);
            }
            if (!StringUtil.isBlank(lat)) {
                param.put("lat", lat);
            }
            
        String resultStr = this.requestGet(Configuration.getPortalHomeProduct(mContext), param);
        Type rd = new TypeToken<MPageObject<MPortalProduct>>() {}.getType();
        MPageObject<MPortalProduct> mrd = (MPageObject<MPortalProduct>) JSONUtil.parseJSON(resultStr, rd);
        return mrd;
    }

    /**
     * Does the same lookup by community and menu ID as the database provider's method of this
     * name, but the server answers it; mID is sent as menuID.
     */
    @Override
    public PresetMenu loadPresetMenuByID(String communityID, String mID) throws AppException {
        Map<String,Object> param = new HashMap<String, Object>();
        param.put("communityID", communityID);
        param.put("menuID", mID);
     String resultStr = this.requestGet(Configuration.getTopicPresetReceive(mContext), param);
        Type rd = new TypeToken<PresetMenu>() {}.getType();
        PresetMenu mrd = (PresetMenu) JSONUtil.parseJSON(resultStr, rd);
        return mrd;
    }

    /**
     * Uses POST because the source object is itself a parameter value; turning it into the request
     * body is left to requestPost.
     */
    @Override
    public MHomeUnReadObject getUnReadFeedCount(String communityID, MHomeUnReadObject source) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
            param.put("communityID", communityID);
            param.put("source", source);

        String resultStr = this.requestPost(Configuration.getPortalHomeUnread(mContext), param);
        Type rd = new TypeToken<MHomeUnReadObject>() {}.getType();
        MHomeUnReadObject mrd = (MHomeUnReadObject) JSONUtil.parseJSON(resultStr, rd);
        return mrd;
    }

    /**
     * Lists every topic preset of the given community, whereas publish() uses the cached community
     * ID.
     */
    @Override
    public List<TopicPreset> getTopicPresetAll(String communityID) throws AppException {
        Map<String,Object> param  = new HashMap<String, Object>();
            param.put("communityID", communityID);
        String resultStr = this.requestGet(Configuration.getTopicPresetList(mContext), param);
        Type rd = new TypeToken<List<TopicPreset>>() {}.getType();
        List<TopicPreset> mrd = (List<TopicPreset>) JSONUtil.parseJSON(resultStr, rd);
        return mrd;
    }

    /**
     * Rows come back as untyped maps. The TypeToken asks for Map<String, ?> while the cast names
     * Map<String, Object>, which erasure lets pass unchecked. lon and lat are handled as in
     * getPortalProduct, and tagID is always sent.
     */
    @Override
    public MPageObject<Map<String, Object>> getPortalList(String page, String count, String communityID, String tagID,
            String lon, String lat) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
            param.put("page", page);
            param.put("count", count);
            param.put("communityID", communityID);
            param.put("tagID", tagID);
            if (!StringUtil.isBlank(lon)) {
                param.put("lon", lon);
            }
            if (!StringUtil.isBlank(lat)) {
                param.put("lat", lat);
            }
        String resultStr = this.requestGet(Configuration.getPortalList(mContext), param);
        Type rd = new TypeToken<MPageObject<Map<String, ?>>>() {}.getType();
        MPageObject<Map<String, Object>> mrd = (MPageObject<Map<String, Object>>) JSONUtil.parseJSON(resultStr, rd);
        return mrd;
    }

}
