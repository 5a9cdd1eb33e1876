/*
 * Callbacks for a payment outcome: success, not installed, cancelled, failed.
 */
package com.cydetia.view.pay.util;

public interface IWXPayListener {
    
    public void onSuccess();
    public void onNotInstall(String msg);
    public void onCancle();
    public void onFail(String msg);

}
