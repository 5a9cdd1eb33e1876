package com.cydetia.mobile.android.framework.model.oauth;

import java.io.Serializable;

/**
 * 封装用于通过三方平台用户登录的相关认证数据
 */
public class OpenToken implements Serializable {

	private static final long serialVersionUID = 8811456280596661340L;

	/**
	 * 封装成Url之后的参数串
	 */
	private String openID;

	/**
	 * 随机数，动态获取
	 */
	private String cydetia_rand;

	/**
	 * 密钥，动态获取
	 */
	private String cydetia_signature;

	/**
	 * 时间戳串
	 */
	private String cydetia_timestamp;

	/**
	 * @return the openID
	 */
	public String getOpenID() {
		return openID;
	}

	/**
	 * @param openID the openID to set
	 */
	public void setOpenID(String openID) {
		this.openID = openID;
	}

	/**
	 * @return the cydetia_rand
	 */
	public String getCydetia_rand() {
		return cydetia_rand;
	}

	/**
	 * @param cydetia_rand the cydetia_rand to set
	 */
	public void setCydetia_rand(String cydetia_rand) {
		this.cydetia_rand = cydetia_rand;
	}

	/**
	 * @return the cydetia_signature
	 */
	public String getCydetia_signature() {
		return cydetia_signature;
	}

	/**
	 * @param cydetia_signature the cydetia_signature to set
	 */
	public void setCydetia_signature(String cydetia_signature) {
		this.cydetia_signature = cydetia_signature;
	}

	/**
	 * @return the cydetia_timestamp
	 */
	public String getCydetia_timestamp() {
		return cydetia_timestamp;
	}

	/**
	 * @param cydetia_timestamp the cydetia_timestamp to set
	 */
	public void setCydetia_timestamp(String cydetia_timestamp) {
		this.cydetia_timestamp = cydetia_timestamp;
	}

}
