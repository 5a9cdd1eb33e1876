/*
 * Base for the DAOs in this package: each instance takes the handles of the shared
 * DatabaseManager, so every subclass reads and writes through the same pair of SQLite connections.
 */
package com.cydetia.view.other.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 
 * 功能描述 DB dao
 * 
 */
public class BaseDBDao {
	protected Context mContext;

	private DatabaseManager databaseManager;
	
	public BaseDBDao(Context context) {
		this.mContext = context;
		this.databaseManager = DatabaseManager.getInstance(context);
	}

	public SQLiteDatabase getWritableDatabase() {
		return this.databaseManager.getWsd();
	}

	public SQLiteDatabase getReadableDatabase() {
		return this.databaseManager.getRsd();
	}
}
