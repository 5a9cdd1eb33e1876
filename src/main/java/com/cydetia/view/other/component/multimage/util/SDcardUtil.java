/*
 * Checks whether external storage is mounted, and whether it has more than a requested number of
 * megabytes free, using StatFs on the storage root.
 */
package com.cydetia.view.other.component.multimage.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

public class SDcardUtil
{
    /**
     * SDcard是否可用
     */
    public static boolean hasExternalStorage()
    {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    
    
    /**
     * 判断sd卡上的剩余空间是否足够
     * @param sizeMb 需要的存储空间(MB)
     */
    public static boolean isAvaiableSpace(int sizeMb)
    {
        boolean ishasSpace = false;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            StatFs statFs = new StatFs(sdcard);
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();
            // Both factors are long, so the product does not overflow an int. Integer division
            // drops the fraction: 1000 blocks of 4096 bytes is 4,096,000 bytes, which gives 3 MB.
            long availableSpare = (blocks * blockSize) / (1024 * 1024);//b转为mb
            Log.d("剩余空间", "availableSpare = " + availableSpare);
            
            // Strictly greater than, so exactly sizeMb free returns false; unmounted storage also
            // returns false.
            if (availableSpare > sizeMb)
                ishasSpace = true;
        }
        return ishasSpace;
    }
}
