/*
 * Shows guide pages built from the "background" and "image" string arrays passed by the launcher.
 * The page ends when the guide view reports it is finished or when back is pressed. Ending opens
 * IntroVideoActivity if a raw "media" resource exists and the configured order is
 * "GuideThanVideo"; otherwise it simply closes with no transition animation.
 */
package com.cydetia.view.login.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.cydetia.view.ejia.R;
import com.cydetia.view.login.view.IntroView;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.util.ResourceUtils;

/**
 * 引导界面显示类
 * 
 */
public class IntroActivity extends CydetiaBaseActivity {
	/**
	 * 引导视图
	 */
	private IntroView introView;
	/**
	 * Both arrays are read from the launching intent and are null if the matching extra was not
	 * supplied.
	 */
	private String[] backGroundStr;
	private String[] imageViewStr;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_intro);
		setCanLog(false);
		setSwipeBackEnable(false);
	}

	@Override
	protected void findView() {
		introView = (IntroView) findViewById(R.id.intro_view);
	}

	@Override
	protected void setListener() {
		introView.setOnClickFinishListener(new IntroView.OnFinishListener() {
			@Override
			public void onFinish(IntroView introView) {
				exit();
			}
		});
	}

	@Override
	public void onClickEvent(View view) {

	}

	@Override
	protected void processLogic() {
		backGroundStr = getIntent().getStringArrayExtra("background");
		imageViewStr = getIntent().getStringArrayExtra("image");
		introView.setBackGroundAndImage(backGroundStr, imageViewStr);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back is consumed and handled exactly like finishing the guide, so both routes
				// share the same exit logic.
				exit();
				result = true;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}

	/**
	 * 页面结束
	 */
	private void exit() {
		// A resource ID of 0 is treated as having no bundled video.
		int resourceID = ResourceUtils.getResourceID(mContext, "media", "raw", 0);
		// With order "GuideThanVideo" the video follows the guide. In any other order the video
		// already ran first, so closing the guide ends the sequence.
		if(resourceID != 0 && Configuration.getIntroSort(mContext).equals("GuideThanVideo")){//跳转到视频
			Intent intent = new Intent(mContext, IntroVideoActivity.class);
			startActivity(intent);
			overridePendingTransition(0,0);
			finish();
		}else {
			finish();
			overridePendingTransition(0,0);
		}
	}
	@Override
	public String getPageID() {
		return null;
	}
}
