/*
 * Declares storage operations on badge persons, each able to throw AppException: saving a list
 * either wholesale or for one person, deleting all or one, and finding the stored entries that
 * match a given BadgePerson.
 */
package com.cydetia.view.app.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.view.app.model.BadgePerson;

import java.util.List;

public interface BadgePersonBDProvider {
	
	void saveAllBadgePerson(BadgePerson badgePerson, List<BadgePerson> list) throws AppException;
	
	void saveOneBadgePerson(BadgePerson badgePerson, List<BadgePerson> list) throws AppException;
	
	void deleteAllBadgePerson(BadgePerson badgePerson) throws AppException;
	
	void deleteOneBadgePerson(BadgePerson badgePerson) throws AppException;

	List<BadgePerson> findOneBadgePerson(BadgePerson badgePerson) throws AppException;

}
