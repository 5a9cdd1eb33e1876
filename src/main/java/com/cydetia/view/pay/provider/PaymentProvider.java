/*
 * Synchronous payment calls. One checks an order's payment details and one confirms a paid order;
 * both return MReturnData<String>.
 */
package com.cydetia.view.pay.provider;

import com.cydetia.mobile.esn.model.common.MReturnData;

public interface PaymentProvider {
    
    public abstract MReturnData<String> checkPayment(String communityID, String subject,String desc,String orderID,String merchantId,
            String orderAmount ,String paymentType ,String companyId);
    
    public abstract MReturnData<String> confirmPayment(String communityID,String orderID,String paymentType);

}
