/*
 * Copies a person card's person ID, name, community ID and community name into the cache through
 * DJCacheUtil, and rebuilds a card from those same four keys.
 */
package com.cydetia.view.other.cache;

import android.content.Context;

import com.cydetia.mobile.esn.model.personInfo.MPersonCard;

public class PersonCardKeeper {
	public static void keep(Context context, MPersonCard card) {
		/** keep personID to sharedPreference */
		DJCacheUtil.keepPersonID(context, card.getpID());
		/** keep person name to sharedPreference */
		DJCacheUtil.keep("personName", card.getpName());
		/** keep communityId to sharedPreference */
		if (null != card.getcID()) {
			// The community name is stored only when a community ID is present, so a card without
			// cID leaves earlier community values untouched.
			DJCacheUtil.keepCommunityID(card.getcID());

			if (null != card.getcName()) {
				DJCacheUtil.keep(DJCacheUtil.COMMUNITY_NAME, card.getcName());
			}
		}
	}

	public static MPersonCard read(Context context) {
		MPersonCard card = new MPersonCard();
		card.setpID(DJCacheUtil.readPersonID());
		card.setpName(DJCacheUtil.read("personName"));
		card.setcID(DJCacheUtil.readCommunityID());
		card.setcName(DJCacheUtil.read(DJCacheUtil.COMMUNITY_NAME));
		return card;
	}
}
