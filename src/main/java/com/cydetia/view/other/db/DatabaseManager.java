/*
 * Lazily builds one process-wide holder for a writable and a readable SQLiteDatabase from
 * DBHelper, and getInstance hands that same pair to every DAO.
 */
package com.cydetia.view.other.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cydetia.mobile.android.framework.database.DBHelper;

public class DatabaseManager {

	private static DatabaseManager singleton = null;
	private SQLiteDatabase wsd = null; // writable
	private SQLiteDatabase rsd = null; // readable

	public static DatabaseManager getInstance(Context context) {
		// Only the Context of the first call opens the connections; later calls return the stored
		// instance and ignore their context.
		if(singleton == null){	
			
			final SQLiteDatabase wsd = DBHelper.getWriteConn(context);
			final SQLiteDatabase rsd = DBHelper.getReadConn(context);
			
			singleton = new DatabaseManager();
			singleton.setWsd(wsd);
			singleton.setRsd(rsd);
		}
		return singleton;
	}

	public SQLiteDatabase getWsd() {
		return wsd;
	}

	public void setWsd(SQLiteDatabase wsd) {
		this.wsd = wsd;
	}

	public SQLiteDatabase getRsd() {
		return rsd;
	}

	public void setRsd(SQLiteDatabase rsd) {
		this.rsd = rsd;
	}
	
}
