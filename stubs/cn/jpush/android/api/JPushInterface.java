/*
 * Stand-in for JPush's JPushInterface, which can't be had here: there is no JPush server, so no push arrives. init gives
 * this device a registration id, made once and kept in the app's preferences (as JPush keeps it on the device); only
 * the stopped/resumed state is kept besides (an alias has no server to go to).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {
	private static boolean sStopped;

	/** 注册本设备：第一次时生成注册ID并保存 */
	public static void init(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
		if (preferences.getString("registrationId", null) == null) {
			preferences.edit().putString("registrationId", UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	public static boolean isPushStopped(Context context) {
		return sStopped;
	}

	public static void resumePush(Context context) {
		sStopped = false;
	}

	public static void stopPush(Context context) {
		sStopped = true;
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
	}

	/** 本设备的注册ID，未注册时为空串 */
	public static String getRegistrationID(Context context) {
		return context.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("registrationId", "");
	}
}
