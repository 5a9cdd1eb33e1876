/*
 * Runs each payment request inside an MAsyncTask so that the HTTP provider call does not happen on
 * the calling thread. Each method captures its arguments as finals and builds a task with the
 * caller's callback. In doBackground, the task gets a PaymentProvider from ProviderFactory using
 * this service's context and calls the matching provider method. The task then returns the
 * provider's MReturnData<String>, which may be null, to the MAsyncTask built around the callback.
 */
package com.cydetia.view.pay.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.pay.provider.PaymentProvider;
import com.cydetia.view.pay.service.PaymentService;

/*****************************************************************
 * ClassName       ：PaymentServiceImpl  
 * Description     ：付款相关的接口的实现
 *****************************************************************/
public class PaymentServiceImpl extends BaseService implements PaymentService {

    public PaymentServiceImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public void checkPayment(final String communityID, final String subject,final String desc,final String orderID,
            final String merchantId,final String orderAmount ,final String paymentType,final String companyId,
            DefaultDataCallbackHandler<Void, Void, MReturnData<String>> callback) {
        // The arguments are final because this anonymous task reads them later, in doBackground.
        new MAsyncTask<Void, Void, MReturnData<String>>(callback) {

            @Override
            protected MReturnData<String> doBackground(Void... params) {
                // The provider is fetched anew on each run. PaymentServiceImpl.this reaches the
                // outer service's mContext from inside the anonymous class.
                PaymentProvider pp = ProviderFactory.getPaymentProvider(PaymentServiceImpl.this.mContext);
                MReturnData<String> payData = pp.checkPayment(communityID, subject,desc,orderID,merchantId,orderAmount ,paymentType,companyId);
                return payData;
            }
        }.execute();
        
    }

    @Override
    public void confirmPayment(final String communityID, final String orderID, final String paymentType,
            DefaultDataCallbackHandler<Void, Void, MReturnData<String>> callback) {
        // Same pattern as checkPayment, with only the three confirmation fields passed on.
        new MAsyncTask<Void, Void, MReturnData<String>>(callback) {
            @Override
            protected MReturnData<String> doBackground(Void... params) {
                PaymentProvider pp = ProviderFactory.getPaymentProvider(PaymentServiceImpl.this.mContext);
                MReturnData<String> payData = pp.confirmPayment(communityID, orderID,paymentType);
                return payData;
            }
        }.execute();
        
    }

}
