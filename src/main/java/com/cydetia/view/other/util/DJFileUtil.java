/*
 * Extends FileUtil with named subfolders for portal, theme resource, source and asset files. Each
 * folder is resolved through getDir, under either the app file folder or the open folder.
 */
package com.cydetia.view.other.util;

import com.cydetia.mobile.android.tools.file.FileUtil;

import java.io.File;

public class DJFileUtil extends FileUtil
{

    //子文件夹-地址
    public final static String IMAGES = "images";

    //各模块单独的路径
    public static final String  SOURCE                = "source";

    /**
     * ASSET and THEME_RESOURCE are private, so callers reach those folders only through the getter
     * methods.
     */
    private static final String ASSET = "asset";

    public static final String PORTAL = "portal";

    private static final String THEME_RESOURCE = "themeResource";

	/**
	 * 获取微门户文件
	 *
	 * @return
	 */
	public static File getPortalFolder()
	{
		return getDir(getAppFileFolder(), PORTAL);
	}
	public static File getSourceFolder()
	{
		return getDir(getOpenFolder(), SOURCE);
	}

    public static File getAssetFolder()
    {
        return getDir(getOpenFolder(), ASSET);
    }

    /**
     * 皮肤图片文件夹
     * @return
     */
    public static File getAssetImageFolder()
    {
        // Nests images inside the asset folder, giving open folder/asset/images.
        return getDir(getAssetFolder(), IMAGES);
    }

	public static File getThemeResourceFolder()
	{
		return getDir(getAppFileFolder(), THEME_RESOURCE);
	}


}
