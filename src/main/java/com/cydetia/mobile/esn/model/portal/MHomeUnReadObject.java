package com.cydetia.mobile.esn.model.portal;

import java.io.Serializable;
import java.util.List;

public class MHomeUnReadObject implements Serializable {

	private static final long serialVersionUID = -4992124286385161335L;

	private String communityID;
	private List<MHomeUnReadParam> topicPreset;
	private List<MHomeUnReadParam> group;

	public String getCommunityID() {
		return communityID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public List<MHomeUnReadParam> getTopicPreset() {
		return topicPreset;
	}

	public void setTopicPreset(List<MHomeUnReadParam> topicPreset) {
		this.topicPreset = topicPreset;
	}

	public List<MHomeUnReadParam> getGroup() {
		return group;
	}

	public void setGroup(List<MHomeUnReadParam> group) {
		this.group = group;
	}

}
