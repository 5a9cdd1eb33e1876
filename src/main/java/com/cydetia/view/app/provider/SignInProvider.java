/*
 * Declares sign-in operations: paged lists of a person's dated moods and of a group's sign-ins, a
 * person's sign-in history within a group, and adding a sign-in with content and a location
 * string.
 */
package com.cydetia.view.app.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.mood.MDateMood;
import com.cydetia.mobile.esn.model.feed.mood.MPersonMood;
import com.cydetia.mobile.esn.model.groupInfo.MSignGroup;

public interface SignInProvider {

	MPageObject<MDateMood> getPersonSignInList(String communityID, String personID, int pageNumber, int pageSize);

	/**
	 * Takes a page number but no page size, unlike getPersonSignInList, and like it declares no
	 * AppException.
	 */
	MPageObject<MSignGroup> getGroupSignInList(String communityID, String groupID, int pageNumber);

	MPageObject<MPersonMood> getSignInHistory(String communityID, String personID, String groupID)
			throws AppException;

	MReturnObject addSignIn(String communityID, String personID, String content, String longLat) throws AppException;
}
