/*
 * Wraps community operations of the app's HTTP back end in blocking methods. Each method fills a
 * parameter map and sends it by GET or POST, using helpers inherited from BaseHttpProvider, to a
 * URL that Configuration builds from the context. It then parses the returned JSON text through
 * JSONUtil into a model type. The methods share no state besides the context given to the
 * constructor, and none needs another to run first. No method catches anything, so any
 * AppException from requesting or parsing reaches the caller unchanged.
 */
package com.cydetia.view.contact.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.command.MAction;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.community.MCommunityComplate;
import com.cydetia.mobile.esn.model.community.MCommunityConfig;
import com.cydetia.mobile.esn.model.community.MCommunityInfo;
import com.cydetia.mobile.esn.model.community.MCommunityLocationGrade;
import com.cydetia.mobile.esn.model.community.MCommunityTag;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.contact.provider.CommunityProvider;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 社区http相关操作
 */
public class CommunityProviderHttpImpl extends BaseHttpProvider implements
        CommunityProvider {

    /**
     * The context goes to the base class, and every method below reads it back as mContext to
     * build its endpoint URL; myCommunity also uses it to read string resources.
     */
    public CommunityProviderHttpImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public MCommunity find(String communityID) throws AppException {
        Map<String, String> param = new HashMap<String, String>();
        param.put("communityID", communityID);
        // MCommunity is not generic, so its Class object is enough to parse the reply without a
        // TypeToken.
        String json = requestGet(Configuration.getCommunityShow(mContext),
                param);
        return JSONUtil.parseJSON(json, MCommunity.class);
    }

    @Override
    public List<MCommunity> list() throws AppException {
        String json = requestGet(Configuration.getCommunityList(mContext));
        // An anonymous TypeToken subclass keeps the full type List<MCommunity> at run time, which
        // a class literal cannot express because generics are erased; the same pattern recurs in
        // most methods below.
        Type typeToken = new TypeToken<List<MCommunity>>() {
        }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public MCommunityConfig myCommunity() throws AppException {
        // Only one key is sent, picked by the community_switch string resource: "3" sends
        // industryID, "2" templateID and "1" companyID, each read from its own resource. For
        // example, with community_switch set to "2" the request carries only templateID with the
        // template_key value. Any other value leaves the map empty, and the request goes out with
        // no parameters.
        Map<String, Object> param = new HashMap<String, Object>();
        if ("3".equals(mContext.getString(R.string.community_switch))) {
            param.put("industryID", mContext.getString(R.string.industry_key));
        } else if ("2".equals(mContext.getString(R.string.community_switch))) {
            param.put("templateID", mContext.getString(R.string.template_key));
        } else if ("1".equals(mContext.getString(R.string.community_switch))) {
            param.put("companyID", mContext.getString(R.string.company_key));
        }
        String json = requestGet(Configuration.getMyCommunity(mContext), param);
        Type typeToken = new TypeToken<MCommunityConfig>() {
        }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public MPageObject<MCommunity> outer(Integer page, Integer count,
            String companyID) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        // Page and count are stored as Integer objects here, not turned into text as in
        // getAllContact, so how they appear in the query is left to requestGet.
        param.put("page", page);
        param.put("count", count);
        param.put("companyID", companyID);
        String json = requestGet(Configuration.getOuterCommunityList(mContext),
                param);
        Type typeToken = new TypeToken<MPageObject<MCommunity>>() {
        }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public MReturnObject canAdd(String communityID) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("communityID", communityID);
        // Sent with GET and parsed into an MReturnObject; nothing on the client side changes here.
        String json = requestGet(Configuration.getCanAddCommunity(mContext),
                param);
        Type typeToken = new TypeToken<MReturnObject>() {
        }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public MCommunityInfo join(String communityID) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("communityID", communityID);
        // Posts to the same join endpoint as the three-argument join below, but with only
        // communityID and no groupID.
        String json = requestPost(Configuration.getJoinCommunity(mContext),
                param);
        Type typeToken = new TypeToken<MCommunityInfo>() {
        }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public Map joinBySubID(String communityID, String userID)
            throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("communityID", communityID);
        // The user ID is sent under the key personID, and the reply is parsed into an untyped Map
        // rather than a model class, so callers read its fields by key.
        param.put("personID", userID);
        String json = requestPost(
                Configuration.getJoinCommunityBySubID(mContext), param);
        Map<String, Object> map = JSONUtil.parseJSON(
                json, Map.class);
        return map;
    }

    @Override
    public MCommunityInfo join(String communityID, String groupID, MAction action)
            throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("communityID", communityID);
        // communityID and groupID are set before the custom fields are copied, and the filter
        // below keeps those fields from overwriting them.
        param.put("groupID", groupID);
        // 自定义字段
        if (action != null && StringUtil.isNotEmpty(action.getContent())) {
            Type typeToken = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> map = JSONUtil.parseJSON(
                    action.getContent(), typeToken);
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                // Five keys are skipped: the two already set, plus cID, gID and cName. For
                // example, content {"communityID":"9","cName":"A","dept":"B"} adds only dept=B,
                // and communityID keeps the method's argument.
                if (!entry.getKey().equals("communityID") &&
                        !entry.getKey().equals("groupID") &&
                        !entry.getKey().equals("cID") &&
                        !entry.getKey().equals("gID") &&
                        !entry.getKey().equals("cName")) {
                    param.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // This is the same endpoint as join(communityID); only the set of parameters differs.
        String json = requestPost(Configuration.getJoinCommunity(mContext),
                param);
        Type typeToken = new TypeToken<MCommunityInfo>() {
        }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public List<MCommunity> join2(String communityID, String communityName)
            throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("communityID", communityID);
        // The community name travels with the ID, and this endpoint's reply is parsed as a list of
        // communities rather than one MCommunityInfo.
        param.put("communityName", communityName);
        String json = requestPost(Configuration.getJoinCommunity2(mContext),
                param);
        Type typeToken = new TypeToken<List<MCommunity>>() {
        }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public MPageObject<MContactPerson> getAllContact(String communityID,
            int page, int count, String orgID) throws AppException {
        Map<String, String> param = new HashMap<String, String>();
        param.put("communityID", communityID);
        // Page and count are turned into text because this map holds only Strings.
        param.put("page", page + "");
        param.put("count", count + "");
        // orgID is added only when StringUtil.isNotBlank accepts it; otherwise the query carries
        // no orgID key at all.
        if (StringUtil.isNotBlank(orgID)) {
            param.put("orgID", orgID);
        }
        String json = requestGet(Configuration.getPersonList(mContext), param);
        Type typeToken = new TypeToken<MPageObject<MContactPerson>>() {
        }.getType();
        return JSONUtil.parseJSON(json,
                typeToken);
    }

    @Override
    public MReturnObject quitCommunity(String communityID) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("communityID", communityID);
        String json = requestPost(Configuration.getQuitCommunity(mContext),
                param);
        Type typeToken = new TypeToken<MReturnObject>() {
        }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public MPageObject<MCommunityTag> getCommunityCategoryList(int page,
            int pageCount) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("page", page + "");
        // The argument named pageCount is sent under the key count, as text.
        param.put("count", pageCount + "");
        String json = requestGet(Configuration.getCommunityCategory(mContext),
                param);
        Type typeToken = new TypeToken<MPageObject<MCommunityTag>>() {
        }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public MPageObject<MCommunity> getTagCommunityList(Integer page,
            Integer count, String tagID) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("tagID", tagID);
        param.put("page", page);
        param.put("count", count);
        String json = requestGet(
                Configuration.getCategoryCommunityList(mContext), param);
        Type typeToken = new TypeToken<MPageObject<MCommunity>>() {
        }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public MPageObject<MCommunity> getSearchCommunityList(Integer page,
            Integer count, String term, String companyID) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        // The search term is sent under the key cName, the same key that join(communityID,
        // groupID, action) refuses to copy from custom fields.
        param.put("cName", term);
        param.put("companyID", companyID);
        // Page and count are sent as text; a null Integer here would become the string "null"
        // through concatenation.
        param.put("page", page + "");
        param.put("count", count + "");
        String json = requestGet(
                Configuration.getSearchCommunityList(mContext), param);
        Type typeToken = new TypeToken<MPageObject<MCommunity>>() {
        }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public MCommunityComplate getCommunityComplate(String communityID)
            throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("communityID", communityID);
        String json = requestGet(
                Configuration.getCommunityComplate(mContext), param);
        // MCommunityComplate is parsed through its Class object, as in find.
        return JSONUtil.parseJSON(json,
                MCommunityComplate.class);
    }

    @Override
    public MPageObject<MCommunity> listCommunityInLocation(String cityID,
            Integer page, Integer count, String companyID, String locationID)
            throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        // All five filters are put into the map as given, with none checked for null or blank
        // before the request.
        param.put("cityID", cityID);
        param.put("page", page);
        param.put("count", count);
        param.put("companyID", companyID);
        param.put("locationID", locationID);
        String json = requestGet(
                Configuration.listCommunityInLocation(mContext), param);
        Type typeToken = new TypeToken<MPageObject<MCommunity>>() {
        }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public List<MCommunityLocationGrade> listLocationInCompany(
            String companyID) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("companyID", companyID);
        String json = requestGet(
                Configuration.listLocationInCompany(mContext), param);
        Type typeToken = new TypeToken<List<MCommunityLocationGrade>>() {
        }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public MPageObject<MContactPerson> listAllContacts(int page, int count,
            String communityID) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        // The paging is the same as in getAllContact, but this call goes to the listAllContacts
        // endpoint and has no organisation filter.
        param.put("page", page + "");
        param.put("count", count + "");
        param.put("communityID", communityID);
        String json = requestGet(Configuration.listAllContacts(mContext), param);
        Type typeToken = new TypeToken<MPageObject<MContactPerson>>() {
        }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public Boolean isCompanyOpenRecharge(String companyID) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("companyID", companyID);
        String json = requestGet(
                Configuration.isCompanyOpenRecharge(mContext), param);
        // The whole response body is parsed as a single JSON Boolean, not as a wrapped return
        // object.
        return JSONUtil.parseJSON(json, Boolean.class);
    }
}
