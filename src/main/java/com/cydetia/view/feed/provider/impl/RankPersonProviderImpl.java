/*
 * Caches a community's ranked people in the local plaza_rankperson table, the same way the group
 * cache works. insertPersons turns each MRankingPerson into a string column map holding the
 * community ID and a 1-based seq. getPersons queries that community's rows sorted by seq and
 * rebuilds the objects, and deletePersons drops them. insertPersons does not call deletePersons,
 * so replacing a cached ranking takes both calls in that order.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.mobile.esn.model.community.MRankingPerson;
import com.cydetia.view.feed.provider.RankPersonProvider;
import com.cydetia.view.other.util.NumberParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RankPersonProviderImpl extends BaseDaoProvider<MRankingPerson>
		implements RankPersonProvider {

	private static final String table = "plaza_rankperson";
	private static final String orderBy = "seq";

	public RankPersonProviderImpl(Context context) {
		super(context, table);
	}

	@Override
	public List<MRankingPerson> getPersons(String userId, String communityID)
			throws AppException {
		List<MRankingPerson> persons = new LinkedList<MRankingPerson>();
		// 根据公司ID查询
		List<Map<String, Object>> temp = super.query(table, "communityID=?",
				new String[] { communityID }, orderBy);
		// If the query gives null, the caller gets an empty list rather than null.
		if (temp != null) {
			MRankingPerson person;
			for (Map<String, Object> p : temp) {
				person = new MRankingPerson();
				// Text fields default to an empty string when the column is absent, while fans and
				// follows are parsed back to numbers with NumberParser.parseString.
				person.setDep(p.get("dep") != null ? p.get("dep").toString()
						: "");
				person.setFans(NumberParser.parseString(p.get("fans").toString()));
				person.setFollowed(p.get("followed") != null ? p
						.get("followed").toString() : "");
				person.setFollows(NumberParser.parseString(p.get("follows").toString()));
				person.setLevel(p.get("level") != null ? p.get("level")
						.toString() : "");
				person.setLogo(p.get("logo") != null ? p.get("logo").toString()
						: "");
				person.setpID(p.get("pID") != null ? p.get("pID").toString()
						: "");
				person.setpName(p.get("pName") != null ? p.get("pName")
						.toString() : "");
				person.setPos(p.get("pos") != null ? p.get("pos").toString()
						: "");
				persons.add(person);
			}
		}
		return persons;
	}

	@Override
	public void insertPersons(String userId, String communityID,
			List<MRankingPerson> persons) {
		List<Map<String, String>> params = new ArrayList<Map<String, String>>();
		if (persons != null) {
			MRankingPerson person;
			for (int i = 0; i < persons.size(); i++) {
				person = persons.get(i);
				Map<String, String> param = new HashMap<String, String>();
				param.put("pID", person.getpID());
				param.put("pName", person.getpName());
				param.put("logo", person.getLogo());
				param.put("dep", person.getDep());
				param.put("pos", person.getPos());
				// Counts are stored as text by string concatenation. For example, 42 fans becomes
				// "42", which is what NumberParser reads back in getPersons.
				param.put("fans", person.getFans() + "");
				param.put("followed", person.getFollowed());
				param.put("follows", person.getFollows() + "");
				param.put("level", person.getLevel());
				param.put("communityID", communityID);
				// seq is the 1-based list index, so reading back by seq restores the ranking order
				// passed in here.
				param.put("seq", String.valueOf(i + 1));
				params.add(param);
			}
		}
		super.insert(table, params);
	}

	@Override
	public void deletePersons(String userId, String communityID) {
		// The delete filters by communityID alone; userId is not used.
		super.delete(table, "communityID", communityID);
	}
}
