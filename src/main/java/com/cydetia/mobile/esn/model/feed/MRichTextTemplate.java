/*
 * Describes a rich-text template's layout: header, background and footer picture IDs with their
 * heights, title font size, colour and position, background colour and position mode,
 * operation-area position, owning community, creator, a small picture, an order number and a
 * creation time. Public constants offer string values for backgroundPosition and titlePosition,
 * but the setters take any string, so nothing here enforces those values. Every accessor simply
 * stores or returns the reference it is given.
 */
package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

public class MRichTextTemplate implements Serializable{
	
	/**
	 * Arrays.asList gives a fixed-size list shared by every user of the class: add or remove
	 * throws UnsupportedOperationException, while set still replaces an element for all callers.
	 */
	public static final List<String> LOCALID = Arrays.asList("1", "2", "3", "4", "5", "6");
	/**
	 * 背景图片位置 
	 */
	public static final String BACKGROUND_POSITION_FIXED = "BACKGROUND_POSITION_FIXED"; 
	/**
	 * Each constant's value is its own name spelled out, so a stored position string reads the
	 * same as the constant that supplied it.
	 */
	public static final  String BACKGROUND_POSITION_PINGPU = "BACKGROUND_POSITION_PINGPU";
	/*
	 * 标题位置
	 */
	public static final String TITLE_POSITION_CENTER="TITLE_POSITION_CENTER";
	public static final String TITLE_POSITION_LEFT="TITLE_POSITION_LEFT";
	public static final String TITLE_POSITION_RIGHT="TITLE_POSITION_RIGHT";

	/**
	 * Changing this value makes previously serialized templates unreadable; the static constants
	 * above are not serialized at all.
	 */
	private static final long serialVersionUID = -4800039368889101774L;
	private String richTextTemplateID;//富文本模板ID
	private String headerPicID;//头部图片文件ID
	/**
	 * Heights and colours are boxed Integers, so null marks an unset value; unboxing one into an
	 * int while it is null throws NullPointerException.
	 */
	private Integer headerMaxHeight;//头部图片高度
	/**
	 * Font size is a String, unlike the Integer heights, so no numeric check applies to it here.
	 */
	private String titleFontSize;//标题字体大小
	private Integer titleColor;	//标题字体颜色
	private Integer backgroundColor;	//背景颜色
	private String titlePosition;//标题位置
	private String backgroundPicID;//背景图片文件ID
	private Integer backgroundMaxHeight;//背景图片最大高度
	private String backgroundPosition;	//背景图片位置是固定还是平铺
	private String operationAreaPosition;	//操作区位置
	private String footerPicID;//尾部图片文件ID
	private Integer footerMaxHeight;//尾部图片高度
	private String communityID;//圈子ID
	private String createUserID;//创建人ID
	private String smallPicID;
	/**
	 * Held as a String and never parsed in this class.
	 */
	private String orderNumber;
	/**
	 * java.sql.Timestamp is mutable and the accessors share the same instance, so a caller
	 * changing the returned object changes this template's createTime.
	 */
	private Timestamp createTime;//创建时间
	public String getRichTextTemplateID() {
		return richTextTemplateID;
	}
	public void setRichTextTemplateID(String richTextTemplateID) {
		this.richTextTemplateID = richTextTemplateID;
	}
	public String getHeaderPicID() {
		return headerPicID;
	}
	public void setHeaderPicID(String headerPicID) {
		this.headerPicID = headerPicID;
	}
	public Integer getHeaderMaxHeight() {
		return headerMaxHeight;
	}
	public void setHeaderMaxHeight(Integer headerMaxHeight) {
		this.headerMaxHeight = headerMaxHeight;
	}
	public String getTitleFontSize() {
		return titleFontSize;
	}
	public void setTitleFontSize(String titleFontSize) {
		this.titleFontSize = titleFontSize;
	}
	public Integer getTitleColor() {
		return titleColor;
	}
	public void setTitleColor(Integer titleColor) {
		this.titleColor = titleColor;
	}
	public Integer getBackgroundColor() {
		return backgroundColor;
	}
	public void setBackgroundColor(Integer backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	public String getTitlePosition() {
		return titlePosition;
	}
	public void setTitlePosition(String titlePosition) {
		this.titlePosition = titlePosition;
	}
	public String getBackgroundPicID() {
		return backgroundPicID;
	}
	public void setBackgroundPicID(String backgroundPicID) {
		this.backgroundPicID = backgroundPicID;
	}
	public Integer getBackgroundMaxHeight() {
		return backgroundMaxHeight;
	}
	public void setBackgroundMaxHeight(Integer backgroundMaxHeight) {
		this.backgroundMaxHeight = backgroundMaxHeight;
	}
	public String getBackgroundPosition() {
		return backgroundPosition;
	}
	public void setBackgroundPosition(String backgroundPosition) {
		this.backgroundPosition = backgroundPosition;
	}
	public String getOperationAreaPosition() {
		return operationAreaPosition;
	}
	public void setOperationAreaPosition(String operationAreaPosition) {
		this.operationAreaPosition = operationAreaPosition;
	}
	public String getFooterPicID() {
		return footerPicID;
	}
	public void setFooterPicID(String footerPicID) {
		this.footerPicID = footerPicID;
	}
	public Integer getFooterMaxHeight() {
		return footerMaxHeight;
	}
	public void setFooterMaxHeight(Integer footerMaxHeight) {
		this.footerMaxHeight = footerMaxHeight;
	}
	public String getCommunityID() {
		return communityID;
	}
	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}
	public String getCreateUserID() {
		return createUserID;
	}
	public void setCreateUserID(String createUserID) {
		this.createUserID = createUserID;
	}
	public String getSmallPicID() {
		return smallPicID;
	}
	public void setSmallPicID(String smallPicID) {
		this.smallPicID = smallPicID;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public Timestamp getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

}
