/*
 * Holds only static constants and no methods: int codes and String keys grouped by the prefixes of
 * their names, read by callers as Constants.NAME, plus whatever BaseConstant supplies through
 * inheritance. Every final int, long and String field set from a literal is a compile-time
 * constant, so callers compile its value into their own code and must be rebuilt after a value
 * changes. LINENUM, the boxed Integer fields and the null-valued Strings are not inlined that way.
 * Many numbers and strings repeat across groups, such as 0x1001 for both REQUEST_SEARCH and
 * PERSON_EDIT, so a bare value identifies a constant only within the group a caller expects. The
 * only state that can change at run time is the contents of LINENUM and the two non-final
 * CIRCLE_PERCENT fields, and any code can change them for all readers.
 */
package com.cydetia.view.other.util;

import com.cydetia.mobile.android.base.constant.BaseConstant;

/**
 * Extending BaseConstant makes every inherited static member readable as Constants.X as well, and
 * a field declared here hides a BaseConstant field of the same name for callers going through
 * Constants. The class keeps the implicit public no-argument constructor, but since every member
 * is static an instance adds nothing.
 */
public class Constants extends BaseConstant {

	/**
	 * The array reference is final but its four slots are not, so a write to LINENUM[i] changes
	 * the value for every reader in the process. Valid indexes are 0 to 3, which is exactly the
	 * range of the GROUP_CATEGORY values that follow. Index 0 holds Integer.MAX_VALUE
	 * (2147483647), and indexes 1, 2 and 3 hold 2, 4 and 3. Reading LINENUM[4] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] LINENUM = new int[] {Integer.MAX_VALUE, 2, 4, 3};
	/**
	 * The four group categories run 0 to 3 without gaps. If these values index LINENUM, adding a
	 * fifth category also needs a fifth slot in that array.
	 */
	public static final int GROUP_CATEGORY_MEMBERS = 0;
	public static final int GROUP_CATEGORY_SHARES = 1;
	public static final int GROUP_CATEGORY_PUBLISH = 2;
	public static final int GROUP_CATEGORY_INFO = 3;
	/**
	 * The value is spelled exactly like the field name, and as a string key it matches only that
	 * exact spelling and case.
	 */
	public static final String CATEGORY = "CATEGORY";
	/**
	 * CATEGORY_ME shares the value 0 with GROUP_CATEGORY_MEMBERS, so an int holding 0 cannot by
	 * itself show which of the two was meant.
	 */
	public static final int CATEGORY_ME = 0;
	/**
	 * Switch flags are the strings "Y" and "N". String.equals is case-sensitive, so "y" matches
	 * neither. A null flag also matches neither when tested as GLOBAL_SWITCH_Y.equals(flag),
	 * without throwing.
	 */
	public static final String GLOBAL_SWITCH_Y = "Y";
	public static final String GLOBAL_SWITCH_N = "N";
	/**
	 * There are nine icon background keys, numbered 0 through 8, each spelled the same as its
	 * field name. For example, "ICONBG" + 3 + "COLOR" builds the same string as ICONBG3COLOR, and
	 * index 9 has no key.
	 */
	public static final String ICONBG0COLOR = "ICONBG0COLOR";
	public static final String ICONBG1COLOR = "ICONBG1COLOR";
	public static final String ICONBG2COLOR = "ICONBG2COLOR";
	public static final String ICONBG3COLOR = "ICONBG3COLOR";
	public static final String ICONBG4COLOR = "ICONBG4COLOR";
	public static final String ICONBG5COLOR = "ICONBG5COLOR";
	public static final String ICONBG6COLOR = "ICONBG6COLOR";
	public static final String ICONBG7COLOR = "ICONBG7COLOR";
	public static final String ICONBG8COLOR = "ICONBG8COLOR";
	/**
	 * The seven button color keys follow the same pattern: each value is identical to its field
	 * name.
	 */
	public static final String BTNMAINCOLOR = "BTNMAINCOLOR";
	public static final String BTNSECONDCOLOR = "BTNSECONDCOLOR";
	public static final String BTNLIGHTCOLOR = "BTNLIGHTCOLOR";
	public static final String BTNDARKCOLOR = "BTNDARKCOLOR";
	public static final String BTNGUIDECOLOR = "BTNGUIDECOLOR";
	public static final String BTNWARNINGCOLOR = "BTNWARNINGCOLOR";
	public static final String BTNWHITECOLOR = "BTNWHITECOLOR";
	/**
	 * The eight text color keys use the same pattern, and none of their values repeats a button
	 * key.
	 */
	public static final String TEXTMAINCOLOR = "TEXTMAINCOLOR";
	public static final String TEXTSECONDCOLOR = "TEXTSECONDCOLOR";
	public static final String TEXTLIGHTCOLOR = "TEXTLIGHTCOLOR";
	public static final String TEXTDARKCOLOR = "TEXTDARKCOLOR";
	public static final String TEXTLINKCOLOR = "TEXTLINKCOLOR";
	public static final String TEXTGUIDECOLOR = "TEXTGUIDECOLOR";
	public static final String TEXTWARNINGCOLOR = "TEXTWARNINGCOLOR";
	public static final String TEXTWHITECOLOR = "TEXTWHITECOLOR";
	/**
	 * These are the last four color keys. No color key string in this class appears twice, so each
	 * one names a distinct entry when used as a map key.
	 */
	public static final String LINECOLOR = "LINECOLOR";
	public static final String VIEWBGCOLOR = "VIEWBGCOLOR";
	public static final String PAGEBGCOLOR = "PAGEBGCOLOR";
	public static final String IMGBORDERCOLOR = "IMGBORDERCOLOR";
	// 精选组件类型
	public static final String APPCHOICENESS_WIDGETTYPE_TOP_PERSON = "1";
	/**
	 * Widget types are the numeric strings "1" to "6" rather than ints, so they match only through
	 * equals. An int 2 never equals the string "2".
	 */
	public static final String APPCHOICENESS_WIDGETTYPE_WEEKLYHOTPICFEEDPUSH = "2";
	public static final String APPCHOICENESS_WIDGETTYPE_DAILYHOTPICFEEDNUM = "3";
	public static final String APPCHOICENESS_WIDGETTYPE_DAILYHOTFEEDNUM = "4";
	public static final String APPCHOICENESS_WIDGETTYPE_WEEKLYHOTFEEDNUM = "5";
	public static final String APPCHOICENESS_WIDGETTYPE_TOP_GROUP = "6";
	// 分页加载列表的加载数量
	public static final int PAGE_SIZE = 20;
	/**
	 * PAGE_SIZE and PAGE_SIZE_20 hold the same number, 20, and PAGE_SIZE_10 is half of it.
	 */
	public static final int PAGE_SIZE_10 = 10;
	public static final int PAGE_SIZE_20 = 20;
	/**
	 * 1000 equals fifty pages of PAGE_SIZE. One request for 1000 rows covers what would otherwise
	 * take 50 requests of 20.
	 */
	public static final int LARGE_PAGE_SIZE = 1000;
	/**
	 * The APPFROM codes run 0 to 5 in declaration order with no gaps, so a value outside that
	 * range matches none of them.
	 */
	public static final int APPFROM_DESKTOP = 0;
	public static final int APPFROM_NOTIFICTION = 1;
	public static final int APPFROM_SYSTEMSHARE = 2;
	public static final int APPFROM_REGIST = 3;
	public static final int APPFROM_URL = 4;
	public static final int APPFROM_EXP = 5;
	// 社区切换类型：0 平台，1 企业，2 模板，3 行业
	public static final String COMMUNITY_SWITCH_PLATFORM = "0";
	/**
	 * With COMMUNITY_SWITCH_PLATFORM, the four switch types are the strings "0" to "3", compared
	 * as text rather than parsed.
	 */
	public static final String COMMUNITY_SWITCH_COMPANY = "1";
	public static final String COMMUNITY_SWITCH_TEMPLATE = "2";
	public static final String COMMUNITY_SWITCH_INDUSTRY = "3";
	/**
	 * COMMUNITY_NO holds 1 as an int, while COMMUNITY_SWITCH_COMPANY holds "1" as a string. A
	 * boxed 1 compared to "1" with equals is false.
	 */
	public static final int COMMUNITY_NO = 1;
	/**
	 * Unlike its neighbours, this field is not final. Any code can reassign it at run time, and
	 * every reader sees the current value rather than a compiled-in copy.
	 */
	public static int CIRCLE_PERCENT_STATIC = 0;
	/**
	 * This field is also non-final. Its starting value of 1 differs from CIRCLE_PERCENT_STATIC's 0
	 * only until either one is reassigned.
	 */
	public static int CIRCLE_PERCENT_DYNAMIC = 1;
	// 管理员角色名称
	public static final String EXP_USER_ROLE = "总负责人";
	/**
	 * Notification message codes are the strings "0" to "6", each used once.
	 */
	public static final String NOTIFICATION_MESSAGE_FEED = "0";
	public static final String NOTIFICATION_MESSAGE_COMMENT = "1";
	public static final String NOTIFICATION_MESSAGE_REQ = "2";
	public static final String NOTIFICATION_MESSAGE_SYSTEM = "3";
	public static final String NOTIFICATION_MESSAGE_PUSH = "4";
	public static final String NOTIFICATION_MESSAGE_SERVICE_RECEIPTS = "6";
	/**
	 * This "5" is declared after SERVICE_RECEIPTS ("6"), so declaration order is not numeric
	 * order. It fills the gap between PUSH ("4") and "6".
	 */
	public static final String NOTIFICATION_MESSAGE_PUSH_COMMENT = "5";
	// 公众账号消息
	public static final String MESSAGE_SEND_SUCCESS = "message_send_success";
	/**
	 * Each message event name is its field name in lower case, with words joined by underscores,
	 * and all seven values are distinct.
	 */
	public static final String MESSAGE_READ = "message_read";
	public static final String MESSAGE_DELETE = "message_delete";
	public static final String MESSAGE_SEND_FAIL = "message_send_fail";
	public static final String MESSAGE_NEW = "message_new";
	public static final String MESSAGE_IN_SENDING = "message_in_sending";
	public static final String MESSAGE_IN_RESENDING = "message_in_resending";
	// feed消息
	public static final String FEED_INSERT = "feed_insert"; //动态插入
	public static final String FEED_DELETE = "feed_delete"; //动态删除
	public static final String FEED_PRAISE = "feed_praise"; //点赞更新
	public static final String FEED_FAVORITE = "feed_favorite"; //动态收藏
	public static final String FEED_FAVORITE_CANCEL = "feed_favorite_cancel"; //取消收藏
	public static final String FEED_BACKLOG = "feed_backlog"; //代办
	public static final String FEED_BACKLOG_CANCEL = "feed_backlog_cancel"; //取消代办
	public static final String FEED_BROWSE = "feed_browse"; //浏览
	public static final String FEED_READ = "feed_read"; //阅读
	public static final String FEED_RESEND = "feed_resend"; //重发
	public static final String FEED_MESSAGE_SEND_SUCCESS = "feed_message_send_success"; //重发成功
	// 联系人消息
	public static final String CONTACT_IS_SUCCESS = "contact_is_success";
	// 代办消息
	public static final String TOPIC_UNREAD = "topic_unread";
	// 签到群消息
	public static final String SIGNGROUP_REFRESH = "group_refresh";
	/**
	 * Both sign-group events use the "group_" prefix, so they share a namespace with GROUP_UPDATE,
	 * GROUP_JOIN and GROUP_QUIT. All five values are still different from one another.
	 */
	public static final String SIGNGROUP_CLOSE = "group_close";
	// 群
	public static final String GROUP_UPDATE = "group_update";
	public static final String GROUP_JOIN = "group_join";
	public static final String GROUP_QUIT = "group_quit";
	/**
	 * The comment events and KICKED_OFFLINE keep the same lowercase, underscore-joined form as the
	 * other event strings.
	 */
	public static final String COMMENT_INSERT = "comment_insert";
	public static final String COMMENT_DELETE = "comment_delete";
	public static final String KICKED_OFFLINE = "kicked_offline";

	// 原生页配置方式
	// 默认: 只显示列表
	public static final String ME_PAGE_ROW_STYLE_LIST = "PORTALROWTYPE_APPLAY_LIST";
	// 列表与工具条都显示
	public static final String ME_PAGE_ROW_STYLE_TOOLBAR = "PORTALROWTYPE_APPLAY_TOOLBAR";
	// 显示个人空间
	public static final String ME_PAGE_ROW_STYLE_SPACE = "PORTALROWTYPE_SPACE";

	// 个人空间卡片样式
	public static final String CUSTOM_STYLE_STANDARD = "PERSONAL_SPACE_CARD_STANDARD";

	/**
	 * All three card styles share the prefix PERSONAL_SPACE_CARD_, and only the suffix after it
	 * tells them apart.
	 */
	public static final String CUSTOM_STYLE_ALASHAN = "PERSONAL_SPACE_CARD_ALS";

	/**
	 * The value's suffix is WANGZ, not the field name's suffix WANGZI, so a string built from the
	 * field name would not match it.
	 */
	public static final String CUSTOM_STYLE_WANGZI = "PERSONAL_SPACE_CARD_WANGZ";

	// webview登录失效
	public static final String AUTHORIZED_INVALID = "authorized_invalid";
	// APP自定义样式
	public static final String BACKGROUDSTYLE = "backgroudStyle";
	/**
	 * These style keys are camelCase and match case-sensitively. For example, "titlecolor" would
	 * not find the entry stored under TITLECOLOR.
	 */
	public static final String TITLEBACKGROUNDCOLOR = "titleBackGroundColor";
	public static final String TITLECOLOR = "titleColor";
	public static final String TITLEBACKGROUNDOPACITY = "titleBackGroundOpacity";
	public static final String BACKGROUNDIMAGE = "backgroundImage";
	public static final String BACKGROUNDCOLOR = "backgroundColor";
	/**
	 * BOTTOMTITLEBACKGROUNDOPACITY differs from TITLEBACKGROUNDOPACITY only by its leading
	 * "bottom", so a suffix test on "TitleBackGroundOpacity" accepts both.
	 */
	public static final String BOTTOMBACKGROUNDCOLOR = "bottomBackgroundColor";
	public static final String BOTTOMTITLEBACKGROUNDOPACITY = "bottomTitleBackGroundOpacity";
	// 自定义样式作用的控件类型
	public static final int CUSTOMVIEW_TYPE_BACKGROUNDCOLOR = 0;
	/**
	 * The view types are 0, 1 and 99. Because 99 sits well apart from 0 and 1, a new type 2 would
	 * not clash with it.
	 */
	public static final int CUSTOMVIEW_TYPE_TEXTVIEWCOLOR = 1;
	public static final int CUSTOMVIEW_TYPE_LISTVIEW = 99;

	// 广播类型，对应搜索索引的KEY
	public static final String BROADCAST_TYPE_CONTACT = "contact";
	/**
	 * BROADCAST_TYPE_CONTACT above holds "contact", the same string as TOPIC_CODE_CONTACT. All
	 * fourteen broadcast type values are single lowercase words, each distinct.
	 */
	public static final String BROADCAST_TYPE_GROUP = "group";
	public static final String BROADCAST_TYPE_FEED = "feed";
	// 别人回复的消息
	public static final String BROADCAST_TYPE_COMMENT = "comment";
	public static final String BROADCAST_TYPE_MESSAGE = "message";
	public static final String BROADCAST_TYPE_SIGNGROUP = "signgroup";
	public static final String BROADCAST_TYPE_NOTIFICATION = "notification";
	public static final String BROADCAST_TYPE_PERSON = "person";
	public static final String BROADCAST_TYPE_TOPIC = "topic";
	/**
	 * "serviceform" here is entirely lowercase, while TOPIC_CODE_SERVICEFORM is "serviceForm". The
	 * two strings are therefore not equal under equals.
	 */
	public static final String BROADCAST_TYPE_AUTHORIZED = "authorized";
	public static final String BROADCAST_TYPE_BAIDUPUSH = "baidupush";
	public static final String BROADCAST_TYPE_PRESET = "preset";
	public static final String BROADCAST_TYPE_SERVICEFORM = "serviceform";
	public static final String BROADCAST_TYPE_FEEDRANGE = "feedrange";
	// 错误原因：重新请求
	public static final String BLUETOOTH_ERROR_RESET = "1";
	// 错误原因：不支持蓝牙
	public static final String BLUETOOTH_ERROR_NONSUPPORT = "2";
	// 错误原因：未打开蓝牙
	public static final String BLUETOOTH_ERROR_OFF = "4";
	// 错误原因：未授权
	public static final String BLUETOOTH_ERROR_UNAUTHORIZED = "3";
	// 错误原因：未知
	public static final String BLUETOOTH_ERROR_UNKNOW = "0";
	// 错误原因：次数超过限制
	public static final String BLUETOOTH_ERROR_SURPASS = "-1";
	// 支付类型
	// 支付宝通用支付
	public static final String PAYMENTTYPE_ZFB = "101";
	// 微信通用支付
	public static final String PAYMENTTYPE_WX = "201";
	// 费用支付
	public static final String TO_PAY_COST = "33";
	// --------------------------分享相关
	// --------------------------start
	public static final String REFRESH_SHOW = "menuItem:refresh";
	/**
	 * All share-menu strings begin with "menuItem:", and the sharing entries add "share:".
	 * Splitting on ':' gives two parts for refresh, openWithBrowser, forward and tipoff, and three
	 * parts for the rest.
	 */
	public static final String BROWSER_SHOW = "menuItem:openWithBrowser";
	public static final String FORWARD_SHOW = "menuItem:forward";
	public static final String TIPOFF_SHOW = "menuItem:tipoff";
	/**
	 * The share entries differ only after "menuItem:share:", so a prefix check on that text cannot
	 * tell them apart. Case matters too: "QZone" below keeps its capitals.
	 */
	public static final String WEIXIN_SHOW = "menuItem:share:appMessage";
	public static final String WEIXIN_CIRCLE_SHOW = "menuItem:share:timeline";
	public static final String DUANXIN_SHOW = "menuItem:share:message";
	// menuItem:share:weiboApp
	public static final String WEIBO_SHOW = "menuItem:share:weiboApp";
	// QQ menuItem:share:qq
	public static final String QQ_SHOW = "menuItem:share:qq";
	// QZone==空间
	public static final String QZONE_SHOW = "menuItem:share:QZone";
	// 邮件menuItem:share:email
	public static final String EMAIL_SHOW = "menuItem:share:email";
	/**
	 * SUCCESS_TAG and FLAG_FILE_NAME both hold "success", so comparing one against the other gives
	 * true even though they are declared for different groups.
	 */
	public static final String SUCCESS_TAG = "success";
	// 服务表单引导是否已打开
	public static final String SERVICEFORM_GUIDE_OPENED = "ServiceFormGuideOpened";
	// 缓存文件名
	public static final String FLAG_FILE_NAME = "success";
	// 系统分享可分享的文件类型
	public static final String SYSTEM_MIMETYPE_IMAGE = "image/";
	/**
	 * SYSTEM_MIMETYPE_IMAGE above is only the prefix "image/", so it matches a type such as
	 * "image/png" only through startsWith. This text constant is the full type "text/plain" and
	 * needs an exact match.
	 */
	public static final String SYSTEM_MIMETYPE_TEXT = "text/plain";
	/**
	 * SPLIT is a single comma. String.split treats its argument as a regular expression, in which
	 * a comma has no special meaning. For example, "a,b,,c".split(SPLIT) gives a, b, an empty
	 * string and c, while trailing empty strings are dropped.
	 */
	public static final String SPLIT = ",";
	// --------------------------end
	// --------------------------分享相关
	// 网络切换的时间间隔
	public static final int DURATION_TIME = 1000;
	/**
	 * This is the Android system broadcast action for network connectivity changes, the same
	 * string as ConnectivityManager.CONNECTIVITY_ACTION.
	 */
	public static final String NET_CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	// 节点分享来源 0.分享点击 1.通知栏 2.系统分享
	public static final int PERSON_FROM_NOTIFICATION = 1;
	/**
	 * App codes are three-digit strings with leading zeros. "027" does not equal "27", and parsing
	 * them as ints would drop the zero. No two of the three-digit codes repeat.
	 */
	public static final String EDANGJIAN_APP_CODE = "027";
	public static final String HAISHIJIA_APP_CODE = "036";
	public static final String EQIBANG_APP_CODE = "037";
	public static final String FANCHUANG_APP_CODE = "045";
	public static final String WUTONGDANGJIAN_APP_CODE = "047";
	public static final String XLT_APP_CODE = "026";
	public static final String XXLWS_APP_CODE = "087";
	/**
	 * APP_HOME_CODE and the next two codes are dotted or plain words, not three-digit numbers like
	 * the app codes around them.
	 */
	public static final String APP_HOME_CODE = "sm.menu.zone";
	public static final String COMMONACTIVITY_CODE = "commonactivity";
	/**
	 * This holds the same string as TOPIC_CODE_PHOTO, so a match against either field accepts the
	 * same code.
	 */
	public static final String APP_CODE_PHOTOGRAPH = "sm.menu.mobile.photograph";
	public static final String BBHEZI_APP_CODE = "020";
	public static final String ALASHAN_APP_CODE = "024";
	public static final String WANGZI_APP_CODE = "049";
	// 交流群的社区ID
	public static final String LINQUDANGJIAN_COMMUNITY_ID = "72307681599581792244252";

	/**
	 * 引导页视频介绍 mp4
	 */
	public static final String INTRO_VIDEO_NAME = "media";
	/**
	 * The two intro order values differ only in whether Video or Guide comes first, and equals
	 * tells them apart.
	 */
	public static final String INTRO_VIDEO_THAN_GUIDE = "VideoThanGuide";
	public static final String INTRO_GUIDE_THAN_VIDEO = "GuideThanVideo";

	/** 广场首页使用向导 */
	public static final String KEY_SHOW_PLAZA_WELCOME = "FeedGuideOpened";

	// 回调提示类型
	public static final int CALLBACK_PROPMT_SERVICEFORM = 1;
	/**
	 * The callback prompt types are 1 and 2, and 0 is not assigned to either.
	 */
	public static final int CALLBACK_PROPMT_STARTPAGE = 2;

	// 访客未登录状态
	public static final int GUEST_NOLOGIN_DEFAUT = -1;
	/**
	 * The guest states use -1 for the default and 1 to 5 for the others, so 0 is none of the six
	 * states.
	 */
	public static final int GUEST_NOLOGIN_IN = 1;
	public static final int GUEST_NOLOGIN_BACK_IN = 2;
	public static final int GUEST_NOLOGIN_BACK_OUT = 3;
	public static final int GUEST_NOLOGIN_OUT = 4;
	public static final int GUEST_NOLOGIN_BACK = 5;

	// 通知
	/** 最近@我的 */
	public static final int NOTIFICATION_TYPE_RECENT = 0;
	/** @我的 */
	public static final int NOTIFICATION_TYPE_AT = 1;
	/** 评论我的 */
	public static final int NOTIFICATION_TYPE_COMMENT = 2;
	/** 请求信息 */
	public static final int NOTIFICATION_TYPE_REQUEST = 3;
	/** 系统信息 */
	public static final int NOTIFICATION_TYPE_SYSTEM = 4;

	// 导航菜单归属的功能 0：主页，1：个人，2：群组，3：消息，4：设置，5：邀请，6：话题，7：企业，8：扫码
	/** 主页 */
	public static final int MENU_CATEGORY_HOME = 0;
	/** 个人信息 */
	public static final int MENU_CATEGORY_PERSON = 1;
	/** 群组 */
	public static final int MENU_CATEGORY_GROUP = 2;
	/** 消息 */
	public static final int MENU_CATEGORY_CONTACT = 3;
	/** 设置 */
	public static final int MENU_CATEGORY_SETTING = 4;
	/** 邀请 */
	public static final int MENU_CATEGORY_INVITE = 5;
	/** 话题 */
	public static final int MENU_CATEGORY_TOPIC = 6;
	/** 企业中用到的本地功能 */
	public static final int MENU_CATEGORY_PORTAL = 7;
	/** 企业中扫描二维码 */
	public static final int MENU_CATEGORY_QRCODE = 8;
	// 菜单开关状态
	public static final int MENU_STATE_CLOSE = 0;
	/**
	 * Menu state is 0 for closed and 1 for open. A value other than 0 or 1 matches neither state.
	 */
	public static final int MENU_STATE_OPEN = 1;
	/**
	 * Both menu unique codes use the "sm.menu." prefix shared by many TOPIC_CODE values, and
	 * neither equals any of those codes.
	 */
	public static final String MENU_UNIQUE_ALLGROUP = "sm.menu.allGroup";
	public static final String MENU_UNIQUE_CONTACTS = "sm.menu.contacts";

	// 打开消息中心的类型
	public static final int NOTIFICATION_RECENT = 0;
	/**
	 * NOTIFICATION_NORMAL and NOTIFICATION_RECENT are both 0, and NOTIFICATION_INVITE below shares
	 * 1 with NOTIFICATION_ATME. A switch over these ints therefore cannot list both members of
	 * either pair as separate cases, because Java rejects duplicate case labels at compile time.
	 */
	public static final int NOTIFICATION_NORMAL = 0;
	/** @我的 */
	public static final int NOTIFICATION_ATME = 1;
	/** 评论我的 */
	public static final int NOTIFICATION_COMMENT = 2;
	/** 请求信息 */
	public static final int NOTIFICATION_INVITE = 1;
	/**
	 * REQUEST (3) and SYSTEM (4) carry the same numbers as NOTIFICATION_TYPE_REQUEST and
	 * NOTIFICATION_TYPE_SYSTEM. The whole range from 0 to 4 lines up with the NOTIFICATION_TYPE
	 * group.
	 */
	public static final int NOTIFICATION_REQUEST = 3;
	public static final int NOTIFICATION_SYSTEM = 4;
	// 从哪个页面跳转到feed新建页面
	/** 未知 */
	public static final int NEW_FROM_NO = 0;
	/** 转发 */
	public static final int NEW_FROM_TRANSMIT = 1;
	/** 节点 */
	public static final int NEW_FROM_PERSON = 2;
	/** 群组 */
	public static final int NEW_FROM_GROUP = 3;
	/** 话题 */
	public static final int NEW_FROM_TOPIC = 4;
	/** 预设 */
	public static final int NEW_FROM_PRESET = 5;
	/** 消息队列 */
	public static final int NEW_FROM_QUEUE = 6;
	/** 分享 */
	public static final int NEW_FROM_SHARE = 7;
	/** 从系统分享跳转到feed编辑 */
	public static final int NEW_FROM_SYSTEMSHARE = 8;
	/** 文件 */
	public static final int NEW_FROM_FILE = 9;
	// 新建页面的分类
	/** 公开 */
	public static final int NEW_PUBLIC = 0;
	/** 个人 */
	public static final int NEW_PERSON = 1;
	/** 群组 */
	public static final int NEW_GROUP = 2;
	// 新建页面返回的分类
	public static final int NEW_RESULT_PUBLIC = 1;
	/**
	 * Each result category is the matching NEW_ category plus one: public 0 becomes 1, person 1
	 * becomes 2, and group 2 becomes 3. Converting between the two groups means adding or
	 * subtracting that one.
	 */
	public static final int NEW_RESULT_PERSON = 2;
	public static final int NEW_RESULT_GROUP = 3;
	/** 未知 */
	public static final int NEW_OPEN_NO = 0;
	/** 相册 */
	public static final int NEW_OPEN_GALLERY = 1;
	/** 语音 */
	public static final int NEW_OPEN_VOICE = 2;
	/** 相机 */
	public static final int NEW_OPEN_CAPTURE = 3;
	/** 相机 */
	public static final int NEW_ADD_CAPTURE = 20;
	/** 图库 */
	public static final int NEW_ADD_PICTURE = 21;
	/** 语音 */
	public static final int NEW_ADD_VOICE = 22;
	/** 发布范围 */
	public static final int NEW_ADD_SCOPE = 23;
	/** 话题 */
	public static final int NEW_ADD_TOPIC = 24;
	/** @ */
	public static final int NEW_ADD_AT = 25;
	/** 工作圈 */
	public static final int NEW_ADD_CORE = 26;
	/** 录音  */
	public static final int NEW_ADD_RECORD = 27;
	/** 位置  */
	public static final int NEW_ADD_LBS = 28;

	// 发布范围条目类型
	public static final int SCOPE_ITEM_TYPE_PERSON = 1;
	/**
	 * The scope item types 1 and 2 carry the same numbers as NEW_PERSON and NEW_GROUP.
	 */
	public static final int SCOPE_ITEM_TYPE_GROUP = 2;

	// 动态页面打开的场景
	/** 无 */
	public static final int FROM_ACTIVITY_NO = 0;
	/** 待办 */
	public static final int FROM_ACTIVITY_BACKLOG = 1;
	/** 体验用户注册 */
	public static final int FROM_EXP_REGISTER = 2;

	// 群组加入与退出方式
	/** 申请加入 */
	public static final int USERGROUP_JOINTYPE_APPLY = 26;
	/** 自由加入 */
	public static final int USERGROUP_JOINTYPE_FREEDOM = 25;
	/** 申请退群 */
	public static final Integer USERGROUP_QUITTYPE_APPLY = 28;
	/** 自由退群 */
	public static final Integer USERGROUP_QUITTYPE_FREEDOM = 27;
	/** 转发 */
	public static final Integer USERGROUP_ISFORWARD_YES = 29;
	/** 不转发 */
	public static final Integer USERGROUP_ISFORWARD_NOT = 30;

	// 录音完成状态
	public static final Integer RECORD_FINISH = 1;
	// 接受邀请为同意
	public static final String INVITE_AGREE = "1";
	// 接受邀请为拒绝
	public static final String INVITE_REFUSE = "0";
	// 查询通讯录时间限制
	public static final long CONTACT_REFRESH_TIME = 28800000l;
	// 查询门户模块时间限制
	public static final long PORTAL_REFRESH_TIME = 480000l;
	// 查询消息中心消息时间限制
	public static final long MESSAGE_REFRESH_TIME = 600000l;
	/**
	 * LETTER_DIVIDOR is seven underscore characters. An equals check needs all seven, while
	 * contains or indexOf finds it inside longer text.
	 */
	public static final String LETTER_DIVIDOR = "_______";

	// 当前审核权限的动态
	public static final String CUR_APPROVE_FEED = "1,3,5,11,13";

	/**
	 * SHOW_TOP_NUM is the plain count 8. A list capped by it holds indexes 0 to 7.
	 */
	public static final int SHOW_TOP_NUM = 8;
	// 动态网址后缀
	public static final String MYRICHTEXT_URL = "staff.example/myPushMessage";

	// 安全输入模式开关
	public static final String SWITCH_INPUT = "securityInputMode";

	// LISTVIEW还有更多数据
	public static final int LISTVIEW_DATA_MORE = 1;

	// LISTVIEW请求正在加载
	public static final int LISTVIEW_DATA_LOADING = 2;

	// LISTVIEW数据全部加载完
	public static final int LISTVIEW_DATA_FULL = 3;

	// LISTVIEW暂无数据
	public static final int LISTVIEW_DATA_EMPTY = 4;

	// listview 首页加载更多动作：首次加载
	public static final int LISTVIEW_ACTION_INIT = 1;

	// listview 首页加载更多动作：刷新
	public static final int LISTVIEW_ACTION_REFRESH = 2;

	// listview 首页加载更多动作：加载下一页
	public static final int LISTVIEW_ACTION_MORE = 3;

	// listview 首页加载更多动作：切换栏目
	public static final int LISTVIEW_ACTION_CHANGE_CATALOG = 4;
	// H5什么也不传，含义是WEB 普通调用
	public static final int WEB_NORMAL = -1;

	// H5注册
	public static final int WEB_REGISTER = 1;

	// H5忘记密码
	public static final int WEB_FORGET = 2;

	// H5修改密码
	public static final int WEB_ALTER = 3;

	// H5注册协议
	public static final int WEB_PROTOCOL = 4;

	// H5反馈
	public static final int WEB_FEEDBACK = 6;

	// 体验用户注册
	public static final int WEB_REGISTER_FROM_EXP = 7;

	// 博客
	public static final int WEB_BLOG = 8;

	// 个人
	public static final int WEB_PERSON = 9;
	// web页面打开定制页
	public static final int WEB_PORTAL = 10;

	// 表单
	public static final int WEB_FORM = 11;

	// 申请类型的表单
	public static final int WEB_APPLY = 13;

	// 表单的主题activity
	public static final int WEB_THEME_FORM = 12;

	// 举报类型
	public static final int WEB_TIPOFF = 14;
	// 服务表单
	public static final int WEB_SERVICEFORM = 15;
	// H5模板申请
	public static final int WEB_COMMUNITY_TEMPLATE = 16;
	// H5模板申请，不再显示提交按钮，隐藏重新提交
	public static final int WEB_COMMUNITY_TEMPLATE_NO_SUBMIT = 17;
	// 邀请绑定手机
	public static final int WEB_BIND_PHONE = 18;
	// 收藏
	public static final int WEB_COLLECT = 22;
	// 换肤商店
	public static final int WEB_SHOP = 21;
	// 邀请
	public static final int WEB_INVITE = 23;
	// 徽章
	public static final int WEB_BADGE = 24;
	// 无附加参数
	public static final int WEB_NONE = 25;

	// 最大显示行数
	public static final int MAX_LINES = 7;

	// feed消息类型0：动态消息 1：评论消息
	public static final int MESSAGE_TYPE_FEED = 0;

	/**
	 * MESSAGE_TYPE_FEED (0) and MESSAGE_TYPE_COMMENT (1) are ints, while NOTIFICATION_MESSAGE_FEED
	 * and NOTIFICATION_MESSAGE_COMMENT hold the same digits as strings.
	 */
	public static final int MESSAGE_TYPE_COMMENT = 1;
	// 评论类型
	public static final String COMMENT_TYPE_FEED = "feed";

	// 举报类型
	public static final String TIPOFF_TYPE_FEED = "1";

	/**
	 * The tip-off types are numeric strings declared out of order: "1", "4", "3", "5", "6", "7",
	 * "8", "2", then "9" to "12". Sorted as text, "10" comes before "2", so text order differs
	 * from numeric order.
	 */
	public static final String TIPOFF_TYPE_WEB = "4";

	public static final String TIPOFF_TYPE_BLOG = "3";

	public static final String TIPOFF_TYPE_ACTIVITY = "5";

	public static final String TIPOFF_TYPE_FILE = "6";

	public static final String TIPOFF_TYPE_PICTURE = "7";

	public static final String TIPOFF_TYPE_OTHER = "8";

	public static final String TIPOFF_TYPE_FORM = "2";

	public static final String TIPOFF_TYPE_COMMENTS = "9";
	public static final String TIPOFF_TYPE_PRESET = "10";
	public static final String TIPOFF_TYPE_MYFEEDSHAREWEIBOLOG = "11";
	// 移动门户类型
	public static final String TIPOFF_TYPE_MOBILEPORTAL = "12";

	// 选择联系人的归属：@
	public static final String MONITOR_TAG_CHOOSEPERSON_AT = "At";
	// 选择联系人的归属：Im
	public static final String MONITOR_TAG_CHOOSEPERSON_IM = "Im";
	// 选择联系人的归属：环阅范围
	public static final String MONITOR_TAG_CHOOSEPERSON_LOOP = "Loop";
	// 选择联系人的归属：无
	public static final String MONITOR_TAG_CHOOSEPERSON = null;

	// 打开h5的应用
	public static final String MONITOR_TAG_STARTUP_WEB = "OtherURL";
	// 打开app的方式：通知栏
	public static final String MONITOR_TAG_STARTUP_PUSH = "Push";
	// 打开app的方式：桌面
	public static final String MONITOR_TAG_STARTUP_DESKTOP = "Desktop";
	// 注册用户
	public static final String MONITOR_TAG_STARTUP_REG = "RegisterUser";
	// app内部分享
	public static final String MONITOR_TAG_STARTUP_SHARE = "Share";

	// 分享动作：微信好友
	public static final String MONITOR_TAG_SHARE_WXCHAT = "WEIXINPENGYOU";
	// 分享动作：短信
	public static final String MONITOR_TAG_SHARE_SMS = "DUANXIN";
	// 分享动作：QQ
	public static final String MONITOR_TAG_SHARE_QQ = "QQ";
	// 分享动作：新浪微博
	public static final String MONITOR_TAG_SHARE_SINAWEIBO = "XINLANGWEIBO";
	// 分享动作：微信朋友圈
	public static final String MONITOR_TAG_SHARE_WXZONE = "WEIXINPENGYOUQUAN";
	// 分享动作：QQ空间
	public static final String MONITOR_TAG_SHARE_QQZONE = "QQKONGJIAN";
	// 分享动作：邮件
	public static final String MONITOR_TAG_SHARE_YOUJIAN = "YOUJIAN";
	// 分享动作：腾讯微博
	public static final String MONITOR_TAG_SHARE_TENCENTWEIBO = "TENGXUNWEIBO";
	// 分享动作：取消按钮
	public static final String MONITOR_TAG_SHARE_CANCEL = "Cancel";

	// 内容的展示类型：普通
	public static final String MONITOR_TAG_FEED_NOR = null;
	// 内容的展示类型：加载web
	public static final String MONITOR_TAG_FEED_WEB = "Web";
	// 内容的展示类型：表单
	public static final String MONITOR_TAG_FEED_FORM = "Form";
	// 内容的展示类型：文本
	public static final String MONITOR_TAG_FEED_RICH = "Rich";
	// 内容的展示类型：博客
	public static final String MONITOR_TAG_FEED_BLOG = "Blog";
	// H5的页面类型：加载web，不是动态附带
	public static final String MONITOR_TAG_WEB_NOR = null;
	// H5的页面类型：动态附带表单
	public static final String MONITOR_TAG_WEB_FORM = "Form";
	// H5的页面类型：门户
	public static final String MONITOR_TAG_WEB_PORTAL = "Portal";
	// H5的页面类型：服务表单
	public static final String MONITOR_TAG_WEB_SERVICEFORM = "ServiceForm";
	// H5的页面类型：浏览者注册
	public static final String MONITOR_TAG_WEB_REG = "Reg";
	// H5的页面类型：个人信息编辑页
	public static final String MONITOR_TAG_WEB_EditPersonalInfo = "EditPersonalInfo";
	// H5的页面类型：修改密码页
	public static final String MONITOR_TAG_WEB_ModifyPWD = "ModifyPWD";
	// H5的页面类型：申请开通页
	public static final String MONITOR_TAG_WEB_ApplyForBegin = "ApplyForBegin";
	// H5的页面类型：咨询建议页
	public static final String MONITOR_TAG_WEB_Consultation = "ConsultationAndSuggestions";
	// H5的页面类型：反馈页
	public static final String MONITOR_TAG_WEB_Feedback = "Feedback";
	// H5的页面类型：协议页
	public static final String MONITOR_TAG_WEB_CydetiaAgreement = "CydetiaAgreement";
	// H5的页面类型：举报页
	public static final String MONITOR_TAG_WEB_TipOff = "TipOff";
	// H5的页面类型：个人主页
	public static final String MONITOR_TAG_WEB_PersonalHomePage = "PersonalHomePage";
	// 坐标系类型：固定坐标,鉴权,Fixed
	public static final String MONITOR_TAG_MAP_FIXED = "Fixed";
	// 坐标系类型：无鉴权，可选择的,Option
	public static final String MONITOR_TAG_MAP_OPTION = "Option";
	// StartUp：APP打开
	public static final String MONITOR_EVENT_STARTUP = "StartUp";
	// Create：创建
	public static final String MONITOR_EVENT_CREATE = "Create";
	// Create：动态的创建
	public static final String MONITOR_EVENT_CREATE_ALL = "All";
	// Create：群组的创建
	public static final String MONITOR_EVENT_CREATE_GROUP = "Group";
	// Create：话题的创建
	public static final String MONITOR_EVENT_CREATE_TOPIC = "Topic";
	// Create：话题范围的创建
	public static final String MONITOR_EVENT_CREATE_THEME = "TopicPreset";
	// Create：个人名片的创建
	public static final String MONITOR_EVENT_CREATE_PERSON = "Person";

	// Share：动态的分享
	public static final String MONITOR_EVENT_SHARE = "Share";
	// 动态的评论
	public static final String MONITOR_EVENT_FEEDCOMMENT = "FeedComment";
	// 动态的转发
	public static final String MONITOR_EVENT_FEEDFORWARD = "FeedFWD";

	// 动态的收藏
	public static final String MONITOR_EVENT_FEEDFAVORITE = "FeedCollect";
	// 动态的点赞
	public static final String MONITOR_EVENT_FEEDPRAISE = "FeedPraise";
	// 动态的阅读（浏览）
	public static final String MONITOR_EVENT_FEEDREAD = "FeedRead";

	// 动态列表的上拉动作
	public static final String MONITOR_EVENT_PULLUP = "PullUp";
	// 动态列表的下拉动作
	public static final String MONITOR_EVENT_PULLDOWN = "PullDown";

	// 设置签名动作
	public static final String MONITOR_EVENT_PERSONSIGN = "PersonSign";
	// H5动态业务--动态详情
	public static final String MONITOR_PAGE_FEEDDETAIL = "FeedDetail";

	// H5动态业务--动态新建
	public static final String MONITOR_PAGE_FEEDNEW = "FeedNew";

	// H5动态业务--动态转发
	public static final String MONITOR_PAGE_FEEDFWD = "FeedFwd";

	// H5扫码
	public static final String MONITOR_PAGE_SCANQRCODE = "ScanQRCode";

	// H5上传表单
	public static final String MONITOR_PAGE_FEEDTEMPLATE = "FeedTemplate";

	// H5个人空间
	public static final String MONITOR_PAGE_PERSONALSPACE = "PersonalSpace";

	// H5个人信息
	public static final String MONITOR_PAGE_PERSONALINFO = "PersonalInfo";

	// H5隐私设置
	public static final String MONITOR_PAGE_SETTING = "Setting";
	// H5工作圈
	public static final String MONITOR_PAGE_PLAZA = "Plaza";
	// H5留言板
	public static final String MONITOR_PAGE_IM = "Im";
	// H5工作圈详情
	public static final String MONITOR_PAGE_BLOGDETAILE = "BlogDetail";
	// 话题列表
	public static final String MONITOR_PAGE_TOPICLIST = "TopicList";
	// 话题引导页
	public static final String MONITOR_PAGE_GUIDE = "Guide";
	// H5关于
	public static final String MONITOR_PAGE_ABOUT = "About";
	// H5添加好友
	public static final String MONITOR_PAGE_ADDFRIEND = "addfriend";
	// H5邀请
	public static final String MONITOR_PAGE_INVITE = "Invite";
	// H5升级(本地等级切换)
	public static final String MONITOR_PAGE_UPGRADE = "Upgrade";
	// H5联系人页面
	public static final String MONITOR_PAGE_CONTACT = "Contact";
	// H5我的页面
	public static final String MONITOR_PAGE_ME = "Me";
	// H5 Web页面
	public static final String MONITOR_PAGE_WEB = "Web";
	// 登录页面
	public static final String MONITOR_PAGE_LOGIN = "Login";
	// 群组详情
	public static final String MONITOR_PAGE_GROUPDETAIL = "GroupDetail";

	// blog工作圈查看附建
	public static final String MONITOR_PAGE_ATTACHMENT = "Attachment";

	// im图片的查看
	public static final String MONITOR_PAGE_PICTURE = "Picture";

	// im留言板详情
	public static final String MONITOR_PAGE_IMDETAIL = "ImDetail";

	// 签到历史
	public static final String MONITOR_PAGE_SIGNHISTORY = "SignHis";

	// 地图展示
	public static final String MONITOR_PAGE_MAP = "Map";

	// 人员选择
	public static final String MONITOR_PAGE_CHOOSEPERSONLIST = "ChoosePersonList";

	// 群选择
	public static final String MONITOR_PAGE_CHOOSEGROUPLIST = "ChooseGroupList";

	// 推荐群列表
	public static final String MONITOR_PAGE_RECOMMENDGROUPLIST = "RecommendGroupList";

	// 企业下的群列表查询
	public static final String MONITOR_PAGE_ALLGROUPLIST = "AllGroupList";

	// 个人的群列表查询
	public static final String MONITOR_PAGE_PERSONALGROUPLIST = "PersonalGroupList";

	// 公共的话题页面查询
	public static final String MONITOR_PAGE_ALLFEEDLIST = "AllFeedList";

	// 应用Feed
	public static final String MONITOR_PAGE_APPFEEDLIST = "AppFeedList";

	// 应用首页
	public static final String MONITOR_PAGE_APPHOME = "AppHome";

	// 具体话题的页面查询
	public static final String MONITOR_PAGE_TOPICFEEDLIST = "TopicFeedList";

	// 我的收藏
	public static final String MONITOR_PAGE_COLLECT = "Collect";

	// 底部导航滚动
	public static final String MONITOR_PAGE_PLAZAWIDGET = "PlazaWidget";

	// 选照片
	public static final String MONITOR_PAGE_PICKEPIC = "PickePic";

	// 选视频
	public static final String MONITOR_PAGE_RECORD = "Record";

	// 扫描二维码jion群
	public static final String MONITOR_PAGE_SCANJOINGROUP = "ScanJoinGroup";

	// 扫码加入社区
	public static final String MONITOR_PAGE_SCANJOINCOMMUNITY = "ScanJoinCommunity";

	// 社区二维码查看
	public static final String MONITOR_PAGE_CUMMUNITYQRCODEVIEW = "CummunityQRCodeView";
	// 通知消息
	public static final String MONITOR_PAGE_NOTIFICATIONCENTER = "NotificationCenter";
	// 查看更多社区
	public static final String MONITOR_PAGE_MORECOMMUNITY = "MoreCommunity";

	// 切换社区
	public static final String MONITOR_PAGE_SWITCHCOMMUNITY = "SwitchCommunity";
	// 发送对象
	public static final String MONITOR_PAGE_SENDLIST = "SendList";
	// 发送范围
	public static final String MONITOR_PAGE_SENDRANGE = "SendRange";
	// 点赞人列表
	public static final String MONITOR_PAGE_PRAISEPERSONLIST = "PraisePersonList";
	// 阅读人列表
	public static final String MONITOR_PAGE_READPERSONLIST = "ReadPersonList";

	// 地图搜索
	public static final String MONITOR_PAGE_MAPSEARCH = "MapSearch";
	// 地图查看
	public static final String MONITOR_PAGE_MAPVIEW = "MapView";
	/** @我的 */
	public static final String TOPIC_CODE_ME = "header.bottomMenu.atMe";
	/** 消息中心对应列表ID */
	public static final String TOPIC_CODE_MESSAGE = "header.bottomMenu.workQ";
	/** 队列 */
	public static final String TOPIC_CODE_LOADING = "header.bottomMenu.loading";
	/** 个人动态 */
	public static final String TOPIC_CODE_FEED = "header.bottomMenu.presonCenter";
	/** 联系人 */
	public static final String TOPIC_CODE_CONTACT = "contact";
	/** 电话 */
	public static final String TOPIC_CODE_PHONE = "phone";
	/** 话题 */
	public static final String TOPIC_CODE_APP = "header.bottomMenu.topicPreset";
	/** 热点 */
	public static final String TOPIC_CODE_HOTFEED = "header.bottomMenu.hotFeed";
	/** 全部 */
	public static final String TOPIC_CODE_ALLFEED = "header.bottomMenu.allFeed";
	/** 我的空间 */
	public static final String TOPIC_CODE_MY_FEEDS = "sm.menu.my.feeds";
	/** 我的收藏 */
	public static final String TOPIC_CODE_FEED_FAVORITES = "sm.menu.my.feed.favorites";
	/** 待发送 */
	public static final String TOPIC_CODE_SEND_QUEUE = "sm.menu.my.feed.send.queue";
	/** 市场调研 */
	public static final String TOPIC_CODE_INQUIRYAPP = "sm.menu.inquiryApp";
	/** 问卷调查 */
	public static final String TOPIC_CODE_MY_INQUIRY = "sm.menu.my.inquiry";
	/** 签到 */
	public static final String TOPIC_CODE_SIGN = "sm.menu.signon";
	/** 签退 */
	public static final String TOPIC_CODE_SIGNOUT = "sm.menu.signon.checkout";
	/** 我的申请 */
	public static final String TOPIC_CODE_MY_SERVICEFORM = "common_iconLeft26_serviceForm";
	/** 服务申请 */
	public static final String TOPIC_CODE_SERVICEFORM = "serviceForm";
	/** 客服服务申请 */
	public static final String TOPIC_CODE_CUSTOMER_SERVICE = "customer.menu.service";
	/**
	 * This order-deal code belongs to the "sm.menu.my." family with the feeds, favorites and
	 * send-queue codes. It is a different string from TOPICPRESET_STORE_ORDERDEAL, which uses
	 * "store.menu.".
	 */
	public static final String TOPIC_CODE_MY_ORDERDEAL = "sm.menu.my.orderdeal";
	/** 表单 */
	public static final String TOPIC_CODE_FORM = "common_iconLeft26_form";
	/** 表单应用 */
	public static final String TOPIC_CODE_FORM_FORM_APP = "common_iconleft26_form.formApp";
	/** 博客 */
	public static final String TOPIC_CODE_BLOG = "sm.menu.blog";
	/** 推送详情 */
	public static final String TOPIC_CODE_PUSHDETAIL = "pushDetail";
	/** 作品展示 */
	public static final String TOPIC_CODE_WORKSSHOW = "worksshow.menu.worksShow";
	/** 我的作品 */
	public static final String TOPIC_CODE_MYWORKS = "worksshow.menu.myWorks";
	/** 普通的feed内容分享，非话题 */
	public static final String TOPIC_CODE_NORMAL = "shareInfo";
	/** 动态详情 */
	public static final String TOPIC_CODE_FEEDDETAIL = "feedDetail";
	/** 无 */
	public static final String TOPIC_CODE_NULL = null;
	/** 富文本 */
	public static final String TOPIC_CODE_RICHTEXT = "sm.menu.richtext";
	/** 我的富文本 */
	public static final String TOPIC_CODE_MYRICHTEXT = "header.bottomMenu.myrichtext";
	/** 拍照 */
	public static final String TOPIC_CODE_PHOTO = "sm.menu.mobile.photograph";
	/** 录像 */
	public static final String TOPIC_CODE_RECORD = "sm.menu.mobile.record";
	/** 位置 */
	public static final String TOPIC_CODE_LOCATION = "sm.menu.mobile.location";
	/** web */
	public static final String TOPIC_CODE_WEB = "web";
	// 通讯录对应的ID
	public static final String TOPIC_CODE_ADDRESSBOOK = "sm.menu.addressbook";
	//跨境商城
	public static final String TOPIC_CODE_SHOPLIST = "store.menu.shoplist";
	//我的消费
	public static final String  TOPIC_CODE_MYCOURCE="store.menu.myCource";
	//我的积分
	public static final String  TOPIC_CODE_MYSCORE ="store.menu.myScore";
	// 所有社区
	public static final String TOPIC_CODE_ALLCOMMUNITY = "sm.menu.allCommunity";
	// 我的余额对应的ID
	public static final String TOPIC_CODE_BALANCE = "sm.menu.charge";
	/**
	 * The store codes here and further down begin with "store.menu.". COURCE and COURCELIS differ
	 * only by the trailing "list", so a startsWith test on the shorter code also accepts the
	 * longer one.
	 */
	public static final String TOPIC_CODE_COURCE = "store.menu.cource";
	public static final String TOPIC_CODE_COURCELIS = "store.menu.courcelist";
	public static final String TOPIC_CODE_INVITATION = "sm.menu.invitation";
	public static final String TOPIC_CODE_GROUP = "sm.menu.group";
	// 我的后台对应的ID
	public static final String TOPIC_CODE_CUSTOMMAINPAGE = "sm.menu.customMainPage";
	// 跨境功能
	public static final String TOPIC_CODE_CROSSSHOPCOURCELIST = "store.menu.crossshopcourcelist";
	// 成为会员
	public static final String TOPIC_CODE_BECOMEMEMBER = "store.menu.becomeMember";
	// 我的服务表单
	public static final String MYSERVICEFORM = "myserviceform";
	// 统计分析
	public static final String TOPIC_CODE_STATISTICAL_ANALYSIS = "statistical_analysis";
	// 个人信息
	public static final String TOPIC_CODE_PERSONAL_INFO = "sm.menu.personal.info";
	/**
	 * The seven TOPICPRESET_STORE codes are distinct. "store.menu.score" is not
	 * TOPIC_CODE_MYSCORE's "store.menu.myScore", and "store.menu.shopping" is a prefix of
	 * "store.menu.shoppingcart".
	 */
	public static final String TOPICPRESET_STORE_JISHISPACEEDIT = "store.menu.jishispaceedit";
	public static final String TOPICPRESET_STORE_ORDERDEAL = "store.menu.orderdeal";
	public static final String TOPICPRESET_STORE_SCORE = "store.menu.score";
	public static final String TOPICPRESET_STORE_SCOREORDERDEAL = "store.menu.scoreOrderdeal";
	public static final String TOPICPRESET_STORE_SHOPPING = "store.menu.shopping";
	public static final String TOPICPRESET_STORE_SHOPPINGCART = "store.menu.shoppingcart";
	public static final String TOPICPRESET_STORE_SHOPPING_COMMODITYLIST = "store.menu.crossshopcommoditylist";
	// 打开系统相机
	public static final int CHOOSER_CAMERA = 10;

	// 从系统相册选择
	public static final int CHOOSER_PICTURE = 11;

	// 打开文件浏览器
	public static final int CHOOSER_FILE = 12;

	// 系统录音
	public static final int CHOOSER_RECORD = 13;

	// 预览图片
	public static final int CHOOSER_PREVIEW = 14;

	/**
	 * 0x0201 is 513, and RESULT_RECORD_BGM's 0x0202 is 514, so the request and result codes differ
	 * by one.
	 */
	public static final int REQUEST_RECORD_BGM = 0x0201;

	public static final int RESULT_RECORD_BGM = 0x0202;

	/** 选择文件，选择图片 **/
	public static final int REQUEST_SELECT_FILE = 100;
	/** 百度JSSDK选择二维码或者图片 **/
	public static final int REQUEST_SCAN_JSSDK = 2;
	/** 高德JSSDK选地点 **/
	public static final int REQUEST_AMAP_JSSDK = 3;

	/**
	 * This value is 2, the same as REQUEST_SCAN_JSSDK. A result handler that receives request code
	 * 2 cannot tell from the number alone which of the two started it.
	 */
	public static final int REQUEST_BACKLOG_DETAIL = 2;
	/**
	 * REQUEST_MENU is 1, the same number as REQUEST_CREATE_COMMUNITY, RESULT_CREATE_COMMUNITY and
	 * RESULT_SUCCESS.
	 */
	public static final int REQUEST_MENU = 1;
	// 右上角扫描标记
	public static final int REQUEST_SCAN_LOGIN = 2001;

	/**
	 * 0x1001 is 4097, the same number as PERSON_EDIT.
	 */
	public static final int REQUEST_SEARCH = 0x1001; // 从contact搜索联系人

	/**
	 * 0x1002 is 4098, one above REQUEST_SEARCH.
	 */
	public static final int RESULT_SEARCH = 0x1002; // 搜索结果返回

	/**
	 * 0x4101 is 16641, and RESULT_JS_LOGIN's 0x4102 is 16642. The group-list refresh pair and the
	 * badge pair follow the same pattern of a request and then a result one higher.
	 */
	public static final int REQUEST_JS_LOGIN = 0x4101;

	public static final int RESULT_JS_LOGIN = 0x4102;

	/**
	 * 0x2001 is 8193, not the decimal 2001 used by REQUEST_SCAN_LOGIN. REQUEST_GALLERY and
	 * REQUEST_MULT continue as 8194 and 8195.
	 */
	public static final int REQUEST_CAPTURE = 0x2001;
	public static final int REQUEST_GALLERY = 0x2002;
	public static final int REQUEST_MULT = 0x2003;
	/**
	 * REQUEST_LOGIN and RESULT_LOGIN are both 0x3301 (13057), so a request code and a result code
	 * with this value cannot be told apart as numbers.
	 */
	public static final int REQUEST_LOGIN = 0x3301;// 登录
	public static final int RESULT_LOGIN = 0x3301;// 登录

	/**
	 * 0x0BB9 is 3001 in decimal.
	 */
	public static final int REQUEST_CHOOSE_PICS = 0x0BB9;

	// 短信模板
	public static final int REQUEST_SMS_TEMPLATE = 1111;

	/**
	 * 131616 is 0x20220, and the next two constants continue the sequence at 131617 and 131618.
	 */
	public static final int REQUEST_IF_SHOW_DAILOG = 131616;

	public static final int RESULT_SHOW_MEMBER_FULL = 131617;

	public static final int RESULT_SHOW_COMMUNITY_CHECK = 131618;

	/**
	 * 0x1001 is 4097, equal to REQUEST_SEARCH.
	 */
	public static final int PERSON_EDIT = 0x1001; // 个人信息编辑

	/**
	 * Edit success (1) and edit fail (0) share their numbers with RESULT_SUCCESS and
	 * RESULT_CANCEL.
	 */
	public static final int PERSON_EDIT_SUCCESS = 1; // 个人信息编辑成功

	public static final int PERSON_EDIT_FAIL = 0; // 个人信息编辑取消

	/**
	 * REQUEST_COMMUNITY is 0, the same value as RESULT_CANCEL and PERSON_EDIT_FAIL.
	 */
	public static final int REQUEST_COMMUNITY = 0;

	/**
	 * Creating a community uses 1 for both the request and RESULT_CREATE_COMMUNITY. Joining uses
	 * 1001 for both REQUEST_JOIN_COMMUNITY and RESULT_JOIN_COMMUNITY.
	 */
	public static final int REQUEST_CREATE_COMMUNITY = 1; // 创建社区

	public static final int REQUEST_JOIN_COMMUNITY = 1001; // 加入社区

	/**
	 * 0x4118 is 16664, and its result 0x4119 is 16665.
	 */
	public static final int REQUEST_JS_REFRESH_GROUPLIST = 0x4118;

	public static final int RESULT_JS_REFRESH_GROUPLIST = 0x4119;

	// 企业主选社区
	public static final int RESULT_CREATE_COMMUNITY = 1; // 创建社区

	/**
	 * 0x210 is 528.
	 */
	public static final int RESULT_ADD_COMMUNITY = 0x210; // 添加社区

	public static final int RESULT_JOIN_COMMUNITY = 1001; // 加入社区并成功

	/**
	 * 1002 is one above the join request and join result codes.
	 */
	public static final int RESULT_CHOOSE_OTHER_COMMUNTITY = 1002; // 选择其他社区，不登录

	/**
	 * 0x4201 is 16897, and RESULT_BADGE is 16898.
	 */
	public static final int REQUEST_BADGE = 0x4201; // 徽章

	public static final int RESULT_BADGE = 0x4202; // 徽章

	/**
	 * 2002 is one above the decimal REQUEST_SCAN_LOGIN (2001) and is unrelated to the hex 0x2001
	 * and 0x2002 codes.
	 */
	public static final int RESULT_SCAN_LOGIN = 2002;

	/**
	 * 0 is the same number as Android's Activity.RESULT_CANCELED.
	 */
	public static final int RESULT_CANCEL = 0; // 取消例如点击评论取消

	/**
	 * 1 equals Activity.RESULT_FIRST_USER, not Activity.RESULT_OK, which is -1. A result sent as
	 * RESULT_SUCCESS does not compare equal to RESULT_OK.
	 */
	public static final int RESULT_SUCCESS = 1; // 客户端想得到数据返回成功则自己完成

	/**
	 * RESULT_FEED_DELETE shares 1 with RESULT_SUCCESS, and the four feed result codes run 1 to 4
	 * in order.
	 */
	public static final int RESULT_FEED_DELETE = 1; // 动态详情界面有东西被删除（联动）

	public static final int RESULT_FEED_FAV = 2; // 动态详情界面有东西收藏（联动）

	public static final int RESULT_FEED_NO_FAV = 3; // 动态详情界面有东西取消收藏（联动）

	public static final int RESULT_REFRESH_FEED = 4; // 动态需要刷新（联动）

	/**
	 * REQUEST_FEED_TOPIC (5) and REQUEST_FEED_ABCKLOG (6) continue just past RESULT_REFRESH_FEED's
	 * 4.
	 */
	public static final int REQUEST_FEED_TOPIC = 5;

	public static final int REQUEST_FEED_ABCKLOG = 6;

	/**
	 * PERSON_USER_SHARE (2) follows PERSON_FROM_NOTIFICATION (1), and the next three constants
	 * continue as 3, 4 and 5.
	 */
	public static final int PERSON_USER_SHARE = 2; // 节点分享来源 0.分享点击 1.通知栏 2.系统分享

	public static final int PERSON_FAV_FEED = 3;

	public static final int PERSON_GROUP = 4;

	public static final int PERSON_INFO = 5;

	/**
	 * PERSON_SELECT values 2 to 5 reuse the numbers of PERSON_USER_SHARE through PERSON_INFO, so
	 * an int alone does not show which group it belongs to.
	 */
	public static final int PERSON_SELECT_ALL = 2; // 从新建界面选择联系人来源：全员

	public static final int PERSON_SELECT_GROUP = 3; // 从新建界面选择联系人来源：群组

	public static final int PERSON_SELECT_SEARCH = 4; // 从新建界面选择联系人来源：搜索

	public static final int PERSON_SELECT_PUBLIC = 5; // 从新建界面选择联系人来源：公开

	/**
	 * The group source codes run 0 to 2 with no gaps.
	 */
	public static final int GROUP_FROM_GROUP = 0; // 群组信息来源：群组列表

	public static final int GROUP_FROM_FEED = 1; // 群组信息来源：Feed动态

	public static final int GROUP_FROM_PLAZA = 2; // 群组信息来源：工作圈

	/**
	 * The search scope codes 0 and 1 carry the same numbers as GROUP_FROM_GROUP and
	 * GROUP_FROM_FEED.
	 */
	public static final int GROUP_SEARCH_ALL = 0; // 搜索的是全部群

	public static final int GROUP_SEARCH_TERM = 1; // 搜索的是条件获取的群

	/**
	 * The upload failure codes are 0 and 9, and no value from 1 to 8 is declared in between.
	 */
	public static final int UPLOAD_FAIL_NO = 0; // 上传无错误

	public static final int UPLOAD_FAIL_NET_ERROR = 9; // 上传失败：网络错误

	/**
	 * The upload file types start at 1, so 0 is not a file type. The three types are 1, 2 and 3.
	 */
	public static final int UPLOAD_FILE_TYPE_IMAGE = 1; // 上传文件类型 图片

	public static final int UPLOAD_FILE_TYPE_VOICE = 2; // 上传文件类型 语音

	public static final int UPLOAD_FILE_TYPE_RECORD = 3; // 上传文件类型 录像

	/**
	 * 0x9001 is 36865.
	 */
	public static final int REQUEST_WEBVIEW_INPUT = 0x9001; // WEBVIEW 跳转选择人

	/**
	 * These two keys use different casing: "hasCommunity" starts lowercase and "PersonUpgrade"
	 * starts with a capital. Lookups must match each one exactly.
	 */
	public static final String PERSON_HAS_COMMUNITY = "hasCommunity";

	public static final String PERSON_UPGRADE = "PersonUpgrade";

	/**
	 * The ten table names are all distinct and share the same lowercase prefix followed by an
	 * underscore.
	 */
	public static final String TABLE_STRANGE_CONTACT = "cydetia_strange_contact";

	public static final String TABLE_TIMELINE = "cydetia_timeline";

	public static final String TABLE_UPLOAD = "cydetia_upload";

	public static final String TABLE_ADDRESS = "cydetia_address";

	public static final String TABLE_COMMUNITY = "cydetia_community";

	public static final String TABLE_PRESET_MENU = "cydetia_preset_menu";

	public static final String TABLE_NOTIFICATION = "cydetia_notification";

	public static final String TABLE_TOPIC_PRESET = "cydetia_topic_preset";

	public static final String TABLE_BACKLOG = "cydetia_backlog";

	public static final String TABLE_MEMBER_INTEGRAL = "cydetia_member_integral";

	// 广告图片文件名
	public static final String AD_IMAGE_NAME = "adImage.png";
	/**
	 * AD_IMAGE_NAME carries a .png extension, while AD_NATIVE_CACHE has none.
	 */
	public static final String AD_NATIVE_CACHE = "ad_native_cache";

	/**
	 * ALERT_MEMORYCACHE_VALUE (10) and ALERT_APPCACHE_VALUE (300) are bare numbers with no unit
	 * stated here, and the second is thirty times the first.
	 */
	public static final int ALERT_MEMORYCACHE_VALUE = 10;
	public static final int ALERT_APPCACHE_VALUE = 300;

	/**
	 * The switch keys are camelCase words ending in "Mode", like SWITCH_INPUT's
	 * "securityInputMode", and all four are distinct.
	 */
	public static final String SWITCH_FLOW = "SaveTrafficMode";
	public static final String SWITCH_SOUND = "SoundMode";
	public static final String SWITCH_VIBRATE = "VibrateMode";

	/** 文件 动态范围标识 */
	public static final String C_sInfoType_Feed = "1";

	/** 文件 博客范围标识 */
	public static final String C_sInfoType_Blog = "2";

	/** 文件 文档范围标识 */
	public static final String C_sInfoType_Document = "3";

	/** 文件 其他范围标识 */
	public static final String C_sInfoType_Other = "4";

	/** 文件 提交动态 */
	public static final String C_sInfoType_FormFeed = "11";

	/** 文件 推送消息 */
	public static final String C_sInfoType_PushFeed = "13";

	/** 文件 工作圈动态范围标识 */
	public static final String C_sInfoType_Blog_Feed = "5";

	/** 文件 活动范围标识 */
	public static final String C_sInfoType_Activity = "6";

	/** 文件 图片范围标识 */
	public static final String C_sInfoType_Image = "7";

	/** 文件 新浪微博标识 */
	public static final String C_sInfoType_Sina = "8";

	/** 文件 腾讯微博标识 */
	public static final String C_sInfoType_Tencent = "9";

	/** 文件 任务范围标识 */
	public static final String C_sInfoType_Task = "10";

	/** 文件服务回执范围标识 */
	public static final String C_sInfoType_ServiceReceipt = "27";

	/** 文件 文件来源 Feed 0 */
	public static final int C_iFileFrom_Feed = 0;

	/** 文件 文件来源 其他 1 */
	public static final int C_iFileFrom_Other = 1;

	/** 邀请 社区 标识 */
	public static final String C_sInviteType_Community = "14";

	/** 邀请 群邀请标识 */
	public static final String C_sInviteType_Group = "1";

	/** 邀请 加入 标识 */
	public static final String C_sInviteType_Join = "3";

	/** 邀请 外部 标识 */
	public static final String C_sInviteType_Out = "4";

	/** 信息附加类型 转发 */
	public static final String C_SubInfoType_Forward = "1";

	/** 信息附加类型 回复 */
	public static final String C_SubInfoType_Reply = "2";

	/** 信息附加类型 普通 */
	public static final String C_SubInfoType_Normal = "0";

	/** 文件 服务回执范围标识 */
	public static final String C_sInfoType_ServiceReceipt_1 = "27_1";

	/** 群组类型 1：申请加入 */
	public static final String C_sGroupInOutType_Apply = "1";

	/** 群组类型 2：开放 */
	public static final String C_sGroupInOutType_Open = "2";

	/** 动态收藏标识 */
	public static final String C_sFavoriteType_Feed = "1";

	/** 动态评论来源 类型 动态1 */
	public static final Integer C_iCommentSourceType_Feed = 1;

	/**
	 * This value is the int 3, while most codes around it are strings. An Integer compared with a
	 * string such as "3" through equals is never equal.
	 */
	public static final int BEFOREDRAG_NET_PRESETMENU_ORDER = 3;

	/** 申请加入群组 **/
	public static final int APPLY_JOIN_GROUP = 1008;

	/** 不需要申请加入群组 **/
	public static final int HAVEN_JOIN_GROUP = 1009;

	/** 邀请加入群组 **/
	public static final int INVITE_JOIN_GROUP = 1011;

	/** 申请退出群组 **/
	public static final int APPLY_QUIT_GROUP = 1010;
	
	/** 拒绝加入群组  **/
	public static final int REJECT_JOIN_GROUP = 1012;

	/** 留言结果 同意 **/
	public static final String MESSAGE_DEAL_RESULT_AGREE="3001";
	
	/** 留言结果 拒绝 */
	public static final String MESSAGE_DEAL_RESULT_REJECT="3002";
	
}
