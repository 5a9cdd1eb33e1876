/*
 * Switches audio between earpiece and speaker using the proximity sensor. After registerListener
 * subscribes this object, every reading below 1.0 sets the audio mode to in-call, and any other
 * reading restores normal mode. unregisterListener stops the updates and also resets the mode to
 * normal, so playback does not stay on the earpiece after leaving.
 */
package com.cydetia.view.main.callback;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;

/**
 * 切换听筒和扬声器
 */
public class SoundManager implements SensorEventListener {
    private Context mContext;
    private AudioManager mAudioManager;
    private SensorManager mSensorManager;

    public SoundManager(Context context) {
        mContext = context;
        // 系统级传感器管理器
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // 音频管理器
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void registerListener() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // Devices without a proximity sensor get no listener, so the audio mode is never changed
        // on them.
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregisterListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    // 当传感器的值改变时回调，此方法中event有三个属性：values、sensor、timestamp
    @Override
    public void onSensorChanged(SensorEvent event) {
        // 当values[0]返回值0时为近距离贴脸事件触发，否则为离开事件
        if (event.values[0] < 1.0F) {
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        } else {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
