/*
 * Sends the text of a scanned QR code to the server's QR-processing endpoint and parses the JSON
 * reply into an MReturnData that carries an MCommand. BaseHttpProvider supplies the HTTP GET and
 * the context.
 */
package com.cydetia.view.app.provider.impl;

import android.content.Context;

import com.cydetia.android.base.base64.Base64Util;
import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.command.MCommand;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.view.app.provider.QRProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class QRProviderImpl extends BaseHttpProvider implements QRProvider {
    
    public QRProviderImpl(Context mContext) {
        super(mContext);
    }
    
    @SuppressWarnings("unchecked")
    public MReturnData<MCommand> processQRCode(String content) throws AppException {
        Map<String, String> param = new HashMap<String, String>();
        
        // The content is Base64-encoded from its bytes in the platform default charset before it
        // is sent as the content query value.
        param.put("content", Base64Util.encode(content.getBytes()));
        
        String resultStr = this.requestGet(Configuration.getProcessQRCode(mContext), param);
        
        // The TypeToken keeps the generic MCommand argument, which erasure would otherwise lose,
        // so the parser can build the nested type.
        Type rd = new TypeToken<MReturnData<MCommand>>() {}.getType();
        
        MReturnData<MCommand> mrd = (MReturnData<MCommand>) JSONUtil.parseJSON(resultStr, rd);
        
        return mrd;
    }
}
