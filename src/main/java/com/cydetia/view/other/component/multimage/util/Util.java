/*
 * Stores the list of selected image paths as one string in ConfigUtil under C_SELECTED_IMAGES,
 * joining entries with SPILE_REG on save and splitting on it on read. clearSelectedImages removes
 * the key, after which reads give an empty list.
 */
package com.cydetia.view.other.component.multimage.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class Util
{
    /**
     * Separator between stored paths. String.split treats it as a regular expression, and a path
     * that contained it would come back as several entries.
     */
    public static String SPILE_REG="▋▋▋▋";
    /**
     * 获得已选择待发送的图片
     * 
     * @param context
     * @return
     */
    public static ArrayList<String> getSeletedImages(Context context)
    {
        ArrayList<String> selectedList = new ArrayList<String>();
        String images = ConfigUtil.getInstance(context).get(ConfigUtil.C_SELECTED_IMAGES);
        if (!TextUtils.isEmpty(images))
        {
            Log.e("UTIL", "images:" + images);
            String[] imgArr = images.split(SPILE_REG);
            for (String item : imgArr)
            {
                // Empty pieces are dropped, so a stored empty string reads back as an empty list.
                if (!TextUtils.isEmpty(item))
                {
                    selectedList.add(item);
                }
            }
        }
        return selectedList;
    }

    /**
     * 保存选择的图片（路径）
     * 
     * @param context
     * @param imgList
     */
    public static void saveSelectedImags(Context context,
            ArrayList<String> imgList)
    {
        // A null list leaves the stored value untouched, while an empty list stores an empty
        // string.
        if (imgList == null)
        {
            return;
        }
        StringBuffer result = new StringBuffer("");
        for (int i = 0; i < imgList.size(); i++)
        {
            String item = imgList.get(i);
            result.append(item);
            // The separator goes only between entries, so ["a", "b"] is stored as "a", separator,
            // "b", with none trailing.
            if (i != imgList.size() - 1)
            {
                result.append(SPILE_REG);
            }
        }
        Log.e("UTIL", result.toString());
        ConfigUtil.getInstance(context).save(ConfigUtil.C_SELECTED_IMAGES,
                result.toString());
    }

    /**
     * 清除选择过的图片
     */
    public static void clearSelectedImages(Context context)
    {
        ConfigUtil.getInstance(context).remove(ConfigUtil.C_SELECTED_IMAGES);
    }
}
