package com.cydetia.view.main.callback;

import com.cydetia.view.main.model.UploadFileList;
import com.cydetia.view.other.model.FileBean;

/***************************************************************************
 * *
 *  http服务请求接口                                                                              *
 * *
 ***************************************************************************/
public interface IFileUploadCallback {

    /**
     * 服务器请求成功
     * 
     * @param result
     * @param requestSignatrue
     */
    public void onSuccess(UploadFileList<FileBean> result, boolean requestSignatrue);

    /**
     * 上传文件到CDN错误
     * 
     * @param fileList
     * @param ex
     * @param requestSignatrue
     */
    public void onUploadError(UploadFileList<FileBean> fileList, Object ex, boolean requestSignatrue);

    /**
     * 本地解析错误
     * 
     * @param fileList
     * @param ex
     * @param requestSignatrue
     */
    public void onLocaleError(UploadFileList<FileBean> fileList, String ex, boolean requestSignatrue);

    /**
     * 无网络错误
     * 
     * @param fileList
     * @param ex
     * @param requestSignatrue
     */
    public void onNoNetwork(UploadFileList<FileBean> fileList, String ex, boolean requestSignatrue);

}
