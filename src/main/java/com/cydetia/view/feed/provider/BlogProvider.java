/*
 * Declares blog data operations: a paged listing filtered by community and tag name, a lookup by
 * feed ID, a lookup by blog ID, and a share call that returns string key/value pairs.
 */
package com.cydetia.view.feed.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.blog.MBlog;
import com.cydetia.mobile.esn.model.common.MPageObject;

import java.util.Map;

public interface BlogProvider{
    MPageObject<MBlog> list(Integer pageSize,Integer currentPage,String communityID,String tagName) throws AppException;
    MBlog find(String feedID,String communityID) throws AppException;
    Map<String,String> share(String feedID,String communityID) throws AppException;
    MBlog getBlog(String blogID,String communityID) throws AppException;
}
