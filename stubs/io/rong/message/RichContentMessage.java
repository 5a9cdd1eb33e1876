/*
 * Stand-in for the RongCloud IM SDK's RichContentMessage, which can't be had here: a rich content message (a link with
 * text). No such message arises on this device without the RongCloud server, so the class only gives the type and the
 * getters the app reads.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public abstract class RichContentMessage extends MessageContent {
	public abstract String getUrl();

	public abstract String getContent();
}
