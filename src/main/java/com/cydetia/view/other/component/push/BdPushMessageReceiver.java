/*
 * Handles push-service callbacks. A successful bind caches the push IDs, and the device is then
 * registered with the app's backend until a persisted flag records that this succeeded.
 * Pass-through messages become system notifications that open the splash screen, unless a cached
 * activity count is positive. A notification click also opens the splash screen. Tag and unbind
 * results are only logged. The static counter is shared by every onMessage call and supplies the
 * request codes, notification ids and badge numbers.
 */
package com.cydetia.view.other.component.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.view.ejia.R;
import com.cydetia.view.login.ui.SplashActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.NetUtil;
import com.cydetia.view.other.component.push.service.PushService;
import com.cydetia.view.other.shortcut.AppShortCutUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理回调： onBind处理绑定结果；
 * onMessage用来接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调；
 * onUnbind是解绑定的回调
 */
public class BdPushMessageReceiver {

    // 日志输出标志
    private static final String TAG = BdPushMessageReceiver.class.getSimpleName();

    /**
     * Shared by all instances and raised once for each notification that is posted. It is never
     * reset in this class, so it keeps growing for the life of the process: after 7 messages it is
     * 7.
     */
    private static int count = 0;

    /**
     * 绑定请求的结果回调。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    public void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {

        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;

        Logger.D(TAG, responseString);

        // Only code 0 overwrites the cached IDs, so after a failed bind the IDs from an earlier
        // success are still in the cache.
        if (errorCode == 0) {
            // 保存用户相关信息
            PushCacheManager.getInstance(context).putBDAppID(appid);
            PushCacheManager.getInstance(context).putBDChannelID(channelId);
            PushCacheManager.getInstance(context).putBDUserID(userId);
        }

        // Runs on success and on failure, so a failed bind can still register the device using a
        // user ID cached by an earlier bind.
        registPushService(context);
    }
   
    /**
	 * 注册push服务
	 */
	public void registPushService(Context context) {

		// Reads the cached ID rather than the callback argument, so registration depends on the
		// last successful bind having been stored first.
		String userID = PushCacheManager.getInstance(context).getBDUserID();
		// 已获取推送用户ID且有网络时才注册
		if (!StringUtil.isEmpty(userID) && NetUtil.hasNetwork(context)
				&& Configuration.ExpState.ExpStateNo == Configuration.getMISEXP(context)) {
			// Persisted flag that defaults to false; while it is true the server call is skipped
			// on every later bind.
			Boolean pushCreate = DJCacheUtil.readBoolean(context, "PUSH_CREATE", false);
			if (!pushCreate && !StringUtil.isEmpty(userID)) {
				PushService service = ServiceFactory.getPushService(context);
				// The request is asynchronous; this method returns before either callback runs.
				service.addPushDevice(userID, new DataCallbackHandler<Void, Void, Void>() {

					@Override
					public void onSuccess(Void t) {
						super.onSuccess(t);
						Logger.E("com.cydetia.view.ejia","注册离线推送成功");
						// Set only here, so later binds stop re-registering the same device.
						DJCacheUtil.keepBoolean(context, "PUSH_CREATE", true);
					}

					@Override
					public void onError(AppException e) {
						// The flag stays false on error, so the next call to registPushService
						// tries the registration again.
						super.onError(e);
					}
				});
			}
		}

	}

    /**
     * 通知被点击时的回调函数。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    public void onNotificationClicked(Context context, String title,
            String description, String customContentString) {

        String notifyString = context.getResources().getString(R.string.text_notification_click) + " title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Logger.D(TAG, notifyString);

        // 打开应用
        Intent aIntent = new Intent();
        // Android requires this flag when an activity is started from a Context that is not an
        // Activity, as a receiver's context may be.
        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aIntent.setClass(context, SplashActivity.class);
        // The splash screen gets the title and description as extras; the custom content is logged
        // but not passed on.
        aIntent.putExtra("notification_title", title);
        aIntent.putExtra("notification_content", description);
        context.startActivity(aIntent);
    }

    /**
     * 接收通知到达的函数。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    public void onNotificationArrived(Context context, String title,
            String description, String customContentString) {
        String notifyString = "onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Log.d(TAG, notifyString);

        // 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                // Malformed JSON throws JSONException, which is caught and printed, so a bad
                // payload cannot stop this callback.
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                // isNull is true both for an absent key and for a JSON null, and getString would
                // throw on an absent key, so the check comes first.
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收透传消息的函数，应用不在前台时显示通知。
     * 
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    public void onMessage(Context context, String message,
            String customContentString) {
    	 String messageString = context.getResources().getString(R.string.btn_message_transmit) + " message=\"" + message
	                + "\" customContentString=" + customContentString;
        Logger.D(TAG, messageString);

        // A positive value under activeActivity makes the method return right after logging, and
        // no notification is shown for the message.
        int activeCount = CacheAppData.readInt(context, "activeActivity", 0);
        if(activeCount > 0){
        	return;
        }
        
        Gson gson = new Gson();
		try {
			// Expects a flat JSON object whose values are strings. Non-JSON text throws. A null or
			// empty message yields a null map, so the first p.get throws NullPointerException. The
			// catch below swallows both cases.
			Map<String, String> p = gson.fromJson(message,
					new TypeToken<Map<String, String>>() {
            }.getType());
			Intent intent = new Intent(context, SplashActivity.class);
			Bundle bundle = new Bundle();
			// Missing keys in the payload simply store null extras; appfrom is always 1 here.
			bundle.putInt("appfrom", 1);
			bundle.putString("notifyfeedid", p.get("sID"));	
			bundle.putString("notifycommunityid", p.get("cID"));
			bundle.putString("notifytype", p.get("sType"));	
			bundle.putString("notifypID", p.get("pID"));	
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The title and description fill the collapsed view, and the value under "context"
			// becomes the expanded big text.
			Notification notification = new NotificationCompat.Builder(context)
	        .setSmallIcon(R.drawable.app_logo)
	        .setAutoCancel(true)
	        .setWhen(System.currentTimeMillis())
	        .setContentTitle(p.get("title"))
	        .setContentText(p.get("description"))
	        .setContentIntent(PendingIntent.getActivity(context,count, intent, PendingIntent.FLAG_UPDATE_CURRENT))
	        .setStyle(new NotificationCompat.BigTextStyle().bigText(p.get("context")).setBigContentTitle(p.get("title")).setSummaryText(p.get("description")))
	        .build();
        
			// The key is built from the current person ID and "SoundMode". A missing setting reads
			// as 1, so sound is on unless another value was stored; vibration below works the same
			// way.
			if(CacheAppData.readInt(context, StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "SoundMode"), 1) == 1)
			{
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			
			if(CacheAppData.readInt(context, StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "VibrateMode"), 1) == 1)
			{
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}
			
			NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			
			// The id uses the value before the increment, modulo 5, so at most five notifications
			// show at once. For example, count 5 gives id 0, which replaces the first one, and
			// count becomes 6.
			mNotificationManager.notify(count++%5, notification);
			// Uses the count after the increment, so the first message sets the badge to "1". The
			// badge tracks total messages, not the notifications still visible.
			AppShortCutUtil.addNumShortCut(context, SplashActivity.class, true, String.valueOf(count), false);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * setTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    public void onSetTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
        // Tag results are logged only; neither success nor failure triggers any other action.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Logger.D(TAG, responseString);
    }

    /**
     * delTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    public void onDelTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Logger.D(TAG, responseString);
    }

    /**
     * listTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示列举tag成功；非0表示失败。
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    public void onListTags(Context context, int errorCode, List<String> tags,
            String requestId) {
        // Unlike the other tag callbacks, requestId is not part of this log line.
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Logger.D(TAG, responseString);

    }

    /**
     * 解绑定的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Logger.D(TAG, responseString);
    }

}
