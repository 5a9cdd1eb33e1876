package com.cydetia.mobile.android.framework.component.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.DJUtil;
import com.cydetia.mobile.android.tools.PhoneUtil;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

/**
 * 图片加载
 * 
 */
public class ImageLoader {

	private static DisplayImageOptions defaultOptions;

	public static void initImageLoader() {
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(DJUtil.application())
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		// the app version parameter is stripped so cached files survive app updates
		.diskCache(new UnlimitedDiscCache(FileUtil.getDownloadPictureFolder(), null, new Md5FileNameGenerator(){
			@Override
			public String generate(String imageUri) {
				
				if (StringUtil.isNotEmpty(imageUri)) {
					final String versionStr = "version=" + PhoneUtil.getAppVersion(DJUtil.application());
					if (imageUri.contains(versionStr)) {
						imageUri = imageUri.replace(versionStr, "");
					}
				}
				
				return super.generate(imageUri);
			}
		}))
		.tasksProcessingOrder(QueueProcessingType.LIFO) // 设置图片队列派发的执行顺序
		.writeDebugLogs()
		.build();

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}

	/**
	 * Adds display image task to execution pool
	 * @param url
	 * @param imageView
	 */
	public static void displayImage(String url, ImageView imageView) {
		displayImage(url, imageView, null);
	}

	/**
	 * Adds display image task to execution pool
	 * 
	 * @param url
	 * @param imageView
	 * @param loadListener
	 */
	public static void displayImage(String url, ImageView imageView, ImageLoadingListener loadListener) {
		displayImage(url, imageView, loadListener, null);
	}

	/**
	 * Adds display image task to execution pool with progress listener
	 * 
	 * @param url
	 * @param imageView
	 * @param loadListener
	 * @param progressListener
	 */
	public static void displayImage(String url, ImageView imageView, ImageLoadingListener loadListener, ImageLoadingProgressListener progressListener) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, getDefaultOptions(), loadListener, progressListener);
	}

	/**
	 * Asynchronously loads the image without caching it.
	 * <p>
	 * <b>NOTE:</b> {@link #initImageLoader()} method must be
	 * called before this method call
	 * </p>
	 * 
	 * @param url
	 *          Image URL
	 */
	public static void loadImageNoCache(String url) {
		loadImage(url, null, getLoaderOption(0, false, false), null, null);
	}

	/**
	 * Asynchronously loads the image, caching it in memory only.
	 * <p>
	 * <b>NOTE:</b> {@link #initImageLoader()} method must be
	 * called before this method call
	 * </p>
	 * 
	 * @param url
	 *          Image URL
	 */
	public static void loadImageCacheInMemory(String url) {
		loadImage(url, null, getLoaderOption(0, true, false), null, null);
	}

	/**
	 * Asynchronously loads the image, caching it in memory only. Loaded bitmap
	 * will be sent to ImageLoadingListener.
	 * <p>
	 * <b>NOTE:</b> {@link #initImageLoader()} method must be
	 * called before this method call
	 * </p>
	 * 
	 * @param url
	 *          Image URL
	 * @param loadListener
	 *          {@linkplain ImageLoadingListener} to listen process callbacks
	 */
	public static void loadImageCacheInMemory(String url, ImageLoadingListener loadListener) {
		loadImage(url, null, getLoaderOption(0, true, false), loadListener, null);
	}

	public static void loadImage(String url, ImageLoadingListener loadListener) {
		loadImage(url, null, getDefaultOptions(), loadListener, null);
	}

	/**
	 * Asynchronously loads the image. Loaded bitmap will be sent to
	 * ImageLoadingListener.
	 * <p>
	 * <b>NOTE:</b> {@link #initImageLoader()} method must be
	 * called before this method call
	 * </p>
	 * 
	 * @param url
	 *          Image URL
	 * @param targetImageSize
	 *          Minimal size for {@link Bitmap} which will be returned in the
	 *          loading complete callback. Downloaded image will be decoded and
	 *          scaled to achieve requested size.
	 * @param customLoadPictureOptions
	 *          {@linkplain DisplayImageOptions Options} for image loading and
	 *          decoding. If null - default display image options
	 *          {@link ImageLoaderConfiguration.Builder#defaultDisplayImageOptions(DisplayImageOptions)
	 *          from configuration} will be used.
	 * @param loadListener
	 *          {@linkplain ImageLoadingListener Listener} for image loading
	 *          process.
	 * @param progressListener
	 *          {@linkplain com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener
	 *          Listener} for image loading progress.
	 */
	public static void loadImage(String url, ImageSize targetImageSize, DisplayImageOptions customLoadPictureOptions, ImageLoadingListener loadListener, ImageLoadingProgressListener progressListener) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, targetImageSize, customLoadPictureOptions, loadListener, progressListener);
	}

	/**
	 * Synchronously loads the image with the default options.
	 * 
	 * @param url
	 *          Image URL
	 */
	public static Bitmap loadImageSync(String url) {
		return loadImageSync(url, getDefaultOptions());
	}

	/**
	 * Synchronously loads the image.
	 * 
	 * @param url
	 *          Image URL
	 * @param customLoadPictureOptions
	 *          {@linkplain DisplayImageOptions Options} for image loading and
	 *          decoding. If null - default display image options
	 *          {@link ImageLoaderConfiguration.Builder#defaultDisplayImageOptions(DisplayImageOptions)
	 *          from configuration} will be used.
	 */
	public static Bitmap loadImageSync(String url, DisplayImageOptions customLoadPictureOptions) {
		return com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(url, customLoadPictureOptions);
	}

	public static File getCacheDirectory() {
		return com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().getDirectory();
	}

	/**
	 * Clear memory cache
	 */
	public static void clearMemoryCache() {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * Clear disk cache
	 */
	public static void clearDiskCache() {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
	}

	public static void clearCache() {
		clearMemoryCache();
		clearDiskCache();
	}

	public static DisplayImageOptions getDefaultOptions() {
		if (defaultOptions == null) {
			defaultOptions = getLoaderOption(0, true, true);
		}
		return defaultOptions;
	}

	/**
	 * @param loadImagePicID
	 *          Picture shown while the image is loading.
	 * @param emptyImagePicID
	 *          Picture shown when uri is empty.
	 * @param failImagePicID
	 *          Picture shown when loading failed.
	 */
	public static DisplayImageOptions getLoaderOption(Integer loadImagePicID, Integer emptyImagePicID, Integer failImagePicID, Boolean cacheInMemory, Boolean cacheOnDisk) {
		return new DisplayImageOptions.Builder().showImageOnLoading(loadImagePicID)
				.showImageForEmptyUri(emptyImagePicID).showImageOnFail(failImagePicID)
				.cacheInMemory(cacheInMemory)
				.cacheOnDisk(cacheOnDisk)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Create DisplayImageOptions of common use
	 * 
	 * @param commonLoadPicID
	 *          Picture shown while loading, when uri is empty or when
	 *          download failed.
	 */
	public static DisplayImageOptions getLoaderOption(Integer commonLoadPicID, Boolean cacheInMemory, Boolean cacheOnDisk) {
		return getLoaderOption(commonLoadPicID, commonLoadPicID, commonLoadPicID, cacheInMemory, cacheOnDisk);
	}

}
