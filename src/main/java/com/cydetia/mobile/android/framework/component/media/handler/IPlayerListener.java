package com.cydetia.mobile.android.framework.component.media.handler;

public interface IPlayerListener {
	
	/**
	 * 暂停播放
	 */
	public void onPlayStop();
	
	/**
	 * 开始播放
	 */
	public void onPlayStart();
	
	/**
	 * 播放进度反馈
	 * @param position
	 */
	public void onProgress(int position);
	
	/**
	 * 录音时间反馈
	 * @param duration
	 */
	public void onDurationGaint(int duration);
	
}
