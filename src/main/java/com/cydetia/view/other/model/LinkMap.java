package com.cydetia.view.other.model;

/**
 * 信息内容中的超链接、@、#话题：key 显示文字，value 链接目标
 */
public class LinkMap {

	public String key;
	public String value;
}
