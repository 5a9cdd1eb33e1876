/*
 * Wraps an MFeed with per-item display state: widget type, a failure marker, measured line counts,
 * prepared styled text for the feed and its forwarded part, and a play state. Nothing here
 * computes these values; callers fill them in through the setters or the public fields.
 */
package com.cydetia.view.feed.model;

import android.text.SpannableStringBuilder;

import com.cydetia.mobile.esn.model.feed.MFeed;

import java.io.Serializable;

public class MViewFeed implements Serializable {

	private static final long serialVersionUID = 2491861562240999189L;

	private MFeed feed;
	private String widgetType;
	/**
	 * Both line counts start at -1, below any real line count, so a caller can tell a count that
	 * was never set from a measured 0.
	 */
	private int lineCount = -1;
	private int lineCountFwd = -1;

	/**
	 * Plain int defaulting to 0; this class gives no meaning to other values.
	 */
	private int failedFeed;// 判断是否发送失败消息
	
	/**
	 * These fields are public and also have getters and setters; both routes read and write the
	 * same field.
	 */
	public SpannableStringBuilder spannableContent;
	public SpannableStringBuilder spannableContentFwd;
	
	/**
	 * Starts at 0 and is public, like the spannable fields, so it can be changed without the
	 * setter.
	 */
	public int playState = 0;
	

	public int getFailedFeed() {
		return failedFeed;
	}

	public void setFailedFeed(int failedFeed) {
		this.failedFeed = failedFeed;
	}

	public String getWidgetType() {
		return widgetType;
	}

	public void setWidgetType(String widgetType) {
		this.widgetType = widgetType;
	}

	public MFeed getFeed() {
		return feed;
	}

	public void setFeed(MFeed feed) {
		this.feed = feed;
	}

	public int getLineCount() {
		return lineCount;
	}

	public void setLineCount(int lineCount) {
		this.lineCount = lineCount;
	}

	public int getLineCountFwd() {
		return lineCountFwd;
	}

	public void setLineCountFwd(int lineCountFwd) {
		this.lineCountFwd = lineCountFwd;
	}

	public SpannableStringBuilder getSpannableContent() {
		return spannableContent;
	}

	public void setSpannableContent(SpannableStringBuilder spannableContent) {
		this.spannableContent = spannableContent;
	}

	public SpannableStringBuilder getSpannableContentFwd() {
		return spannableContentFwd;
	}

	public void setSpannableContentFwd(
			SpannableStringBuilder spannableContentFwd) {
		this.spannableContentFwd = spannableContentFwd;
	}

	public int getPlayState() {
		return playState;
	}

	public void setPlayState(int playState) {
		this.playState = playState;
	}

}
