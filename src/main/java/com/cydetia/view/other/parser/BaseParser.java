/*
 * Contract for turning a response body string into a typed result.
 */
package com.cydetia.view.other.parser;

/**
 * 服务端返回内容的解析器
 */
public abstract class BaseParser<T> {

	public abstract T parse(String content);
}
