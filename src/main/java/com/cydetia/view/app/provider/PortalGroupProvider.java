/*
 * Declares storage for portal groups: listing and saving them against a sample group, and updating
 * one group's unread time, unread count, publisher name and content, with success reported as a
 * boolean.
 */
package com.cydetia.view.app.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.view.app.model.MPortalGroup;

import java.util.List;

public interface PortalGroupProvider {

	List<MPortalGroup> list(MPortalGroup homeGroup) throws AppException;

	void saveGroup(MPortalGroup homeGroup, List<MPortalGroup> list) throws AppException;

	boolean updateGroup(String communityID, String gID, String unReadUpdateTime, Integer unReadNum,
			String publishPersonName, String content) throws AppException;
}
