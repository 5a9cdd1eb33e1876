/*
 * Shows a grid of face icons, one cell per entry in faceStrs, drawing the icon at the same index
 * of faceIcons. getItem returns the matching string.
 */
package com.cydetia.view.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cydetia.view.ejia.R;

public class GridAdapter extends BaseAdapter {
	private Context mContext;
	private String[] faceStrs;
	private int[] faceIcons;
	
	public GridAdapter(Context context, String[] faceStrs, int[] faceIcons) {
		this.mContext = context;
		this.faceStrs = faceStrs;
		this.faceIcons = faceIcons;
	}
	
	@Override
	public int getCount() {
		// The count comes from faceStrs, so faceIcons must be at least as long, or getView goes
		// out of bounds.
		return faceStrs.length;
	}

	@Override
	public Object getItem(int position) {
		return faceStrs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call; convertView is not reused.
		View view = View.inflate(mContext, R.layout.adapter_face, null);
		ImageView adapter_face_iv = (ImageView) view.findViewById(R.id.adapter_face_iv);
		adapter_face_iv.setImageResource(faceIcons[position]);
		return view;
	}
}
