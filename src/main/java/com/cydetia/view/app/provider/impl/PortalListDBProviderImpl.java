/*
 * Saves and loads MPortalListForDB records in cydetia_portal_list, listing rows by template and
 * replacing the rows that match a template with a new list.
 */
package com.cydetia.view.app.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.view.app.model.MPortalListForDB;
import com.cydetia.view.app.provider.PortalListProvider;

import java.util.List;

public class PortalListDBProviderImpl extends BaseDaoProvider<MPortalListForDB> implements PortalListProvider {
	public static final String tableName = "cydetia_portal_list";

	public PortalListDBProviderImpl(Context context) {
		super(context, tableName);

	}

	@Override
	public List<MPortalListForDB> list(MPortalListForDB portal) throws AppException {
		List<MPortalListForDB> list = find(portal);
		return list;
	}

	@Override
	public void savePortalList(MPortalListForDB portal, List<MPortalListForDB> list) throws AppException {
		// delete and saveAll share one transaction. It is marked successful only after both
		// return, and endTransaction runs in the finally on every path.
		beginTransaction();
		try {
			delete(portal);
			saveAll(list);
			setTransactionSuccessful();
		} finally {
			endTransaction();
		}
	}

}
