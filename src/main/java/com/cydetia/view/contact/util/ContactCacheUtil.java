/*
 * Caches a member's integral level in a static map keyed by person and current community, loading
 * misses through MemberIntegralDao with the current user's ID; clear empties everything.
 */
package com.cydetia.view.contact.util;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.DJUtil;
import com.cydetia.mobile.esn.model.personInfo.MMemberIntegral;
import com.cydetia.view.main.provider.impl.MemberIntegralDao;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 联系人Cache工具类
 */
public class ContactCacheUtil {
	/**
	 * Key is personID concatenated with the community ID, so one person gets separate entries per
	 * community.
	 */
	private static Map<String, Integer> integralMap = new HashMap<>();

	/**
	 * 根据指定用户ID读取积分等级，缓存中没有时从数据库读取并缓存
	 * 
	 * @return 积分等级，personID为空或未找到时返回null
	 */
	public static Integer loadIntegralByPersonID(String personID) {
		Integer integr = null;
		if (StringUtil.isNotBlank(personID)) {
			// For example, person "p1" in community "c9" uses key "p1c9".
			integr = integralMap.get(personID + DJCacheUtil.readCommunityID());
			if (integr == null) {
				MemberIntegralDao dao = new MemberIntegralDao(DJUtil.application());
				MMemberIntegral info = dao.findMemberByPid(DJCacheUtil.readPersonID(), personID);
				// A missing record is not cached, so later calls query the database again.
				if (info != null) {
					integr = info.getLevel();
					integralMap.put(personID + DJCacheUtil.readCommunityID(), info.getLevel());
				}
			}
		}
		return integr;
	}

	/**
	 * 清空缓存
	 */
	public static void clear() {
		integralMap.clear();
	}
}
