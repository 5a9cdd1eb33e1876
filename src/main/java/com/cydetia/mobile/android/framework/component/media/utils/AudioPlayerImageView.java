/*
 * An ImageView that shows a playback indicator by cycling through three level images every 500 ms
 * while audio plays. The state field is shared by the control methods and the Handler-posted
 * runnable. start sets PLAYING and schedules the first frame, pause and stop cancel the pending
 * frame, and resume reschedules it only from PAUSING. The runnable draws and reposts itself only
 * while the state is PLAYING, choosing the next image from count.
 */
package com.cydetia.mobile.android.framework.component.media.utils;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cydetia.mobile.framework.R;

/**
 * <p>Description: 语音播放按钮</p>
 * 
 */
public class AudioPlayerImageView extends ImageView{
    /**
     * 默认播放状态
     */
    public final static int NONE = 0;
    /**
     * 正在播放
     */
    public final static int PLAYING = 1;
    /**
     * 暂停状态
     */
    public final static int PAUSING = 2;
    
    
    private Handler imageHandler = new Handler();
    private ImageRunnable imageRunnable;
    private int state = NONE;
    
    private int count = 0;


	public AudioPlayerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The default image is shown until start is called and again after stop.
		setImageResource(R.drawable.play_level_def);
	}

	public AudioPlayerImageView(Context context) {
		this(context, null, -1);
	}

	public AudioPlayerImageView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}
    
    
    public void start(){
        state = PLAYING;
        if (imageRunnable == null) {
            imageRunnable = new ImageRunnable();
        }
        // Starting at 1 makes the first frame, drawn 500 ms later, play_level2 (1 % 3 = 1),
        // followed by play_level3 (count 2) and play_level1 (count 3).
        count = 1;
        setImageResource(R.drawable.play_level_def);
        imageHandler.postDelayed(imageRunnable, 500);
    }
    
    public void pause(){
        if (state == PLAYING) {
            state = PAUSING;
            // Removing the pending frame freezes the current image, and count is kept so that
            // resume continues the same sequence.
            imageHandler.removeCallbacks(imageRunnable);
        }
    }
    
    public void resume(){
        if (state == PAUSING) {
            state = PLAYING;
            imageHandler.postDelayed(imageRunnable, 500);
        }
    }
    
    public void stop(){
        if (state != NONE) {
            state = NONE;
            setImageResource(R.drawable.play_level_def);
            imageHandler.removeCallbacks(imageRunnable);
        }
    }
    
    public class ImageRunnable implements Runnable{

        @Override
        public void run() {
            // A run that was already queued when the state left PLAYING does nothing and does not
            // repost, which ends the loop.
            if (state == PLAYING) {
                switch (count%3) {
                case 0:
                    setImageResource(R.drawable.play_level1);
                    break;
                case 1:
                    setImageResource(R.drawable.play_level2);
                    break;
                case 2:
                    setImageResource(R.drawable.play_level3);
                    break;
                default:
                    setImageResource(R.drawable.play_level_def);
                    break;
                }
                count++;
                imageHandler.postDelayed(this, 500);
            }
        }
        
    }
    
    
}
