/*
 * Records microphone audio as AMR_NB in one or more segments and joins them into one file when
 * recording stops. record starts a segment in a fresh temp_ file, a Timer raises recordTime by one
 * each second through mHandler, and mPollTask reports the peak amplitude every 300 ms. pauseRecord
 * closes the current segment into recordList, resumeRecord opens another, and stopRecord merges
 * the list into a final_ file whose path getFinalRecordPath returns. An incoming call or a
 * transient loss of audio focus pauses recording by itself and tells the IRecordListener.
 */
package com.cydetia.mobile.android.framework.component.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cydetia.mobile.android.framework.DJUtil;
import com.cydetia.mobile.android.framework.component.media.exception.InRecordingException;
import com.cydetia.mobile.android.framework.component.media.exception.InSuspendException;
import com.cydetia.mobile.android.framework.component.media.exception.NoAuthorityException;
import com.cydetia.mobile.android.framework.component.media.exception.RecordTooShortException;
import com.cydetia.mobile.android.framework.component.media.handler.IRecordListener;
import com.cydetia.mobile.android.tools.file.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音控制类
 */
public class DJRecorder {

	/** 没有录音 */
	public static final int NONE = 0;
	/** 录音中 */
	public static final int RECORDING = 1;
	/** 录音暂停 */
	public static final int SUSPENDING = 2;
	/** 录音结束 */
	public static final int FINISHED = 3;

	/**
	 * Seconds recorded, summed across segments; only startRecord sets it back to 0.
	 */
	private int recordTime = 0;

	private int state = NONE;

	private MediaRecorder mMediaRecorder;

	private Timer timer;
	
	private IRecordListener recordListener;
	
	private String currentRecordPath;  // 当前录音存储路径
	private String finalRecordPath; // 录音存储路径

	private AudioManager audioManager;
	
	/**
	 * Paths of closed segments in recording order; merging follows this order.
	 */
	private List<String> recordList;
	
	private TelephonyManager telephonyManager;
	
	// 单例对象
	private static DJRecorder mediaManager;

	// Handler 用来更新录音时间。
	private Handler mHandler = new Handler() {
		// Runs on the thread that built the recorder, so recordTime and onTimeChange are updated
		// there even though the Timer fires on its own thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				recordTime++;
				if (recordListener != null) {
					recordListener.onTimeChange(recordTime);
				}
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * <b>方法说明 : </b> 获取单例对象
	 */
	public static DJRecorder mediaManager() {
		// Lazily builds the single instance; the first call must come from a thread with a Looper,
		// since mHandler is created along with the instance.
		if (mediaManager == null) {
			mediaManager = new DJRecorder();
		}
		return mediaManager;
	}
	
	private DJRecorder() {
		audioManager = (AudioManager) DJUtil.application().getSystemService(Context.AUDIO_SERVICE);
		recordList = new ArrayList<String>();
		telephonyManager = (TelephonyManager) DJUtil.application().getSystemService(Context.TELEPHONY_SERVICE);
		// The call-state listener stays registered for as long as the singleton lives.
		telephonyManager.listen(new TelephonyListener(), PhoneStateListener.LISTEN_CALL_STATE);
	}
	
	/**
	 * 开始录音
	 * 
	 * @throws InRecordingException
	 *             RecorMedia状态非法
	 */
	public void startRecord() throws InRecordingException, InSuspendException, NoAuthorityException {
		// Starting is allowed only from NONE or FINISHED; a paused recording must be resumed or
		// stopped instead.
		if (state == RECORDING) {
			throw new InRecordingException();
		} else if (state == SUSPENDING) {
			throw new InSuspendException();
		}
		// Clearing the list drops the paths of any earlier recording so they are not merged into
		// the new one.
		recordTime = 0;
		if (recordList != null) {
			recordList.clear();
		}
		
		record();
	}
	
	/**
	 * 恢复录音
	 * @throws InRecordingException
	 */
	public void resumeRecord() throws InRecordingException, NoAuthorityException {
		// Only an active recording is rejected, so from NONE or FINISHED this also starts a new
		// segment without resetting recordTime or the list.
		if (state == RECORDING) {
			throw new InRecordingException();
		}

		record();
	}
	
	/**
	 * 暂停录音
	 */
	public void pauseRecord() {
		if (state == RECORDING) {
			// 暂停录音
			state = SUSPENDING;
			// The segment is listed before stop closes the recorder, so stopRecord can merge it
			// later.
			recordList.add(currentRecordPath);
			currentRecordPath = null;
			this.stop();
		}
	}

	/**
	 * 停止录音
	 * 
	 * @throws RecordTooShortException 
	 */
	public void stopRecord() throws RecordTooShortException {
		// Less than one full timer tick, for example stopping at 0.8 s with recordTime still 0,
		// throws before anything is stopped, and the recording keeps running.
		if (recordTime < 1) {
			throw new RecordTooShortException();
		}
		
		this.stop();
		// When paused, the last segment was already listed by pauseRecord, so only a running
		// segment is added here.
		if (state == RECORDING) {
			recordList.add(currentRecordPath);
			currentRecordPath = null;
		}

		// Null if merging fails, in which case getFinalRecordPath returns null while the state is
		// still FINISHED.
		finalRecordPath = getInputCollection(recordList);  // 音频合成
		state = FINISHED;
	}

	/**
	 * 取消录音
	 */
	public void restoreRecord() {
		// Deletes only the merged file; the state goes back to NONE so startRecord is accepted
		// again.
		if (finalRecordPath != null) {
			File playerFile = new File(finalRecordPath);
			if (playerFile.exists()) {
				playerFile.delete();
			}
		}

		this.stop();
		// 重置录音状态
		this.state = NONE;
	}
	
	private void stop() {
		if (mMediaRecorder != null) {
			mHandler.removeCallbacks(mPollTask);
			mMediaRecorder.stop();
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	private void record() throws NoAuthorityException {
		state = RECORDING;
		
		// Each segment gets its own temp file named by the current millisecond time.
		currentRecordPath = FileUtil.findUploadSound("temp_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
		
		// 先释放之前的mMediaRecorder
		if (mMediaRecorder != null) {
			try {
				mMediaRecorder.stop();
				mMediaRecorder.release();
				mMediaRecorder = null;
			} catch (Exception e) {
			}
		}
		mMediaRecorder = new MediaRecorder();
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置音频的来源
		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);// 设置输出格式
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 设置音频的编码
		mMediaRecorder.setOutputFile(currentRecordPath);

		// Any failure to prepare or start tears the recorder down and is reported as
		// NoAuthorityException.
		try {
			mMediaRecorder.prepare();
			mMediaRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// 录音环境非法
			try {
				mMediaRecorder.stop();
				mMediaRecorder.release();
				mMediaRecorder = null;
			} catch (Exception e1) {
			}
			throw new NoAuthorityException();
		}
		// Amplitude polling runs on mHandler; mPollTask stops rescheduling once stop sets
		// mMediaRecorder to null.
		mHandler.postDelayed(mPollTask, POLL_INTERVAL);
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1);
				// 获取音频焦点
				audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			}
		};
		timer = new Timer();
		// The first tick comes after one second, then one each second; each tick also requests
		// audio focus again.
		timer.schedule(timerTask, 1000, 1000);
	}
	
	// 必须减去文件头
	private String getInputCollection(List<String> list) {
		// Segments are joined in list order: the first is copied whole and each later one drops
		// its first 6 bytes, its header, so the result holds one header. For example, three
		// segments give one header followed by three bodies. The temp files are then deleted and
		// the merged path is returned, or null on any exception.
		try {
			File file = FileUtil.findUploadSound("final_" + System.currentTimeMillis() + ".amr");
			if (!file.exists()) { 
				file.createNewFile();
			}
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			for (int i = 0; i < list.size(); i++) {
				File tempFile = new File(list.get(i));
				FileInputStream fileInputStream = new FileInputStream(tempFile);
				
				byte[] myByte = new byte[1024];
				int length;
				if (i == 0) {
					while ((length = fileInputStream.read(myByte)) != -1) {
						fileOutputStream.write(myByte, 0, length);
					}
				} else {
					fileInputStream.skip(6);
					while ((length = fileInputStream.read(myByte)) != -1) {
						fileOutputStream.write(myByte, 0, length);
					}
				}
				fileOutputStream.flush();
				fileInputStream.close();
			}
			fileOutputStream.close();
			
			// 删除临时生成的文件
			for (int i = 0; i < list.size(); i++) {
				File tempFile = new File(list.get(i));
				if (tempFile.exists()) {
					tempFile.delete();
				}
			}
			
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}

	// 来电时暂停录音
	private class TelephonyListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int meanless, String incomingNumber) {
			// Only ringing has an effect; answering or ending a call leaves the state as it is, so
			// recording must be resumed by the caller.
			switch (meanless) {
			case TelephonyManager.CALL_STATE_RINGING:
				if (state == RECORDING) {
					pauseRecord();
					if (recordListener != null) {
						recordListener.pauseRecord();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	private static final int POLL_INTERVAL = 300;

	private Runnable mPollTask = new Runnable() {
		@Override
		public void run() {
			if (mMediaRecorder != null) {
				// getMaxAmplitude returns the peak since its previous call, so each report covers
				// about the last 300 ms.
				double amp = mMediaRecorder.getMaxAmplitude();
				if (recordListener != null) {
					recordListener.onVolumeChange((double) amp);
				}
				mHandler.postDelayed(mPollTask, POLL_INTERVAL);
			}
		}
	};
	
	private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN: // 获得焦点
				break;
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT: // 获得焦点，但只会持续很短的时间
				break;
			case AudioManager.AUDIOFOCUS_LOSS: // 长时间失去焦点
				// After a permanent loss the focus is given up, but the next timer tick requests
				// it again while recording goes on.
				audioManager.abandonAudioFocus(onAudioFocusChangeListener);
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: // 短暂失去焦点，暂停录音
				// A transient loss pauses recording in the same way as an incoming call; regaining
				// focus does not resume it.
				if (state == RECORDING) {
					pauseRecord();
					if (recordListener != null) {
						recordListener.pauseRecord();
					}
				}
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: // 短暂失去焦点，可降低音量继续
				break;
			default:
				break;
			}
		}
	};
	
	public void setRecordListener(IRecordListener recordListener) {
		this.recordListener = recordListener;
	}
	
	public String getFinalRecordPath() {
		return finalRecordPath;
	}
	
	public int getState() {
		return state;
	}
	
	public int getRecordTime() {
		return recordTime;
	}

}
