/*
 * Adapter over a List<T>: count, item and ID come from the list, and getView hands the typed item
 * to the subclass's getView.
 */
package com.cydetia.view.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 持有数据列表的适配器基类，子类只需按数据项生成视图
 */
public abstract class MDataBaseAdapter<T> extends MBaseAdapter {

	protected List<T> mList;

	public MDataBaseAdapter(Context context, List<T> list) {
		super(context);
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem is never reached for it.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row IDs are positions, so they change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getView(getItem(position), position, convertView, parent);
	}

	public abstract View getView(T item, int position, View convertView, ViewGroup parent);
}
