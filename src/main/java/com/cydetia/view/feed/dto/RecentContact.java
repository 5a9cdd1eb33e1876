/*
 * Plain bean for one recent-contact record: a nullable Integer row ID, string IDs and creation and
 * last-use times held as strings, each with a get and set pair and no logic.
 */
package com.cydetia.view.feed.dto;

/**
 * 最近联系人（表 cydetia_recent）
 */
public class RecentContact {

	/**
	 * Boxed Integer, so it can hold null, unlike an int.
	 */
	private Integer _id;
	private String uID;
	private String cID;
	private String pIDs;
	private String createTime;
	private String lastUseTime;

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

	public String getpIDs() {
		return pIDs;
	}

	public void setpIDs(String pIDs) {
		this.pIDs = pIDs;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLastUseTime() {
		return lastUseTime;
	}

	public void setLastUseTime(String lastUseTime) {
		this.lastUseTime = lastUseTime;
	}
}
