/*
 * Extends the group summary with owner name, creation time, status, quit type and community ID.
 * Each is kept as a string or boxed Integer behind a plain getter and setter, with no validation.
 */
package com.cydetia.mobile.esn.model.groupInfo;

/**
 * 群组信息
 */
public class MGroup extends MGroupMini {

	private static final long serialVersionUID = 7281574073434817715L;

	/** 群主姓名 */
	private String ownerName;

	/** 创建时间 */
	private String createTime;

	/** 群组状态 */
	private Integer status;

	/** 退出方式（27-自由退群，28-申请退群） */
	private Integer quitType;

	/** 社区ID */
	private String cID;

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Returns null when the quit type was never set, so check for null before unboxing or
	 * comparing with a code.
	 */
	public Integer getQuitType() {
		return quitType;
	}

	public void setQuitType(Integer quitType) {
		this.quitType = quitType;
	}

	public String getcID() {
		return cID;
	}

	public void setcID(String cID) {
		this.cID = cID;
	}
}
