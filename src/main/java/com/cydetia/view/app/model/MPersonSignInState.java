/*
 * Collects one person's sign-in moods. The list stays null until it is set; addPersonMood creates
 * it on first use and otherwise appends to whatever list is already held.
 */
package com.cydetia.view.app.model;

import com.cydetia.mobile.esn.model.feed.mood.MDateMood;

import java.util.ArrayList;
import java.util.List;

public class MPersonSignInState {
	private List<MDateMood> signStatus;


	public List<MDateMood> getSignStatus() {
		return signStatus;
	}


	public void setSignStatus(List<MDateMood> signStatus) {
		this.signStatus = signStatus;
	}
	
	public void addPersonMood(MDateMood mood) {
		if (signStatus == null) {
			signStatus = new ArrayList<MDateMood>();
		}
		signStatus.add(mood);
	}
}
