/*
 * Serializable holder for a report target: the ID of the reported message and its type as a
 * string. Both are set and read through plain accessors with no checks.
 */
package com.cydetia.view.other.component.webview.model;

import java.io.Serializable;

/**
 * 举报参数(被举报的消息ID和类型：1动态 3日志)
 */
public class TipoffParam implements Serializable {

	private static final long serialVersionUID = -6207738271856327154L;

	private String tipoffedMsgID;

	private String tipoffedMsgType;

	public String getTipoffedMsgID() {
		return tipoffedMsgID;
	}

	public void setTipoffedMsgID(String tipoffedMsgID) {
		this.tipoffedMsgID = tipoffedMsgID;
	}

	public String getTipoffedMsgType() {
		return tipoffedMsgType;
	}

	public void setTipoffedMsgType(String tipoffedMsgType) {
		this.tipoffedMsgType = tipoffedMsgType;
	}

}
