/*
 * Stand-in for the RongCloud IM SDK's VoiceMessage, which can't be had here: a voice message (the Uri of its sound).
 * No such message arises on this device without the RongCloud server, so the class only gives the type and the getters
 * the app reads.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public abstract class VoiceMessage extends MessageContent {
	public abstract Uri getUri();
}
