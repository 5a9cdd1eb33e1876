/*
 * Lazily created single instance that stores and reads three string IDs in the private
 * SharedPreferences file PUSH_CACHE. Getters return null when a key was never written; each put
 * writes one key with a synchronous commit.
 */
package com.cydetia.view.other.component.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 缓存管理类
 */
public class PushCacheManager {
	
    private static final String SP_NAME = "PUSH_CACHE";
    
    // 用户信息
    public static final String BD_APPID = "BD_APPID";
    /**
     * Stored under the plain key USER_ID; MPushMessageUtil reads it as the device ID for the
     * PUSH_SUPPLIER_BAIDU type.
     */
    public static final String BD_USER_ID = "USER_ID";
    public static final String BD_CHANNEL_ID = "CHANNEL_ID";

    private static PushCacheManager cacheManger;
    
    private SharedPreferences sp;
    
    private PushCacheManager(Context context){
    	
    	sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
    
    public static PushCacheManager getInstance( Context context ){
        
        // Only the context from the first call is used; later contexts are ignored.
        if (cacheManger==null){
           cacheManger = new PushCacheManager(context);
        }
        return cacheManger;
    }
    
    public String getBDAppID(){
        return sp.getString(BD_APPID, null);
    }

    public void putBDAppID(String appID) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(BD_APPID, appID);
        // commit writes to storage before returning, so a following get sees the value.
        editor.commit();
    }
    
    public String getBDChannelID(){
        return sp.getString(BD_CHANNEL_ID, null);
    }

    public void putBDChannelID(String channelID){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(BD_CHANNEL_ID, channelID);
        editor.commit();
    }
    
    public String getBDUserID(){
        return sp.getString(BD_USER_ID, null);
    }

    public void putBDUserID(String userID){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(BD_USER_ID, userID);
        editor.commit();
    }
    
}
