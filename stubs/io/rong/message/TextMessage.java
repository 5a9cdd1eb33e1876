/*
 * Stand-in for the RongCloud IM SDK's TextMessage, which can't be had here: a text message, made by obtain (the stand-in
 * ConversationFragment sends what is typed), Parcelable like every message content.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
	private String mContent;

	public static TextMessage obtain(String text) {
		TextMessage message = new TextMessage();
		message.mContent = text;
		return message;
	}

	public String getContent() {
		return mContent;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mContent);
	}

	public static final Parcelable.Creator<TextMessage> CREATOR = new Parcelable.Creator<TextMessage>() {
		@Override
		public TextMessage createFromParcel(Parcel in) {
			return obtain(in.readString());
		}

		@Override
		public TextMessage[] newArray(int size) {
			return new TextMessage[size];
		}
	};
}
