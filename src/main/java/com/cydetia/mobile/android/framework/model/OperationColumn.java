/*
 * Bean for one column whose value differs between two records: the column name plus the source and
 * destination values as strings. Only the name can be read back through this class.
 */
package com.cydetia.mobile.android.framework.model;

/**
 * 更新前后有差异的字段
 */
public class OperationColumn {

	private String columnName;
	private String sourceValue;
	private String destValue;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setSourceValue(String sourceValue) {
		this.sourceValue = sourceValue;
	}

	public void setDestValue(String destValue) {
		this.destValue = destValue;
	}
}
