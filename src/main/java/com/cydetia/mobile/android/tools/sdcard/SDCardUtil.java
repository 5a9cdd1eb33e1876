/*
 * Reports whether Android external storage is mounted and returns its root directory, either as a
 * File or as a path string.
 */
package com.cydetia.mobile.android.tools.sdcard;

import android.os.Environment;

import java.io.File;

/**
 * Sdcard工具类
 */
public class SDCardUtil {

    /**
     * 检查sdcard状态
     */
    public static boolean checkSDCardState() {

        boolean isExisted = false;

        String state = Environment.getExternalStorageState();

        // Only the fully mounted state counts, so read-only or removed media give false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {// 手机已经存在sdcard

            isExisted = true;
        }

        return isExisted;
    }

    /**
     * 获取卡的路径
     */
    public static File getCardFile() {

        return Environment.getExternalStorageDirectory();
    }

    public static String getCardPath(){

        return Environment.getExternalStorageDirectory().getPath();
    }
}
