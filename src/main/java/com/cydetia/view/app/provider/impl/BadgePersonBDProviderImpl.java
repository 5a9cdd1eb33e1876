/*
 * Stores BadgePerson rows in the cydetia_badge_person table through BaseDaoProvider, replacing a
 * matching set of rows inside one transaction and reading rows back by example.
 */
package com.cydetia.view.app.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.view.app.model.BadgePerson;
import com.cydetia.view.app.provider.BadgePersonBDProvider;

import java.util.List;

public class BadgePersonBDProviderImpl extends BaseDaoProvider<BadgePerson> implements BadgePersonBDProvider {
	public static final String tableName = "cydetia_badge_person";

	public BadgePersonBDProviderImpl(Context context) {
		super(context, tableName);
	}

	@Override
	public void saveAllBadgePerson(BadgePerson badgePerson, List<BadgePerson> badgePersons) throws AppException {

		// delete runs first with the badgePerson template, then saveAll writes the new list.
		// setTransactionSuccessful is reached only if both return without throwing, and the
		// finally calls endTransaction on every path.
		beginTransaction();
		try {
			delete(badgePerson);
			saveAll(badgePersons);
			setTransactionSuccessful();
		} finally {
			endTransaction();
		}

	}

	/**
	 * Runs the same delete-then-saveAll sequence as saveAllBadgePerson, with the same transaction
	 * handling.
	 */
	@Override
	public void saveOneBadgePerson(BadgePerson badgePerson, List<BadgePerson> badgePersons) throws AppException {

		beginTransaction();
		try {
			delete(badgePerson);
			saveAll(badgePersons);
			setTransactionSuccessful();
		} finally {
			endTransaction();
		}

	}

	@Override
	public void deleteAllBadgePerson(BadgePerson badgePerson) throws AppException {

	}

	@Override
	public void deleteOneBadgePerson(BadgePerson badgePerson) throws AppException {

	}

	/**
	 * Returns whatever find yields for the given template, with no filtering of its own.
	 */
	@Override
	public List<BadgePerson> findOneBadgePerson(BadgePerson badgePerson) throws AppException {
		List<BadgePerson> list = find(badgePerson);
		return list;
	}

}
