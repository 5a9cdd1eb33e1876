/*
 * Plain mutable record tying a feedID to uID and cID, with a type string and a seq number; it
 * holds no logic, and every field stays null until its setter is called.
 */
package com.cydetia.view.feed.dto;

public class FeedRelation {

	/**
	 * Integer rather than int, so an unassigned _id stays null instead of reading as 0.
	 */
	private Integer _id;
	private String uID;
	private String cID;
	private String feedID;
	private String type;
	private Integer seq;

	public Integer get_id() {
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public String getuID() {
		return uID;
	}

	public void setuID(String uID) {
		this.uID = uID;
	}

	public String getcID() {
		return cID;
	}

	public void setcID(String cID) {
		this.cID = cID;
	}

	public void setFeedID(String feedID) {
		this.feedID = feedID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFeedID() {
		return feedID;
	}

	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	
	
}
