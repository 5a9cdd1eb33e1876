/*
 * Describes one database table and turns it into SQLite DDL text. Callers set a name and add
 * Column objects in order; getCreateSql then walks that list to build a CREATE TABLE statement,
 * and getDropSql builds the matching DROP. The primary key comes from each column's isPK flag
 * while the statement is built; in this class PKColumn and the MKColumn list are only stored and
 * returned.
 */
package com.cydetia.mobile.android.framework.model.database;

import android.annotation.SuppressLint;

import com.cydetia.android.base.util.StringUtil;

import java.util.LinkedList;
import java.util.List;

public class Table {
	
	private String name;
	private String PKColumn; //主键
	private List<Column> MKColumn = new LinkedList<Column>(); //索引
	/**
	 * Column order here is the order of the columns in the generated statement and in
	 * getColumnNames.
	 */
	private List<Column> columns = new LinkedList<Column>();
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<Column> getColumns() {
		return columns;
	}
	public void setColumns(List<Column> columns) {
		this.columns = columns;
	}
	public void addColumn(Column column){
		this.columns.add(column);
	}
	public String getPKColumn() {
		return PKColumn;
	}
	public void setPKColumn(String pKColumn) {
		PKColumn = pKColumn;
	}
	public List<Column> getMKColumn() {
		return MKColumn;
	}
	public void setMKColumn(List<Column> mKColumn) {
		MKColumn = mKColumn;
	}
	public void addMKColumn(Column column){
		this.MKColumn.add(column);
	}
	
	public String[] getColumnNames() {
		

		String[] names = new String[this.columns.size()];

		if (this.columns != null) {
			int index = 0;
			for (Column column : this.columns) {
				names[index++] = column.getName();
			}
		}

		return names;
	}
	
	
	@SuppressLint("DefaultLocale")
	public String getCreateSql(){
		if (StringUtil.isEmpty(this.columns)) {
			return null;
		}
		
		StringBuffer stringBuffer = new StringBuffer("CREATE TABLE ");
		
		stringBuffer.append(this.name).append(" ( ");//table name
		
		// Counts the columns written so far, so a comma goes between columns but not after the
		// last. Example: for table t with id INTEGER marked as key and name TEXT, the result is
		// "CREATE TABLE t ( id INTEGER PRIMARY KEY ,name TEXT)".
		int index = 0;
		for (Column column : this.columns) {//column creation
			index++;
			stringBuffer.append(column.getName()).append(" ").append(column.getType());
			if(column.isPK()){
				stringBuffer.append(" PRIMARY KEY ");
			}
			if(index != this.columns.size()){
				stringBuffer.append(",");
			}
		}
		stringBuffer.append(")");
		return stringBuffer.toString();
	}
	
	public String getDropSql() {
		return "DROP TABLE IF EXISTS " + this.name;
	}
	
}
