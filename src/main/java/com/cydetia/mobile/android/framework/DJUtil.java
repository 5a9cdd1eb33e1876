/*
 * Holds one Application, set by init and returned by application(), null before init.
 */
package com.cydetia.mobile.android.framework;

import android.app.Application;

public class DJUtil {
	
	private static Application application;
	
	public static void init(Application app) {
		application = app;
	}
	
	public static Application application() {
		return application;
	}

}
