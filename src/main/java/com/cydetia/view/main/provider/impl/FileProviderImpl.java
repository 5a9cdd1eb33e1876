package com.cydetia.view.main.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.android.framework.provider.listener.IDownloadListener;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.view.main.provider.FileProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class FileProviderImpl extends BaseHttpProvider implements FileProvider {

    public FileProviderImpl(Context context) {
        super(context);
    }

    @Override
    public MReturnObject getShortChain(String fileID, String communityID) throws AppException {
        Map<String, String> param = new HashMap<String, String>();
        param.put("fileID", fileID);
        param.put("communityID", communityID);

        String response = requestGet(Configuration.getFileShortChain(mContext), param);

        // 准备处理返回的数据
        Type type = new TypeToken<MReturnObject>() {
        }.getType();
        MReturnObject responseObject = (MReturnObject) JSONUtil.parseJSON(response, type);

        return responseObject;
    }

    @Override
    public File downloadFile(String downloadUrl, String destPath, String fileName,
            IDownloadListener downloadListener) throws AppException {
        return requestFile(downloadUrl, destPath, fileName, downloadListener);
    }

    @Override
    public File downloadFile(String downloadUrl, String destPath, String fileName) throws AppException {
        return requestFile(downloadUrl, destPath, fileName, null);
    }
}
