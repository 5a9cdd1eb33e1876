/*
 * Implemented by classes that onUpgrade loads by name and runs.
 */
package com.cydetia.mobile.android.framework.database;

public interface UpgradeDB {
	
	public void upgrade();
	
}
