package com.cydetia.mobile.esn.model.saler;

import com.cydetia.mobile.esn.model.attachment.MAttachment;

import java.io.Serializable;
import java.util.List;

public class MPrivateMessage implements Serializable {

	private static final long serialVersionUID = -8249639857949741682L;

	private String sendPID;
	private String sendPName;
	private String sendTime;
	private String content;
	private List<MMessageDestPerson> receives;
	private List<MAttachment> files;
	private List<MPortalContent> portals;
	private List<MPersonCardMini> personCards;
	private String messageID;
	private String communityID;
	private String shortChain;

	public String getCommunityID() {
		return communityID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public String getSendPID() {
		return sendPID;
	}

	public void setSendPID(String sendPID) {
		this.sendPID = sendPID;
	}

	public String getSendPName() {
		return sendPName;
	}

	public void setSendPName(String sendPName) {
		this.sendPName = sendPName;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<MMessageDestPerson> getReceives() {
		return receives;
	}

	public void setReceives(List<MMessageDestPerson> receives) {
		this.receives = receives;
	}

	public List<MAttachment> getFiles() {
		return files;
	}

	public void setFiles(List<MAttachment> files) {
		this.files = files;
	}

	public List<MPortalContent> getPortals() {
		return portals;
	}

	public void setPortals(List<MPortalContent> portals) {
		this.portals = portals;
	}

	public List<MPersonCardMini> getPersonCards() {
		return personCards;
	}

	public void setPersonCards(List<MPersonCardMini> personCards) {
		this.personCards = personCards;
	}

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getShortChain() {
		return shortChain;
	}

	public void setShortChain(String shortChain) {
		this.shortChain = shortChain;
	}
}
