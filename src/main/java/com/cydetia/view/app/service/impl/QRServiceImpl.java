/*
 * Resolves QR code content by handing it to QRProvider.processQRCode inside an MAsyncTask that
 * carries the caller's handler.
 */
package com.cydetia.view.app.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.command.MCommand;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.view.app.provider.QRProvider;
import com.cydetia.view.app.service.QRService;
import com.cydetia.view.main.provider.ProviderFactory;

public class QRServiceImpl extends BaseService implements QRService {

    public QRServiceImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public void processQRCode(final String content, DataCallbackHandler<Void, Void, MReturnData<MCommand>> handler) {
        // The handler goes to the task's constructor, and execute starts the task with an empty
        // Void array because the background step needs no arguments.
        new MAsyncTask<Void, Void, MReturnData<MCommand>>(handler) {

            @Override
            protected MReturnData<MCommand> doBackground(Void... arg0) {
                QRProvider qrProvider = ProviderFactory.getQRProvider(mContext);
                MReturnData<MCommand> returnData = qrProvider.processQRCode(content);
                // The provider's MReturnData is returned as is, with no conversion or local
                // storage.
                return returnData;
            }

        }.execute(new Void[0]);
    }

}
