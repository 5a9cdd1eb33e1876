/*
 * Abstract DataCallbackHandler base for database callbacks that adds no behaviour: it passes the
 * optional ITaskHandler to the parent and keeps the default onPreExecute, which lets the task run.
 */
package com.cydetia.mobile.android.framework.handler.def;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.ITaskHandler;

public abstract class DefaultDBDataCallbackHandler<Params, Progress, Result> extends
        DataCallbackHandler<Params, Progress, Result> {
    public DefaultDBDataCallbackHandler(ITaskHandler handler) {
        super(handler);
    }

    public DefaultDBDataCallbackHandler() {
        super();
    }

    @Override
    public boolean onPreExecute() {
        return super.onPreExecute();
    }

}
