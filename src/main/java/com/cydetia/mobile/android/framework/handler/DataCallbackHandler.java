/*
 * Receives the outcome of an asynchronous task and relays it to an optional ITaskHandler.
 * onSuccess, onError and onCanceled each call handleFinal on that handler if it is present, then
 * call onHandleFinal, which subclasses can override for cleanup. onError first passes the
 * exception to handleError. setTask links the running AsyncTask so that canceled and onCanceled
 * can stop it.
 */
package com.cydetia.mobile.android.framework.handler;

import android.os.AsyncTask;

import com.cydetia.android.base.exception.AppException;

/**
 * Description:自定义类型任务接口<br/>
 */
public abstract class DataCallbackHandler<Params, Progress, Result> {
    private ITaskHandler handler;

    private AsyncTask<Params, Progress, Result> task;

    public DataCallbackHandler(ITaskHandler handler) {
        this.handler = handler;
    }

    public DataCallbackHandler() {

    }

    /**
     * Returning false makes MAsyncTask cancel itself before the background work starts.
     */
    public boolean onPreExecute() {
        return true;
    }

    /**
     * Description:正常完成
     * @param res
     */
    public void onSuccess(Result res) {
        if (handler != null) {
            handler.handleFinal();
        }
        onHandleFinal();
    }

    /**
     * Description: 最终执行，不管是成功，失败，取消，都会执行
     */
    public void onHandleFinal(){
        //最终执行
    }

    public void onProgressUpdate(Progress... progress) {

    }

    /**
     * Description:通用错误处理
     * @param ex
     */
    public void onError(AppException ex) {
        if (handler != null) {
            handler.handleError(ex);
            if (handler != null) {
                handler.handleFinal();
            }
        }
        onHandleFinal();
    }

    /**
     * Description:取消方法
     */
    public void onCanceled() {
        if (handler != null) {
            handler.handleFinal();
        }
        if (task != null) {
            // Cancels with interruption allowed; canceled lets the caller choose instead.
            task.cancel(true);
        }
        onHandleFinal();
    }

    public void setTask(AsyncTask<Params, Progress, Result> task) {
        this.task = task;
    }

    public void canceled(boolean mayInterruptIfRunning) {
        if (task != null) {
            task.cancel(mayInterruptIfRunning);
        }
    }
}
