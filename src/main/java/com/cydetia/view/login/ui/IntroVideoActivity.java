/*
 * Plays the bundled raw "media" video and then continues the intro sequence. Once the player is
 * prepared, the view is sized to the video's own dimensions and playback starts. After the
 * intro_video_timing delay, the handler shows the next button and starts listening for swipes.
 * Completion, tapping next, or a leftward swipe of more than 300 pixels all call
 * startIntroActivity. That method either opens the guide pages or, when the guide already came
 * first, just closes.
 */
package com.cydetia.view.login.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.login.view.CustomVideoView;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.util.ResourceUtils;
import com.cydetia.view.other.widget.TrackBackGroundButton;

/**
 * 视频页面
 * 
 */
public class IntroVideoActivity extends CydetiaBaseActivity implements View.OnTouchListener{

	private CustomVideoView videoview;
	private TrackBackGroundButton intro_next;
	/**
	 * Message code that enables leaving before the video ends.
	 */
	private static final int VIEDEO_JUMP = 1;
	private RelativeLayout rl_whole;
	/**
	 * Stored on ACTION_DOWN and compared with the release position on ACTION_UP.
	 */
	private int iCurrentx; // 用于记录滑动前的X坐标

	/**
	 * 采用消息处理机制
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// Until this message arrives, no touch listener is attached to rl_whole, so early swipes
		// are ignored.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case VIEDEO_JUMP:
					intro_next.setVisibility(View.VISIBLE);
					rl_whole.setOnTouchListener(IntroVideoActivity.this);
					break;
			}
		}
	};
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_intro_video);
		setSwipeBackEnable(false);
	}

	@Override
	protected void findView() {
		intro_next = (TrackBackGroundButton) findViewById(R.id.intro_next);
		videoview = (CustomVideoView) findViewById(R.id.videoview);
		rl_whole = (RelativeLayout) findViewById(R.id.rl_whole);
	}

	@Override
	protected void processLogic() {
		//获取指定媒体资源的id
		int resourceID = ResourceUtils.getResourceID(mContext, "media", "raw", 0);
		// A resource ID of 0 means no bundled video, and the URI is then left unset.
		if(resourceID != 0){
			/** 设置播放地址*/
			videoview.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + resourceID));
		}

		videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				int mVideoWidth = mp.getVideoWidth();
				int mVideoHeight = mp.getVideoHeight();
				// Passes the video's own width and height to the custom view and relayouts it
				// before playback starts.
				videoview.setMeasure(mVideoWidth, mVideoHeight);
				videoview.requestLayout();
				videoview.start();
				String timing = mContext.getResources().getString(R.string.intro_video_timing);
				// The resource holds whole seconds, so "5" posts the message after 5000 ms. An
				// empty value posts it at once.
				if(StringUtil.isNotEmpty(timing)){
					int time = Integer.parseInt(timing);
					mHandler.sendEmptyMessageDelayed(VIEDEO_JUMP, time*1000);
				}else {
					mHandler.sendEmptyMessage(VIEDEO_JUMP);
				}
			}
		});

		/** 设置播放结束完成监听事件*/
		videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				startIntroActivity();
			}
		});
	}
	
	@Override
	protected void setListener() {
		intro_next.setOnClickListener(this);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 用户按下动作
			// 记录按下时的x坐标
			iCurrentx = (int) event.getX();
			break;

		case MotionEvent.ACTION_UP:// 用户抬起动作
			// For example, pressing at x=800 and releasing at x=450 gives 350 > 300, which leaves
			// the page. A rightward or shorter swipe does nothing.
			if (iCurrentx - event.getX() > 300) {
				// 此处表示向左滑动了超过300个像素

				startIntroActivity();
			}
			break;

		default:
			break;
		}
		// Returning true claims the gesture, so ACTION_UP is delivered after ACTION_DOWN.
		return true;
	}
	
	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.intro_next:
			startIntroActivity();
			break;
		}
	}
	
	private void startIntroActivity(){
		// This mirrors IntroActivity.exit: with "GuideThanVideo" the guide already ran before the
		// video, so nothing follows.
		if(Configuration.getIntroSort(mContext).equals("GuideThanVideo")){
			finish();
		}else {
			Intent startGuidePageIntent = new Intent(
					mContext, IntroActivity.class);
			String[] aIntroBackGround = mContext.getResources().getStringArray(
					R.array.intro_background);
			String[] aIntroLogo = mContext.getResources().getStringArray(
					R.array.intro_logo);
			startGuidePageIntent.putExtra("background", aIntroBackGround);
			startGuidePageIntent.putExtra("image", aIntroLogo);
			startActivity(startGuidePageIntent);
			// Slides the guide in from the right as the video page leaves to the left.
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			finish();
		}
	}

	@Override
	public String getPageID() {
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
			// Back is neither consumed nor handed to the base class, so the video can only be left
			// through completion, next or a swipe.
			case KeyEvent.KEYCODE_BACK:
				result = false;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}

}
