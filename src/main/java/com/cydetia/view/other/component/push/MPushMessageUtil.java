/*
 * Static helpers that start, stop and register push delivery, choosing between the JPushInterface
 * library and the PUSH_SUPPLIER_BAIDU path by a supplier type string. The type lives in a static
 * field and is also kept in DJCacheUtil, so getPushType falls back to the cached value, then to
 * PUSH_SUPPLIER_DEFAULT. registPushService reads the device ID, sends it to the server through
 * PushService and caches it under PUSH_USER_TOKEN; stopPush later uses that cached value to remove
 * the device. Failures are retried by posting MSG_PUSH_TOKEN to the caller's Handler.
 */
package com.cydetia.view.other.component.push;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.push.service.PushService;

public class MPushMessageUtil {

    /**
     * Null until setPushType runs; read directly by getPushUserID(Context).
     */
    private static String pushType;
    
    public static void initPush(Context context){
    	
    	initPush(context, getPushType());
    }
    
    public static void initPush(Context context,String type){
    	
    	// Any type other than PUSH_SUPPLIER_BAIDU, including null, starts JPush and resumes it if
    	// an earlier stopPush left it stopped.
    	if(!MPushConstant.PUSH_SUPPLIER_BAIDU.equals(type)){
    		
	    	JPushInterface.init(context);
	    	if(JPushInterface.isPushStopped(context)){
	    		JPushInterface.resumePush(context);
	    	}
    	}
    	
    	// Runs for every type, so a null type is saved as PUSH_SUPPLIER_DEFAULT.
    	setPushType(type);
    }
	
	public static void stopPush(Context mContext){
		
		stopPush(mContext,getPushType());
		
	}
	
	public static void stopPush(Context mContext,String type){
		
		if(!MPushConstant.PUSH_SUPPLIER_BAIDU.equals(type)){
			
			JPushInterface.setAliasAndTags(mContext, null, null);
	        JPushInterface.stopPush(mContext);
		}
		
        // The registration ID cached by registPushService; the empty default skips the server call
        // when none was stored.
        String userID = DJCacheUtil.read(MPushConstant.PUSH_USER_TOKEN, "");
    	 
    	if (!StringUtil.isEmpty(userID)) {
    		ServiceFactory.getPushService(mContext).removePushDevice(userID, null);
    	}
        
	}
    
    public static String getPushUserID(Context context){
    	
    	// Passes the raw field, so before setPushType it is null and the JPush registration ID is
    	// returned.
    	return getPushUserID(context, pushType);
    }
    
    public static String getPushUserID(Context context,String type){
    	
    	String uerId;
    	
    	if(MPushConstant.PUSH_SUPPLIER_BAIDU.equals(type)){
    		
    		uerId = PushCacheManager.getInstance(context).getBDUserID();
    	}else{
    		
    		uerId = JPushInterface.getRegistrationID(context);
    	}
    	
    	return uerId;
    }
    
    /**
     * 设置推送别名
     */
    public static void pushSetAlias(Context context,Handler mHandler) {
    	
        // Skipped when KEEP_USER_ALIAS is set; the alias travels as the message obj.
        if (!DJCacheUtil.readBoolean(context, MPushConstant.KEEP_USER_ALIAS, false)) {
            String alias = DJCacheUtil.readPersonID();
            if (StringUtil.isNotBlank(alias)) {
                mHandler.sendMessage(mHandler.obtainMessage(MPushConstant.MSG_PUSH_ALIAS, alias));
            }
        }
    }
    
    /**
     * 注册push服务
     */
    public static void registPushService(final Context context,final Handler mHandler) {
    	
        // Runs only until a token is cached by onSuccess; after that the call does nothing.
        if(DJCacheUtil.read(MPushConstant.PUSH_USER_TOKEN) == null){
	        String token = null;
	        try {
	        	
	        	token = getPushUserID(context);
	        	
	        } catch (Exception e) {
	            Log.e("push", "Failed to get push token", e);
	        }
	        
	        // Also reached when the lookup threw, since token stays null.
	        if(StringUtil.isEmpty(token)){
	        	
	            Log.i("push", "Failed to get push token. Try again after 1min.");
	            mHandler.sendMessageDelayed(mHandler.obtainMessage(MPushConstant.MSG_PUSH_TOKEN), MPushConstant.PUSH_DELAYED_TIME);
	            return;
	        }
            
            final String pushToken = token;
            PushService service = ServiceFactory.getPushService(context);
            service.addPushDevice(pushToken, new DataCallbackHandler<Void, Void, Void>() {
                @Override
                public void onSuccess(Void t) {
                    super.onSuccess(t);
                    Logger.E("push", "push token regisiter success");
                    // Caching the token here is what stops later calls from registering again.
                    DJCacheUtil.keep(MPushConstant.PUSH_USER_TOKEN, pushToken);
                }

                @Override
                public void onError(AppException e) {
                	Log.i("push", "Failed to push token to server. Try again after 1min.");
                	mHandler.sendMessageDelayed(mHandler.obtainMessage(MPushConstant.MSG_PUSH_TOKEN), MPushConstant.PUSH_DELAYED_TIME);
                    super.onError(e);
                }
            });
        }
    }
    
    public static String getPushType(){
    	return pushType != null ? pushType : DJCacheUtil.read(MPushConstant.PUSH_SUPPLIER_TYPE, MPushConstant.PUSH_SUPPLIER_DEFAULT);
    }
    
    public static void setPushType(String pushType){
    	
    	if(pushType == null){
    		pushType = MPushConstant.PUSH_SUPPLIER_DEFAULT;
    	}
    	MPushMessageUtil.pushType = pushType;
    	DJCacheUtil.keep(MPushConstant.PUSH_SUPPLIER_TYPE, pushType);
    	
    }

}
