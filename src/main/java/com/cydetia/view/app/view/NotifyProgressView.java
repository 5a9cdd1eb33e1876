/*
 * Inflates a progress panel made of a CirclePercentView and a caption, exposes both through
 * getters, and recolours them from the theme on refresh.
 */
package com.cydetia.view.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cydetia.view.app.widget.CirclePercentView;
import com.cydetia.view.ejia.R;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.view.base.MRelativeLayout;

public class NotifyProgressView extends MRelativeLayout {

	private CirclePercentView progressView;
	private TextView progressIntroView;

	public NotifyProgressView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public NotifyProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotifyProgressView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		View.inflate(mContext, R.layout.notify_progress, this);
		progressView = (CirclePercentView) findViewById(R.id.progressView);
		progressIntroView = (TextView) findViewById(R.id.progressIntroView);
	}
	
	@Override
	public void refreshView() {
		// Both children take the theme's "titleColor", with R.color.topbar_blue passed alongside;
		// setProgressColor also recolours the ring's text and redraws it. This dereferences fields
		// set in initView, so it must run after inflation.
		progressView.setProgressColor(ThemeEngine.getInstance().getColor("titleColor",R.color.topbar_blue));
		progressIntroView.setTextColor(ThemeEngine.getInstance().getColor("titleColor",R.color.topbar_blue));
	}

	public CirclePercentView getProgressView() {
		return progressView;
	}

	public TextView getProgressIntroView() {
		return progressIntroView;
	}
}
