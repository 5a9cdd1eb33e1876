/*
 * Asynchronous form of PaymentProvider. Each method takes the same order fields plus a callback
 * handler typed for an MReturnData<String> result, and returns nothing to the caller.
 */
package com.cydetia.view.pay.service;

import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MReturnData;

/*****************************************************************
 * ClassName       ：PaymentService  
 * Description     ：付款相关的接口的定义
 *****************************************************************/
public interface PaymentService {
    
    public void checkPayment(String communityID, String subject,String desc,String orderID,String merchantId,
            String orderAmount ,String paymentType ,String companyId,
            DefaultDataCallbackHandler<Void, Void, MReturnData<String>> callback);
    
    public void confirmPayment(String communityID,String orderID,String paymentType,
            DefaultDataCallbackHandler<Void, Void, MReturnData<String>> callback);

}
