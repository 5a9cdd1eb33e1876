/*
 * Holds the fields of one service receipt: title, icon and icon background color, content,
 * operation, form and order IDs, a person, a picture file ID, a flow process ID, a menu name, a
 * URL and a manager indicator. Every field has a getter, only some have setters, and the class
 * does no parsing or checking of its own.
 */
package com.cydetia.view.feed.model;

/**
 * 服务回执通知内容
 */
public class ServiceReceipt {

	private String title;
	private String ico;
	/**
	 * Color value kept as a string; this class does not parse it.
	 */
	private String icoBGColor;
	private String content;
	private String operation;
	private String formID;
	private String formTitle;
	private String orderFormID;
	private String personID;
	private String personName;
	private String picFileId;
	private String userServiceFlowProcessID;
	private String companyMenuName;
	private String url;
	/**
	 * Primitive int, so it reads 0 when no value has been set.
	 */
	private int isManager;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getIcoBGColor() {
		return icoBGColor;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOperation() {
		return operation;
	}

	public String getFormID() {
		return formID;
	}

	public String getFormTitle() {
		return formTitle;
	}

	public String getOrderFormID() {
		return orderFormID;
	}

	public String getPersonID() {
		return personID;
	}

	public void setPersonID(String personID) {
		this.personID = personID;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPicFileId() {
		return picFileId;
	}

	public String getUserServiceFlowProcessID() {
		return userServiceFlowProcessID;
	}

	public String getCompanyMenuName() {
		return companyMenuName;
	}

	public void setCompanyMenuName(String companyMenuName) {
		this.companyMenuName = companyMenuName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getIsManager() {
		return isManager;
	}
}
