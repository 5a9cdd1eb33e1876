/*
 * Stores plaza widgets per community and person: read the stored list, insert a list, or delete
 * it. Only getWidgets declares AppException.
 */
package com.cydetia.view.feed.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.community.MCommunityPlazaWidget;

import java.util.List;

public interface WidgetsReceiveProvider {

	public List<MCommunityPlazaWidget> getWidgets(String communityID, String personID)throws AppException;
	public void insertWidgets(String communityID, String personID, List<MCommunityPlazaWidget> data);
	public void deleteWidgets(String communityID, String personID);
}
