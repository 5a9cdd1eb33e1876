/*
 * Persists MPortalGroup records in cydetia_portal_group with the same template-based list and
 * transactional replace as the other portal providers. updateGroup also patches the unread and
 * last-message fields of one group for the person whose ID is cached in DJCacheUtil.
 */
package com.cydetia.view.app.provider.impl;

import android.content.ContentValues;
import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.view.app.model.MPortalGroup;
import com.cydetia.view.app.provider.PortalGroupProvider;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortalGroupDBProviderImpl extends BaseDaoProvider<MPortalGroup> implements PortalGroupProvider {
	public static final String tableName = "cydetia_portal_group";

	public PortalGroupDBProviderImpl(Context context) {
		super(context, tableName);

	}

	@Override
	public List<MPortalGroup> list(MPortalGroup homeGroup) throws AppException {
		List<MPortalGroup> list = find(homeGroup);
		return list;
	}

	@Override
	public void saveGroup(MPortalGroup homeGroup, List<MPortalGroup> list) throws AppException {
		// The transaction is marked successful only after delete and saveAll both return, and
		// endTransaction runs in the finally either way.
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
	public boolean updateGroup(String cID, String gID, String unReadUpdateTime, Integer unReadNum, String publishPersonName,
			String content) throws AppException {
		// The params map pairs cID and groupID with uID read from DJCacheUtil, so the update is
		// tied to the cached person rather than to a user passed in by the caller.
		Map<String, String> params = new HashMap<String, String>();
		params.put("cID", cID);
		params.put("uID", DJCacheUtil.readPersonID());
		params.put("groupID", gID);
		ContentValues values = new ContentValues();
		// Each column is put only when its argument is present. For example, unReadNum 3, an empty
		// unReadUpdateTime and a null publishPersonName put only unreadCount=3.
		if (unReadNum != null)
			values.put("unreadCount", unReadNum);
		if (StringUtil.isNotEmpty(unReadUpdateTime))
			values.put("unreadUpdateTime", unReadUpdateTime);
		// content is written together with publishPersonName whenever the name is non-null, even
		// if content itself is null.
		if (publishPersonName != null) {
			values.put("publishPersonName", publishPersonName);
			values.put("content", content);
		}

		// Returns true only when update reports exactly one row changed.
		return (update(tableName, values, params) == 1 ? true : false);
	}
}
