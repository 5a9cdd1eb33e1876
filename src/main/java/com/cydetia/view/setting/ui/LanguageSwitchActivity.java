/*
 * A screen where the user picks one of three languages. Each option has a tick image, and the
 * stored language setting decides which tick shows. A tap passes the chosen code to switchLanguage
 * and then to exitToMainActivity.
 */
package com.cydetia.view.setting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseTopActivity;

/**
 * 语言切换：简体中文（zh）、繁體中文、English（en），选定后重新进入主界面
 */
public class LanguageSwitchActivity extends BaseTopActivity {

	private RelativeLayout rl_language_zh;
	private RelativeLayout rl_language_tw;
	private RelativeLayout rl_language_en;

	private ImageView iv_language_zh;
	private ImageView iv_language_tw;
	private ImageView iv_language_en;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_language_switch);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.setting_language_switch);
		rl_language_zh = (RelativeLayout) findViewById(R.id.rl_language_zh);
		rl_language_tw = (RelativeLayout) findViewById(R.id.rl_language_tw);
		rl_language_en = (RelativeLayout) findViewById(R.id.rl_language_en);
		iv_language_zh = (ImageView) findViewById(R.id.iv_language_zh);
		iv_language_tw = (ImageView) findViewById(R.id.iv_language_tw);
		iv_language_en = (ImageView) findViewById(R.id.iv_language_en);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		rl_language_zh.setOnClickListener(this);
		rl_language_tw.setOnClickListener(this);
		rl_language_en.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// This is the stored code, which may be null if no language was ever chosen.
		String language = CacheAppData.read(mContext, "language");
		iv_language_zh.setVisibility("zh".equals(language) ? View.VISIBLE : View.INVISIBLE);
		iv_language_en.setVisibility("en".equals(language) ? View.VISIBLE : View.INVISIBLE);
		// The traditional Chinese tick shows for any value other than "zh" or "en", including "tw"
		// and null. Exactly one tick is therefore visible.
		iv_language_tw.setVisibility(!"zh".equals(language) && !"en".equals(language) ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.rl_language_zh:
			// The codes "zh", "tw" and "en" passed here are the values processLogic later compares
			// against.
			changeLanguage("zh");
			break;
		case R.id.rl_language_tw:
			changeLanguage("tw");
			break;
		case R.id.rl_language_en:
			changeLanguage("en");
			break;
		default:
			break;
		}
	}

	/**
	 * 保存并应用语言，重新进入主界面使各页面按新语言显示
	 */
	private void changeLanguage(String language) {
		switchLanguage(language);
		mApplication.exitToMainActivity(mContext);
	}

	@Override
	public String getPageID() {
		// This page reports no page ID.
		return null;
	}
}
