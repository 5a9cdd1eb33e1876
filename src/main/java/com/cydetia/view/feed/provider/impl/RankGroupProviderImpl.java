/*
 * Caches a community's ranked group list in the local plaza_rankgroup table. insertGroups flattens
 * each MGroupMini into a string column map tagged with the community ID and a 1-based seq.
 * getGroups reads that community's rows back ordered by seq and rebuilds the objects, and
 * deleteGroups clears them. insertGroups does not call deleteGroups itself, so replacing a cached
 * list takes a delete followed by an insert.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMini;
import com.cydetia.view.feed.provider.RankGroupProvider;
import com.cydetia.view.other.util.NumberParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RankGroupProviderImpl extends BaseDaoProvider<MGroupMini> implements RankGroupProvider {

	private static final String table = "plaza_rankgroup";
	private static final String orderBy = "seq";

	public RankGroupProviderImpl(Context context) {
		super(context, table);
	}

	@Override
	public List<MGroupMini> getGroups(String userId, String communityID)
			throws AppException {
		List<MGroupMini> groups = new LinkedList<MGroupMini>();
		// 根据公司ID查询
		List<Map<String, Object>> temp = super.query(table, "communityID=?",
				new String[] { communityID }, orderBy);
		// A null query result yields an empty list, never null.
		if (temp != null) {
			MGroupMini group;
			for (Map<String, Object> p : temp) {
				group = new MGroupMini();
				// Missing text columns fall back to empty strings, while the two counts are
				// rebuilt through NumberParser.parseString.
				group.setgID(p.get("gId") != null ? p.get("gId").toString() : "");
				group.setDesc(p.get("desc") != null ? p.get("desc").toString()
						: "");
				group.setFeedNum(NumberParser.parseString(p.get("feedNum")
						.toString()));
				group.setgName(p.get("gName") != null ? p.get("gName")
						.toString() : "");
				group.setLogo(p.get("logo") != null ? p.get("logo").toString()
						: "");
				group.setPersonNum(NumberParser.parseString(p.get("personNum")
						.toString()));
				groups.add(group);
			}
		}
		return groups;
	}

	@Override
	public void deleteGroups(String userId, String communityID) {
		super.delete(table, "communityID", communityID);
	}

	@Override
	public void insertGroups(String userId, String communityID,
			List<MGroupMini> groups) {
		List<Map<String, String>> params = new ArrayList<Map<String, String>>();
		// A null list still reaches super.insert, just with no rows.
		if (groups != null) {
			MGroupMini group;
			for (int i = 0; i < groups.size(); i++) {
				group = groups.get(i);
				Map<String, String> param = new HashMap<String, String>();
				param.put("gID", group.getgID());
				param.put("gName", group.getgName());
				param.put("logo", group.getLogo());
				param.put("desc", group.getDesc());
				param.put("personNum", group.getPersonNum() + "");
				param.put("feedNum", group.getFeedNum() + "");
				param.put("communityID", communityID);
				// seq records the list position starting at 1. For example, three groups get "1",
				// "2" and "3", which is the order getGroups returns them in.
				param.put("seq", String.valueOf(i + 1));
				params.add(param);
			}
		}
		super.insert(table, params);
	}

}
