/*
 * Copies one MBasicTransInfo into CacheAppData under BaseConstant keys, and exist later checks one
 * of those keys. keep turns the info time into an offset from the supplied local time and passes
 * most host fields through unchanged. It swaps in defaults for a blank community category or a
 * missing enter type, and it forces the group chat flag off.
 */
package com.cydetia.mobile.android.base.cache;

import static com.cydetia.mobile.android.base.constant.BaseConstant.*;

import android.content.Context;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.esn.model.common.MBasicTransInfo;

public class SynchBasicKeeper {
    /**
     * localTime is unboxed for the subtraction whenever info carries a real time, so it must be
     * non-null in that case.
     */
    public static void keep(Context context, MBasicTransInfo info, Long localTime) {
        // A null or -1 time stores an offset of 0; otherwise the offset is info time minus local
        // time, e.g. 1000 and 940 store 60.
        if (info.getTime() == null || info.getTime() == -1) {
            CacheAppData.keepLong(context, APP_DIFF_TIME, 0L);
        } else {
            CacheAppData.keepLong(context, APP_DIFF_TIME, info.getTime() - localTime);
        }
        
        CacheAppData.keep(context, OAUTH_HOST, info.getTokenHost());
        CacheAppData.keep(context, OAUTH_HOST_EXP, info.getTokenHostExp());
        CacheAppData.keep(context, WEB_HOST, info.getWebHost());
        CacheAppData.keep(context, WEB_HOST_EXP, info.getWebHostExp());
        CacheAppData.keep(context, WEB_SHORTCHAIN, info.getWebShort());
        CacheAppData.keep(context, MOBILE_HOST, info.getMobileHost());
        CacheAppData.keep(context, MOBILE_HOST_EXP, info.getMobileHostExp());
        CacheAppData.keep(context, MOBILE_VERSION_HOST, info.getUpgradeHost());
        CacheAppData.keep(context, MOBILE_LOG_HOST, info.getLogHost());
        CacheAppData.keep(context, MOBILE_STEP_HOST, info.getStepHost());
        CacheAppData.keep(context, MOBILE_PERFORMANCE_HOST, info.getPerformanceStatisticsUrl());
        // A null or empty category stores the placeholder "none" instead of the blank value.
        if (StringUtil.isNotEmpty(info.getCommunityCategory())) {
            CacheAppData.keep(context, MOBILE_COMMUNITY_LOCATION, info.getCommunityCategory());
        } else {
            CacheAppData.keep(context, MOBILE_COMMUNITY_LOCATION, "none");
        }

        if (info.getEnterType() == null) {
            CacheAppData.keepInt(context, MOBILE_ENTER_TYPE, 0);
        } else {
            CacheAppData.keepInt(context, MOBILE_ENTER_TYPE, info.getEnterType());
        }

        // Written only when present, so a blank ID leaves whatever ENTER_COMMUNITY_ID held before.
        if (StringUtil.isNotEmpty(info.getCommunityID())) {
            CacheAppData.keep(context, ENTER_COMMUNITY_ID, info.getCommunityID());
        }

        CacheAppData.keepInt(context, MOBILE_VISIT_SHOW_TYPE, info.getVisitShowType());

        CacheAppData.keep(context, MOBILE_ACCOUNT_ISOLATION, info.getAccountIsolationID());
        // Set to MOBILE_IM_GROUPCHATENABLE_OFF on every call, whatever the info contains.
        CacheAppData.keepInt(context, MOBILE_IM_GROUPCHATENABLE, MOBILE_IM_GROUPCHATENABLE_OFF);

    }

    /**
     * True when MOBILE_HOST, which keep writes from getMobileHost, reads back non-null.
     */
    public static boolean exist(Context context) {
        return CacheAppData.read(context, MOBILE_HOST) != null;
    }

}
