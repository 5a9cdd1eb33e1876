/*
 * Carries share text and image URIs from the current Intent into the next one, and sets "from" to
 * 2 when entering sharing or 8 when leaving it.
 */
package com.cydetia.view.share.tools;

import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;

public class SystemShareUtil {
	
	/**
	 * 跳转到分享
	 * @param jumpIntent
	 * @param currentIntent
	 */
	public static void transShareBundle(Intent jumpIntent, Intent currentIntent){
		
		// transBundle leaves "from" untouched, so this tag survives the copy.
		jumpIntent.putExtra("from", 2);
		
		transBundle(jumpIntent, currentIntent);
	}
	
	/**
	 * 从分享中转出
	 * @param jumpIntent
	 * @param currentIntent
	 */
	public static void transShareBundleEnd(Intent jumpIntent, Intent currentIntent){
		
		jumpIntent.putExtra("from", 8);
		
		transBundle(jumpIntent, currentIntent);
	}
	
	/**
	 * 从其他界面跳转到分享
	 * @param jumpIntent
	 * @param currentIntent
	 */
	public static void transBundle(Intent jumpIntent, Intent currentIntent){
		
		// A missing extra reads as null and is written to the target as null.
		String content = currentIntent.getStringExtra("shareContent");
		ArrayList<Parcelable> uris = currentIntent.getParcelableArrayListExtra("shareImage");
		
		jumpIntent.putExtra("shareContent", content);
		jumpIntent.putParcelableArrayListExtra("shareImage", uris);
	}
	
	
}
