/*
 * Bundles a feed item's basic data with a second MFeedBasic under basicFwd, five MFeedAction slots
 * for praise, read, comment, forward and collection, a share flag, a map of at-persons and a
 * topSeq string. Accessors just store and return references, and nothing here links basic to
 * basicFwd or checks the actions.
 */
package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;
import java.util.Map;

public class MFeedMini implements Serializable {
	private static final long serialVersionUID = -2007619559934040895L;

	private MFeedBasic basic;

	private MFeedBasic basicFwd;

	/**
	 * Starts as true, so a new instance allows sharing until setCanShare(false) is called; the
	 * boolean getter follows the JavaBeans isCanShare form.
	 */
	private boolean canShare = true;

	private MFeedAction praise;

	private MFeedAction read;

	private MFeedAction comment;

	private MFeedAction forward;

	private MFeedAction collection;

	/**
	 * Declared without private, so classes in this package can read or replace the map directly
	 * without going through the accessors.
	 */
	Map<String, String> atPersons;

	private String topSeq;

	public MFeedBasic getBasic() {
		return basic;
	}

	public void setBasic(MFeedBasic basic) {
		this.basic = basic;
	}

	public MFeedBasic getBasicFwd() {
		return basicFwd;
	}

	public void setBasicFwd(MFeedBasic basicFwd) {
		this.basicFwd = basicFwd;
	}

	public MFeedAction getPraise() {
		return praise;
	}

	public void setPraise(MFeedAction praise) {
		this.praise = praise;
	}

	public MFeedAction getRead() {
		return read;
	}

	public void setRead(MFeedAction read) {
		this.read = read;
	}

	public MFeedAction getComment() {
		return comment;
	}

	public void setComment(MFeedAction comment) {
		this.comment = comment;
	}

	public MFeedAction getForward() {
		return forward;
	}

	public void setForward(MFeedAction forward) {
		this.forward = forward;
	}

	public MFeedAction getCollection() {
		return collection;
	}

	public void setCollection(MFeedAction collection) {
		this.collection = collection;
	}

	public String getTopSeq() {
		return topSeq;
	}

	public void setTopSeq(String topSeq) {
		this.topSeq = topSeq;
	}

	public boolean isCanShare() {
		return canShare;
	}

	public void setCanShare(boolean canShare) {
		this.canShare = canShare;
	}

	public Map<String, String> getAtPersons() {
		return atPersons;
	}

	public void setAtPersons(Map<String, String> atPersons) {
		this.atPersons = atPersons;
	}

}
