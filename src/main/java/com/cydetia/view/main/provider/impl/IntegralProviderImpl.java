package com.cydetia.view.main.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.personInfo.MMemberIntegral;
import com.cydetia.view.main.provider.IntegralProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class IntegralProviderImpl extends BaseHttpProvider implements IntegralProvider {

    public IntegralProviderImpl(Context context) {
        super(context);
    }

    @Override
    public MPageObject<MMemberIntegral> getMemberIntegral(String communityID) throws AppException {
        Map<String, String> param = new HashMap<String, String>();

        param.put("communityID", communityID);

        String response = requestGet(Configuration.getMemberIntegral(mContext), param);

        // 准备处理返回的数据
        Type type = new TypeToken<MPageObject<MMemberIntegral>>() {}.getType();
        MPageObject<MMemberIntegral> responseObject = (MPageObject<MMemberIntegral>) JSONUtil.parseJSON(
                response, type);
        return responseObject;
    }
}
