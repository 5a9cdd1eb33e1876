/*
 * Resolves named configuration values for the app from a properties resource that a static
 * initializer loads once. Lookups given a Context read CacheAppData first and fall back to the
 * file. Lookups without a Context use the file, then JVM system properties, then a "name.fallback"
 * indirection, expanding {key} placeholders along the way. Every typed getter funnels into
 * getProperty(Context, String, String) and parses its string result. The named accessors bind
 * specific keys, and the log file size and custom ID are memoized in static fields.
 */
package com.cydetia.mobile.android.base;

import android.content.Context;
import android.content.res.Resources;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 基础配置类，用于在代码中辅助读取配置文件信息
 */
public class BaseConfiguration {
	
	/**
	 * Holds the loaded configuration. Each init call replaces it rather than clearing it, and it
	 * stays empty when loading fails.
	 */
	static Properties defaultProperty;
	
	// 配置文件
	private final static String propertyName = "/assets/configfile.properties";
	
	public static Map<String, String> PATH = new HashMap<String, String>();
	
	private static int logFileSize = -1;
	private static String customID = null;
	
	static {
		
		init();
	}
	
	/**
	 * Loads the properties only when the Dalvik runtime class is present; elsewhere Class.forName
	 * throws and the set stays empty. A missing resource also makes load throw, which is printed
	 * and likewise leaves the set empty, so lookups fall through to system properties or the
	 * caller's default.
	 */
	static void init() {
		
		defaultProperty = new Properties();
		try {
			// 非Android运行时下抛出异常，不加载配置文件
			Class.forName("dalvik.system.VMRuntime");
			defaultProperty.load(BaseConfiguration.class.getResourceAsStream(propertyName));
		}
		catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * 无法优先设置缓存首选，一般只用于读取常量或系统配置信息
	 * 
	 * @param name
	 * @return boolean
	 * 
	 */
	public static boolean getBoolean(String name) {
		
		return getBoolean(null, name, null);
	}
	
	/**
	 * 从缓存中读取设置，无定义时使用配置文件默认值
	 * 
	 * @param name
	 * @return boolean
	 * 
	 */
	public static boolean getBoolean(Context context, String name) {
		
		return getBoolean(context, name, null);
	}
	
	/**
	 * 指定默认值并读取数据，一般只用于读取常量或系统配置信息
	 * 
	 * @param name
	 * @param defaultValue
	 * @return boolean
	 * 
	 */
	public static boolean getBoolean(String name, Boolean defaultValue) {
		
		return getBoolean(null, name, defaultValue);
	}
	
	/**
	 * 指定默认值并读取数据
	 * 
	 * @param context
	 * @param name
	 * @param defaultValue
	 * @return boolean
	 * 
	 */
	public static boolean getBoolean(Context context, String name, Boolean defaultValue) {
		
		String value = getProperty(context, name, String.valueOf(defaultValue));
		// A null defaultValue becomes the string "null", which Boolean.valueOf reads as false. So
		// an undefined key yields false, and only a case-insensitive "true" yields true.
		return Boolean.valueOf(value);
	}
	
	/**
	 * 无法优先设置缓存首选，一般只用于读取常量或系统配置信息
	 * 
	 * @param name
	 * @return int
	 * 
	 */
	public static int getInt(String name) {
		
		return getInt(null, name);
	}
	
	/**
	 * 从缓存中读取设置，无定义时使用配置文件默认值
	 * 
	 * @param name
	 * @return int
	 * 
	 */
	public static int getInt(Context context, String name) {
		
		return getInt(context, name, null);
	}
	
	/**
	 * 指定默认值并读取数据，一般只用于读取常量或系统配置信息
	 * 
	 * @param name
	 * @param defaultValue
	 * @return int
	 * 
	 */
	public static int getInt(String name, Integer defaultValue) {
		
		return getInt(null, name, defaultValue);
	}
	
	/**
	 * 从缓存中读取设置，无定义时使用指定值
	 * 
	 * @param context
	 * @param name
	 * @param defaultValue
	 * @return int
	 * 
	 */
	public static int getInt(Context context, String name, Integer defaultValue) {
		
		String value = getProperty(context, name, String.valueOf(defaultValue));
		// Stays -1 when parsing fails, including on the "null" string produced when both the key
		// and defaultValue are missing. A present but non-numeric value also gives -1 rather than
		// defaultValue.
		int i = -1;
		try {
			i = Integer.parseInt(value);
		}
		catch (NumberFormatException e) {
			
		}
		return i;
	}
	
	/**
	 * 无法优先设置缓存首选，一般只用于读取常量或系统配置信息
	 * 
	 * @param name
	 * @return long
	 * 
	 */
	public static long getLong(String name) {
		
		return getLong(null, name, null);
	}
	
	/**
	 * 从缓存中读取设置，无定义时使用配置文件默认值
	 * 
	 * @param name
	 * @return long
	 * 
	 */
	public static long getLong(Context context, String name) {
		
		return getLong(context, name, null);
	}
	
	/**
	 * 指定默认值并读取数据，一般只用于读取常量或系统配置信息
	 * 
	 * @param name
	 * @param defaultValue
	 * @return long
	 * 
	 */
	public static long getLong(String name, Long defaultValue) {
		
		return getLong(null, name, defaultValue);
	}
	
	/**
	 * 指定默认值并读取数据，一般只用于读取常量或系统配置信息
	 * 
	 * @param context
	 * @param name
	 * @param defaultValue
	 * @return long
	 * 
	 */
	
	public static long getLong(Context context, String name, Long defaultValue) {
		
		String value = getProperty(context, name, String.valueOf(defaultValue));
		// Same rule as getInt: a value that cannot be parsed, including a missing key with no
		// default, comes back as -1.
		long i = -1;
		try {
			i = Long.parseLong(value);
		}
		catch (NumberFormatException e) {
			
		}
		return i;
	}
	
	/**
	 * 无法优先设置缓存首选，一般只用于读取常量或系统配置信息
	 * 
	 * @param name
	 * @return String
	 * 
	 */
	public static String getProperty(String name) {
		
		return getProperty(null, name, null);
	}
	
	/**
	 * 从缓存中读取设置，无定义时使用配置文件默认值
	 * 
	 * @param name
	 * @return String
	 */
	public static String getProperty(Context context, String name) {
		
		return getProperty(context, name, null);
	}
	
	/**
	 * 指定默认值并读取数据，一般只用于读取常量或系统配置信息
	 * 
	 * @param context
	 * @param name
	 * @param defaultValue
	 * @return String
	 * 
	 */
	public static String getProperty(Context context, String name, String defaultValue) {
		
		String value = null;
		try {
			// With a context, a non-empty cached value wins and is returned as stored, without
			// placeholder expansion. An empty or missing cache entry re-enters this method without
			// the context and without the default, which is applied only at the end.
			if (context != null) {
				value = CacheAppData.read(context, name);
				if (StringUtil.isEmpty(value))
				// 缓存中无数据
				value = getProperty(null, name);
			}
			else {
				// 从配置文件读取出配置key对应值
				value = defaultProperty.getProperty(name);
				// A key absent from the file falls back to the JVM system property of the same
				// name; a key found in the file has its {key} placeholders expanded.
				if (value == null)
					value = System.getProperty(name);
				else
					value = replace(context, value);
				
				// If the value is still unresolved, the file may name another system property
				// under name + ".fallback". For example, "web.host.fallback=my.host" makes the
				// lookup use System.getProperty("my.host"). Without that entry, replace receives
				// null and returns null.
				if (value == null) {
					String fallbackProperty = defaultProperty.getProperty(name + ".fallback");
					if (fallbackProperty != null)
						value = System.getProperty(fallbackProperty);
					else
						value = replace(context, value);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Exceptions are printed and swallowed. Only a null result is replaced by defaultValue; an
		// empty string from the file or from system properties is returned as it is.
		if (value != null)
			defaultValue = value;
		return defaultValue;
	}
	
	/**
	 * 若全局配置使用了{key}做了替换配置，则通过该方法转义读取真实数值
	 * 
	 * @param context
	 * @param str
	 * @return String
	 * 
	 */
	private static String replace(Context context, String str) {
		
		if (str != null) {
			int last = 0;
			while (true) {
				// 若有{}则将配置读取出
				last = str.indexOf("{", last);
				if (-1 == last)
					break;
				int start = last, end = str.indexOf("}", start);
				// A lone "{" with no later "}" (end is -1) or an empty "{}" is left in place, and
				// the scan moves one character on.
				if (end <= start + 1) {
					last = start + 1;
					continue;
				}
				
				String key = str.substring(start + 1, end);
				if (key.length() > 0) {
					String value = null;
					if (context != null) {
						value = CacheAppData.read(context, key);
						if (StringUtil.isEmpty(value))
							value = getProperty(null, key);
					}
					else
						value = getProperty(null, key);
					// An unresolved key is inserted as the text "null", because string
					// concatenation renders a null value that way.
					str = str.substring(0, start) + value + str.substring(end + 1);
				}
			}
		}
		return str;
	}
	
	/**
	 * Reads the app_type string resource from the app's own package. If it is undefined,
	 * getIdentifier returns 0 and getString throws Resources.NotFoundException.
	 */
	public static String getAppType(Context mContext) {
		
		Resources resource = mContext.getResources();
		Integer id = resource.getIdentifier("app_type", "string", mContext.getPackageName());
		return resource.getString(id);
	}
	
	public static String getAppCode(Context mContext) {
		
		Resources resource = mContext.getResources();
		Integer id = resource.getIdentifier("app_code", "string", mContext.getPackageName());
		return resource.getString(id);
	}
	
	public static String getDebugLevel() {
		
		return BaseConfiguration.getProperty("app.debug.level");
	}
	
	public static boolean getLogOpen() {
		
		return BaseConfiguration.getBoolean("app.log.open", false);
	}
	
	/**
	 * Caches app.log.size in logFileSize on the first call, with -1 marking "not yet read". A
	 * missing or non-numeric value becomes 0, since Integer.valueOf(null) throws and is caught.
	 * For example, "2048" gives 2048, and later calls return it without a lookup.
	 */
	public static int getLogFileSize() {
		
		if (logFileSize == -1) {
			String logSize = BaseConfiguration.getProperty("app.log.size");
			if (logSize == null)
				logFileSize = 0;
			try {
				logFileSize = Integer.valueOf(logSize);
			}
			catch (Exception e) {
				logFileSize = 0;
			}
		}
		return logFileSize;
	}
	
	public static String getAppDBName() {
		
		return BaseConfiguration.getProperty("app.db.name");
	}
	
	/**
	 * 获取App的默认缓存目录
	 * 
	 * @return String
	 */
	public static String getAppFolderName() {
		
		return BaseConfiguration.getProperty("app.folder.name");
	}

	/**
	 * 获取开放的缓存目录（如：图片--供其他App读取）
	 * @return String
	 */
	public static String getAppOpenFolderName() {
		return BaseConfiguration.getProperty("app.folder.open.name");
	}
	
	/**
	 * 获取认证服务器地址
	 * 
	 * @return String
	 */
	public static String getAuthHost(Context context) {
		
		return BaseConfiguration.getProperty(context, "oauth.host");
	}
	
	/**
	 * 获取认证用户名
	 * 
	 * @return String
	 */
	public static String getAuthUser() {
		
		return BaseConfiguration.getProperty("oauth.user");
	}
	
	/**
	 * 获取认证密码
	 * 
	 * @return String
	 */
	public static String getAuthPass() {
		
		return BaseConfiguration.getProperty("oauth.pass");
	}
	
	/**
	 * 获取后台地址
	 * 
	 * @return String
	 */
	public static String getWebHost(Context context) {
		
		return BaseConfiguration.getProperty(context, "web.host");
	}
	/**
	 * 获取体验平台--后台地址
	 * 
	 * @return String
	 */
	public static String getExpWebHost(Context context) {
		
		return BaseConfiguration.getProperty(context, "web.host.exp");
	}

	/**
	 * 获取短网址的地址
	 *
	 * @return String
	 */
	public static String getWebShortChain(Context context) {

		return BaseConfiguration.getProperty(context, "web.shortchain");
	}

	/**
	 * 获取版本升级服务器地址
	 * 
	 * @return String
	 */
	public static String getVersionHost(Context context) {
		
		return BaseConfiguration.getProperty(context, "mobile.upgrade.host");
	}
	
	/**
	 * 获取移动服务器接收日志地址
	 * 
	 * @return String
	 */
	public static String getLogHost(Context context) {
		
		return BaseConfiguration.getProperty(context, "mobile.log.host");
	}
	
	/**
	 * 获取移动端服务器地址
	 * 
	 * @return String
	 */
	public static String getMobileHost(Context context) {
		
		return BaseConfiguration.getProperty(context, "mobile.host");
	}
	
	/**
	 * 获取移动即时通讯服务器地址
	 * 
	 * @return String
	 */
	public static String getMobileImHost(Context context) {
		
		// Reads only the cache, with no properties-file or system-property fallback.
		return CacheAppData.read(context, "mobile.im.host");
	}
	
	/**
	 * 获取移动支付服务器地址
	 * 
	 * @return String
	 */
	public static String getMobilePayHost(Context context) {
		
		return CacheAppData.read(context, "mobile.pay.host");
	}

	/**
	 * 获取同步地址
	 *
	 * @return String
	 */
	public static String getSynchBasic(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.synch.basic");
	}

	/**
	 * 获取文件上传地址
	 * 
	 * @return String
	 */
	public static String getFileUpload(Context context) {
		
		return BaseConfiguration.getProperty(context, "mobile.file.upload");
	}
	
	/**
	 * 获取文件下载地址
	 * 
	 * @return String
	 */
	public static String getFileDownload(Context context) {
		
		return BaseConfiguration.getProperty(context, "mobile.file.download");
	}
	
	/**
	 * 获取头像上传地址
	 * 
	 * @return String
	 */
	public static String getAvatarUpload(Context context) {
		
		return BaseConfiguration.getProperty(context, "mobile.avatar.upload");
	}
	
	/**
	 * 获取头像下载地址
	 * 
	 * @return String
	 */
	public static String getAvatarDownload(Context context) {
		
		return BaseConfiguration.getProperty(context, "mobile.avatar.download");
	}
	
	/**
	 * 获取图片下载地址
	 * 
	 * @return String
	 */
	public static String getPictureDownload(Context context) {
		
		return BaseConfiguration.getProperty(context, "mobile.picture.download");
	}
	
	/**
	 * 获取表单图片上传地址
	 * 
	 * @return String
	 */
	public static String getUploadFormImg(Context context) {
		
		return BaseConfiguration.getProperty(context, "mobile.picture.uploadFormImg");
	}
	
	/**
	 * 获取客户的key,直接读取本地的string值
	 * 
	 * @return String
	 */
	public static String getCustomID(Context mContext) {
		
		String customID = "";
		// The "Experienced" flag, read with a default of 2, chooses the source. At 2, company_key
		// is read only when customization_switch is "Y" and is memoized in the static customID.
		// Otherwise this returns null and retries on the next call, because the static stays null.
		// Any other flag value reads exp_custom_key on every call, with no caching and no
		// exception handling.
		if (CacheAppData.readInt(mContext, "Experienced", 2) == 2) {
			if (BaseConfiguration.customID == null) {
				try {
					Resources resource = mContext.getResources();
					Integer id = resource.getIdentifier("customization_switch", "string", mContext.getPackageName());
					if ("Y".equals(resource.getString(id))) {
						Integer id1 = resource.getIdentifier("company_key", "string", mContext.getPackageName());
						BaseConfiguration.customID = resource.getString(id1);
					}
				}
				catch (Exception e) {
				}
			}
			customID = BaseConfiguration.customID;
		}
		else {
			Resources resource = mContext.getResources();
			Integer id = resource.getIdentifier("exp_custom_key", "string", mContext.getPackageName());
			customID = resource.getString(id);
		}
		return customID;
	}
}
