/*
 * Fetches community plaza data over HTTP: the widget configuration, plus three paged lists of
 * feeds, ranked people and groups. Each method fills a string parameter map and sends a GET to the
 * endpoint URL that Configuration derives from the context. It then hands the JSON reply to
 * JSONUtil, which parses it into the model type. The three list methods send the same five
 * parameters and differ only in endpoint and element type.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.community.MCommunityPlaza;
import com.cydetia.mobile.esn.model.community.MRankingPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMini;
import com.cydetia.view.feed.provider.PlazaProvider;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PlazaProviderImpl extends BaseHttpProvider implements PlazaProvider {

    public PlazaProviderImpl(Context context) {
        super(context);
    }

    @Override
    public MCommunityPlaza getCommunityPiazaConfig(String communityID) {
        Map<String, String> param = new HashMap<String, String>();
        // The community ID sent is the one held by DJCacheUtil, read at call time.
        param.put("communityID", DJCacheUtil.readCommunityID());
        String json = requestGet(Configuration.getPlazaConfig(mContext), param);
        return JSONUtil.parseJSON(json, MCommunityPlaza.class);
    }

    @Override
    public MPageObject<MFeed> getCommunityPiazaFeed(Integer page, Integer count, String communityID, String widgetID,
            String widgetType) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("communityID", communityID);
        // String.valueOf on an Integer gives the text "null" when page or count is null, so that
        // literal is what the server receives.
        param.put("page", String.valueOf(page));
        param.put("count", String.valueOf(count));
        param.put("widgetID", widgetID);
        param.put("widgetType", widgetType);

        String json = requestGet(Configuration.getPlazaFeed(mContext), param);
        // An anonymous TypeToken subclass keeps the generic argument at runtime. A plain class
        // literal cannot express MPageObject<MFeed>, so the element type would otherwise be lost
        // during parsing.
        Type typeToken = new TypeToken<MPageObject<MFeed>>() {
        }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public MPageObject<MRankingPerson> getCommunityPiazaPerson(Integer page, Integer count, String communityID,
            String widgetID, String widgetType) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("communityID", communityID);
        param.put("page", String.valueOf(page));
        param.put("count", String.valueOf(count));
        param.put("widgetID", widgetID);
        param.put("widgetType", widgetType);

        // Same parameter set as the feed request; only the endpoint and the page's element type
        // differ.
        String json = requestGet(Configuration.getPlazaRankPerson(mContext), param);
        Type typeToken = new TypeToken<MPageObject<MRankingPerson>>() {
        }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public MPageObject<MGroupMini> getCommunityPlazaGroup(Integer page, Integer count, String communityID,
            String widgetID, String widgetType) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("communityID", communityID);
        param.put("page", String.valueOf(page));
        param.put("count", String.valueOf(count));
        param.put("widgetID", widgetID);
        param.put("widgetType", widgetType);

        String json = requestGet(Configuration.getPlazaGroup(mContext), param);
        Type typeToken = new TypeToken<MPageObject<MGroupMini>>() {
        }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }
}
