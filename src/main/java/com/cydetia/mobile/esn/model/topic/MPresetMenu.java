/*
 * Describes one company menu entry as a serializable bean. It holds identifiers tying the entry to
 * a company and a system menu, a name, a URL, a class string, display and ordering numbers for the
 * general and mobile lists, several Integer flags, a unique code and an attached MTopicPreset.
 * Every method is a direct getter or setter, so this class enforces no ordering, visibility or
 * default rule, and every Integer field starts as null. The topicPreset reference is stored and
 * returned as is, so it is shared with whoever set it.
 */
package com.cydetia.mobile.esn.model.topic;

import java.io.Serializable;

public class MPresetMenu implements Serializable {

	/**
	 * Keep this constant when adding fields so that previously serialized menus still deserialize;
	 * change it only to reject old copies on purpose.
	 */
	private static final long serialVersionUID = 1507806259782185259L;
	private String companyMenuID;

	private String companyID;

	private String systemMenuID;

	private String companyMenuName;

	private String companyMenuUrl;

	/**
	 * Nullable Integer; any sort by it must place or reject null entries, because unboxing null
	 * throws a NullPointerException.
	 */
	private Integer companyMenuOrder;

	private String companyMenuClass;

	private Integer companyMenuDisplay;

	private Integer readOnly;

	private Integer isDefault;

	private String uniqueCode;

	/**
	 * Kept apart from companyMenuOrder so the mobile list can have its own order; this class never
	 * brings the two into step.
	 */
	private Integer mobileMenuOrder;

	/**
	 * Integer rather than boolean, so it may be null when unset, and nothing here limits it to
	 * particular values.
	 */
	private Integer mobileMenuIsVisible;

	/**
	 * Holds the full MTopicPreset, unlike the MTopicPresetMini in MPresetMenuMini; it is
	 * serialized along with this menu, which works because MTopicPreset implements Serializable.
	 */
	private MTopicPreset topicPreset;

	/**
	 * @return companyMenuID
	 */
	public String getCompanyMenuID() {
		return companyMenuID;
	}

	/**
	 * @param companyMenuID
	 */
	public void setCompanyMenuID(String companyMenuID) {
		this.companyMenuID = companyMenuID;
	}

	/**
	 * @return companyID
	 */
	public String getCompanyID() {
		return companyID;
	}

	/**
	 * @param companyID
	 */
	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	/**
	 * @return systemMenuID
	 */
	public String getSystemMenuID() {
		return systemMenuID;
	}

	/**
	 * @param systemMenuID
	 */
	public void setSystemMenuID(String systemMenuID) {
		this.systemMenuID = systemMenuID;
	}

	/**
	 * @return companyMenuName
	 */
	public String getCompanyMenuName() {
		return companyMenuName;
	}

	/**
	 * @param companyMenuName
	 */
	public void setCompanyMenuName(String companyMenuName) {
		this.companyMenuName = companyMenuName;
	}

	/**
	 * @return companyMenuUrl
	 */
	public String getCompanyMenuUrl() {
		return companyMenuUrl;
	}

	/**
	 * @param companyMenuUrl
	 */
	public void setCompanyMenuUrl(String companyMenuUrl) {
		this.companyMenuUrl = companyMenuUrl;
	}

	/**
	 * @return companyMenuOrder
	 */
	public Integer getCompanyMenuOrder() {
		return companyMenuOrder;
	}

	/**
	 * @param companyMenuOrder
	 */
	public void setCompanyMenuOrder(Integer companyMenuOrder) {
		this.companyMenuOrder = companyMenuOrder;
	}

	/**
	 * @return companyMenuClass
	 */
	public String getCompanyMenuClass() {
		return companyMenuClass;
	}

	/**
	 * @param companyMenuClass
	 */
	public void setCompanyMenuClass(String companyMenuClass) {
		this.companyMenuClass = companyMenuClass;
	}

	/**
	 * @return companyMenuDisplay
	 */
	public Integer getCompanyMenuDisplay() {
		return companyMenuDisplay;
	}

	/**
	 * @param companyMenuDisplay
	 */
	public void setCompanyMenuDisplay(Integer companyMenuDisplay) {
		this.companyMenuDisplay = companyMenuDisplay;
	}

	/**
	 * @return readOnly
	 */
	public Integer getReadOnly() {
		return readOnly;
	}

	/**
	 * @param readOnly
	 */
	public void setReadOnly(Integer readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * @return isDefault
	 */
	public Integer getIsDefault() {
		return isDefault;
	}

	/**
	 * @param isDefault
	 */
	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * @return uniqueCode
	 */
	public String getUniqueCode() {
		return uniqueCode;
	}

	/**
	 * @param uniqueCode
	 */
	public void setUniqueCode(String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}

	/**
	 * @return mobileMenuOrder
	 */
	public Integer getMobileMenuOrder() {
		return mobileMenuOrder;
	}

	/**
	 * @param mobileMenuOrder
	 */
	public void setMobileMenuOrder(Integer mobileMenuOrder) {
		this.mobileMenuOrder = mobileMenuOrder;
	}

	/**
	 * @return mobileMenuIsVisible
	 */
	public Integer getMobileMenuIsVisible() {
		return mobileMenuIsVisible;
	}

	/**
	 * @param mobileMenuIsVisible
	 */
	public void setMobileMenuIsVisible(Integer mobileMenuIsVisible) {
		this.mobileMenuIsVisible = mobileMenuIsVisible;
	}

	/**
	 * @return topicPreset
	 */
	public MTopicPreset getTopicPreset() {
		return topicPreset;
	}

	/**
	 * @param topicPreset
	 */
	public void setTopicPreset(MTopicPreset topicPreset) {
		this.topicPreset = topicPreset;
	}

}
