/*
 * Stand-in for the RongCloud IMKit SDK's AsyncImageView, which can't be had here: an ImageView (inflated from layouts)
 * that shows the image at a Uri through ImageView.setImageURI; null clears it.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setResource(Uri uri) {
		// setImageURI decodes only local Uris (content, file, android.resource), on the calling
		// thread; an http Uri shows nothing here.
		setImageURI(uri);
	}
}
