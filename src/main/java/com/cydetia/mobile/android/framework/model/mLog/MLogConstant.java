/*
 * Groups the enums that label log entries. Each constant carries a Chinese display description,
 * and each enum has a desc lookup that returns that text and a get lookup that returns the
 * constant. VIEW_NAME and CLICK_NAME look constants up by exact, case-sensitive name, while the
 * other enums look up by ordinal, so their integer codes depend on declaration order. Any input
 * that matches nothing falls back to the unknown constant, or to NET_UNKNOWN for networks, instead
 * of throwing.
 */
package com.cydetia.mobile.android.framework.model.mLog;

public class MLogConstant {
	
	//一级页面名称
	public enum VIEW_NAME{
		menu("主导航"),
		home("个人中心"),
		portal("手机官网"),
		scan("扫一扫"),
		newFeed("信息流新增"),
		feedDetail("信息流详情"),
		person("个人空间"),
		personCard("个人名片"),
		preset("主题"),
		topic("话题"),
		group("群组"),
		contact("联系人"),
		invite("邀请"),
		setting("设置"),
		about("关于"),
		web("网页"),
		unknown("其他");
		
		private String desc;
		VIEW_NAME(String d){
			this.desc = d;
		}
		
		/**
		 * Linear scan over values() comparing name(): desc("home") returns the home text, while
		 * "Home" or null matches nothing and yields the unknown text.
		 */
		public static String desc(String type){
			for (VIEW_NAME t : values()) {
				if(t.name().equals(type)){
					return t.desc;
				}
			}
			return unknown.desc;
		}
		
		public static VIEW_NAME get(String type){
			for (VIEW_NAME t : values()) {
				if(t.name().equals(type)){
					return t;
				}
			}
			return unknown;
		}
	}
	
	//点击事件定义
	public enum CLICK_NAME{
		todo("待办"),
		praise("赞"),
		collect("收藏"),
		comment("评论"),
		forword("转发"),
		groupRecom("推荐群组"),
		community("社区切换"),
		range("范围切换"),
		rangePass("范围穿透"),
		sound("录音"),
		voice("语音"),
		sharePortal("手机官网分享"),
		shareFeed("信息流分享"),
		shareQR("二维码分享"),
		newFeed("信息流新增"),
		back("后台"),
		quit("退出"),
		unknown("其他");
		
		private String desc;
		CLICK_NAME(String d){
			this.desc = d;
		}
		
		public static String desc(String type){
			for (CLICK_NAME t : values()) {
				if(t.name().equals(type)){
					return t.desc;
				}
			}
			return unknown.desc;
		}
		
		/**
		 * Same name match as desc, but it returns the constant; an unrecognised string gives
		 * CLICK_NAME.unknown, never null.
		 */
		public static CLICK_NAME get(String type){
			for (CLICK_NAME t : values()) {
				if(t.name().equals(type)){
					return t;
				}
			}
			return unknown;
		}
	}
	
	/**
	 * 日志类型
	 *
	 */
	public enum LOG_TYPE{
		/**
		 * The codes are ordinals (clientLog 0 through unknown 5), so inserting or reordering
		 * constants changes what previously stored numbers mean; desc(2) gives the errorInfo text
		 * and desc(9) the unknown text.
		 */
		clientLog("启动日志"),
		clientLogEnd("结束日志"),
		errorInfo("错误日志"),
		operationInfo("操作日志"),
		requestInfo("请求日志"),
		unknown("其他日志");
		
		private String desc;
		LOG_TYPE(String d){
			this.desc = d;
		}
		
		public static String desc(int type){
			for (LOG_TYPE t : values()) {
				if(t.ordinal() == type){
					return t.desc;
				}
			}
			return unknown.desc;
		}
		
		public static LOG_TYPE get(int type){
			for (LOG_TYPE t : values()) {
				if(t.ordinal() == type){
					return t;
				}
			}
			return unknown;
		}
	};
	
	/**
	 * 操作类型
	 */
	public enum OPERATION_TYPE{
		/**
		 * view is 0 and click is 1; any other code, including negatives, maps to unknown.
		 */
		view("页面访问"),
		click("事件触发"),
		unknown("其他类型");
		
		private String desc;
		OPERATION_TYPE(String d){
			this.desc = d;
		}
		
		public static String desc(int type){
			for (OPERATION_TYPE t : values()) {
				if(t.ordinal() == type){
					return t.desc;
				}
			}
			return unknown.desc;
		}
		
		public static OPERATION_TYPE get(int type){
			for (OPERATION_TYPE t : values()) {
				if(t.ordinal() == type){
					return t;
				}
			}
			return unknown;
		}
	}
	
	/**
	 * 网络类型
	 */
	public enum NETWORK_TYPE{
		/**
		 * NET_NO has ordinal 5, after NET_UNKNOWN at 4, so get(5) returns NET_NO while
		 * out-of-range codes such as 6 or -1 fall back to NET_UNKNOWN, not NET_NO.
		 */
		NET_WIFI("WIFI"),
		NET_2G("2G"),
		NET_3G("3G"),
		NET_4G("4G"),
		NET_UNKNOWN("其他"),
		NET_NO("无");
		
		private String desc;
		NETWORK_TYPE(String d){
			this.desc = d;
		}
		
		public static String desc(int type){
			for (NETWORK_TYPE t : values()) {
				if(t.ordinal() == type){
					return t.desc;
				}
			}
			return NET_UNKNOWN.desc;
		}
		
		public static NETWORK_TYPE get(int type){
			for (NETWORK_TYPE t : values()) {
				if(t.ordinal() == type){
					return t;
				}
			}
			return NET_UNKNOWN;
		}
	}
	
	/**
	 * 平台类型
	 */
	public enum DEVICE_TYPE{
		ios("苹果"),
		android("安卓"),
		unknown("其他");
		
		private String desc;
		DEVICE_TYPE(String d){
			this.desc = d;
		}
		
		public static String desc(int type){
			for (DEVICE_TYPE t : values()) {
				if(t.ordinal() == type){
					return t.desc;
				}
			}
			return unknown.desc;
		}
		
		public static DEVICE_TYPE get(int type){
			for (DEVICE_TYPE t : values()) {
				if(t.ordinal() == type){
					return t;
				}
			}
			return unknown;
		}
	}
	
	/**
	 * 错误类型
	 */
	public enum ERROR_TYPE{
		server("服务端错误"),
		local("本地已知错误"),
		unknown("其他错误");
		
		private String desc;
		ERROR_TYPE(String d){
			this.desc = d;
		}
		
		public static String desc(int type){
			for (ERROR_TYPE t : values()) {
				if(t.ordinal() == type){
					return t.desc;
				}
			}
			return unknown.desc;
		}
		
		public static ERROR_TYPE get(int type){
			for (ERROR_TYPE t : values()) {
				if(t.ordinal() == type){
					return t;
				}
			}
			return unknown;
		}
	}

	
}
