/*
 * Guide pager: setBackGroundAndImage builds one ImageView page per background name, with an
 * optional icon from the matching images entry, and installs an adapter over that fixed list. Only
 * the last page reacts to taps, and a tap calls the finish listener.
 */
package com.cydetia.view.login.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cydetia.view.other.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：每页一张背景图和一个图标（图片资源名），点击最后一页结束
 */
public class IntroView extends FrameLayout {

	private ViewPager mViewPager;

	private OnFinishListener mOnFinishListener;

	public IntroView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The pager is created in code and fills this layout.
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnClickFinishListener(OnFinishListener onFinishListener) {
		mOnFinishListener = onFinishListener;
	}

	/**
	 * @param backGrounds 各页背景图的资源名
	 * @param images 各页图标的资源名
	 */
	public void setBackGroundAndImage(String[] backGrounds, String[] images) {
		final List<View> pages = new ArrayList<View>();
		for (int i = 0; i < backGrounds.length; i++) {
			ImageView page = new ImageView(getContext());
			page.setBackgroundResource(ResourceUtils.getResourceID(getContext(), backGrounds[i], "drawable", 0));
			// images may be null or shorter than backGrounds; pages past its end get no icon.
			if (images != null && i < images.length) {
				page.setImageResource(ResourceUtils.getResourceID(getContext(), images[i], "drawable", 0));
			}
			pages.add(page);
		}
		// With no backgrounds there are no pages and no tap handler.
		if (!pages.isEmpty()) {
			pages.get(pages.size() - 1).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at tap time, so it may be set before or after the pages
					// are built.
					if (mOnFinishListener != null) {
						mOnFinishListener.onFinish(IntroView.this);
					}
				}
			});
		}
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page view is its own key, so an identity check matches the object that
				// instantiateItem returns.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removing the view lets the same page be added again when the pager comes back to
				// it.
				container.removeView((View) object);
			}
		});
	}

	/**
	 * 引导结束监听
	 */
	public interface OnFinishListener {
		void onFinish(IntroView introView);
	}
}
