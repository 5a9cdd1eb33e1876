/*
 * Conversation message that carries a shared feed's title, summary and image URL, plus an extra
 * string. obtain builds one without the extra, setExtra fills it later, and the parcel methods
 * write and read the four strings in one fixed order.
 */
package com.cydetia.view.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.MessageContent;

/**
 * 分享到会话中的动态消息：标题、摘要、图片地址，extra 为动态ID
 */
public class FeedMessageContent extends MessageContent {

	private String title;
	private String desc;
	private String imgUrl;
	/**
	 * obtain leaves this null; it is set through setExtra or read back from the parcel.
	 */
	private String extra;

	/**
	 * 生成动态消息
	 */
	public static FeedMessageContent obtain(String title, String desc, String imgUrl) {
		FeedMessageContent content = new FeedMessageContent();
		content.title = title;
		content.desc = desc;
		content.imgUrl = imgUrl;
		return content;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the reads in createFromParcel, or values land in the
		// wrong fields.
		dest.writeString(title);
		dest.writeString(desc);
		dest.writeString(imgUrl);
		dest.writeString(extra);
	}

	public static final Parcelable.Creator<FeedMessageContent> CREATOR = new Parcelable.Creator<FeedMessageContent>() {
		@Override
		public FeedMessageContent createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the three reads fill title, desc and
			// imgUrl in the order they were written.
			FeedMessageContent content = obtain(in.readString(), in.readString(), in.readString());
			content.extra = in.readString();
			return content;
		}

		@Override
		public FeedMessageContent[] newArray(int size) {
			return new FeedMessageContent[size];
		}
	};
}
