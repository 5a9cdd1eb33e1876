/*
 * Bundles a community with its portal theme, a list of MPresetMenuMini entries under buttom, its
 * MCommunityParam config and its MCommunitySign settings into one serializable object.
 */
package com.cydetia.mobile.esn.model.community;

import com.cydetia.mobile.esn.model.portal.MPortalTheme;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;

import java.io.Serializable;
import java.util.List;

public class MCommunityComplate implements Serializable {

	private static final long serialVersionUID = -8054003381239953182L;
	private MCommunity community;
	private MPortalTheme portalTheme;
	private List<MPresetMenuMini> buttom;
	private MCommunityParam config;
	/**
	 * sign stays null until setSign is called; the 1, 1 and 3 defaults exist only on an
	 * MCommunitySign that the caller constructs, not on this field.
	 */
	private MCommunitySign sign;
	
	
	public MCommunity getCommunity() {
		return community;
	}
	public void setCommunity(MCommunity community) {
		this.community = community;
	}
	public MPortalTheme getPortalTheme() {
		return portalTheme;
	}
	public void setPortalTheme(MPortalTheme portalTheme) {
		this.portalTheme = portalTheme;
	}
	public List<MPresetMenuMini> getButtom() {
		return buttom;
	}
	public void setButtom(List<MPresetMenuMini> buttom) {
		this.buttom = buttom;
	}
	public MCommunityParam getConfig() {
		return config;
	}
	public void setConfig(MCommunityParam config) {
		this.config = config;
	}
	public MCommunitySign getSign() {
		return sign;
	}
	public void setSign(MCommunitySign sign) {
		this.sign = sign;
	}
	
}
