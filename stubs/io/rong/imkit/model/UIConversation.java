/*
 * Stand-in for the RongCloud IMKit SDK's UIConversation, which can't be had here: one row of the conversation list (type,
 * target, title and time of the last message), made by the stand-in RongIM.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation.ConversationType;

public class UIConversation {
	private final ConversationType mConversationType;
	private final String mTargetId;
	private final String mTitle;
	private final long mTime;

	public UIConversation(ConversationType conversationType, String targetId, String title, long time) {
		mConversationType = conversationType;
		mTargetId = targetId;
		mTitle = title;
		mTime = time;
	}

	public ConversationType getConversationType() {
		return mConversationType;
	}

	public String getConversationTargetId() {
		return mTargetId;
	}

	public String getUIConversationTitle() {
		return mTitle;
	}

	public long getUIConversationTime() {
		return mTime;
	}
}
