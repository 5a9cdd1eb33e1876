package com.cydetia.mobile.esn.model.saler;

import java.io.Serializable;
import java.util.Date;

public class MHeadInviteInfo implements Serializable {
	private static final long serialVersionUID = -6714052788016399196L;
	private double x;
	private double y;
	private String ip;
	private String communityID;
	private String personID;
	private long time;
	private long roleType;

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getCommunityID() {
		return communityID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public String getPersonID() {
		return personID;
	}

	public void setPersonID(String personID) {
		this.personID = personID;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getRoleType() {
		return roleType;
	}

	public void setRoleType(long roleType) {
		this.roleType = roleType;
	}

	@Override
	public String toString() {
		return "longitude:" + x + " dimensions:" + y + " ip:" + ip + " communityID:" + communityID
				+ "personID:" + personID + "time:" + new Date(time);
	}
}
