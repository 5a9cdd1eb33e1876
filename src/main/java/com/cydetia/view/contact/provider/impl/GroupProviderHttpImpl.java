/*
 * Wraps group operations of the app's HTTP back end. Each method builds a parameter map and sends
 * it by GET or POST, through BaseHttpProvider, to a URL taken from Configuration. Where a result
 * is returned, the method parses the JSON text with JSONUtil. Every call sends a communityID
 * alongside the group or person it concerns. The join, quit and approval calls return void and
 * discard the response text, so they report nothing back unless the request throws AppException.
 * No state is kept besides the context given to the constructor.
 */
package com.cydetia.view.contact.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.groupInfo.MGroupAndMembers;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMessage;
import com.cydetia.mobile.esn.model.groupInfo.MGroupPerson;
import com.cydetia.view.contact.provider.GroupProvider;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GroupProviderHttpImpl extends BaseHttpProvider implements
        GroupProvider {

    /**
     * The context is handed to the base class and read back as mContext to build every endpoint
     * URL.
     */
    public GroupProviderHttpImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public MGroup find(String communityID, String groupID) throws AppException {
        Map<String, String> param = new HashMap<String, String>();
        param.put("communityID", communityID);
        param.put("groupID", groupID);
        // Both IDs are sent, and MGroup is not generic, so its Class object is enough to parse the
        // reply.
        String json = requestGet(Configuration.getGroupShow(mContext), param);
        return JSONUtil.parseJSON(json, MGroup.class);
    }

    @Override
    public void joinGroup(String communityID, String groupID, String groupType)
            throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("communityID", communityID);
        param.put("groupID", groupID);
        param.put("groupType", groupType);
        // The endpoint comes from the group_join string resource through getMobileUrl rather than
        // from a dedicated Configuration method, and the returned text is discarded.
        requestPost(Configuration.getMobileUrl(mContext, R.string.group_join), param);
    }

    @Override
    public void quitGroup(String communityID, String groupID, String groupType)
            throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("communityID", communityID);
        param.put("groupID", groupID);
        param.put("groupType", groupType);
        // Mirrors joinGroup with the same three fields; only the group_quit resource differs.
        requestPost(Configuration.getMobileUrl(mContext, R.string.group_quit), param);
    }

    @Override
    public MReturnObject checkGroup(String communityID, String groupIDs)
            throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("communityID", communityID);
        // groupIDs is a single string passed through unchanged; this method neither splits nor
        // checks it.
        param.put("groupIDs", groupIDs);
        String json = requestGet(Configuration.getMobileUrl(mContext, R.string.group_check),
                param);
        return JSONUtil.parseJSON(json,
                MReturnObject.class);
    }

    @Override
    public MGroup getUserGroups(String groupID, String communityID)
            throws AppException {

        // This overload returns a single MGroup for one groupID, while the two paged overloads of
        // getUserGroups below call different endpoints.
        Map<String, String> param = new HashMap<String, String>();
        param.put("groupID", groupID);
        param.put("communityID", communityID);
        String json = requestGet(Configuration.getUserGroups(mContext),
                param);
        return JSONUtil.parseJSON(json,
                MGroup.class);
    }

    @Override
    public MPageObject<MGroupPerson> getGroupMembers(Integer page,
            Integer count, String groupID, String communityID)
            throws AppException {
        Map<String, String> param = new HashMap<String, String>();
        // Page and count are turned into text because the map holds only Strings; a null Integer
        // would become the string "null".
        param.put("page", page + "");
        param.put("count", count + "");
        param.put("groupID", groupID);
        param.put("communityID", communityID);
        String json = requestGet(Configuration.getGroupMembers(mContext),
                param);
        Type typeToken = new TypeToken<MPageObject<MGroupPerson>>() {
        }.getType();
        return JSONUtil.parseJSON(json,
                typeToken);
    }

    @Override
    public MPageObject<MGroup> getUserGroups(Integer page, Integer count,
            String communityID) throws AppException {
        Map<String, String> param = new HashMap<String, String>();
        param.put("page", page + "");
        param.put("count", count + "");
        param.put("communityID", communityID);
        // Without a personID, this overload calls the getAllUserGroups endpoint.
        String json = requestGet(Configuration.getAllUserGroups(mContext),
                param);
        Type typeToken = new TypeToken<MPageObject<MGroup>>() {
        }.getType();
        return JSONUtil.parseJSON(json,
                typeToken);
    }

    @Override
    public MPageObject<MGroup> searchGroup(Integer page, Integer count,
            String term, String communityID) throws AppException {
        Map<String, String> param = new HashMap<String, String>();
        param.put("page", page + "");
        param.put("count", count + "");
        // The search text goes under the key term here, while searchMembersFormGroup uses content.
        param.put("term", term);
        param.put("communityID", communityID);
        String json = requestGet(Configuration.searchGroup(mContext), param);
        Type typeToken = new TypeToken<MPageObject<MGroup>>() {
        }.getType();
        return JSONUtil.parseJSON(json,
                typeToken);
    }

    @Override
    public MPageObject<MGroupMessage> getGroupMessage(Integer page,
            Integer count, String groupID, String communityID)
            throws AppException {
        Map<String, String> param = new HashMap<String, String>();
        param.put("page", page + "");
        param.put("count", count + "");
        param.put("groupID", groupID);
        param.put("communityID", communityID);
        String json = requestGet(Configuration.getGroupMessage(mContext),
                param);
        Type typeToken = new TypeToken<MPageObject<MGroupMessage>>() {
        }.getType();
        return JSONUtil.parseJSON(json,
                typeToken);
    }

    @Override
    public void joinApproveGroup(String communityID, String groupID,
            String personID, String result, String inviteNotificationID)
            throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        // Five fields identify the request being answered: community, group, person, the result
        // string exactly as given, and inviteNotificationID.
        param.put("communityID", communityID);
        param.put("groupID", groupID);
        param.put("personID", personID);
        param.put("result", result);
        param.put("inviteNotificationID", inviteNotificationID);
        requestPost(Configuration.joinApproveGroup(mContext), param);
    }

    @Override
    public void quitApproveGroup(String communityID, String groupID,
            String personID, String result, String inviteNotificationID)
            throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("communityID", communityID);
        param.put("groupID", groupID);
        param.put("personID", personID);
        param.put("result", result);
        param.put("inviteNotificationID", inviteNotificationID);
        // The same five fields as in joinApproveGroup are posted, but to the quitApproveGroup
        // endpoint.
        requestPost(Configuration.quitApproveGroup(mContext), param);
    }

    @Override
    public MPageObject<MGroupAndMembers> getRecommendGroups(
            String communityID) throws AppException {
        Map<String, String> param = new HashMap<String, String>();
        // No page or count is sent, yet the reply is parsed as an MPageObject of groups together
        // with their members.
        param.put("communityID", communityID);
        String json = requestGet(Configuration.getRecommendGroups(mContext),
                param);
        Type typeToken = new TypeToken<MPageObject<MGroupAndMembers>>() {
        }.getType();
        return JSONUtil.parseJSON(json,
                typeToken);
    }

    @Override
    public MPageObject<MGroup> getUserGroups(Integer page, Integer count,
            String personID, String communityID) throws AppException {
        Map<String, String> param = new HashMap<String, String>();
        param.put("page", page + "");
        param.put("count", count + "");
        param.put("personID", personID);
        param.put("communityID", communityID);
        // With a personID, this overload asks the getAssignUserGroups endpoint for that person's
        // groups instead of calling getAllUserGroups.
        String json = requestGet(Configuration.getAssignUserGroups(mContext),
                param);
        Type typeToken = new TypeToken<MPageObject<MGroup>>() {
        }.getType();
        return JSONUtil.parseJSON(json,
                typeToken);
    }

    @Override
    public MPageObject<MGroupPerson> searchMembersFormGroup(Integer page,
            Integer count, String groupID, String communityID, String content)
            throws AppException {
        Map<String, String> param = new HashMap<String, String>();
        param.put("page", page + "");
        param.put("count", count + "");
        param.put("groupID", groupID);
        param.put("communityID", communityID);
        // The search text is sent under the key content, unlike searchGroup, which uses term.
        param.put("content", content);
        String json = requestGet(
                Configuration.searchMembersFormGroup(mContext), param);
        Type typeToken = new TypeToken<MPageObject<MGroupPerson>>() {
        }.getType();
        return JSONUtil.parseJSON(json,
                typeToken);
    }
}
