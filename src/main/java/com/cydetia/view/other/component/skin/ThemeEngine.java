/*
 * Keeps a map of named theme values, mostly colour strings, built from bundled defaults and
 * optionally replaced by a theme saved per person and community. The single instance is created at
 * class load, when init parses a bundled JSON resource into the defaults. getInstance compares the
 * cached person and community IDs with the ones it last saw. It reloads from the matching file
 * when they change, or falls back to the defaults when either ID is blank. loadThemeColorByJson
 * applies a received theme and saves it, so later reloads find it on disk.
 */
package com.cydetia.view.other.component.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.tools.file.FilePathUtil;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.context.GlobalApplication;
import com.cydetia.view.other.util.DJFileUtil;
import com.cydetia.view.other.util.ImageUtil;
import com.cydetia.view.other.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ThemeEngine {

	private Gson gson = new Gson();

	public static String currentPersonID;

	public static String currentCommunityID;

	private Map<String, String> defaultColorPro = new HashMap<String, String>();

	private Map<String, String> currentColorPro = new HashMap<String, String>();

	private final String propertyColorName = "/assets/defaultTheme.properties";

	private static Context context = GlobalApplication.getContext();

	private static String themeFileName = "theme.properties";

	private static ThemeEngine instance;

	private ThemeEngine() {
		init();
	}
	static {
		instance = new ThemeEngine();
		
	}

	public static ThemeEngine getInstance() {
		// If either ID is blank, the map is reset to the defaults and the recorded IDs are
		// forgotten, so the next call with both IDs set reloads from file.
		if (StringUtil.isBlank(DJCacheUtil.readCommunityID())
				|| StringUtil.isBlank(DJCacheUtil.readPersonID())) {

			instance.currentColorPro.clear();
			instance.currentColorPro.putAll(instance.defaultColorPro);
			currentPersonID = null;
			currentCommunityID = null;
		} else if (!DJCacheUtil.readCommunityID().equals(currentCommunityID)
				|| !DJCacheUtil.readPersonID().equals(currentPersonID)) {
			// The reload happens before the IDs are recorded. While the IDs stay unchanged, later
			// calls skip file access and return the map as it stands.
			instance.loadThemeColorByFilePath();

			currentPersonID = DJCacheUtil.readPersonID();
			currentCommunityID = DJCacheUtil.readCommunityID();
		}

		return instance;
	}

	/**
	 * 初始化默认色值
	 */
	private void init() {

		InputStreamReader inputReader = null;
		BufferedReader bufReader = null;
		try {
			inputReader = new InputStreamReader(this.getClass()
					.getResourceAsStream(propertyColorName));

			bufReader = new BufferedReader(inputReader);

			String line = "";

			StringBuffer jsonStr = new StringBuffer();

			// The resource text is joined without newlines and parsed as a single JSON object of
			// string pairs, despite the .properties name.
			while ((line = bufReader.readLine()) != null) {

				jsonStr.append(line);
			}

			defaultColorPro = gson.fromJson(jsonStr.toString(),
					new TypeToken<Map<String, String>>() {
					}.getType());

			currentColorPro.clear();
			currentColorPro.putAll(defaultColorPro);

		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				if (bufReader != null) {
					bufReader.close();
				}
				if (inputReader != null) {
					inputReader.close();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}

	}

	/**
	 * 加载主题色值
	 */
	public void loadThemeColorByFilePath() {
		currentColorPro.clear();
		currentColorPro.putAll(defaultColorPro);
		// 获取本地主题文件
		if (StringUtil.isBlank(DJCacheUtil.readCommunityID())
				|| StringUtil.isBlank(DJCacheUtil.readPersonID())) {
		} else {
			// The theme file path is themeHome/personID/communityID/theme.properties, the same
			// path that saveFileByJson writes.
			File themeHome = DJFileUtil.getThemeResourceFolder();
			File personFolder = FilePathUtil.getDir(themeHome,
					DJCacheUtil.readPersonID());
			File themeFolder = FilePathUtil.getDir(personFolder,
					DJCacheUtil.readCommunityID());
			File themeFile = new File(themeFolder, themeFileName);
			// With no saved file, the defaults copied above stay in effect.
			if (themeFile.exists()) {
				Map<String, String> tempPro = new HashMap<String, String>();

				InputStreamReader inputReader = null;
				BufferedReader bufReader = null;
				String line = "";
				StringBuffer jsonStr = new StringBuffer();

				try {
					inputReader = new InputStreamReader(new FileInputStream(
							themeFile));
					bufReader = new BufferedReader(inputReader);
					while ((line = bufReader.readLine()) != null) {
						jsonStr.append(line);
					}
					tempPro = gson.fromJson(jsonStr.toString(),
							new TypeToken<Map<String, String>>() {
							}.getType());
					combineTheme(tempPro);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} finally {
					try {
						if (bufReader != null) {
							bufReader.close();
						}
						if (inputReader != null) {
							inputReader.close();
						}
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 存储主题文件
	 * 
	 * @param jsonStr
	 */
	private void saveFileByJson(String jsonStr) {
		File themeHome = DJFileUtil.getThemeResourceFolder();
		File personFolder = FilePathUtil.getDir(themeHome,
				DJCacheUtil.readPersonID());
		File themeFolder = FilePathUtil.getDir(personFolder,
				DJCacheUtil.readCommunityID());
		File themeFile = new File(themeFolder, themeFileName);
		// Any existing file is deleted before writing, so the new JSON fully replaces it.
		if (themeFile.exists()) {
			themeFile.delete();
		}
		FileUtil.saveStringToFile(jsonStr, themeFile.getAbsolutePath());
	}

	public void loadThemeColorByJson(String jsonStr) {
		if (!StringUtil.isEmpty(jsonStr)) {
			try {
				Map<String, String> tempPro = new HashMap<String, String>();
				tempPro = gson.fromJson(jsonStr.toString(),
						new TypeToken<Map<String, String>>() {
						}.getType());
				// The merge happens before saving. If parsing throws, neither step runs and the
				// current map is left unchanged.
				combineTheme(tempPro);
				this.saveFileByJson(jsonStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 合并主题
	 * 
	 * @param tempPro
	 */
	private void combineTheme(Map<String, String> tempPro) {
		// Every existing key is set to null first, which is allowed during iteration because no
		// key is added or removed. As a result, keys absent from the new theme lose their
		// defaults: current {a:x, b:y} merged with {b:z} becomes {a:null, b:z}. A null map leaves
		// all values null.
		for (Map.Entry<String, String> entry : currentColorPro.entrySet()) {
			currentColorPro.put(entry.getKey(), null);
		}
		if (tempPro != null) {
			Set<String> keys = tempPro.keySet();
			Iterator<String> it = keys.iterator();
			while (it.hasNext()) {
				String key = it.next();
				String value = tempPro.get(key);
				currentColorPro.put(key, value);
			}
		}

	}

	/**
	 * 通过主键获取颜色值
	 * 
	 * @param colorType
	 * @return -1 未获取到色值
	 */
	public int getColor(String colorType) {
		// The -1 fallback is also the int for opaque white 0xFFFFFFFF, so it cannot be told apart
		// from a real white value.
		return ResourceUtils.toAndroidColor(currentColorPro.get(colorType), -1);
	}

	/**
	 * 通过主键,默认颜色代替获取颜色值
	 * 
	 * @param colorType
	 * @return
	 */
	public int getColor(String colorType, int defaultColorResource) {
		// The default resource is resolved before the lookup, so an invalid id throws even when
		// the key has a value.
		int defaultColor = context.getResources().getColor(defaultColorResource);
		return ResourceUtils.toAndroidColor(currentColorPro.get(colorType),
				defaultColor);
	}

	public String getProperties(String type) {
		// Returns the raw stored string, or null for an unknown key or for one cleared by
		// combineTheme.
		return currentColorPro.get(type);
	}

	/**
	 * 获取门户背景
	 * 
	 * @param filePath
	 * @return
	 */
	public Drawable getPortalBgDrawable(String filePath) {
		// Uses the application Context captured statically at class load.
		return ImageUtil.openBigDrawableByPath(context, filePath);
	}

}
