/*
 * Placeholder that shows a spinner while loading, or an icon and text for the empty and error
 * states. setState is the single place that switches visibility and content, and the show methods
 * make the view visible before calling it. Taps trigger the reload listener only in the error
 * state. The constructor starts in the loading state.
 */
package com.cydetia.view.other.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.listener.ReloadListener;
import com.cydetia.view.other.widget.IconView;

/**
 * 列表的提示：暂无数据、网络错误（点击重新加载）、加载中
 */
public class HintView extends LinearLayout {

	/** 暂无数据 */
	public static final int STATE_EMPTY = 1;
	/** 网络错误 */
	public static final int STATE_ERROR = 2;
	/** 加载中 */
	public static final int STATE_LOADING = 3;

	private ProgressBar progressBar;
	private IconView hintIcon;
	private TextView hintText;

	private ReloadListener reloadListener;

	private int state;

	/** 暂无数据时的图标和文字 */
	private int emptyIcon = R.string.icon_feed_empty;
	/**
	 * Set from the hint_empty string in the constructor and replaced by setBlankIconAndText.
	 */
	private String emptyText;

	public HintView(Context context) {
		this(context, null);
	}

	public HintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		int color = context.getResources().getColor(R.color.color_999999);
		progressBar = new ProgressBar(context);
		hintIcon = new IconView(context);
		hintIcon.setTextSize(60);
		hintIcon.setTextColor(color);
		hintText = new TextView(context);
		hintText.setTextColor(color);
		hintText.setGravity(Gravity.CENTER);
		addView(progressBar);
		addView(hintIcon);
		addView(hintText);
		emptyText = context.getString(R.string.hint_empty);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks in the empty or loading state do nothing, and so do clicks when no
				// listener is set.
				if (state == STATE_ERROR && reloadListener != null) {
					reloadListener.reloadData();
				}
			}
		});
		// Must come after the child views exist, since setState touches them.
		setState(STATE_LOADING);
	}

	public void setReloadListener(ReloadListener reloadListener) {
		this.reloadListener = reloadListener;
	}

	/**
	 * 设置状态
	 * 
	 * @param state 1:暂无数据 2:网络错误 3:加载中
	 */
	public void setState(int state) {
		this.state = state;
		progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		// Loading hides the icon and shows the spinner, while the text stays visible in every
		// state.
		hintIcon.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
		if (state == STATE_EMPTY) {
			hintIcon.setText(emptyIcon);
			hintText.setText(emptyText);
		} else if (state == STATE_ERROR) {
			hintIcon.setText(R.string.icon_exclamatory);
			hintText.setText(R.string.hint_net_error);
		} else {
			// Any value other than 1 or 2 lands here: state 5 shows the loading text with the icon
			// visible and no spinner, because the spinner shows only for exactly 3.
			hintText.setText(R.string.hint_loading);
		}
	}

	/** 设置暂无数据时的图标和文字 */
	public void setBlankIconAndText(int iconRes, String text) {
		emptyIcon = iconRes;
		emptyText = text;
		// Reapplies the empty state so the new icon and text show at once; in other states they
		// wait for the next empty state.
		if (state == STATE_EMPTY) {
			setState(STATE_EMPTY);
		}
	}

	public void showEmptyMessage() {
		setVisibility(View.VISIBLE);
		setState(STATE_EMPTY);
	}

	public void showNetError() {
		setVisibility(View.VISIBLE);
		setState(STATE_ERROR);
	}

	public void showProgress() {
		setVisibility(View.VISIBLE);
		setState(STATE_LOADING);
	}

	public void hide() {
		// Keeps the current state, so a later setVisibility alone shows the same content again.
		setVisibility(View.GONE);
	}
}
