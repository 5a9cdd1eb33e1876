/*
 * Wraps AsyncTask so that subclasses implement doBackground and the outcome is routed to a
 * DataCallbackHandler. The constructor registers the task with the handler, and onPreExecute lets
 * the handler veto the run. doInBackground turns any exception into an AppException, which is
 * logged and kept in a field. onPostExecute then reports success, the stored error, or both to the
 * handler on the main thread.
 */
package com.cydetia.mobile.android.framework.handler;

import android.os.AsyncTask;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.DJUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.android.tools.log.MLogger;

/**
 * Description:异步处理<br/>
 */
public abstract class MAsyncTask<Params, Progress, Result> extends
        AsyncTask<Params, Progress, Result> {
    protected DataCallbackHandler<Params, Progress, Result> handler;

    public MAsyncTask(DataCallbackHandler<Params, Progress, Result> handler) {
        if (handler != null) {
            this.handler = handler;
            this.handler.setTask(this);
        }
    }

    /**
     * Error recorded on the background thread by setError and read later in onPostExecute.
     */
    private AppException e = null;

    @Override
    protected void onPreExecute() {
        if (handler != null) {
            if (!handler.onPreExecute()) {
                this.cancel(true);
                return;
            } else {
                super.onPreExecute();
            }
        } else {
            super.onPreExecute();
        }
    }

    protected abstract Result doBackground(Params... params);

    @Override
    protected void onProgressUpdate(Progress... values) {
        if (handler != null) {
            handler.onProgressUpdate(values);
        }
        super.onProgressUpdate(values);
    }

    protected void setError(AppException e) {
        Logger.E(DJUtil.application().getClass().getSimpleName(), e);
        this.e = e;
    }

    @Override
    protected Result doInBackground(Params... params) {
        try {
            return doBackground(params);
        } catch (AppException e) {
            // An AppException without an exception id goes to MLogger.onError with 1 and its error
            // code, using the cause's message when a cause exists; one with an id goes to
            // onServerError.
            if (StringUtil.isBlank(e.getExceptionId())) {
                if (e.getCause() != null) {
                    MLogger.onError(DJUtil.application(), 1, e.getErrorCode(),
                            e.getCause().getMessage());
                } else {
                    MLogger.onError(DJUtil.application(), 1, e.getErrorCode(),
                            e.getMessage());
                }
            } else {
            	MLogger.onServerError(DJUtil.application(), e);
            }
            setError(e);
        } catch (Exception e) {
        	MLogger.onError(DJUtil.application(), 2, 0, e.getMessage());
            setError(new AppException(ErrorCode.e3000, e));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Result result) {
        if (handler != null) {
            // A null result with no error still counts as success, for example when doBackground
            // returns null. If a subclass calls setError yet returns a non-null result, both
            // onSuccess and onError run.
            if (result != null || e == null) {
                handler.onSuccess(result);
            }
            if (e != null) {
                handler.onError(e);
            }
        }
    }

}
