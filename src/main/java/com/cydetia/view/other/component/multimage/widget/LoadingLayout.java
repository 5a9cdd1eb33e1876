/*
 * A vertical, centred overlay holding a spinner above a message line, built in code without a
 * layout file. showLoading shows or hides the whole layer and resets the spinner and the loading
 * text. showEmpty and showFailed both go through showMessage, which shows the layer, hides the
 * spinner and sets the given text.
 */
package com.cydetia.view.other.component.multimage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydetia.view.ejia.R;

/**
 * 加载中、无数据、加载失败的提示层
 */
public class LoadingLayout extends LinearLayout {

	private ProgressBar progressBar;

	private TextView messageTv;

	public LoadingLayout(Context context) {
		this(context, null);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		messageTv = new TextView(context);
		messageTv.setTextColor(context.getResources().getColor(R.color.color_999999));
		messageTv.setGravity(Gravity.CENTER);
		addView(progressBar);
		addView(messageTv);
	}

	/** 显示或隐藏加载中 */
	public void showLoading(boolean show) {
		setVisibility(show ? View.VISIBLE : View.GONE);
		// The spinner and the text are reset even when show is false, so the layer shows the
		// loading state the next time it becomes visible.
		progressBar.setVisibility(View.VISIBLE);
		messageTv.setText(R.string.processing_loading);
	}

	/** 显示无数据 */
	public void showEmpty(String msg) {
		showMessage(msg);
	}

	/** 显示加载失败 */
	public void showFailed(String msg) {
		showMessage(msg);
	}

	private void showMessage(String msg) {
		setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		messageTv.setText(msg);
	}
}
