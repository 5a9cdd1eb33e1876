/*
 * Declares the portal loaders for the home page, groups, products, feeds, generic portal lists and
 * home unread counts, plus group follow toggling; each reports through a DataCallbackHandler whose
 * last type argument is the delivered result. Six loaders are paired with an InCache counterpart
 * that takes no page or lastID argument and returns the same result type. loadHomePage,
 * loadHomeUnread and forward have no such pair.
 */
package com.cydetia.view.app.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.portal.MHomeUnReadObject;
import com.cydetia.view.app.model.MPortalGroup;
import com.cydetia.view.app.model.MPortalProduct;
import com.cydetia.view.app.model.PortalFeed;
import com.cydetia.view.main.model.Response;

import java.util.List;
import java.util.Map;

public interface PortalService {
    /**
     * The only method whose handler has Integer rather than Void as its middle type argument; the
     * result arrives as a Response carrying a String.
     */
    public void loadHomePage(String communityID, boolean isRefresh,
            String personID, DataCallbackHandler<Void, Integer, Response<String>> callbackHandelr);

    /**
     * Yields plain MGroup objects, unlike loadPortalGroup, which yields MPortalGroup; its cache
     * counterpart is loadAllGroupInCache.
     */
    public void loadAllPortalGroup(String communityID, Integer page,
            String personID, DataCallbackHandler<Void, Void, List<MGroup>> callbackHandelr);

    public void loadPortalGroup(String communityID, Integer page,
            String personID, DataCallbackHandler<Void, Void, List<MPortalGroup>> callbackHandelr);

    public void loadPortalGroupInCache(String communityID, String personID,
            DataCallbackHandler<Void, Void, List<MPortalGroup>> callbackHandelr);

    public void loadAllGroupInCache(String communityID, String personID,
            DataCallbackHandler<Void, Void, List<MGroup>> callbackHandelr);

    /**
     * page is a String here, while the group and feed loaders take an Integer page; lastID and
     * type are passed alongside it.
     */
    public void loadPortalProduct(String communityID, String groupID, String personID, String page,
            String lastID, String type, DataCallbackHandler<Void, Void, List<MPortalProduct>> callbackHandelr);

    public void loadPortalProductInCache(String communityID, String personID,
            DataCallbackHandler<Void, Void, List<MPortalProduct>> callbackHandelr);

    /**
     * Takes an access_token, which the cache variant loadFeedInCache does not; the cache variant
     * takes a type instead.
     */
    public void loadFeed(String communityID, String groupID, String personID, Integer page,
            String lastID, String access_token, DataCallbackHandler<Void, Void, List<MFeed>> callbackHandelr);

    public void loadFeedInCache(String communityID, String groupID, String personID,
            String type, DataCallbackHandler<Void, Void, List<MFeed>> callbackHandelr);

    public void loadHomeUnread(String personID,
            DataCallbackHandler<Void, Void, MHomeUnReadObject> callbackHandelr);

    /**
     * Results are untyped maps of String to Object rather than a model class.
     */
    public void loadPortalList(String communityID, String groupID, String personID, String page, String lastID,
            String type, DataCallbackHandler<Void, Void, List<Map<String, Object>>> callbackHandelr);

    public void loadPortalListInCache(String communityID, String personID, String type,
            DataCallbackHandler<Void, Void, List<Map<String, Object>>> callbackHandelr);

    /**
     * Same arguments as loadFeed, but yields PortalFeed objects instead of MFeed.
     */
    public void loadPortalFeed(String communityID, String groupID, String personID, Integer page,
            String lastID, String access_token, DataCallbackHandler<Void, Void, List<PortalFeed>> callbackHandelr);

    public void loadPortalFeedInCache(String communityID, String groupID, String personID,
            String type, DataCallbackHandler<Void, Void, List<PortalFeed>> callbackHandelr);
    
    /**
     * 关注/取消关注 小组
     * @param communityID
     * @param groupID
     * @param personID
     * @param isForwrd  true：关注   false：取消关注
     * @param callbackHandelr
     */
    public void forward(String communityID, String groupID, String personID, boolean isForwrd,
            DataCallbackHandler<Void, Void, Void> callbackHandelr);
}
