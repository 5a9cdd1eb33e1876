/*
 * Holds one shared static field: the ID of the file currently playing.
 */
package com.cydetia.view.other.util;

public class NeedModifyUtil {
    
    // 正在播放的文件的ID
    public static String playFileID = null;
}
