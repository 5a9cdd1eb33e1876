/*
 * Fetches a service flow's distribution data with an HTTP GET and parses the JSON reply into an
 * MReturnObject. The Context given at construction is handed to the base provider and later used
 * to resolve the endpoint URL.
 */
package com.cydetia.view.main.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.view.main.provider.ServcieFlowProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ServcieFlowProviderImpl extends BaseHttpProvider implements ServcieFlowProvider {

    public ServcieFlowProviderImpl(Context context) {
        super(context);
    }

    @Override
    public MReturnObject getDistribution(String flowID, String communityID, String version, String orderFormID)
            throws AppException {
        Map<String, String> param = new HashMap<String, String>();
        param.put("flowID", flowID);
        param.put("communityID", communityID);
        // The version argument goes out under the query key orderVersion, while the other three
        // keep their own names.
        param.put("orderVersion", version);
        param.put("orderFormID", orderFormID);

        // The endpoint URL is looked up from Configuration with the inherited mContext on every
        // call.
        String response = requestGet(Configuration.getServiceFlowDistribution(mContext), param);
        // 准备处理返回的数据
        Type type = new TypeToken<MReturnObject>() {}.getType();
        // The anonymous TypeToken subclass supplies the Type that JSONUtil parses the response
        // into.
        MReturnObject responseObject = (MReturnObject) JSONUtil.parseJSON(response, type);
        return responseObject;
    }

}
