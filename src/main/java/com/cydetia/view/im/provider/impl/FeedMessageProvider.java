/*
 * Renders FeedMessageContent in a conversation: newView inflates the row layout, and bindView
 * fills its title, summary and image from the message content on each bind.
 */
package com.cydetia.view.im.provider.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.view.ejia.R;
import com.cydetia.view.im.model.FeedMessageContent;

import io.rong.imkit.MessageTemplate;
import io.rong.imlib.model.Message;

/**
 * 会话中动态消息（FeedMessageContent）的展示模板
 */
public class FeedMessageProvider extends MessageTemplate<FeedMessageContent> {

	public FeedMessageProvider() {
		// Registers the content class this template renders.
		super(FeedMessageContent.class);
	}

	@Override
	public View newView(Context context, ViewGroup group) {
		// attachToRoot is false, so the caller adds the row to the list itself.
		return LayoutInflater.from(context).inflate(R.layout.item_feed_message, group, false);
	}

	/**
	 * 显示动态的标题、摘要和图片
	 */
	@Override
	public void bindView(View v, int position, FeedMessageContent content, Message message) {
		((TextView) v.findViewById(R.id.feed_message_title)).setText(content.getTitle());
		((TextView) v.findViewById(R.id.feed_message_summary)).setText(content.getDesc());
		// The image is loaded by URL through the app's ImageLoader into the row's image view.
		ImageLoader.displayImage(content.getImgUrl(), (ImageView) v.findViewById(R.id.feed_message_iv));
	}
}
