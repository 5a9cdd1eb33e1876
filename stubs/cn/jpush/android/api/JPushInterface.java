/*
 * Stand-in for JPush's JPushInterface, which can't be had here: there is no JPush server, so the device never gets a
 * registration id ("") and no push arrives. Only the stopped/resumed state is kept.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
	private static boolean sStopped;

	public static void init(Context context) {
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

	public static String getRegistrationID(Context context) {
		return "";
	}
}
