package com.cydetia.mobile.esn.model.saler;

import java.io.Serializable;

public class MInviteMessage implements Serializable {

	private static final long serialVersionUID = 4966646824088260855L;

	private String inviteID;
	private String invitePID;
	private String invitePName;
	private String inviteCode;
	private String inviteCID;
	private String inviteCName;
	private String invitedPhone;
	private String inviteTime;
	private String inviteContent;

	public String getInvitePID() {
		return invitePID;
	}

	public void setInvitePID(String invitePID) {
		this.invitePID = invitePID;
	}

	public String getInvitePName() {
		return invitePName;
	}

	public void setInvitePName(String invitePName) {
		this.invitePName = invitePName;
	}

	public String getInviteCID() {
		return inviteCID;
	}

	public void setInviteCID(String inviteCID) {
		this.inviteCID = inviteCID;
	}

	public String getInviteCName() {
		return inviteCName;
	}

	public void setInviteCName(String inviteCName) {
		this.inviteCName = inviteCName;
	}

	public String getInvitedPhone() {
		return invitedPhone;
	}

	public void setInvitedPhone(String invitedPhone) {
		this.invitedPhone = invitedPhone;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getInviteContent() {
		return inviteContent;
	}

	public void setInviteContent(String inviteContent) {
		this.inviteContent = inviteContent;
	}

	public String getInviteID() {
		return inviteID;
	}

	public void setInviteID(String inviteID) {
		this.inviteID = inviteID;
	}

	public String getInviteTime() {
		return inviteTime;
	}

	public void setInviteTime(String inviteTime) {
		this.inviteTime = inviteTime;
	}

}
