/*
 * Displays the loading_bg image for a set time and then closes itself, or closes at once when skip
 * is pressed. The delay in seconds comes from the intro_delay_seconds string resource, and an
 * empty value falls back to three seconds.
 */
package com.cydetia.view.login.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.other.widget.TrackBackGroundButton;

public class IntroDelayShowActivity extends CydetiaBaseActivity {

	
	/** 跳过界面标示 */
	private static final int SKIP_DELAY = 1;
	
	
	private TrackBackGroundButton tbgb_skip;
	
	private ImageView iv_ad_view;
	
	/**
	 * 延时结束页面
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SKIP_DELAY:
					finish();
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_intro_delay_show);
		setSwipeBackEnable(false);
	}

	@Override
	protected void findView() {
		iv_ad_view = (ImageView) findViewById(R.id.iv_ad_view);
		tbgb_skip = (TrackBackGroundButton) findViewById(R.id.tbgb_skip);
	}
	
	@Override
	protected void processLogic() {
		iv_ad_view.setBackgroundResource(R.drawable.loading_bg);
		// The string must hold a whole number of seconds: "5" gives 5 * 1000 = 5000 ms, while
		// non-numeric text makes parseInt throw.
		String delayTime = mContext.getResources().getString(R.string.intro_delay_seconds);
		if (StringUtil.isNotEmpty(delayTime)) {
			mHandler.sendEmptyMessageDelayed(SKIP_DELAY, Integer.parseInt(delayTime)*1000);	
		} else {
			mHandler.sendEmptyMessageDelayed(SKIP_DELAY, 3000);
		}
	}

	@Override
	protected void setListener() {
		// Only the skip button is wired; tapping the image does nothing on this page.
		tbgb_skip.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.tbgb_skip:
				finish();
				break;
		}
	}
	@Override
	public String getPageID() {
		return null;
	}
}
