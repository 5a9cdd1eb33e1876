/*
 * Fetches a CDN upload token by calling the inherited requestGet with a configured mobile URL and
 * an isAuth parameter, then parsing the JSON text it returns into a typed MReturnData wrapper.
 */
package com.cydetia.view.other.component.attach.provider.impl;

import android.content.Context;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.cdn.MCDNUploadToken;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.component.attach.provider.CDNProvider;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class CDNProviderImpl extends BaseHttpProvider implements CDNProvider {

    public CDNProviderImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public MReturnData<MCDNUploadToken> getUploadToken(Boolean isAuth) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("isAuth", isAuth);
        String json = requestGet(Configuration.getMobileUrl(mContext, R.string.cdn_getUploadToken), params);
        // The anonymous TypeToken subclass keeps the generic argument MCDNUploadToken available at
        // runtime so the parser can build the nested type; the cast itself is unchecked.
        return (MReturnData<MCDNUploadToken>) JSONUtil.parseJSON(json, new TypeToken<MReturnData<MCDNUploadToken>>() {
        }.getType());
    }

}
