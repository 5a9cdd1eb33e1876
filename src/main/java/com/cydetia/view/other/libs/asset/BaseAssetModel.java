/*
 * Read-only holder of a version string and a facade string; this class has no setters.
 */
package com.cydetia.view.other.libs.asset;

/**
 * 资源包描述（<模块>.property）：版本与首页
 */
public class BaseAssetModel {

	private String version;
	private String facade;

	public String getVersion() {
		return version;
	}

	public String getFacade() {
		return facade;
	}
}
