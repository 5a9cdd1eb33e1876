/*
 * Performs the two payment calls over HTTP through BaseHttpProvider. checkPayment puts its eight
 * arguments into a map and POSTs them to the URL that Configuration gives for payment checks.
 * confirmPayment puts three arguments into a map and sends them with a GET to the confirm URL.
 * Each call parses the response text with Gson into MReturnData<String> and returns null when no
 * text comes back. Results are returned directly rather than through a callback, so
 * PaymentServiceImpl calls these methods from a background task.
 */
package com.cydetia.view.pay.provider.impl;

import android.content.Context;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.pay.provider.PaymentProvider;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/*****************************************************************
 * ClassName       ：PaymentProviderHttpImpl  
 * Description     ：付款相关的http接口的定义
 *****************************************************************/
public class PaymentProviderHttpImpl extends BaseHttpProvider implements PaymentProvider {

    public PaymentProviderHttpImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public MReturnData<String> checkPayment(String communityID, String subject, String desc, String orderID,
            String merchantId, String orderAmount, String paymentType, String companyId) {
        
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("communityID", communityID);
        param.put("subject", subject);
        param.put("desc", desc);
        param.put("orderID", orderID);
        param.put("merchantId", merchantId);
        param.put("orderAmount", orderAmount);
        param.put("paymentType", paymentType);
        // The map key is spelled companyID, which differs from the argument name companyId.
        param.put("companyID", companyId);
        
        String json = super.requestPost(Configuration.getPaymentCheckUrl(mContext), param);
        
        MReturnData<String> returnData = null;
        // When the request yields no text, returnData stays null, so callers must handle a null
        // result.
        if (json != null) {
            // The anonymous TypeToken subclass keeps the String type argument, so Gson builds
            // MReturnData<String> rather than a raw MReturnData.
            Type type = new TypeToken<MReturnData<String>>() {}.getType();
            returnData = (MReturnData<String>) JSONUtil.parseJSON(json, type);
        }

        return returnData;
    }

    
    /**
     * 确认支付
     */
    public MReturnData<String> confirmPayment(String communityID,String orderID,String paymentType) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("communityID", communityID);
        param.put("orderID", orderID);
        param.put("paymentType", paymentType);
        
        // Unlike the check call, confirmation sends its parameters with a GET through requestGet.
        String json = super.requestGet(Configuration.getPaymentConfirmUrl(mContext), param);
        MReturnData<String> returnData = null;
        if (json != null) {
            Type type = new TypeToken<MReturnData<String>>() {}.getType();
            returnData = (MReturnData<String>) JSONUtil.parseJSON(json, type);
        }
        
        return returnData;
    }

}
