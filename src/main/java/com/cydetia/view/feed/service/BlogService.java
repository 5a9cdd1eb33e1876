/*
 * Declares an asynchronous lookup of one blog by blog ID and community ID, which delivers the
 * MBlog through a callback handler.
 */
package com.cydetia.view.feed.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.blog.MBlog;

public interface BlogService {

	/**
	 * 获取blog
	 * 
	 * @param blogID
	 * @param communityID
	 * @param callbackHandler
	 */
	void getBlog(String blogID, String communityID,
			DataCallbackHandler<Void, Void, MBlog> callbackHandler);
}
