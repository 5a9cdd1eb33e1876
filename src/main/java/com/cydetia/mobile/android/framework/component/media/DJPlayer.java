/*
 * Plays a local audio file through one shared MediaPlayer and reports duration, start, per-second
 * progress and stop to an IPlayerListener. play stops whatever is loaded, then prepares and starts
 * the new file and posts timeRunnable, which raises playTime once a second while the state is
 * PLAYING. pause removes that tick and resume posts it again. The state moves from NONE to
 * PLAYING, between PLAYING and PAUSING, to FINISHED on completion, and back to NONE only through
 * stop, which also releases the MediaPlayer.
 */
package com.cydetia.mobile.android.framework.component.media;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.cydetia.mobile.android.framework.DJUtil;
import com.cydetia.mobile.android.framework.component.media.handler.IPlayerListener;

import java.io.File;

/**
 * 语音播放器
 */
public class DJPlayer {
	public static final int NONE = 0;
	public static final int PLAYING = 1;
	public static final int PAUSING = 2;
	public static final int FINISHED = 3;

	public MediaPlayer mMediaPlayer;
	private int state = NONE;
	private int playTime = 0;
	private IPlayerListener playerListener;
	
	private static DJPlayer player;
	private Handler handler = null;

	/**
	 * Lazily creates the single instance; the first call must run on a thread with a Looper,
	 * because the constructor builds a Handler bound to it and the progress ticks run there.
	 */
	public static DJPlayer player() {
		if (player == null) {
			player = new DJPlayer();
		}
		return player;
	}

	private DJPlayer() {
		handler = new Handler();
	}

	/**
	 * 播放语音
	 * 
	 * @param voiceUrl
	 * @param listener
	 */
	public void play(String voiceUrl, IPlayerListener listener) {
		try {
			// Any state other than NONE, FINISHED included, goes through stop, so the old
			// MediaPlayer is released and playTime restarts at 0.
			if (this.state != NONE) {
				this.stop();
			}
			if (voiceUrl == null) {
				return;
			}
			File voiceFile = new File(voiceUrl);
			// A missing file ends the call silently, and the listener is never notified.
			if (voiceFile != null && !voiceFile.exists()) {
				return;
			}
			
			this.playerListener = listener;

			Uri mvoiceUri = Uri.fromFile(voiceFile);
			try {
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setDataSource(DJUtil.application(), mvoiceUri);
				mMediaPlayer.prepare();
				if (mMediaPlayer.getDuration() != 0 && playerListener != null) {
					// getDuration is in milliseconds, so a 4500 ms clip reports 4.
					playerListener.onDurationGaint(mMediaPlayer.getDuration() / 1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A file that cannot be prepared is deleted from disk.
				if (voiceFile != null && voiceFile.exists()) {
					voiceFile.delete();
				}
				return;
			}
			
			if (playerListener != null) {
				playerListener.onPlayStart();
			}
			// Asks the stock music player to pause so the two do not play over each other.
			Intent i = new Intent("com.android.music.musicservicecommand");
			i.putExtra("command", "pause");
			DJUtil.application().sendBroadcast(i);
			mMediaPlayer.setLooping(false);
			mMediaPlayer.start();
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Completion does not release the player; the state stays FINISHED until the
					// next play or stop, and the tick stops rescheduling itself.
					state = FINISHED;
					if (playerListener != null) {
						playerListener.onPlayStop();
					}
				}
				
			});
			handler.postDelayed(timeRunnable, 1000);
			this.state = PLAYING;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 暂停播放
	 */
	public void pause() {
		if (this.state == PLAYING && mMediaPlayer.isPlaying()) {
			handler.removeCallbacks(timeRunnable);
			mMediaPlayer.pause();
			this.state = PAUSING;
		}
	}

	/**
	 * 恢复播放
	 */
	public void resume() {
		if (this.state == PAUSING) {
			handler.postDelayed(timeRunnable, 1000);
			mMediaPlayer.start();
			this.state = PLAYING;
		}
	}

	public void stop() {
		if (this.state != NONE && mMediaPlayer != null) {
			handler.removeCallbacks(timeRunnable);
			playTime = 0;
			mMediaPlayer.stop();
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
			this.state = NONE;
			if (playerListener != null) {
				playerListener.onPlayStop();
			}
		}
	}
	

	public void setPlayerListener(IPlayerListener playerListener) {
		this.playerListener = playerListener;
	}

	public int getState() {
		return state;
	}

	public int getCurrentPosition() {
		return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
	}

	Runnable timeRunnable = new Runnable() {

		@Override
		public void run() {
			// Rescheduling only while PLAYING ends the chain after pause or completion; playTime
			// counts whole seconds of playback, not the MediaPlayer position.
			if (state == PLAYING) {
				playTime++;
				if (playerListener != null) {
					playerListener.onProgress(playTime);
				}
				handler.postDelayed(this, 1000);
			}
		}

	};

}
