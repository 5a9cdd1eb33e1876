/*
 * Stores and reads per-user values through the CacheUserData instance, using either the formal
 * store or a separate "_EXP" store depending on the experience state held by Configuration. Simple
 * keep/read calls pass straight through, while roles, location, status and header values are
 * turned into JSON or placed under composite keys. The status and header keys are built from the
 * stored community ID and person ID, so those two must be kept before such values are written or
 * read.
 */
package com.cydetia.view.other.cache;

import android.content.Context;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.mobile.android.base.constant.BaseConstant;
import com.cydetia.mobile.android.framework.model.oauth.AccessToken;
import com.cydetia.mobile.esn.model.feed.MLocation;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.context.GlobalApplication;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DJCacheUtil {
	/**
	 * Suffix for role-list keys, joined with the person and community IDs by
	 * StringUtil.makeupStringWithUnderline.
	 */
	public static final String PERSON_ROLES = "PERSON_ROLES";

	// 当前用户当前社区内的ROLENAME
	public static final String ROLENAME = "roleName";
	// 当前社区的名称
	public static final String COMMUNITY_NAME = "communityName";
	// 当前社区的logo url
	public static final String COMMUNITY_LOGO = "communityLogo";
	// 短链中的社区ID
	public static final String COMMUNITY_SHORTCHAIN = "communityShortChain";
	// 当前社区ID
	private static final String COMMUNITY_ID = "communityID";

	public static enum ClearType {
		ClearTypeAll, ClearTypeCurrent, ClearTypeExperienced, ClearTypeFormal
	}

	public static CacheUserData init() {
		// Any experience state other than ExpStateNo selects the store named CACHE_USER_DATA plus
		// "_EXP", keeping experience-mode data apart from the formal store.
		if (Configuration.ExpState.ExpStateNo != Configuration.getMISEXP(GlobalApplication.getContext())) {
			CacheUserData.setSpName(BaseConstant.CACHE_USER_DATA + "_EXP");
		} else {
			CacheUserData.setSpName(BaseConstant.CACHE_USER_DATA);
		}
		return CacheUserData.getInstance();
	}

	public static void resetCache() {
		// The held instance is dropped before init, so instances obtained afterwards come after
		// the store name has been chosen again; use this after the experience state changes.
		CacheUserData.cacheUserData = null;
		init();
	}

	public static void keepCommunityID(String cid) {
		CacheUserData.getInstance().keep(COMMUNITY_ID, cid);
	}

	public static String readCommunityID() {
		// Returns null when no community ID has been kept.
		return CacheUserData.getInstance().read(COMMUNITY_ID, null);
	}

	/**
	 * 缓存当前登陆用户在当前社区内具有的角色列表
	 * 
	 * @param pID
	 * @param cID
	 * @param pTypes
	 */
	public static void keepPersonRoles(String pID, String cID, List<Integer> pTypes) {
		// Roles are stored as a JSON array under a key made of pID, cID and PERSON_ROLES, so each
		// person and community pair keeps its own list.
		CacheUserData.getInstance().keep(StringUtil.makeupStringWithUnderline(pID, cID, PERSON_ROLES), JSONUtil.toJSON(pTypes));
	}

	/**
	 * 获取缓存中当前登陆用户在当前社区内具有的角色列表
	 * 
	 * @param pID
	 * @param cID
	 * @return
	 */
	public static List<Integer> readPersonRoles(String pID, String cID) {
		// The result is a new list, empty when nothing is stored or the JSON parses to null, so
		// callers never get null.
		List<Integer> rTypes = new ArrayList<Integer>();
		String roleJson = CacheUserData.getInstance().read(StringUtil.makeupStringWithUnderline(pID, cID, PERSON_ROLES));
		if (StringUtil.isNotEmpty(roleJson)) {
			List<Integer> tempTypes = (List<Integer>) JSONUtil.parseJSON(roleJson, new TypeToken<List<Integer>>() {
			}.getType());
			if (tempTypes != null) {
				rTypes.addAll(tempTypes);
			}
		}
		return rTypes;
	}

	/**
	 * This method ensure save target data in cache by key.
	 * 
	 * @param key
	 *            key of target data
	 * @param value
	 *            value of target data
	 */
	public static void keep(String key, String value) {
		CacheUserData.getInstance().keep(key, value);
	}

	public static String read(String key) {
		return CacheUserData.getInstance().read(key, null);
	}

	public static String read(String key, String defaultValue) {
		return CacheUserData.getInstance().read(key, defaultValue);
	}

	public static void keepInt(Context context, String key, int value) {
		CacheUserData.getInstance().keepInt(key, value);
	}

	public static int readInt(Context context, String key, int defaultValue) {
		return CacheUserData.getInstance().readInt(key, defaultValue);
	}

	public static void keepLong(Context context, String key, long value) {
		CacheUserData.getInstance().keepLong(key, value);
	}

	public static long readLong(Context context, String key, long defaultValue) {
		return CacheUserData.getInstance().readLong(key, defaultValue);
	}

	public static void keepBoolean(Context context, String key, boolean value) {
		CacheUserData.getInstance().keepBoolean(key, value);
	}

	public static boolean readBoolean(Context context, String key, boolean defaultValue) {
		return CacheUserData.getInstance().readBoolean(key, defaultValue);
	}

	/**
	 * The method save String personId to cache.
	 * 
	 * @param context
	 *            context of executing.
	 * @param pid
	 *            personId will cache this.
	 */
	public static void keepPersonID(Context context, String pid) {
		CacheUserData.getInstance().keepPersonID(pid);
	}

	/**
	 * The method read String personId from cache.
	 * 
	 * @return personId String personId from cache.
	 */
	public static String readPersonID() {
		return CacheUserData.getInstance().readPersonID();
	}

	public static String readToken() {
		return CacheUserData.getInstance().readToken();
	}

	public static void keepLocation(Context context, MLocation location) {
		if (location != null) {
			// A null location is ignored, leaving any earlier "LastLocation" value in place.
			CacheUserData.getInstance().keep("LastLocation", JSONUtil.toJSON(location));
		}
	}

	public static MLocation readLocation(Context context) {
		String lastLocation = CacheUserData.getInstance().read("LastLocation");
		MLocation location = null;
		// Returns null when no location has been kept.
		if (StringUtil.isNotEmpty(lastLocation)) {
			location = (MLocation) JSONUtil.parseJSON(lastLocation, MLocation.class);
		}
		return location;
	}

	/** clear cache data of the given type */
	public static boolean clear(ClearType clearType) {
		switch (clearType) {
			case ClearTypeAll:
				// The experience state is reset to ExpStateNo before both stores are cleared, so a
				// later init selects the formal store.
				Configuration.setMISEXP(GlobalApplication.getContext(), Configuration.ExpState.ExpStateNo);
				CacheUserData.getInstance().clear(BaseConstant.CACHE_USER_DATA + "_EXP");
				CacheUserData.getInstance().clear(BaseConstant.CACHE_USER_DATA);
				break;
			case ClearTypeFormal:
				CacheUserData.getInstance().clear(BaseConstant.CACHE_USER_DATA);
				break;
			case ClearTypeExperienced:
				CacheUserData.getInstance().clear(BaseConstant.CACHE_USER_DATA + "_EXP");
				break;
			case ClearTypeCurrent:
				// No store name is passed here, so this clears whichever store the current
				// instance uses.
				CacheUserData.getInstance().clear();
				break;
			default:
				break;
		}
		// Returns true for every clear type.
		return true;
	}

	/** remove data by key. */
	public static boolean remove(String key) {
		return CacheUserData.getInstance().remove(key);
	}

	public static void keepToken(Context context, AccessToken token) {
		CacheUserData.getInstance().keepToken(token);
	}

	public static void keepStatusInt(Context mContext, int status) {
		// Community ID and person ID are joined without a separator, e.g. community "12" and
		// person "34" give "CStatus_1234"; an ID read as null appears as the text "null" in the
		// key.
		keepInt(mContext, "CStatus_" + readCommunityID() + readPersonID(), status);
	}

	public static int readStatusInt(Context mContext) {
		// -1 is returned when no status has been kept for this community and person.
		return readInt(mContext, "CStatus_" + readCommunityID() + readPersonID(), -1);
	}

	/** 以"HEADER_" + communityID + "_" + personID为key，缓存Header信息 */
	public static void keepHeader(String status) {
		// The key depends on the community ID and person ID read now, so a header kept before
		// either changes is not found by readHeader afterwards.
		keep("HEADER_" + readCommunityID() + "_" + readPersonID(), status);
	}

	/**
	 * 根据"HEADER_" + communityID + "_" + personID读取到指定的Header信息, 默认值为
	 * "PERSONAL_SPACE_CARD_STANDARD"
	 */
	public static String readHeader() {
		return read("HEADER_" + readCommunityID() + "_" + readPersonID(), "PERSONAL_SPACE_CARD_STANDARD");
	}
}
