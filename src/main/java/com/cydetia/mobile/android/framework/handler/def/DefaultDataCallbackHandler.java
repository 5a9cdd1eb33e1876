/*
 * Abstract standard callback base that only forwards to DataCallbackHandler: the optional
 * ITaskHandler goes to the parent constructor, and onPreExecute keeps the parent's answer of true.
 */
package com.cydetia.mobile.android.framework.handler.def;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.ITaskHandler;

/**
 * Description: 标准默认处理的回调类<br/>
 */
public abstract class DefaultDataCallbackHandler<Params, Progress, Result> extends
		DataCallbackHandler<Params, Progress, Result> {
	
	public DefaultDataCallbackHandler(ITaskHandler handler) {
		super(handler);
	}

	public DefaultDataCallbackHandler() {
		super();
	}
	
	public boolean onPreExecute(){
		return super.onPreExecute();
	}
	
}
