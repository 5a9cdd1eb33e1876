package com.cydetia.view.feed.model;

/**
 * 数据返回为空
 */
public class EmptyFeed {

}
