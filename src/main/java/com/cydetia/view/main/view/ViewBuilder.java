/*
 * An abstract base for builders whose buildView turns a given View into a finished one. The
 * constructor captures the skin manager, the image loader, one shared set of display options and
 * the cached token, person ID and community ID for subclasses to use. These values are read once,
 * when the builder is created.
 */
package com.cydetia.view.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.skin.SkinManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/*******************************************************************************
 * View构造器基类，所有View的构造方法，可继承该类进行重写。
 ******************************************************************************/
public abstract class ViewBuilder {

	protected String		mAccessToken;
	protected String		mUserID;
	protected String		mCommunityID;
	protected Context		mContext;
	protected SkinManager	skinManager;
	protected DisplayImageOptions defaultOptions;
	protected ImageLoader imageLoader;
	
	public ViewBuilder(Context context){
		this.mContext = context;
		this.skinManager = SkinManager.getInstance(mContext);
		this.imageLoader = ImageLoader.getInstance();
		// Caches in memory and on disk, follows EXIF orientation, and decodes to RGB_565, which
		// uses 2 bytes per pixel instead of 4 but has no alpha.
		this.defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		this.mAccessToken = DJCacheUtil.readToken();
		this.mUserID = DJCacheUtil.readPersonID();
		this.mCommunityID = DJCacheUtil.readCommunityID();
	}
	
	public abstract View buildView(View view);
	
}
