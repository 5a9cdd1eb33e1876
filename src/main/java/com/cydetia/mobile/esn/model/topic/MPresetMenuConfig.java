/*
 * Pairs one MPresetMenuParam with a list of MPresetMenuMini entries as a serializable whole. The
 * list is stored and returned by reference without copying, so serializing this object also
 * requires the list implementation itself to be serializable.
 */
package com.cydetia.mobile.esn.model.topic;

import java.io.Serializable;
import java.util.List;

public class MPresetMenuConfig implements Serializable {

	private static final long serialVersionUID = -2437602543131719049L;

	private MPresetMenuParam config;

	private List<MPresetMenuMini> content;

	/**
	 * @return config
	 */
	public MPresetMenuParam getConfig() {
		return config;
	}

	/**
	 * @param config
	 */
	public void setConfig(MPresetMenuParam config) {
		this.config = config;
	}

	/**
	 * @return content
	 */
	public List<MPresetMenuMini> getContent() {
		return content;
	}

	/**
	 * @param content
	 */
	public void setContent(List<MPresetMenuMini> content) {
		this.content = content;
	}

}
