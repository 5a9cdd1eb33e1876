/*
 * Contract for fetching the server's basic information asynchronously, with the MBasicTransInfo
 * result passed to a DataCallbackHandler.
 */
package com.cydetia.mobile.android.framework.service.synch;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MBasicTransInfo;

public interface SynchService {

	/**
	 * 同步服务器基础信息（各服务地址等）并缓存
	 */
	public void basic(DataCallbackHandler<Void, Void, MBasicTransInfo> handler);

}
