/*
 * Models a topic preset as a serializable bean. It holds its identity and title, status and
 * ordering, creator details, owning community, two content strings, a bound app reference,
 * visibility flags, and a target given by person, category and group ids with their names. Every
 * method is a direct getter or setter with no checks, so fields stay null until set, and paired id
 * and name fields are never checked against each other. MPresetMenu holds one of these in full.
 */
package com.cydetia.mobile.esn.model.topic;

import java.io.Serializable;

/**
 * 话题预设
 */
public class MTopicPreset implements Serializable {

	/**
	 * Keep this value when adding fields so that earlier serialized presets still load; changing
	 * it makes those copies fail to deserialize.
	 */
	private static final long serialVersionUID = -2351028036848430290L;

	/**
	 * Each getter returns the stored reference, and Strings are immutable, so handing one out
	 * cannot alter this preset.
	 */
	private String topicPresetID;

	private String title;

	private String pyjm;

	private Integer status;

	private String createPersonID;

	private String createPersonName;

	/**
	 * Stored as a String, so no date format is parsed or enforced; sorting these strings compares
	 * text, not time, so only a fixed-width format sorts in date order.
	 */
	private String createTime;

	private String communityID;

	/**
	 * Nullable Integer with no range check; callers that unbox it must handle null first.
	 */
	private Integer personSetting;

	// 空格隔开话题标签
	private String content;

	// 空格隔开预设标签
	private String presetContent;

	/**
	 * Separate from orderNumber; both are nullable Integers, and this class never derives one from
	 * the other, so code that sorts presets must pick one and handle null.
	 */
	private Integer topicPresetOrder;

	// 汉语拼音
	private String hypy;

	/**
	 * The bound app is described by three independent strings: an id, a name and a unique code.
	 * Setting one does not update the others, so callers have to set them together to keep them
	 * consistent.
	 */
	private String bindAppID;

	private String bindAppName;

	private String bindAppUniqueCode;

	/**
	 * Integer flags rather than booleans, so each can be null as well as whatever values callers
	 * assign; nothing restricts them to 0 or 1.
	 */
	private Integer isVisible;

	private Integer isMobile;

	/**
	 * Separate from createPersonID and toPersonID; the three person ids are independent fields.
	 */
	private String personID;

	/**
	 * The target fields come in id and name pairs for person, category and group; only the strings
	 * passed to the setters are kept, and no lookup fills in a name from its id.
	 */
	private String toPersonID;

	private String toPersonName;

	private String toCategoryID;

	private String toCategoryName;

	private String toGroupID;

	private String toGroupName;

	private Integer orderNumber;

	/**
	 * Integer rather than boolean; any value, or null, is stored as given.
	 */
	private Integer scopeSave;

	private String iconCode;

	private String tag;

	/**
	 * sourceID, tag and iconCode are free-form Strings with no format check; null is stored and
	 * returned like any other value.
	 */
	private String sourceID;

	/**
	 * @return personSetting
	 */
	public Integer getPersonSetting() {
		return personSetting;
	}

	/**
	 * @param personSetting
	 */
	public void setPersonSetting(Integer personSetting) {
		this.personSetting = personSetting;
	}

	/**
	 * @return topicPresetID
	 */
	public String getTopicPresetID() {
		return topicPresetID;
	}

	/**
	 * @param topicPresetID
	 */
	public void setTopicPresetID(String topicPresetID) {
		this.topicPresetID = topicPresetID;
	}

	/**
	 * @return title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return pyjm
	 */
	public String getPyjm() {
		return pyjm;
	}

	/**
	 * @param pyjm
	 */
	public void setPyjm(String pyjm) {
		this.pyjm = pyjm;
	}

	/**
	 * @return status
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * @param status
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * @return createPersonID
	 */
	public String getCreatePersonID() {
		return createPersonID;
	}

	/**
	 * @param createPersonID
	 */
	public void setCreatePersonID(String createPersonID) {
		this.createPersonID = createPersonID;
	}

	/**
	 * @return createPersonName
	 */
	public String getCreatePersonName() {
		return createPersonName;
	}

	/**
	 * @param createPersonName
	 */
	public void setCreatePersonName(String createPersonName) {
		this.createPersonName = createPersonName;
	}

	/**
	 * @return createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return communityID
	 */
	public String getCommunityID() {
		return communityID;
	}

	/**
	 * @param communityID
	 */
	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	/**
	 * @return content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return presetContent
	 */
	public String getPresetContent() {
		return presetContent;
	}

	/**
	 * @param presetContent
	 */
	public void setPresetContent(String presetContent) {
		this.presetContent = presetContent;
	}

	/**
	 * @return topicPresetOrder
	 */
	public Integer getTopicPresetOrder() {
		return topicPresetOrder;
	}

	/**
	 * @param topicPresetOrder
	 */
	public void setTopicPresetOrder(Integer topicPresetOrder) {
		this.topicPresetOrder = topicPresetOrder;
	}

	/**
	 * @return hypy
	 */
	public String getHypy() {
		return hypy;
	}

	/**
	 * @param hypy
	 */
	public void setHypy(String hypy) {
		this.hypy = hypy;
	}

	/**
	 * @return bindAppID
	 */
	public String getBindAppID() {
		return bindAppID;
	}

	/**
	 * @param bindAppID
	 */
	public void setBindAppID(String bindAppID) {
		this.bindAppID = bindAppID;
	}

	/**
	 * @return bindAppName
	 */
	public String getBindAppName() {
		return bindAppName;
	}

	/**
	 * @param bindAppName
	 */
	public void setBindAppName(String bindAppName) {
		this.bindAppName = bindAppName;
	}

	/**
	 * @return bindAppUniqueCode
	 */
	public String getBindAppUniqueCode() {
		return bindAppUniqueCode;
	}

	/**
	 * @param bindAppUniqueCode
	 */
	public void setBindAppUniqueCode(String bindAppUniqueCode) {
		this.bindAppUniqueCode = bindAppUniqueCode;
	}

	/**
	 * @return isVisible
	 */
	public Integer getIsVisible() {
		return isVisible;
	}

	/**
	 * @param isVisible
	 */
	public void setIsVisible(Integer isVisible) {
		this.isVisible = isVisible;
	}

	/**
	 * @return isMobile
	 */
	public Integer getIsMobile() {
		return isMobile;
	}

	/**
	 * @param isMobile
	 */
	public void setIsMobile(Integer isMobile) {
		this.isMobile = isMobile;
	}

	/**
	 * @return personID
	 */
	public String getPersonID() {
		return personID;
	}

	/**
	 * @param personID
	 */
	public void setPersonID(String personID) {
		this.personID = personID;
	}

	/**
	 * @return toPersonID
	 */
	public String getToPersonID() {
		return toPersonID;
	}

	/**
	 * @param toPersonID
	 */
	public void setToPersonID(String toPersonID) {
		this.toPersonID = toPersonID;
	}

	/**
	 * @return toPersonName
	 */
	public String getToPersonName() {
		return toPersonName;
	}

	/**
	 * @param toPersonName
	 */
	public void setToPersonName(String toPersonName) {
		this.toPersonName = toPersonName;
	}

	/**
	 * @return toCategoryID
	 */
	public String getToCategoryID() {
		return toCategoryID;
	}

	/**
	 * @param toCategoryID
	 */
	public void setToCategoryID(String toCategoryID) {
		this.toCategoryID = toCategoryID;
	}

	/**
	 * @return toCategoryName
	 */
	public String getToCategoryName() {
		return toCategoryName;
	}

	/**
	 * @param toCategoryName
	 */
	public void setToCategoryName(String toCategoryName) {
		this.toCategoryName = toCategoryName;
	}

	/**
	 * @return toGroupID
	 */
	public String getToGroupID() {
		return toGroupID;
	}

	/**
	 * @param toGroupID
	 */
	public void setToGroupID(String toGroupID) {
		this.toGroupID = toGroupID;
	}

	/**
	 * @return toGroupName
	 */
	public String getToGroupName() {
		return toGroupName;
	}

	/**
	 * @param toGroupName
	 */
	public void setToGroupName(String toGroupName) {
		this.toGroupName = toGroupName;
	}

	/**
	 * @return orderNumber
	 */
	public Integer getOrderNumber() {
		return orderNumber;
	}

	/**
	 * @param orderNumber
	 */
	public void setOrderNumber(Integer orderNumber) {
		this.orderNumber = orderNumber;
	}

	/**
	 * @return scopeSave
	 */
	public Integer getScopeSave() {
		return scopeSave;
	}

	/**
	 * @param scopeSave
	 */
	public void setScopeSave(Integer scopeSave) {
		this.scopeSave = scopeSave;
	}

	/**
	 * @return iconCode
	 */
	public String getIconCode() {
		return iconCode;
	}

	/**
	 * @param iconCode
	 */
	public void setIconCode(String iconCode) {
		this.iconCode = iconCode;
	}

	/**
	 * @return tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * @param tag
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * @return sourceID
	 */
	public String getSourceID() {
		return sourceID;
	}

	/**
	 * @param sourceID
	 */
	public void setSourceID(String sourceID) {
		this.sourceID = sourceID;
	}

}
