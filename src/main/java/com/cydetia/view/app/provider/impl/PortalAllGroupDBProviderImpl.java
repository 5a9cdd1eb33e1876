/*
 * Keeps MGroup records in the cydetia_portal_all_group table. list reads rows by template,
 * saveGroup swaps the matching rows for a new list in one transaction, and updateGroup changes the
 * userStatus of one group.
 */
package com.cydetia.view.app.provider.impl;

import android.content.ContentValues;
import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.view.app.provider.PortalAllGroupProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortalAllGroupDBProviderImpl extends BaseDaoProvider<MGroup>  implements PortalAllGroupProvider{
	public static final String tableName = "cydetia_portal_all_group";

	public PortalAllGroupDBProviderImpl(Context context) {
		super(context, tableName);
		
	}

	@Override
	public List<MGroup> list(MGroup homeGroup) throws AppException {
		List<MGroup> list = find(homeGroup);
		return list;
	}

	@Override
	public void saveGroup(MGroup homeGroup, List<MGroup> list) throws AppException {
		// If delete or saveAll throws, setTransactionSuccessful is skipped, but endTransaction
		// still runs in the finally.
		beginTransaction();
		try {
			delete(homeGroup);
			saveAll(list);
			setTransactionSuccessful();
		} finally {
			endTransaction();
		}
	}

	@Override
	public boolean updateGroup(String cID, String gID, Integer userStatus) throws AppException {
		
		// cID and gID go to update in the params map along with the table name, and only the
		// userStatus column is set in values.
		Map<String, String> params = new HashMap<String, String>();
		params.put("cID", cID);
		params.put("gID", gID);
		ContentValues values = new ContentValues();
		values.put("userStatus", userStatus);
		
		// True only when update reports exactly one row; a result of 0, or of more than one, gives
		// false.
		return (update(tableName, values, params) == 1 ? true : false);
	}
}
