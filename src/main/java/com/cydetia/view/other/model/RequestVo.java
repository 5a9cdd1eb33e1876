/*
 * Bundle of inputs for one request: a context, the address as a resource ID, parameters, and
 * parsers for success and error bodies.
 */
package com.cydetia.view.other.model;

import android.content.Context;

import com.cydetia.view.other.parser.BaseParser;
import com.cydetia.view.other.parser.ErrorParser;

import java.util.HashMap;

/**
 * 请求参数：地址为字符串资源ID
 */
public class RequestVo {

	public Context context;
	/**
	 * Holds a string resource ID, not the address text itself.
	 */
	public int requestUrl;
	public HashMap<String, Object> requestDataMap;
	// 成功结果的解析器，为空时返回原文
	public BaseParser<?> parser;
	public ErrorParser errorParser;
}
