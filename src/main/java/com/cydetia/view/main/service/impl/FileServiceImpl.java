/*
 * Fetches a file's short chain off the calling path by wrapping a FileProvider call in an
 * MAsyncTask. The caller's handler goes to the task, and the provider's MReturnObject is what the
 * task returns.
 */
package com.cydetia.view.main.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.view.main.provider.FileProvider;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.service.FileService;

public class FileServiceImpl extends BaseService implements FileService {

    public FileServiceImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public void getFileShortChain(final String fileID, final String communityID,DataCallbackHandler<Void, Void, MReturnObject> dataCallbackHandler) {
        // The anonymous task captures fileID and communityID, which is why they are final, and
        // uses mContext, which the constructor hands to BaseService.
        new MAsyncTask<Void, Void, MReturnObject>(dataCallbackHandler) {

            @Override
            protected MReturnObject doBackground(Void... params) {
                FileProvider provider = ProviderFactory.getFileProvider(mContext);
                // The provider's object is returned unchanged, null included, so the handler sees
                // the same result the provider gave.
                MReturnObject shortChain = provider.getShortChain(fileID, communityID);
                return shortChain;
            }
        }.execute();
    }
}
