package com.cydetia.mobile.esn.model.portal;

import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;

import java.io.Serializable;
import java.util.List;

/**
 * 具体资源（小门户）
 * 
 * @Class MHomeResource.java
 */
public class MHomeResource implements Serializable {

	private static final long serialVersionUID = -5699470157212720795L;

	// 小门户ID
	private String cID;
	// 刷新类型，1为实时，0为非实时
	private Integer refreshType;
	// 资源版本号
	private Integer version;
	// 刷新地址(若refreshType为0则不需要)
	private String refreshURL;
	// 小门户布局资源包地址
	private String sourceURL;
	// 小门户内容页面地址
	private String htmlURL;
	// 小门户分类ID
	private String htmlID;
	// 小门户资源版本
	private Integer sourceVersion;
	// 小门户主题对象
	private MPortalTheme theme;
	// 底部菜单
	private List<MPresetMenuMini> bottom;
	// 小区id
	private String portalID;
	// 主页配置
	private Integer pcStatus;
	// 资源MD5
	private String sourceMd5;
	// html MD5
	private String htmlMD5;

	public String getcID() {
		return cID;
	}

	public void setcID(String cID) {
		this.cID = cID;
	}

	public Integer getRefreshType() {
		return refreshType;
	}

	public void setRefreshType(Integer refreshType) {
		this.refreshType = refreshType;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getRefreshURL() {
		return refreshURL;
	}

	public void setRefreshURL(String refreshURL) {
		this.refreshURL = refreshURL;
	}

	public String getHtmlURL() {
		return htmlURL;
	}

	public void setHtmlURL(String htmlURL) {
		this.htmlURL = htmlURL;
	}

	public String getHtmlID() {
		return htmlID;
	}

	public void setHtmlID(String htmlID) {
		this.htmlID = htmlID;
	}

	public Integer getSourceVersion() {
		return sourceVersion;
	}

	public void setSourceVersion(Integer sourceVersion) {
		this.sourceVersion = sourceVersion;
	}

	public MPortalTheme getTheme() {
		return theme;
	}

	public void setTheme(MPortalTheme theme) {
		this.theme = theme;
	}

	public String getSourceURL() {
		return sourceURL;
	}

	public void setSourceURL(String sourceURL) {
		this.sourceURL = sourceURL;
	}

	public List<MPresetMenuMini> getBottom() {
		return bottom;
	}

	public void setBottom(List<MPresetMenuMini> bottom) {
		this.bottom = bottom;
	}

	public Integer getPcStatus() {
		return pcStatus;
	}

	public void setPcStatus(Integer pcStatus) {
		this.pcStatus = pcStatus;
	}

	public String getPortalID() {
		return portalID;
	}

	public void setPortalID(String portalID) {
		this.portalID = portalID;
	}

	public String getSourceMd5() {
		return sourceMd5;
	}

	public void setSourceMd5(String sourceMd5) {
		this.sourceMd5 = sourceMd5;
	}

	public String getHtmlMD5() {
		return htmlMD5;
	}

	public void setHtmlMD5(String htmlMD5) {
		this.htmlMD5 = htmlMD5;
	}

}
