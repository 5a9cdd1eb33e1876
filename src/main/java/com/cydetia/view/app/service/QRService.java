/*
 * Declares one call that turns scanned QR code content into an MCommand, delivered wrapped in
 * MReturnData.
 */
package com.cydetia.view.app.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.command.MCommand;
import com.cydetia.mobile.esn.model.common.MReturnData;

public interface QRService {
    public void processQRCode(String content, DataCallbackHandler<Void, Void, MReturnData<MCommand>> handler);
}
