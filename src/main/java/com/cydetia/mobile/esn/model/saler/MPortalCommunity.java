package com.cydetia.mobile.esn.model.saler;

import java.io.Serializable;

public class MPortalCommunity implements Serializable {

	private static final long serialVersionUID = 788073230755146305L;
	private String communityName;
	private String communityID;
	private String logo;// 小区LOGO
	private String lastPublishTime;// 最后一次发布时间
	private String publishPic;// 发布图片
	private String publishTitle;// 发布标题
	private String publishContentID;// 发布内容ID
	private String isNew;// 是否是新小区（0是旧小区，1是新小区）

	public String getCommunityID() {
		return communityID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLastPublishTime() {
		return lastPublishTime;
	}

	public void setLastPublishTime(String lastPublishTime) {
		this.lastPublishTime = lastPublishTime;
	}

	public String getPublishPic() {
		return publishPic;
	}

	public void setPublishPic(String publishPic) {
		this.publishPic = publishPic;
	}

	public String getPublishTitle() {
		return publishTitle;
	}

	public void setPublishTitle(String publishTitle) {
		this.publishTitle = publishTitle;
	}

	public String getPublishContentID() {
		return publishContentID;
	}

	public void setPublishContentID(String publishContentID) {
		this.publishContentID = publishContentID;
	}

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

}
