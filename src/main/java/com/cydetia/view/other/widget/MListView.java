/*
 * Adds a pull-down refresh header to the load-more list. The header is a wrapper whose layout
 * height is the visible part, starting at 0, with fixed 60dp content pinned to its bottom.
 * Downward drags at the top grow the wrapper; past the content height the state becomes READY, and
 * releasing then switches to REFRESHING and calls onRefresh. Heights return through a Scroller
 * driven from computeScroll, and the header stays open until stopRefresh is called.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.cydetia.view.ejia.R;

/**
 * 下拉刷新、上拉加载更多的ListView（顶部为下拉刷新的头）
 */
public class MListView extends MUListView {

	/** 拉动的阻尼 */
	private static final float OFFSET_RADIO = 1.8f;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;

	private IXListViewListener mRefreshListener;

	/**
	 * -1 means no reference Y; the touch handler reseeds it from the next event so the first delta
	 * is 0.
	 */
	private float mLastY = -1;
	private Scroller mScroller;

	/** 头部：下拉刷新（容器的高度即露出的高度） */
	private LinearLayout mHeaderView;
	private LinearLayout mHeaderContent;
	private ProgressBar mHeaderProgress;
	private TextView mHintTextView;
	private TextView mTimeTextView;
	private int mHeaderViewHeight;

	private int mState = STATE_NORMAL;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	public MListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader(context);
	}

	public MListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
	}

	public MListView(Context context) {
		super(context);
		initHeader(context);
	}

	private void initHeader(Context context) {
		mScroller = new Scroller(context);
		// Content height, also the READY threshold: at density 2 it is 120 px.
		mHeaderViewHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.BOTTOM);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(View.GONE);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		mHintTextView = new TextView(context);
		mHintTextView.setText(R.string.xlistview_header_hint_normal);
		mTimeTextView = new TextView(context);
		mTimeTextView.setTextSize(12);
		mHintTextView.setTextColor(context.getResources().getColor(R.color.color_999999));
		mTimeTextView.setTextColor(context.getResources().getColor(R.color.color_999999));
		texts.addView(mHintTextView);
		texts.addView(mTimeTextView);
		mHeaderContent.addView(mHeaderProgress);
		mHeaderContent.addView(texts);
		mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight));
		mHeaderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView, null, false);
	}

	/** 是否可以下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE hides only the content; the touch handler also stops resizing the header while
		// disabled.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/** 是否显示刷新时间 */
	public void setRefreshTimeVisiable(boolean visiable) {
		mTimeTextView.setVisibility(visiable ? View.VISIBLE : View.GONE);
	}

	/** 设置上次刷新时间 */
	public void setRefreshTime(String time) {
		mTimeTextView.setText(getContext().getString(R.string.xlistview_header_last_time, time));
	}

	/** 代码触发刷新：显示刷新头并回调onRefresh */
	public void startListViewRefresh() {
		if (mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		setState(STATE_REFRESHING);
		setVisiableHeight(mHeaderViewHeight);
		setSelection(0);
		if (mRefreshListener != null) {
			mRefreshListener.onRefresh();
		}
	}

	/** 刷新结束 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		// Also registered as the load-more listener, so one object gets both onRefresh and
		// onLoadMore; this is an overload taking the refresh interface, and a listener typed as
		// the base interface reaches only the base method.
		super.setXListViewListener(l);
		mRefreshListener = l;
	}

	private void setState(int state) {
		mState = state;
		mHeaderProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		if (state == STATE_READY) {
			mHintTextView.setText(R.string.xlistview_header_hint_ready);
		} else if (state == STATE_REFRESHING) {
			mHintTextView.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHintTextView.setText(R.string.xlistview_header_hint_normal);
		}
	}

	private int getVisiableHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setVisiableHeight(int height) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		// Negative heights clamp to 0, so pushing up past closed leaves the header hidden.
		lp.height = Math.max(height, 0);
		mHeaderView.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setVisiableHeight((int) delta + getVisiableHeight());
		// State follows the height only while not refreshing; setSelection(0) then keeps the list
		// pinned to the top as the header grows or shrinks.
		if (mEnablePullRefresh && !mPullRefreshing) {
			setState(getVisiableHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		setSelection(0);
	}

	/** 头部回到原位（刷新中停在头部高度） */
	private void resetHeaderHeight() {
		int height = getVisiableHeight();
		// Nothing to do when closed, and while refreshing a header at or below its content height
		// stays where it is.
		if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight)) {
			return;
		}
		int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
		// Animates the height over 400 ms; a refreshing header pulled to 200 px with 120 px
		// content scrolls by -80 and stops at 120.
		mScroller.startScroll(0, height, 0, finalHeight - height, 400);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			setVisiableHeight(mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Drag is damped by 1.8: a 180 px finger move changes the header by 100 px.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Resizes only when the first row is visible and either the header is already open or
			// the finger moves down.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Any other action, including UP and CANCEL, ends the drag; a release in READY starts
			// the refresh before the header settles.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing && mState == STATE_READY) {
					mPullRefreshing = true;
					setState(STATE_REFRESHING);
					if (mRefreshListener != null) {
						mRefreshListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			break;
		}
		// The list still receives every event, so it scrolls as well.
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新、加载更多的监听
	 */
	public interface IXListViewListener extends MUListView.IXListViewListener {
		public void onRefresh();
	}
}
