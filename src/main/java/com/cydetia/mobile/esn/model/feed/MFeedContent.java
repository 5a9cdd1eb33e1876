/*
 * Pairs a content string with five lists of MEntry values, each typed with two String parameters,
 * grouped under topic, link, at, pic and lbs. Accessors only store and return references, so the
 * lists are shared with callers and stay null until set.
 */
package com.cydetia.mobile.esn.model.feed;

import com.cydetia.mobile.esn.model.common.MEntry;

import java.io.Serializable;
import java.util.List;

public class MFeedContent implements Serializable {

	/**
	 * Changing this value stops earlier serialized instances from being read back.
	 */
	private static final long serialVersionUID = -98687880938075955L;

	private String content;

	/**
	 * All five lists share one element type, so an entry is told apart only by which list holds
	 * it.
	 */
	private List<MEntry<String, String>> topic;

	private List<MEntry<String, String>> link;

	private List<MEntry<String, String>> at;

	private List<MEntry<String, String>> pic;

	private List<MEntry<String, String>> lbs;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<MEntry<String, String>> getTopic() {
		return topic;
	}

	public void setTopic(List<MEntry<String, String>> topic) {
		this.topic = topic;
	}

	public List<MEntry<String, String>> getLink() {
		return link;
	}

	public void setLink(List<MEntry<String, String>> link) {
		this.link = link;
	}

	public List<MEntry<String, String>> getAt() {
		return at;
	}

	public void setAt(List<MEntry<String, String>> at) {
		this.at = at;
	}

	public List<MEntry<String, String>> getPic() {
		return pic;
	}

	public void setPic(List<MEntry<String, String>> pic) {
		this.pic = pic;
	}

	public List<MEntry<String, String>> getLbs() {
		return lbs;
	}

	public void setLbs(List<MEntry<String, String>> lbs) {
		this.lbs = lbs;
	}

}
