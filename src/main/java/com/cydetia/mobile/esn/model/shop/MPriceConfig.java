/*
 * Holds price-display settings as a serializable bean. For each of three prices (member, present,
 * original) it keeps a nullable Integer show flag paired with a String label, plus a String
 * identifier beside the member price. Every accessor reads or writes one field directly with no
 * checks, so nulls and any integer pass through unchanged and no flag is derived from another. An
 * instance travels inside MShopConfig through its getter and setter.
 */
package com.cydetia.mobile.esn.model.shop;

import java.io.Serializable;

public class MPriceConfig implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable across builds; changing it makes earlier
	 * serialized copies fail to deserialize, while adding new fields does not.
	 */
	private static final long serialVersionUID = -8230007239621271483L;

	/**
	 * Boxed Integer, so an unset flag is null rather than 0; callers must check for null before
	 * unboxing, or they get a NullPointerException.
	 */
	private Integer isShowMemberPrice;

	private String compayMemberConfigID;

	// 会员价标签
	private String memberPriceLabel;

	private Integer isShowPresentPrice;

	private String presentPriceLabel;

	private Integer isShowOriginalPrice;

	private String originalPriceLabel;

	/**
	 * @return isShowMemberPrice
	 */
	public Integer getIsShowMemberPrice() {
		return isShowMemberPrice;
	}

	/**
	 * @param isShowMemberPrice
	 */
	public void setIsShowMemberPrice(Integer isShowMemberPrice) {
		this.isShowMemberPrice = isShowMemberPrice;
	}

	/**
	 * @return compayMemberConfigID
	 */
	public String getCompayMemberConfigID() {
		return compayMemberConfigID;
	}

	/**
	 * @param compayMemberConfigID
	 */
	public void setCompayMemberConfigID(String compayMemberConfigID) {
		this.compayMemberConfigID = compayMemberConfigID;
	}

	/**
	 * @return memberPriceLabel
	 */
	public String getMemberPriceLabel() {
		return memberPriceLabel;
	}

	/**
	 * @param memberPriceLabel
	 */
	public void setMemberPriceLabel(String memberPriceLabel) {
		this.memberPriceLabel = memberPriceLabel;
	}

	/**
	 * @return isShowPresentPrice
	 */
	public Integer getIsShowPresentPrice() {
		return isShowPresentPrice;
	}

	/**
	 * @param isShowPresentPrice
	 */
	public void setIsShowPresentPrice(Integer isShowPresentPrice) {
		this.isShowPresentPrice = isShowPresentPrice;
	}

	/**
	 * @return presentPriceLabel
	 */
	public String getPresentPriceLabel() {
		return presentPriceLabel;
	}

	/**
	 * @param presentPriceLabel
	 */
	public void setPresentPriceLabel(String presentPriceLabel) {
		this.presentPriceLabel = presentPriceLabel;
	}

	/**
	 * @return isShowOriginalPrice
	 */
	public Integer getIsShowOriginalPrice() {
		return isShowOriginalPrice;
	}

	/**
	 * @param isShowOriginalPrice
	 */
	public void setIsShowOriginalPrice(Integer isShowOriginalPrice) {
		this.isShowOriginalPrice = isShowOriginalPrice;
	}

	/**
	 * @return originalPriceLabel
	 */
	public String getOriginalPriceLabel() {
		return originalPriceLabel;
	}

	/**
	 * @param originalPriceLabel
	 */
	public void setOriginalPriceLabel(String originalPriceLabel) {
		this.originalPriceLabel = originalPriceLabel;
	}

}
