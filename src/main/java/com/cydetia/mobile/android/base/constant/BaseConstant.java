/*
 * Gathers the string keys, broadcast types and integer flags shared by the cache and configuration
 * code; SynchBasicKeeper writes many of the host, time and community keys listed here. The two
 * cache names are built from BaseConfiguration.getAppFolderName() when the class is first
 * initialised. They keep whatever that call returned at that moment and do not follow later
 * changes.
 */
package com.cydetia.mobile.android.base.constant;

import com.cydetia.mobile.android.base.BaseConfiguration;

/**
 * 应用级别常量信息
 * 
 */
public class BaseConstant {
	// 配置
	public static final String CACHE_APP_DATA 		= "app_" + BaseConfiguration.getAppFolderName();
	/**
	 * The app and user cache names share one folder suffix and differ only by prefix, e.g. folder
	 * "demo" gives "app_demo" and "user_demo".
	 */
	public static final String CACHE_USER_DATA 		= "user_" + BaseConfiguration.getAppFolderName();
	
	// 缓存键值
	public static final String LOG_OPEN 			= "app.log.open";
	public static final String LOG_SIZE 			= "app.log.size";
	public static final String APP_DB_NAME 			= "app.db.name";
	public static final String APP_FORDER_NAME 		= "app.folder.name";
    public static final String APP_FORDER_OPEN_NAME = "app.folder.open.name";
	public static final String APP_CONN_TIMEOUT 	= "app.conn.timeout";
	public static final String APP_SO_TIMEOUT 		= "app.so.timeout";
	public static final String DEBUG_LEVEL 			= "app.debug.level";
	/**
	 * Holds server time minus the local time passed to SynchBasicKeeper.keep, or 0 when the server
	 * sent none or -1.
	 */
	public static final String APP_DIFF_TIME 	    = "diffTime";
	public static final String KEY_EXP  			= "Experienced";
	public static final String OAUTH_PASS 			= "oauth.pass";
	public static final String OAUTH_USER 			= "oauth.user";

	/**
	 * The log broadcast type is a dotted package-style string, while push and theme are bare
	 * words.
	 */
	public static final String BROAD_CAST_TYPE_MLOG = "com.cydetia.mobile.android.log";
	public static final String BROAD_CAST_TYPE_PUSH = "push";
	public static final String BROADCAST_TYPE_THEME = "theme";
	
	public static final String APP_CODE 	= "app_code";
	public static final String APP_TYPE 	= "app_type";
	public static final String ENTER_COMMUNITY_ID 	= "enterCommunityID";
    /**
     * Holds the synced community category, or "none" when SynchBasicKeeper received an empty one.
     */
    public static final String MOBILE_COMMUNITY_LOCATION = "mobile.community.location";
    
    // app实体下载路径缓存键值
    public static final String MOBILE_PICTURE_DOWNLOAD  = "mobile.picture.download";
    public static final String MOBILE_PICTRUE_UPLOADFORMIMG  = "mobile.picture.uploadFormImg";
    public static final String MOBILE_AVATAR_DOWNLOAD   = "mobile.avatar.download";
    public static final String MOBILE_AVATAR_UPLOAD     = "mobile.avatar.upload";
    public static final String MOBILE_VISIT_SHOW_TYPE   = "mobile.visit.show.type";
    /**
     * A value read back under this key is what SynchBasicKeeper.exist tests for.
     */
    public static final String MOBILE_HOST              = "mobile.host";
    public static final String MOBILE_HOST_EXP          = "mobile.host.exp";
    public static final String MOBILE_IM_HOST           = "mobile.im.host";
    public static final String MOBILE_PAY_HOST          = "mobile.pay.host";
    public static final String MOBILE_FILE_DOWNLOAD     = "mobile.file.download";
    public static final String MOBILE_FILE_UPLOAD       = "mobile.file.upload";
    public static final String MOBILE_LOG_HOST          = "mobile.log.host";
    public static final String MOBILE_STEP_HOST         = "mobile.step.host";
    public static final String MOBILE_PERFORMANCE_HOST  = "mobile.performance.host";
    public static final String MOBILE_VERSION_HOST      = "mobile.upgrade.host";
    public static final String MOBILE_SYNCH_BASIC       = "mobile.synch.basic";
    /**
     * Stored as an int, with 0 written when the synced info had no enter type.
     */
    public static final String MOBILE_ENTER_TYPE        = "mobile.enter.type";
    public static final String WEB_HOST                 = "web.host";
    public static final String WEB_HOST_EXP             = "web.host.exp";
    public static final String WEB_SHORTCHAIN           = "web.shortchain";
    public static final String OAUTH_HOST               = "oauth.host";
    public static final String OAUTH_HOST_EXP           = "oauth.host.exp";
    /**
     * Holds the account isolation ID, which SynchBasicKeeper copies through as received.
     */
    public static final String MOBILE_ACCOUNT_ISOLATION = "mobile.account.Isolation.ID";
    public static final String MOBILE_IM_GROUPCHATENABLE = "mobile.im.groupChatEnable";
    
    /** 标记用于标记无限聊组件是否使用*/
    public static final Integer MOBILE_IM_GROUPCHATENABLE_ON = 1; 
    /**
     * The value SynchBasicKeeper writes for MOBILE_IM_GROUPCHATENABLE on every sync.
     */
    public static final Integer MOBILE_IM_GROUPCHATENABLE_OFF = 0; 
    
    //值类型
    public static final Integer MOBILE_SHOW_TYPE_NONE = 0; 
    /**
     * Show type codes run from 0 to 2; they are declared as Integer and unbox when passed where an
     * int is expected.
     */
    public static final Integer MOBILE_SHOW_TYPE_BROWSE = 1; 
    public static final Integer MOBILE_SHOW_TYPE_VISIT = 2; 
    
}
