/*
 * Base class for server request callbacks: subclasses receive success, request error, local parse
 * error and no-network outcomes through four abstract methods, each also given the
 * requestSignatrue flag. A caller can first pass a response to handleError, which calls
 * approveInvalid on the supplied IErrorCallback for an MError with code 1003 and returns true so
 * handling stops.
 */
package com.cydetia.view.main.callback;

import com.cydetia.mobile.esn.model.common.MError;

/***************************************************************************
 * *
 *  http服务请求接口                                                                              *
 * *
 ***************************************************************************/
public abstract class IDataCallback {
    
    /**
     * Stays null with the no-argument constructor, so handleError then always returns false.
     */
    private IErrorCallback mIErrorCallback;
    
    public IDataCallback(IErrorCallback iErrorCallback) {
        mIErrorCallback = iErrorCallback;
    }
    
    public IDataCallback() {
        
    }

    public boolean handleError(Object data, boolean requestSignatrue) {
       
        boolean isStopExec = false;
        if (data != null && data instanceof MError) {
            MError error = (MError) data;
            // Example: MError code 1003 with a callback set gives true; code 500 or a null code
            // gives false.
            if (mIErrorCallback != null && error.getErrorCode() != null && 1003 == error.getErrorCode().intValue()) {
                isStopExec = true;
                mIErrorCallback.approveInvalid();
            }
        }
        return isStopExec;
    }
    
    /**
     * 服务器请求成功
     * 
     * @param result
     * @param requestSignatrue
     */
    public abstract void onSuccess(Object result, boolean requestSignatrue);
    
    /**
     * 服务器请求错误
     * 
     * @param ex
     * @param requestSignatrue
     */
    public abstract void onRequestError(Object ex, boolean requestSignatrue);
    
    /**
     * 本地解析错误
     * 
     * @param ex
     * @param requestSignatrue
     */
    public abstract void onLocaleError(String ex, boolean requestSignatrue);

    /**
     * 无网络错误
     * @param ex
     * @param requestSignatrue
     */
    public abstract void onNoNetwork(String ex, boolean requestSignatrue);

}
