package com.cydetia.view.im.provider;

import com.cydetia.mobile.esn.im.model.MIMTokenInfo;
import com.cydetia.view.login.model.MReturnWXUser;

/**
 * IM Provider操作对象
 * 
 */
public interface MIMInfoProvider {

	/**
	 * IM Token
	 * 
	 * @return
	 */
	public MReturnWXUser<MIMTokenInfo> getMIMTokenInfo();

	/**
	 * 刷新IM Token
	 * 
	 * @return
	 */
	public MReturnWXUser<MIMTokenInfo> refreshMIMTokenInfo();
}
