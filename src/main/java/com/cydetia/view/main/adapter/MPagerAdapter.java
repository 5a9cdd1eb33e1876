/*
 * Base pager adapter that only stores the context for subclasses.
 */
package com.cydetia.view.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;

/**
 * 翻页适配器基类
 */
public abstract class MPagerAdapter extends PagerAdapter {

	protected Context mContext;

	public MPagerAdapter(Context context) {
		mContext = context;
	}
}
