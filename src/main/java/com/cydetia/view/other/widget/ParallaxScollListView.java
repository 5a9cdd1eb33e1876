/*
 * Load-more list whose header image stretches as the user pulls down at the top and springs back
 * on release. setParallaxImageView and then setViewsBounds, once the image has a height, must both
 * run before any stretching; until then touches go straight to the list. A release past half of
 * the extra range reports onRefresh, and onScroll reports whether the header has scrolled more
 * than half out of view.
 */
package com.cydetia.view.other.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * 顶部背景图可下拉放大的ListView：下拉到一定程度松开时刷新，头部滑出后通知显示标题栏
 */
public class ParallaxScollListView extends MUListView {

	private OnTopScrollListener mTopScrollListener;

	/** 含背景图的头部 */
	private View mHeaderView;
	private ImageView mImageView;

	/** 背景图原高度、最大高度 */
	private int mImageViewHeight = -1;
	private int mDrawableMaxHeight = -1;

	private float mLastY = -1;

	/** 头部是否已滑出（标题栏显示） */
	private boolean mTopShow = false;

	public ParallaxScollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ParallaxScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParallaxScollListView(Context context) {
		super(context);
	}

	public void setOnTopScrollListener(final OnTopScrollListener l) {
		mTopScrollListener = l;
		// l must be non-null: it is also wrapped as the load-more listener and called directly.
		setXListViewListener(new IXListViewListener() {
			@Override
			public void onLoadMore() {
				l.onLoadMore();
			}
		});
	}

	/** 设置可放大的头部和其中的背景图 */
	public void setParallaxImageView(View headerView, ImageView imageView) {
		mHeaderView = headerView;
		mImageView = imageView;
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	/** 以背景图当前高度为准，设置可放大的比例 */
	public void setViewsBounds(double zoomRatio) {
		if (mImageView != null && mImageView.getHeight() > 0) {
			mImageViewHeight = mImageView.getHeight();
			// Maximum height adds the zoom share: 300 px with ratio 0.5 gives 450.
			mDrawableMaxHeight = (int) (mImageViewHeight * (1 + zoomRatio));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mImageView != null && mImageViewHeight > 0) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (mLastY == -1) {
					mLastY = ev.getRawY();
				}
				// Finger movement is halved before it changes the image height.
				float deltaY = (ev.getRawY() - mLastY) / 2;
				mLastY = ev.getRawY();
				int height = mImageView.getHeight();
				if (getFirstVisiblePosition() == 0 && mHeaderView.getTop() >= 0
						&& (deltaY > 0 || height > mImageViewHeight)) {
					// Height is clamped between the original and the maximum, and the event is
					// consumed so the list does not scroll during the stretch.
					setImageHeight(Math.max(mImageViewHeight, Math.min(mDrawableMaxHeight, (int) (height + deltaY))));
					return true;
				}
				break;
			default:
				mLastY = -1;
				int stretched = mImageView.getHeight() - mImageViewHeight;
				if (stretched > 0) {
					// 拉伸超过一半时刷新
					if (stretched * 2 > mDrawableMaxHeight - mImageViewHeight && mTopScrollListener != null) {
						mTopScrollListener.onRefresh();
					}
					resetImageHeight();
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void setImageHeight(int height) {
		ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
		lp.height = height;
		mImageView.setLayoutParams(lp);
	}

	private void resetImageHeight() {
		ValueAnimator animator = ValueAnimator.ofInt(mImageView.getHeight(), mImageViewHeight);
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setImageHeight((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (mHeaderView != null && mTopScrollListener != null) {
			// Shown once the header row has scrolled off or its top is more than half its height
			// above the list: for a 400 px header a top of -201 qualifies and -200 does not; the
			// listener fires only on a change.
			boolean show = firstVisibleItem > 0 || mHeaderView.getTop() < -mHeaderView.getHeight() / 2;
			if (show != mTopShow) {
				mTopShow = show;
				mTopScrollListener.onTopScroll(show);
			}
		}
	}

	/**
	 * 头部滑动、下拉刷新、加载更多的监听
	 */
	public interface OnTopScrollListener {
		/** 头部滑出（true）或回到可见（false） */
		public void onTopScroll(boolean bShow);

		public void onRefresh();

		public void onLoadMore();
	}
}
