/*
 * Stand-in for the RongCloud IM SDK's TextMessage, which can't be had here: a text message. No such message arises on
 * this device without the RongCloud server, so the class only gives the type and the getters the app reads.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public abstract class TextMessage extends MessageContent {
	public abstract String getContent();
}
