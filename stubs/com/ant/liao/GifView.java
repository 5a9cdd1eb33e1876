/*
 * Stand-in for GifView (com.ant.liao), a GIF view library that can't be had here: an ImageView (inflated from layouts)
 * that shows the drawable resource through Android itself and starts it when it is animatable (an <animation-list>, an
 * <animated-image> GIF, an animated vector).
 */
package com.ant.liao;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(int resId) {
		setImageResource(resId);
		if (getDrawable() instanceof Animatable) {
			((Animatable) getDrawable()).start();
		}
	}
}
