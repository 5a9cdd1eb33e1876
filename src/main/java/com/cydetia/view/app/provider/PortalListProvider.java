/*
 * Declares storage for portal list entries: listing the entries that match a sample entry and
 * saving a list against one.
 */
package com.cydetia.view.app.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.view.app.model.MPortalListForDB;

import java.util.List;

public interface PortalListProvider {

	List<MPortalListForDB> list(MPortalListForDB portal) throws AppException;

	void savePortalList(MPortalListForDB portal, List<MPortalListForDB> list) throws AppException;
}
