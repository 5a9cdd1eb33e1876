/*
 * Caches a community config object and a bottom menu list for the current person and community,
 * both in static fields and as JSON through DJCacheUtil under keys built from the two IDs. Each
 * keep and read method returns at once when either stored ID is empty. It also drops both
 * in-memory values when the IDs differ from the last ones seen. Reads return the memory copy and
 * otherwise parse the stored JSON; the title lookups search the list that readBottoms returns.
 */
package com.cydetia.view.main.util;

import android.content.Context;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.esn.model.community.MCommunityComplate;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ConfigManager {
	
	public static MCommunityComplate config = null;
	public static String mCommunityID = null;
    /**
     * Starts null, so the first call of any method sees a mismatch and records the current IDs
     * before building a cache key.
     */
    private static String mPersonID = null;
	public static List<MPresetMenuMini> bottoms = null;
	
	public static void keepConfig(Context mContext,MCommunityComplate presetMenuParam){
		
		if (StringUtil.isEmpty(DJCacheUtil.readCommunityID())
				|| StringUtil.isEmpty(DJCacheUtil.readPersonID())) {
			return;
		}
		
        // A person or community switch drops both values, not only config, so a later readBottoms
        // reloads the list for the new IDs.
        if(!DJCacheUtil.readCommunityID().equals(mCommunityID)
        		|| !DJCacheUtil.readPersonID().equals(mPersonID)){
            mPersonID =  DJCacheUtil.readPersonID();
			mCommunityID = DJCacheUtil.readCommunityID();
			config = null;
			bottoms = null;
		}

        config = presetMenuParam;

        // Stored as JSON under a key built from person ID, community ID and "CommunityConfig",
        // which readConfig rebuilds to load it.
        DJCacheUtil.keep(StringUtil.makeupStringWithUnderline(mPersonID, mCommunityID, "CommunityConfig"),JSONUtil.toJSON(presetMenuParam));
		
	}
	
	public static MCommunityComplate readConfig(Context mContext){
		MCommunityComplate result = null;
		
		if (StringUtil.isEmpty(DJCacheUtil.readCommunityID())
				|| StringUtil.isEmpty(DJCacheUtil.readPersonID())) {
			result = null;
			return result;
		}
		
		if(!DJCacheUtil.readCommunityID().equals(mCommunityID)
				|| !DJCacheUtil.readPersonID().equals(mPersonID)){
            mPersonID =  DJCacheUtil.readPersonID();
			mCommunityID = DJCacheUtil.readCommunityID();
			config = null;
			bottoms = null;
		}
		
		// After a switch or in a fresh process config is null, so the stored JSON is parsed once
		// and then reused; with nothing stored, null is returned.
		if(config == null){

            String menuJson = DJCacheUtil.read(StringUtil.makeupStringWithUnderline(mPersonID,mCommunityID,"CommunityConfig"));

            if(menuJson != null) {
                Gson g = new Gson();
                config = g.fromJson(menuJson, MCommunityComplate.class);
            }
		}
		
		result = config;
		
		return result;
	}
	
	public static void keepBottoms(Context mContext,List<MPresetMenuMini> bottomsParam){
		
		if (StringUtil.isEmpty(DJCacheUtil.readCommunityID())
				|| StringUtil.isEmpty(DJCacheUtil.readPersonID())) {
			return;
		}
		
		if(!DJCacheUtil.readCommunityID().equals(mCommunityID)
        		|| !DJCacheUtil.readPersonID().equals(mPersonID)){
            mPersonID =  DJCacheUtil.readPersonID();
			mCommunityID = DJCacheUtil.readCommunityID();
			config = null;
			bottoms = null;
		}
		
		bottoms = bottomsParam;

        DJCacheUtil.keep(StringUtil.makeupStringWithUnderline(mPersonID, mCommunityID, "Tab2"),JSONUtil.toJSON(bottoms));
		
	}
	
	public static List<MPresetMenuMini> readBottoms(Context mContext){
		List<MPresetMenuMini> result = null;
		
		if (StringUtil.isEmpty(DJCacheUtil.readCommunityID())
				|| StringUtil.isEmpty(DJCacheUtil.readPersonID())) {
			result = null;
			return result;
		}
		
		if(!DJCacheUtil.readCommunityID().equals(mCommunityID)
				|| !DJCacheUtil.readPersonID().equals(mPersonID)){
            mPersonID =  DJCacheUtil.readPersonID();
			mCommunityID = DJCacheUtil.readCommunityID();
			config = null;
			bottoms = null;
		}
		
		if(bottoms == null){
			String menuJson = DJCacheUtil.read(StringUtil.makeupStringWithUnderline(mPersonID,mCommunityID,"Tab2"));

            if(menuJson != null) {
                // The anonymous TypeToken subclass keeps the generic element type that erasure
                // would drop, so parsing can target MPresetMenuMini items.
                Type resultType = new TypeToken<List<MPresetMenuMini>>() {
                }.getType();

                bottoms = (List<MPresetMenuMini>) JSONUtil.parseJSON(menuJson, resultType);
            }
		}
		
		result = bottoms;
		
		return result;
	}
	
	/**
	 * Linear search of readBottoms; the first entry whose getmID equals menuID gives the name, and
	 * a null menuID, missing list or no match returns null.
	 */
	public static String getTitle(Context mContext,String menuID){
		
		String result = null;
		if(menuID!=null){
			List<MPresetMenuMini> bottoms = readBottoms(mContext);
			
			if(bottoms!=null){
				for(MPresetMenuMini topicPreset : bottoms){
					if(menuID.equals(topicPreset.getmID())){
						result = topicPreset.getmName();
						break;
					}
				}
			}
		}
		
		return result;
		
	}

	/**
	 * Same search as getTitle but matched on getCode; when two entries share a code, the first
	 * one's name wins.
	 */
	public static String getTitleWithCode(Context mContext, String code) {

		String result = null;
		if(code != null){
			List<MPresetMenuMini> bottoms = readBottoms(mContext);

			if(bottoms != null){
				for(MPresetMenuMini topicPreset : bottoms){
					if(code.equals(topicPreset.getCode())){
						result = topicPreset.getmName();
						break;
					}
				}
			}
		}

		return result;

	}

	/**
	 * Writes the list to the same "Tab2" key as keepBottoms.
	 */
	public static void keepConfigs(Context context, List<MPresetMenuMini> bottoms, String themeInfo) {

		if (StringUtil.isEmpty(DJCacheUtil.readCommunityID())
				|| StringUtil.isEmpty(DJCacheUtil.readPersonID())) {
			return;
		}

		if(!DJCacheUtil.readCommunityID().equals(mCommunityID)
				|| !DJCacheUtil.readPersonID().equals(mPersonID)){
			mPersonID =  DJCacheUtil.readPersonID();
			mCommunityID = DJCacheUtil.readCommunityID();
			config = null;
			// The class name is needed because the parameter bottoms shadows the field;
			// unqualified, this would null the parameter and the next line would store null.
			ConfigManager.bottoms = null;
		}

		ConfigManager.bottoms = bottoms;

		DJCacheUtil.keep(StringUtil.makeupStringWithUnderline(mPersonID, mCommunityID, "Tab2"),JSONUtil.toJSON(ConfigManager.bottoms));

    }
}
