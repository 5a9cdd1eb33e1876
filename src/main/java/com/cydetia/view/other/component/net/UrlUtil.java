/*
 * Builds server URLs by turning a string resource id into a base mobile or web address through
 * Configuration and appending query parameters. The download URLs add the cached access token, the
 * requested IDs, a size and the app version. getImageUrl prefers an attachment's CDN address and
 * falls back to the picture download URL. The helpers at the end test for an http/https prefix and
 * extract a URL's query string.
 */
package com.cydetia.view.other.component.net;

import android.content.Context;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.DJUtil;
import com.cydetia.mobile.android.tools.PhoneUtil;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.context.GlobalApplication;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * url管理
 */
public class UrlUtil {

	/**
	 * Resolves the resource id through Configuration.getMobileUrl; the empty starting value is
	 * always replaced by that result.
	 */
	public static String getRequestUrl(Context context, int id) {
		String url = "";
		url = Configuration.getMobileUrl(context, id);
		return url;
	}

	/**
	 * Values are concatenated as given, without URL encoding; the token goes through
	 * StringUtil.filterNull first. The version comes from DJUtil.application(), while the base URL
	 * comes from the GlobalApplication context.
	 */
	public static String getPictureDownloadUrl(String coommunityID, String fileID, int size) {
		return getRequestUrl(GlobalApplication.getContext(), R.string.picture_download) + "?access_token="
				+ StringUtil.filterNull(DJCacheUtil.readToken()) + "&fileID=" + fileID + "&communityID="
				+ coommunityID + "&size=" + size + "&version=" + PhoneUtil.getAppVersion(DJUtil.application());
	}
	
	/**
	 * Builds the same query as the int overload, but size is passed through as text.
	 */
	public static String getPictureDownloadUrl(String coommunityID, String fileID, String size) {
		return getRequestUrl(GlobalApplication.getContext(), R.string.picture_download) + "?access_token="
				+ StringUtil.filterNull(DJCacheUtil.readToken()) + "&fileID=" + fileID + "&communityID="
				+ coommunityID + "&size=" + size + "&version=" + PhoneUtil.getAppVersion(DJUtil.application());
	}

	public static String getCommunityAvatarUrl(String communityId, String size) {
		return getRequestUrl(GlobalApplication.getContext(), R.string.avatar_download) + "?access_token="
				+ StringUtil.filterNull(DJCacheUtil.readToken()) + "&communityID=" + communityId + "&size=" + size + "&version=" + PhoneUtil.getAppVersion(DJUtil.application());
	}

	public static String getPersonAvatarUrl(String personId, String size) {
		return getRequestUrl(GlobalApplication.getContext(), R.string.avatar_download) + "?access_token="
				+ StringUtil.filterNull(DJCacheUtil.readToken()) + "&userID=" + personId + "&size=" + size + "&version=" + PhoneUtil.getAppVersion(DJUtil.application());
	}

	/**
	 * Uses the same avatar endpoint as the community and person variants; sending both IDs plus
	 * isGroup=1 is what marks the request as a group avatar.
	 */
	public static String getGroupAvatarUrl(String communityId, String personId, String size) {
		return getRequestUrl(GlobalApplication.getContext(), R.string.avatar_download) + "?access_token="
				+ StringUtil.filterNull(DJCacheUtil.readToken()) + "&communityID=" + communityId + "&userID=" + personId
				+ "&size=" + size + "&isGroup=1&version=" + PhoneUtil.getAppVersion(DJUtil.application());
	}
	
	/**
	 * These four getters use Configuration.getWebUrl instead of getMobileUrl and add no token or
	 * version parameter.
	 */
	public static String getWeixinBlogPath() {
		return Configuration.getWebUrl(GlobalApplication.getContext(), R.string.weixin_blog_path);
	}
	
	public static String getWeixinFeedPath() {
		return Configuration.getWebUrl(GlobalApplication.getContext(), R.string.weixin_feed_path);
	}
	
	public static String getWeixinNewFeedPath() {
		return Configuration.getWebUrl(GlobalApplication.getContext(), R.string.weixin_feed_path_new);
	}
	
	public static String getWeixinQrcodePath() {
		return Configuration.getWebUrl(GlobalApplication.getContext(), R.string.weixin_qrcode_path);
	}
	
	public static String getQrcodeUrl(String communityID) {
		return getRequestUrl(GlobalApplication.getContext(), R.string.qrcode_download) + "?access_token="
				+ StringUtil.filterNull(DJCacheUtil.readToken()) + "&communityID=" + communityID 
				+"&version=" + PhoneUtil.getAppVersion(DJUtil.application());
	}
	
	public static boolean isUrl(String url) {
		if (!StringUtil.isEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"))) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns a value only when a '?' is present. java.net.URL is tried first; a string without a
	 * protocol, such as "page?a=1", throws MalformedURLException. The fallback then takes the text
	 * after the last '?' and returns "a=1".
	 */
	public static String getQuery(String loadUrl) {
		if (loadUrl != null && -1 != loadUrl.indexOf("?")) {
			String query = null;
			try {
				URL url = new URL(loadUrl);
				query = url.getQuery();
			} catch (MalformedURLException e) {
			}
			if (query == null) {
				query = loadUrl.substring(loadUrl.lastIndexOf("?") + 1);
			}
			return query;
		}
		// Reached for a null string or a string with no '?'.
		return null;
	}
	
	public static String getImageUrl(String communityID, MAttachment attachment, int size) {
		
		String url = null;
		
		// 1 small, 2 original, 3 middle
		switch (size) {
		case 2:
			url = attachment.getOriginalCDNAddr();
			break;
		case 1:
			url = attachment.getSmallCDNAddr();
			break;
		case 3:
			url = attachment.getMiddleCDNAddr();
			break;
		}
		
		// The CDN address is used only when both the domain and the address for that size are
		// non-empty. An unknown size code such as 4 leaves url null and so falls through.
		if (StringUtil.isNotEmpty(attachment.getCdnDomainHTTP()) && StringUtil.isNotEmpty(url)) {
			return attachment.getCdnDomainHTTP() + url;
		}
		
		// Example: a size of 3 with no CDN domain gives the picture download URL with size=3.
		return getPictureDownloadUrl(communityID, attachment.getFileID(), size);
	}
}
