/*
 * Gathers plaza content for a community: an enable flag, a widget list, ranking persons, feed
 * lists keyed by string, and group summaries.
 */
package com.cydetia.mobile.esn.model.community;

import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMini;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MCommunityPlaza implements Serializable {
	private static final long serialVersionUID = -5520651205610446847L;
	
	/**
	 * The fields have package access, so classes in this package can read or replace them without
	 * going through the accessors. Writing this object serializes every element in the lists and
	 * the map, so each element must itself be serializable or writeObject throws
	 * NotSerializableException.
	 */
	Integer enable; 
	List<MCommunityPlazaWidget> widgets;
	List<MRankingPerson> persons;
	Map<String, List<MFeed>> feeds;
	List<MGroupMini> groups;
	
	public Integer getEnable() {
		return enable;
	}
	public void setEnable(Integer enable) {
		this.enable = enable;
	}
	public List<MCommunityPlazaWidget> getWidgets() {
		return widgets;
	}
	public void setWidgets(List<MCommunityPlazaWidget> widgets) {
		this.widgets = widgets;
	}
	public List<MRankingPerson> getPersons() {
		return persons;
	}
	public void setPersons(List<MRankingPerson> persons) {
		this.persons = persons;
	}
	public Map<String, List<MFeed>> getFeeds() {
		return feeds;
	}
	public void setFeeds(Map<String, List<MFeed>> feeds) {
		this.feeds = feeds;
	}
	public List<MGroupMini> getGroups() {
		return groups;
	}
	public void setGroups(List<MGroupMini> groups) {
		this.groups = groups;
	}
	
}
