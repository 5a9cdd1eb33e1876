/*
 * A text view with an outlined or filled rounded background. Both constructors only forward to
 * TagView, so all of its behaviour lives there.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cydetia.view.feed.view.TagView;

/**
 * 带线框（或填充）圆角背景的文字，属性见 R.styleable.TrackBackGroundView
 */
public class TrackBackGroundView extends TagView {

	public TrackBackGroundView(Context context) {
		super(context);
	}

	public TrackBackGroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
