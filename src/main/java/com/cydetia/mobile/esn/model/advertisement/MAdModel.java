/*
 * Read-only serializable record of a launch advertisement: its ID, image file ID, image URL and
 * the URL opened on tap. Only getters are declared, so the fields stay null unless filled from
 * outside the class, for example by Java deserialization.
 */
package com.cydetia.mobile.esn.model.advertisement;

import java.io.Serializable;

/**
 * 启动广告
 */
public class MAdModel implements Serializable {

	private static final long serialVersionUID = -6907145164057095462L;

	/** 广告ID */
	private String adID;

	/** 广告图片的文件ID */
	private String adImageID;

	/** 广告图片地址 */
	private String adImageUrl;

	/** 点击广告打开的地址 */
	private String adUrl;

	public String getAdID() {
		return adID;
	}

	public String getAdImageID() {
		return adImageID;
	}

	public String getAdImageUrl() {
		return adImageUrl;
	}

	public String getAdUrl() {
		return adUrl;
	}
}
