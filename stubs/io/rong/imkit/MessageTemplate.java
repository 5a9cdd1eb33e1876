/*
 * Stand-in for the RongCloud IMKit SDK's message templates, which can't be had here: what RongIM.registerMessageTemplate
 * takes. A template names the message content it shows, makes that message's view and fills it in the stand-in
 * ConversationFragment.
 */
package io.rong.imkit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public abstract class MessageTemplate<T extends MessageContent> {
	private final Class<T> mContentClass;

	protected MessageTemplate(Class<T> contentClass) {
		mContentClass = contentClass;
	}

	public Class<T> getContentClass() {
		return mContentClass;
	}

	public abstract View newView(Context context, ViewGroup group);

	public abstract void bindView(View v, int position, T content, Message message);
}
