/*
 * Single-field holder carrying a detail ID for a WeChat share page.
 */
package com.cydetia.view.other.model;

/**
 * 微信分享页信息
 */
public class WeixinWebPageBean {

	public String detailID;
}
