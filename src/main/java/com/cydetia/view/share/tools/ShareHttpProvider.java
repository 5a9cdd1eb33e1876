/*
 * Adds nothing to BaseHttpProvider except a constructor that passes the Context through.
 */
package com.cydetia.view.share.tools;

import android.content.Context;

import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;

public class ShareHttpProvider extends BaseHttpProvider {

	public ShareHttpProvider(Context mContext) {
		super(mContext);
	}
	
}
