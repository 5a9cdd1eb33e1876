/*
 * Translates screen class simple names into the view names used for logging, taken from the
 * `MLogConstant.VIEW_NAME` enum. Both lookup tables are static and are built once, when the class
 * loads, so every caller shares them. A lookup returns the key itself when no entry exists.
 */
package com.cydetia.view.other.util;

import com.cydetia.mobile.android.framework.model.mLog.MLogConstant;

import java.util.HashMap;
import java.util.Map;

public class MLogUtil {

    /**
     * Keys are class simple names and values are enum constant names. `name()` returns the
     * identifier, so "FeedFragment" maps to "home".
     */
    private static Map<String, String> visitMap;
    private static Map<String, String> clickMap;

    static {
        // The static block runs before either getter can be called, so lookups never see a null
        // map.
        visitMap = new HashMap<String, String>();
        clickMap = new HashMap<String, String>();

        visitMap.put("AppFragment", MLogConstant.VIEW_NAME.menu.name());
        visitMap.put("FeedFragment", MLogConstant.VIEW_NAME.home.name());
        visitMap.put("GroupListActivity", MLogConstant.VIEW_NAME.group.name());
        visitMap.put("ContactFragment", MLogConstant.VIEW_NAME.contact.name());
        visitMap.put("InviteActivity", MLogConstant.VIEW_NAME.invite.name());
        visitMap.put("PersonFragment", MLogConstant.VIEW_NAME.person.name());
        visitMap.put("PersonActivity", MLogConstant.VIEW_NAME.personCard.name());
        visitMap.put("QrcodeScanActivity", MLogConstant.VIEW_NAME.scan.name());
        visitMap.put("ThemeActivity", MLogConstant.VIEW_NAME.preset.name());
        visitMap.put("TopicActivity", MLogConstant.VIEW_NAME.topic.name());
        visitMap.put("NewActivity", MLogConstant.VIEW_NAME.newFeed.name());
        visitMap.put("FeedDetailActivity", MLogConstant.VIEW_NAME.feedDetail.name());
        visitMap.put("AboutActivity", MLogConstant.VIEW_NAME.about.name());
        visitMap.put("SettingActivity", MLogConstant.VIEW_NAME.setting.name());
        visitMap.put("WebActivity", MLogConstant.VIEW_NAME.web.name());
        visitMap.put("PullWebActivity", MLogConstant.VIEW_NAME.portal.name());
    }

    /**
     * For an unmapped key such as "FooActivity", the key is returned unchanged. A null key is not
     * found and is returned as null.
     */
    public static String getVisitName(String key) {
        if (visitMap.containsKey(key)) {
            return visitMap.get(key);
        }
        return key;
    }

    /**
     * This follows the same fallback rule as `getVisitName`, using `clickMap`.
     */
    public static String getClickName(String key) {
        if (clickMap.containsKey(key)) {
            return clickMap.get(key);
        }
        return key;
    }
}
