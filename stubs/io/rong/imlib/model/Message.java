/*
 * Stand-in for the RongCloud IMLib SDK's Message, which can't be had here: a chat message (conversation, sender, content,
 * extra, sent status) as the stand-in RongIM sends it on this device; Parcelable so that it can go in an Intent.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {
	private Conversation.ConversationType mConversationType;
	private String mTargetId;
	private String mSenderUserId;
	private MessageContent mContent;
	private String mExtra;
	private SentStatus mSentStatus;

	/**
	 * This stub has only FAILED and SENT. The SDK's SentStatus also has further states, such as
	 * SENDING and RECEIVED.
	 */
	public enum SentStatus {
		FAILED, SENT
	}

	public Conversation.ConversationType getConversationType() {
		return mConversationType;
	}

	public void setConversationType(Conversation.ConversationType conversationType) {
		mConversationType = conversationType;
	}

	public String getTargetId() {
		return mTargetId;
	}

	public void setTargetId(String targetId) {
		mTargetId = targetId;
	}

	public String getSenderUserId() {
		return mSenderUserId;
	}

	public void setSenderUserId(String senderUserId) {
		mSenderUserId = senderUserId;
	}

	public MessageContent getContent() {
		return mContent;
	}

	public void setContent(MessageContent content) {
		mContent = content;
	}

	public void setExtra(String extra) {
		mExtra = extra;
	}

	public SentStatus getSentStatus() {
		return mSentStatus;
	}

	public void setSentStatus(SentStatus sentStatus) {
		mSentStatus = sentStatus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(mConversationType);
		dest.writeString(mTargetId);
		dest.writeString(mSenderUserId);
		dest.writeParcelable(mContent, flags);
		dest.writeString(mExtra);
		dest.writeSerializable(mSentStatus);
	}

	public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
		@Override
		public Message createFromParcel(Parcel in) {
			Message message = new Message();
			message.mConversationType = (Conversation.ConversationType) in.readSerializable();
			message.mTargetId = in.readString();
			message.mSenderUserId = in.readString();
			message.mContent = in.readParcelable(MessageContent.class.getClassLoader());
			message.mExtra = in.readString();
			message.mSentStatus = (SentStatus) in.readSerializable();
			return message;
		}

		@Override
		public Message[] newArray(int size) {
			return new Message[size];
		}
	};
}
