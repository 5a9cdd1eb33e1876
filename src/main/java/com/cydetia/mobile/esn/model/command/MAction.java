/*
 * Serializable command pairing an action code with its parameters as a JSON string. The content is
 * stored unparsed, so the JSON is interpreted according to the code by whoever consumes it.
 */
package com.cydetia.mobile.esn.model.command;

import java.io.Serializable;

/**
 * 标准动作
 */
public class MAction implements Serializable {

	private static final long serialVersionUID = -7973436077787560320L;

	/** 动作编码，如 action.uc.join.community */
	private String code;

	/** 动作参数（JSON） */
	private String content;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
