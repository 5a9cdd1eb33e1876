package com.cydetia.mobile.android.framework.component.media.handler;

/**
 * <p>Description: 录音反馈接口 </p>
 * 
 */
public interface IRecordListener {
	
	/**
	 * 录音时间反馈
	 * @param duration 时间
	 */
	public void onTimeChange(int duration);
	
	/**
	 * 声音动态变换反馈
	 * @param volume 音量
	 */
	public void onVolumeChange(double volume);
	
	/**
	 * 暂停录音
	 */
	public void pauseRecord();
}
