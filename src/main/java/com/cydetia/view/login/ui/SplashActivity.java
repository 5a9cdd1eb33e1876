/*
 * Launch router that runs after the base class finishes its startup checks. afterProcess picks the
 * destination from the login token and the cached entry type, may then open the intro or ad
 * screens over it, and finally closes itself.
 */
package com.cydetia.view.login.ui;

import java.io.File;

import android.content.Intent;
import android.view.View;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.activity.InitActivity;
import com.cydetia.mobile.android.tools.file.FilePathUtil;
import com.cydetia.view.contact.ui.CommunityCategoryActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;

/**
 * 启动页：初始化检测完成后，已登录进入主页面，否则按进入方式进入访客社区、社区分类或登录页；
 * 首次启动显示引导页，有缓存的广告时显示广告，否则显示延时启动页
 */
public class SplashActivity extends InitActivity {

	@Override
	protected void loadLayout() {
		super.loadLayout();
		getWindow().setBackgroundDrawableResource(R.drawable.loading_bg);
	}

	@Override
	protected void findView() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	protected void beforeProcess() {
	}

	@Override
	protected void afterProcess() {
		Intent intent = new Intent();
		// Extras from a push launch are carried to the destination; MainActivity looks for them in
		// openPush.
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());// 推送消息的参数交给主页面
		}
		// The value is -1 when never stored, which falls through to the login screen unless a
		// token exists.
		int enterType = CacheAppData.readInt(mContext, "mobile.enter.type", -1);
		// A token takes priority over any entry type.
		if (DJCacheUtil.readToken() != null) {
			intent.setClass(mContext, MainActivity.class);
		} else if (enterType == 1) {// 访客社区
			// Entry type 1 stores the cached community and a "guest" person ID before opening the
			// main screen.
			DJCacheUtil.keepCommunityID(CacheAppData.read(mContext, "enterCommunityID"));
			DJCacheUtil.keepPersonID(mContext, "guest");
			intent.setClass(mContext, MainActivity.class);
		} else if (enterType == 2) {// 访客社区分类
			DJCacheUtil.keepPersonID(mContext, "guest");
			intent.setClass(mContext, CommunityCategoryActivity.class);
			intent.putExtra("noLogin", 1);
		} else {
			intent.setClass(mContext, LoginActivity.class);
			intent.putExtra("communityName", DJCacheUtil.read("communityName"));
		}
		startActivity(intent);

		// intro_showed is written before the intro starts, so the intro is not shown again even if
		// the user leaves it early.
		if (!"1".equals(CacheAppData.read(mContext, "intro_showed"))
				&& Configuration.isCustomizationSupport(mContext, R.string.intro_switch)) {// 首次启动显示引导页
			CacheAppData.keep(mContext, "intro_showed", "1");
			Intent introIntent = new Intent(mContext, IntroActivity.class);
			introIntent.putExtra("background", getResources().getStringArray(R.array.intro_background));
			introIntent.putExtra("image", getResources().getStringArray(R.array.intro_logo));
			startActivity(introIntent);
		} else {// 广告页显示缓存的广告，并取当前广告缓存到下次启动；没有缓存的广告时显示延时启动页
			// Both the cached ad string and the image file must exist for the ad to count as
			// cached.
			boolean adCached = StringUtil.isNotBlank(CacheAppData.read(mContext, "ad_native_cache"))
					&& new File(FilePathUtil.getOpenFolder() + "/ad/adImage.png").exists();
			// The ad screen always starts; the delay screen is stacked on top of it only when no
			// ad is cached.
			startActivity(new Intent(mContext, AdShowActivity.class));
			if (!adCached) {
				startActivity(new Intent(mContext, IntroDelayShowActivity.class));
			}
		}
		finish();
	}

	@Override
	public String getPageID() {
		return "splash";
	}
}
