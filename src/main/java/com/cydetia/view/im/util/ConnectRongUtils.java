/*
 * Keeps the RongIM connection token and customer service ID in static fields and in DJCacheUtil,
 * under keys made from the current person ID plus a fixed suffix. getTheIMToken loads both from
 * the cache and connects if a token exists; otherwise it asks MIMInfoService for a new token.
 * connectTheRong always uses the static imToken, so a token must be set or loaded before it is
 * called. A failed connection removes the cached token and, when refresh is true, asks the service
 * to refresh it.
 */
package com.cydetia.view.im.util;

import android.content.Context;
import android.content.Intent;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.base.constant.BaseConstant;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.view.im.service.MIMInfoService;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * @ClassName:ConnectRongUtils
 * @Description: 连接融云工具
 */
public class ConnectRongUtils {
	/**
	 * Null means not yet loaded; getCustomerServiceID then reads it lazily from the cache.
	 */
	private static String customerServiceID;
	private static String imToken;
	private static MIMInfoService mimTokenInfoService;
	private static final String TAG = ConnectRongUtils.class.getName();
	/**
	* @Description: 设置token
	*/
	public static void setImToken(String token) {

		imToken = token;
		// The key depends on the person ID at the time of the call, so each logged-in person has a
		// separate cached token.
		DJCacheUtil.keep(StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "RongIMtoken"), token);
	}

	/**
	* @Description: 读取缓存的token并连接融云，没有缓存时重新获取token
	*/
	public static void getTheIMToken(Context mContext) {
		imToken = DJCacheUtil.read(StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "RongIMtoken"), null);
		customerServiceID = DJCacheUtil.read(StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "RongCustomerServiceID"),
				null);
		Logger.E(TAG, "imToken cached: " + StringUtil.isNotEmpty(imToken));
		if (StringUtil.isNotEmpty(imToken)) {//连接融云token缓存存在，则直接去连接
			// Passing true means a rejected cached token leads to one refresh request through
			// refreshTheIMToken.
			connectTheRong(mContext, true);
		} else {//token 缓存不存在，重新获取
			mimTokenInfoService = ServiceFactory.getMIMInfoService(mContext);
			// No connection starts here; the null argument is passed to the service as is.
			mimTokenInfoService.getMIMTokenInfo(null);
		}
	}

	public static String getCustomerServiceID() {
		// Only null triggers a cache read, so if the cache also returns null, the next call reads
		// it again.
		if (customerServiceID == null) {
			customerServiceID = DJCacheUtil.read(
					StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "RongCustomerServiceID"), null);
		}
		return customerServiceID;
	}

	public static void setCustomerServiceID(String customerServiceID) {
		DJCacheUtil.keep(StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "RongCustomerServiceID"), customerServiceID);
		ConnectRongUtils.customerServiceID = customerServiceID;
	}

	/**
	* @Description: 连接融云
	*/
	public static void connectTheRong(final Context mContext, final boolean refresh) {
		//连接融云
		RongIM.connect(imToken, new RongIMClient.ConnectCallback() {

			@Override
			public void onSuccess(String userId) {
				RongIM.getInstance().setMessageAttachedUserInfo(true);
				RongCloudEvent.getInstance().setOtherListener(null);
				Logger.D("djsq", "chenggong----------------------------------");
			}

			@Override
			public void onError(RongIMClient.ErrorCode error) {
				Logger.D("djsq", "shibai---------------------------------- "+ error);
				// The token is removed first, so a later getTheIMToken finds no cache and requests
				// a new token instead of reusing the failed one.
				DJCacheUtil.remove(StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "RongIMtoken"));//连接失败则清除缓存中的连接融云token,下次如重新登录时则会重新获取token并连接
				// With refresh false, only the cache is cleared and no new token is requested.
				if (refresh) {
					refreshTheIMToken(mContext);
				}
			}

			@Override
			public void onTokenIncorrect() {
				Logger.D("djsq", "onTokenIncorrect");
				DJCacheUtil.remove(StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "RongIMtoken"));//连接失败则清除缓存中的token,下次如重新登录时则会重新获取token并连接
				if (refresh) {
					refreshTheIMToken(mContext);
				}
			}

		});

	}

	private static void refreshTheIMToken(Context mContext) {
		mimTokenInfoService = ServiceFactory.getMIMInfoService(mContext);
		mimTokenInfoService.refreshMIMTokenInfo(null);
	}

	public static void disconectRong(Context mContext) {
		// Logout runs only when both the instance and its client exist; the package kill below
		// runs either way.
		if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
			RongIM.getInstance().logout();
		}

		NormalUtils.killThisPackageIfRunning(mContext, NormalUtils.RONG_PACKAGENAME);
	}

	/**
	* @Description: 通知融云断线重连
	* 
	*/
	public static void kickdeBroadcast(Context mContext) {
		//通知融云，断线重连
		Intent msgIntent = new Intent();
		// Receivers must match this action and read the type extra to detect the kicked-offline
		// case.
		msgIntent.setAction("authorized");
		msgIntent.putExtra("type",
				"kicked_offline");
		mContext.sendBroadcast(msgIntent);
	}

	/**
	* @Description: 判断群聊功能是否开启
	* @param mContext
	* @return true: 开启 false: 未开启
	*/
	public static boolean isGroupChatEnable(Context mContext) {
		// An unset value defaults to OFF, so the feature counts as enabled only when the stored
		// int equals ON.
		return BaseConstant.MOBILE_IM_GROUPCHATENABLE_ON.intValue() == CacheAppData.readInt(mContext,
				"mobile.im.groupChatEnable", BaseConstant.MOBILE_IM_GROUPCHATENABLE_OFF.intValue());
	}
}
