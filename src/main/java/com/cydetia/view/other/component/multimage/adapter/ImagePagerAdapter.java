/*
 * Pager adapter for previewing images by path. instantiateItem creates a new ImageView for each
 * page, shows a placeholder until the image loader fills it in, and adds the view to the
 * container. destroyItem removes that view again. The view itself is the page key, which
 * isViewFromObject checks by identity.
 */
package com.cydetia.view.other.component.multimage.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.view.ejia.R;

import java.util.ArrayList;

/**
 * 图片预览的ViewPager适配器
 */
public class ImagePagerAdapter extends PagerAdapter {

	private ArrayList<String> mDataList;

	public ImagePagerAdapter(ArrayList<String> list) {
		// A null list becomes empty, so getCount returns 0 instead of failing.
		mDataList = list == null ? new ArrayList<String>() : list;
	}

	/** 位置上的图片路径 */
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Views are not reused: each page creation allocates a fresh ImageView.
		ImageView imageView = new ImageView(container.getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageResource(R.drawable.pic_default);
		ImageLoader.displayImage(FileUtil.urlFromPath(mDataList.get(position)), imageView);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
