package com.cydetia.view.im.provider.impl;

/**
 * 会话中动态消息（FeedMessageContent）的展示模板
 */
public class FeedMessageProvider {
}
