/*
 * Pairs a person's basic info with an MPersonDynam counter object and a phone-account flag.
 * hasPhoneAccount is a primitive boolean, so unlike the object fields it is never null and reads
 * false until it is set.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.io.Serializable;

public class MPersonCommon implements Serializable {

	/**
	 * Serial id.
	 */
	private static final long serialVersionUID = 2211669849089697234L;
	/**
	 * 人员基本信息.
	 */
	private MPersonBasic basic;
	/**
	 * 动态数.
	 */
	private MPersonDynam count;
	/**
	 * 是否有手机账号.
	 */
	private boolean hasPhoneAccount;

	public MPersonBasic getBasic() {
		return basic;
	}

	public void setBasic(MPersonBasic basic) {
		this.basic = basic;
	}

	public MPersonDynam getCount() {
		return count;
	}

	public void setCount(MPersonDynam count) {
		this.count = count;
	}

	public boolean isHasPhoneAccount() {
		return hasPhoneAccount;
	}

	public void setHasPhoneAccount(boolean hasPhoneAccount) {
		this.hasPhoneAccount = hasPhoneAccount;
	}

}
