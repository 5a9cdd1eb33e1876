package com.cydetia.view.main.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.provider.listener.CDNUploadListener;
import com.cydetia.mobile.android.framework.provider.listener.IDownloadListener;
import com.cydetia.mobile.esn.model.common.MReturnObject;

import java.io.File;

public interface FileProvider {

    /**
     * 下载并保存
     * 
     * @param url
     * @param token
     * @param gatewayID
     * @return
     * @throws AppException
     */
    public File downloadFile(String url, String token, String gatewayID) throws AppException;

    /**
     * 下载并保存
     * 
     * @param url
     * @param token
     * @param gatewayID
     * @param downloadListener
     * @return
     * @throws AppException
     */
    public File downloadFile(String url, String token, String gatewayID, IDownloadListener downloadListener) throws AppException;

    /**
     * 获取短链接
     * 
     * @param userID
     * @param path
     * @return
     * @throws AppException
     */
    public MReturnObject getShortChain(String userID, String path) throws AppException;

    /**
     * 上传文件到CDN
     * 
     * @param token
     * @param filePath
     * @param key
     * @param cdnUploadListener
     * @throws AppException
     */
    public void uploadFileToCDN(String token, String filePath, String key, CDNUploadListener cdnUploadListener) throws AppException;

}
