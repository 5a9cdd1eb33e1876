/*
 * A lazily created singleton that plays a ringtone given as a URI string, resolved through
 * RingtoneManager with the application context from DJUtil.
 */
package com.cydetia.mobile.android.framework.component.remind;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.cydetia.mobile.android.framework.DJUtil;

public class DJRingtone {

    private static DJRingtone ringtone = null;

    public static DJRingtone ringtone() {
        if (ringtone == null) {
            ringtone = new DJRingtone();
        }
        return ringtone;
    }

    private DJRingtone() {

    }

    public void remind(String ringtonePath) {
        Uri uri = Uri.parse(ringtonePath);
        // A new Ringtone is obtained on every call, so each call starts its own playback.
        Ringtone ringtone = RingtoneManager.getRingtone(DJUtil.application(), uri);
        ringtone.play();
    }
}
