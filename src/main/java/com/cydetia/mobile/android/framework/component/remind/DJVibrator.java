/*
 * A lazily created singleton that vibrates the device for a duration in milliseconds. Every
 * overload delegates to remind(long, boolean), using 200 ms when no duration is given. The
 * remindAnyway forms pass false and always vibrate. The remind forms pass true and vibrate only
 * when the ringer mode is normal or vibrate.
 */
package com.cydetia.mobile.android.framework.component.remind;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.cydetia.mobile.android.framework.DJUtil;

public class DJVibrator {
	
    private static DJVibrator vibrator;
    
    public static DJVibrator vibrator(){
        if(vibrator == null){
            vibrator = new DJVibrator();
        }
        return vibrator;
    }
    
    private DJVibrator(){
        
    }
    
    /**
     * 无条件的提醒,震动时间默认为200毫秒
     */
    public void remindAnyway(){
        this.remind(200l, false);
    }
    
    /**
     * 无条件的提醒,震动时间由参数决定,单位是毫秒
     * @param duration 震动开续时间, 单位毫秒
     */
    public void remindAnyway(long duration){
        this.remind(duration, false);
    }
    
    /**
     * 根据系统声音设置提醒,系统为静音时将不会提醒.震动时间默认200毫秒
     */
    public void remind(){
        this.remind(200l, true);
    }
    
    /**
     * 根据系统声音设置提醒,系统为静音时将不会提醒.震动时间由参数决定,单位是毫秒
     * @param duration 震动开续时间
     */
    public void remind(long duration){
        this.remind(duration, true);
    }
    
    /**
     * 提醒
     * @param duration 震动开续时间, 单位毫秒
     * @param dependantVibratorModel 是否根据手机模式而决定是否震动(当手机为静音模式时则不震动)
     */
    public void remind(long duration, boolean dependantVibratorModel){
        // Starting at true means that when the ringer mode is ignored, the vibration always
        // happens.
        boolean needVibrator = true;
        if(dependantVibratorModel){
            AudioManager am = (AudioManager)DJUtil.application().getSystemService(Context.AUDIO_SERVICE);
            int ringerMode = am.getRingerMode();
            // Any other ringer mode, such as silent, suppresses the vibration; for example,
            // remind() does nothing in silent mode, while remindAnyway() still vibrates for 200
            // ms.
            if(ringerMode == AudioManager.RINGER_MODE_VIBRATE || ringerMode == AudioManager.RINGER_MODE_NORMAL){
                needVibrator = true;
            }else{
                needVibrator = false;
            }
        }
        if(needVibrator){
            Vibrator vibrator = (Vibrator)DJUtil.application().getSystemService(Context.VIBRATOR_SERVICE);
            // The duration is passed through unchanged, in milliseconds.
            vibrator.vibrate(duration);
        }
    }
    
}
