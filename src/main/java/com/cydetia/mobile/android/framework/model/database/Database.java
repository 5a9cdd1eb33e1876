/*
 * Keeps a static registry of Table objects as both a list and a name-keyed map, which setTables
 * and addTable update together. The lookups call DBHelper.getInsertTables first when nothing is
 * held yet.
 */
package com.cydetia.mobile.android.framework.model.database;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.database.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Database {
	
	public static List<Table> tables;
	public static Map<String,Table> tablesMap = new HashMap<String, Table>();
	
	public static List<Table> getTables() {
		if (tables == null) {
			DBHelper.getInsertTables();
		}
		return tables;
	}

	public static void setTables(List<Table> tables) {
		// When two tables share a name, the map keeps only the last one, while the list keeps
		// both.
		if (! StringUtil.isEmpty(tables)) {
			for (Table table : tables) {
				tablesMap.put(table.getName(), table);
			}
		}else {
			tablesMap.clear();
		}
		Database.tables = tables;
	}
	
	public static void addTable(Table table){
		// An empty list is swapped for a new one before the table is added.
		if(StringUtil.isEmpty(tables)){
			tables = new ArrayList<Table>();
		}
		tables.add(table);
		tablesMap.put(table.getName(), table);
	}
	
	public static Table getTable(String tableName){
		
		if (tablesMap.isEmpty()) {
			DBHelper.getInsertTables();
		}
		
		return tablesMap.get(tableName);
	}
	
	public static Integer size(){

		return getTables().size();
	}
}
