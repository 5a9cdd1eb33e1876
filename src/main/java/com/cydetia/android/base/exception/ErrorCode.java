/*
 * Fixed table that maps numeric error codes to user-facing messages, with a reverse lookup from
 * number to message.
 */
package com.cydetia.android.base.exception;

/**
 * 错误码
 */
public enum ErrorCode {
	e1003(1003, "登录已失效，请重新登录"),
	e3000(3000, "服务器繁忙，请稍后再试"),
	e3006(3006, "服务器正在维护，请稍后再试"),
	e8000(8000, "网络不可用，请检查网络设置"),
	e8001(8001, "网络请求失败"),
	e8002(8002, "数据读取失败"),
	e8010(8010, "未检测到SD卡"),
	e8012(8012, "数据库初始化失败"),
	e8015(8015, "数据库执行失败"),
	e8016(8016, "数据查询失败"),
	e8017(8017, "数据保存失败"),
	e8018(8018, "数据删除失败"),
	e8019(8019, "数据更新失败"),
	e9000(9000, "用户名或密码错误");

	private final int code;
	private final String content;

	ErrorCode(int code, String content) {
		this.code = code;
		this.content = content;
	}

	public int code() {
		return code;
	}

	public String content() {
		return content;
	}

	/**
	 * 错误码对应的描述，未知错误码返回通用描述
	 */
	public static String desc(int code) {
		// Linear scan in declaration order, so with a duplicate number the first constant wins. An
		// unmatched code falls through to the e3000 message, so desc(42) returns e3000's text.
		for (ErrorCode errorCode : values()) {
			if (errorCode.code == code) {
				return errorCode.content;
			}
		}
		return e3000.content;
	}
}
