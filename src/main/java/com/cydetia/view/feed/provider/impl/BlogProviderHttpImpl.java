/*
 * Implements blog access over HTTP on top of BaseHttpProvider, which resolves URLs through
 * mContext. getBlog sends blogID and communityID as GET query parameters to the blog URL from
 * Configuration, then parses the JSON body into an MBlog through a Gson type token.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.blog.MBlog;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.view.feed.provider.BlogProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BlogProviderHttpImpl extends BaseHttpProvider implements BlogProvider {

	public BlogProviderHttpImpl(Context context) {
		super(context);
	}

	@Override
	public MPageObject<MBlog> list(Integer pageSize, Integer currentPage, String parentBlogID, String communityID) throws AppException {
		return null;
	}

	@Override
	public MBlog find(String personID, String communityID) throws AppException {
		return null;
	}

	@Override
	public Map<String, String> share(String feedID, String communityID) throws AppException {
		return null;
	}

	@Override
	public MBlog getBlog(String blogID, String communityID) throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		param.put("blogID", blogID);
		param.put("communityID", communityID);
		String jsonData = super.requestGet(Configuration.getBlog(mContext), param);
		// The anonymous TypeToken subclass captures the target type for Gson. For a non-generic
		// class like MBlog it resolves to MBlog itself, matching the pattern used for the generic
		// page types elsewhere.
		Type type = new TypeToken<MBlog>() {}.getType();
		return JSONUtil.parseJSON(jsonData, type);
	}

}
