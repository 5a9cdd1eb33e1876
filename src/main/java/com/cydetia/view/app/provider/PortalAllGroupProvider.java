/*
 * Declares storage for the full group list: listing groups that match a sample group, saving a
 * list against one, and setting one group's user status.
 */
package com.cydetia.view.app.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;

import java.util.List;

public interface PortalAllGroupProvider {

	List<MGroup> list(MGroup homeGroup) throws AppException;

	void saveGroup(MGroup homeGroup, List<MGroup> list) throws AppException;

	boolean updateGroup(String cID, String gID, Integer userStatus) throws AppException;
}
