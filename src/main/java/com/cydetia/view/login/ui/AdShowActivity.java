/*
 * Shows a cached splash advertisement and refreshes that cache from the ad service for the next
 * launch. processLogic reads the last ad JSON stored under "ad_native_cache" and shows the image
 * that an earlier launch saved as "ad/adImage.png" under the open folder. It then schedules the
 * handler to finish after four seconds and asks the service for the current ad. A new ad ID
 * replaces the cached JSON and starts a background image download, while an empty answer clears
 * the cache. Skip, tap and timeout each send a record type ("skip", "click", "show") through
 * statisticsAd before finishing.
 */
package com.cydetia.view.login.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.tools.file.FilePathUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.esn.model.advertisement.MAdModel;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.view.ejia.R;
import com.cydetia.view.login.service.AdService;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.widget.TrackBackGroundButton;
import com.google.gson.reflect.TypeToken;

import java.io.File;

/**
 * 广告展示页面
 *
 */
public class AdShowActivity extends CydetiaBaseActivity {
	
	/** 跳过界面标示 */
	private static final int SKIP_DELAY = 1;
	
	/**
	 * Created in loadLayout, so it is ready before processLogic runs and before any click or
	 * timeout uses it.
	 */
	private AdService adService;
	
	/**
	 * Holds the ad read from the cache at start. It stays null when nothing was cached, and then
	 * every exit path finishes without recording a visit.
	 */
	private MAdModel adModel;
	
	private TrackBackGroundButton tbgb_skip;
	
	private ImageView iv_ad_view;
	
	/**
	 * 延时结束页面并记录展示
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// Runs on the main thread when the delay posted in processLogic expires. Only this path
		// counts the ad as "show".
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SKIP_DELAY:
					if (adModel != null) {
						statisticsAd(adModel.getAdID(), "show");
					}
					finish();
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_ad_show);
		setSwipeBackEnable(false);
		adService = ServiceFactory.getAdService(mContext);
	}

	@Override
	protected void findView() {
		iv_ad_view = (ImageView) findViewById(R.id.iv_ad_view);
		tbgb_skip = (TrackBackGroundButton) findViewById(R.id.tbgb_skip);
	}
	@Override
	protected void processLogic() {
		MReturnData<MAdModel> data = (MReturnData<MAdModel>) JSONUtil.parseJSON(CacheAppData.read(mContext, "ad_native_cache"), 
				new TypeToken<MReturnData<MAdModel>>(){}.getType());
		// A null parse result, such as after the cache was cleared, leaves adModel null, so
		// nothing is shown and no timer is set.
		adModel = data == null ? null : data.getContent();
		if (adModel != null) {
			// The picture comes from a download made on an earlier launch, not from the request
			// below. The ad on screen is therefore the cached one, even when the server now has
			// another.
			iv_ad_view.setBackgroundDrawable(Drawable.createFromPath(FilePathUtil.getOpenFolder()+"/ad/adImage.png"));
			// 4000 ms is the fixed display time before the handler finishes the page.
			mHandler.sendEmptyMessageDelayed(SKIP_DELAY, 4000);
		}
		// The request runs even when a cached ad is already showing, so the cache is always
		// refreshed for the next start.
		adService.getCurrentAd(DJCacheUtil.readPersonID(), Configuration.getCustomID(mContext), new DataCallbackHandler<Void, Void, MReturnData<MAdModel>>() {
			@Override
			public void onSuccess(MReturnData<MAdModel> mAdModelMReturnData) {
				super.onSuccess(mAdModelMReturnData);
				if (mAdModelMReturnData != null && mAdModelMReturnData.getContent() != null) {
					// Only a different or first-seen ad ID is stored and downloaded. When the
					// server returns the same ID as the cache, the stored JSON and image are left
					// as they are.
					if(adModel == null || !mAdModelMReturnData.getContent().getAdID().equals(adModel.getAdID())){
						String adJson = JSONUtil.toJSON(mAdModelMReturnData);
						CacheAppData.keep(mContext,"ad_native_cache", adJson);
						// This local shadows the field, so the ad on screen and the one recorded
						// on skip or timeout remain the cached ad.
						MAdModel adModel = mAdModelMReturnData.getContent();
						downLoadAdImage(adModel);
					}
				}else {
					// An answer without content clears the stored JSON, so the next launch shows
					// no ad.
					CacheAppData.keep(mContext,"ad_native_cache", "");
				}
				if (adModel == null) {// 没有缓存的广告：只取来缓存，不显示
					finish();
				}
			}

			@Override
			public void onError(AppException e) {
				super.onError(e);
				// On failure the page stays open only if a cached ad is on screen and its
				// four-second timer is running.
				if (adModel == null) {
					finish();
				}
			}
		});
	}

	/**
	 * Sends a visit record without waiting for it. Both callbacks only delegate to the base
	 * handler, so the result never changes navigation.
	 */
	private void statisticsAd(String adID,String recordType) {
		adService.recordVisitAd(adID, DJCacheUtil.readPersonID(),
				Configuration.getCustomID(mContext), recordType,
				new DataCallbackHandler<Void, Void, MReturnData<String>>() {
					@Override
					public void onSuccess(MReturnData<String> stringMReturnData) {
						super.onSuccess(stringMReturnData);
					}
					@Override
					public void onError(AppException e) {
						super.onError(e);
					}
				});
	}

	@Override
	protected void setListener() {
		iv_ad_view.setOnClickListener(this);
		tbgb_skip.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.iv_ad_view:
				// A tap does nothing when there is no ad or no link. Otherwise it opens
				// WebActivity with category 15 and the ad URL, records "click", and closes.
				if (adModel != null && StringUtil.isNotEmpty(adModel.getAdUrl())) {
					Intent webIntent = new Intent(mContext, WebActivity.class);
					webIntent.putExtra("category", 15);
					webIntent.putExtra("web_url", adModel.getAdUrl());
					mContext.startActivity(webIntent);
					statisticsAd(adModel.getAdID(), "click");
					finish();
				}
				break;
			case R.id.tbgb_skip:
				if (adModel != null) {
					statisticsAd(adModel.getAdID(), "skip");
				}
				// Skip always closes the page, and records "skip" only when an ad was loaded.
				finish();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
			// The back key is neither consumed nor passed to the base class's onKeyDown, so
			// leaving depends on timeout, skip or tap.
			case KeyEvent.KEYCODE_BACK:
				result = false;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}
	@Override
	public String getPageID() {
		return null;
	}

	/**
	 * Writes the new image over the previous "adImage.png" on a separate thread, so the UI never
	 * waits. A direct image URL takes precedence over an image ID; the ID is turned into a picture
	 * download URL for the current community with the fixed argument "3". When neither is set,
	 * nothing is downloaded.
	 */
	private void downLoadAdImage(final MAdModel adModel){
		final File adImageDir=new File(FilePathUtil.getOpenFolder()+"/ad");
		// mkdirs also creates missing parent folders; its result is not checked.
		if(!adImageDir.exists()){
			adImageDir.mkdirs();
		}
		if (StringUtil.isNotEmpty(adModel.getAdImageUrl())) {
			new Thread(new Runnable() {
				public void run() {
					ProviderFactory.getFileProvider(mContext).downloadFile(adModel.getAdImageUrl(),adImageDir.getAbsolutePath(),"adImage.png");
				}
			}).start();
		}else if (StringUtil.isNotEmpty(adModel.getAdImageID())){
			new Thread(new Runnable() {
				public void run() {
					Logger.D("djsq","url == "+UrlUtil.getPictureDownloadUrl(DJCacheUtil.readCommunityID(), adModel.getAdImageID(), "3"));
					ProviderFactory.getFileProvider(mContext).downloadFile(UrlUtil.getPictureDownloadUrl(DJCacheUtil.readCommunityID(), adModel.getAdImageID(), "3"),adImageDir.getAbsolutePath(),"adImage.png");
				}
			}).start();
		}
	}
}
