/*
 * Wraps the sign-in endpoints. Each method puts its arguments into a parameter map and sends them
 * with a GET or POST from BaseHttpProvider to a URL that Configuration resolves for the current
 * context. It then parses the JSON body with a TypeToken that keeps the generic type. Only
 * addSignIn uses POST; the history and list queries use GET. No state is kept between calls.
 */
package com.cydetia.view.app.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.mood.MDateMood;
import com.cydetia.mobile.esn.model.feed.mood.MPersonMood;
import com.cydetia.mobile.esn.model.groupInfo.MSignGroup;
import com.cydetia.view.app.provider.SignInProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SignInProviderImpl extends BaseHttpProvider implements SignInProvider{

	public SignInProviderImpl(Context mContext) {
		super(mContext);
	}

	/**
	 * Records a sign-in with a POST. The sign-in name is sent under the tagName key and the
	 * company under communityID, and the server's result object is returned as parsed.
	 */
	public MReturnObject addSignIn(String signInName, String companyId,
			String lbs, String mood) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
        param.put("tagName", signInName);
        param.put("communityID", companyId);
        param.put("lbs", lbs);
        param.put("mood", mood);

        String resultStr = this.requestPost(Configuration.getSignInUrl(mContext), param);

        Type rd = new TypeToken<MReturnObject>() {
        }.getType();

        MReturnObject mrd = (MReturnObject) JSONUtil.parseJSON(resultStr, rd);
        return mrd;
    }

    /**
     * lastDate is sent under the tagName key and dateText under period, so the server sees these
     * key names rather than the parameter names.
     */
    public MPageObject<MPersonMood> getSignInHistory(String lastDate,
			String companyId, String dateText) throws AppException {
    	Map<String, Object> param = new HashMap<String, Object>();
        param.put("tagName", lastDate);
        param.put("communityID", companyId);
        param.put("period", dateText);
        String resultStr = this.requestGet(Configuration.getSignInHistoryUrl(mContext), param);
        Type rd = new TypeToken<MPageObject<MPersonMood>>() {
        }.getType();

        MPageObject<MPersonMood> mrd = (MPageObject<MPersonMood>) JSONUtil.parseJSON(resultStr, rd);
        return mrd;
    }

    public MPageObject<MSignGroup> getGroupSignInList(String companyId,
			String groupId, int page) {
    	Map<String, Object> param = new HashMap<String, Object>();
        param.put("communityID", companyId);
        param.put("page", page);
        // groupID is added only when it is not blank, so a null or blank group ID sends the
        // request with just the community and the page.
        if (!StringUtil.isBlank(groupId)) {
        	param.put("groupID", groupId);
        }
        String resultStr = this.requestGet(Configuration.getGroupSignInHistoryUrl(mContext), param);
        Type rd = new TypeToken<MPageObject<MSignGroup>>() {
         }.getType();

        MPageObject<MSignGroup> mrd = (MPageObject<MSignGroup>) JSONUtil
                .parseJSON(resultStr, rd);
        return mrd;
	}
	
    /**
     * personId is sent under the groupID key and pageSize under count; page and pageSize go into
     * the map as boxed Integers.
     */
    public MPageObject<MDateMood> getPersonSignInList(String personId,
			String companyId, int page, int pageSize) {
    	Map<String, Object> param = new HashMap<String, Object>();
        param.put("communityID", companyId);
        param.put("groupID", personId);
        param.put("page", page);
        param.put("count", pageSize);
        
        String resultStr = this.requestGet(Configuration.getPersonSignInHistoryUrl(mContext), param);
        Type rd = new TypeToken<MPageObject<MDateMood>>() {
         }.getType();

        MPageObject<MDateMood> mrd = (MPageObject<MDateMood>) JSONUtil
                .parseJSON(resultStr, rd);
        return mrd;
	}
    
    
}
