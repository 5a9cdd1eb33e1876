/*
 * Looks up app resource IDs by name, falling back to a caller-supplied default when the name is
 * empty, unknown or the lookup throws. Also turns colour strings into Android ARGB ints, accepting
 * both "rgb(r,g,b)" or "rgb(r,g,b,a)" text and any format Color.parseColor takes, and returning
 * the given default otherwise.
 */
package com.cydetia.view.other.util;

import android.content.Context;
import android.graphics.Color;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.view.ejia.R;

public class ResourceUtils {
	
	public static Integer getBlogIcon(Context context, String resourceName) {
		return ResourceUtils.getResourceID(context, resourceName, "string", R.string.common_iconLeft26_news);
	}

	public static Integer getIconCode(Context context, String resourceName) {
		return ResourceUtils.getResourceID(context, resourceName, "string", R.string.icon_topic_default);
	}

	public static Integer getIconCode(Context context, String resourceName, Integer defaultID) {
		return ResourceUtils.getResourceID(context, resourceName, "string", defaultID);
	}

	/**
	 * getIdentifier returns 0 when no resource matches, so 0 is used as the "not found" marker
	 * before the default is applied.
	 */
	public static Integer getResourceID(Context context, String resourceName, String resourceType, Integer defaultID) {
		String pkgName = context.getPackageName();
		Integer resourceID = 0;
		if (!StringUtil.isEmpty(resourceName)) {
			try {
				resourceID = context.getResources().getIdentifier(resourceName, resourceType, pkgName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (resourceID == 0) {
			resourceID = defaultID;
		}
		return resourceID;
	}

	public static Integer getResourceID(Context context, String resourceName, String resourceType) {
		// With defaultID 0, an unknown name gives 0.
		return getResourceID(context, resourceName, resourceType, 0);
	}
	
	
	
	/**
	 * 应对可能出现的rgb(255,255,255,0.6)转化为android对应的颜色
	 * @param colorValue
	 * @param def
	 * @return
	 */
	public static int toAndroidColor(String colorValue,int def){
		if(StringUtil.isNotBlank(colorValue)){
			if(colorValue.startsWith("rgb")){
				//rgb(255,255,255,0.6)
				try{
					int startIndex=colorValue.indexOf("(")+1;
					int endIndex=colorValue.indexOf(")");
					if(startIndex!=-1&&endIndex!=-1){
						// For "rgb(255,255,255,0.6)" the inner text splits into four parts. Alpha
						// is (int)(0.6*255) = 153 and each colour part falls back to 255 if it
						// cannot be parsed.
						String[] cs=colorValue.substring(startIndex,endIndex).split(",");
						if(cs.length==4){
							def = Color.argb((int) (NumberParser.parseDoubleString(cs[3],1.0)*255),
									NumberParser.parseString(cs[0],255),
									NumberParser.parseString(cs[1],255),
									NumberParser.parseString(cs[2],255));
						}else if(cs.length==3){
							// Three parts give a fully opaque colour with alpha 255. Any other
							// part count leaves def unchanged.
							def =  Color.argb(255,NumberParser.parseString(cs[0],255),
									NumberParser.parseString(cs[1],255),
									NumberParser.parseString(cs[2],255));
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}else{
				try {
					// Color.parseColor throws on text it does not recognise, and the catch then
					// keeps def.
					def = Color.parseColor(colorValue);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return def;
	}
}
