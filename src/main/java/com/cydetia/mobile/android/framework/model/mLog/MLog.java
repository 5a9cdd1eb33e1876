/*
 * Bean for one log entry: a type string plus a free-form map of named values.
 */
package com.cydetia.mobile.android.framework.model.mLog;

import java.util.Map;

/**
 * 一条行为日志：类型为MLogConstant.LOG_TYPE的序号
 */
public class MLog {

	private String type;
	private Map<String, Object> value;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Map<String, Object> getValue() {
		return value;
	}

	public void setValue(Map<String, Object> value) {
		this.value = value;
	}
}
