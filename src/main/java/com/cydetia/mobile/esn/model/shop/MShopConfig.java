/*
 * Wraps a single MPriceConfig as the serializable shop configuration; the getter returns the same
 * stored object, so changes made through it alter this configuration too.
 */
package com.cydetia.mobile.esn.model.shop;

import java.io.Serializable;

public class MShopConfig implements Serializable {

	private static final long serialVersionUID = -5183606787216063442L;

	private MPriceConfig mPriceConfig;

	/**
	 * @return mPriceConfig
	 */
	public MPriceConfig getmPriceConfig() {
		return mPriceConfig;
	}

	/**
	 * @param mPriceConfig
	 */
	public void setmPriceConfig(MPriceConfig mPriceConfig) {
		this.mPriceConfig = mPriceConfig;
	}

}
