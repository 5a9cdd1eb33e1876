/*
 * Declares an asynchronous call that takes a flow, community, version and order form and reports
 * an MReturnObject through a callback handler.
 */
package com.cydetia.view.main.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MReturnObject;

public interface ServiceFlowService {

    /**
     * The method returns nothing, so a caller can only get the MReturnObject back through
     * dataCallbackHandler.
     */
    void getDistribution(String flowID, String communityID,String version,String orderFormID,
                         DataCallbackHandler<Void, Void, MReturnObject> dataCallbackHandler);
}
