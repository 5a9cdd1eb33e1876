/*
 * ListView with a load-more footer. It installs itself as the platform scroll listener and
 * forwards both callbacks to whatever listener a caller sets. Loading starts when scrolling stops
 * with the last position visible or when the footer is tapped, only while enabled and not already
 * loading, and stays in progress until stopLoadMore or setPullLoadEnable(false).
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydetia.view.ejia.R;

/**
 * 只有上拉加载更多（底部）的ListView
 */
public class MUListView extends ListView implements AbsListView.OnScrollListener {

	/** 使用者设置的滚动监听 */
	private OnScrollListener mScrollListener;

	private IXListViewListener mLoadListener;

	/** 底部：加载更多 */
	private LinearLayout mFooterView;
	private LinearLayout mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;

	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	/**
	 * Guards addFooterView so repeated setAdapter calls add the footer only once.
	 */
	private boolean mIsFooterReady = false;

	public MUListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFooter(context);
	}

	public MUListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}

	public MUListView(Context context) {
		super(context);
		initFooter(context);
	}

	private void initFooter(Context context) {
		// Goes to super because the override only records a caller's listener; registering this
		// through it would make the view forward callbacks to itself endlessly.
		super.setOnScrollListener(this);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		// 列表中隐藏的底部仍占位置，所以隐藏的是里面的内容
		mFooterView = new LinearLayout(context);
		mFooterContent = new LinearLayout(context);
		mFooterContent.setGravity(Gravity.CENTER);
		mFooterContent.setPadding(0, padding, 0, padding);
		mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint = new TextView(context);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		mFooterHint.setTextColor(context.getResources().getColor(R.color.color_999999));
		mFooterContent.addView(mFooterProgress);
		mFooterContent.addView(mFooterHint);
		// Content stays hidden until setPullLoadEnable(true).
		mFooterContent.setVisibility(View.GONE);
		mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the footer starts loading under the same guards as scrolling.
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 在设置adapter之前加上底部，保证底部在最后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/** 是否可以加载更多 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			// Disabling also clears an in-progress load, so a later enable starts fresh.
			mPullLoading = false;
		}
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterProgress.setVisibility(View.GONE);
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	private void startLoadMore() {
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			mFooterProgress.setVisibility(View.VISIBLE);
			// While loading, the footer shows the header's loading string.
			mFooterHint.setText(R.string.xlistview_header_hint_loading);
			if (mLoadListener != null) {
				mLoadListener.onLoadMore();
			}
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mLoadListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Does not register with the platform; callbacks arrive through onScroll and
		// onScrollStateChanged and are passed on to this listener.
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑动停止在底部时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * 加载更多的监听
	 */
	public interface IXListViewListener {
		public void onLoadMore();
	}
}
