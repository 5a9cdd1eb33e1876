/*
 * Stand-in for the RongCloud IM SDK's ImageMessage, which can't be had here: an image message (local, remote and
 * thumbnail Uri). No such message arises on this device without the RongCloud server, so the class only gives the type
 * and the getters the app reads.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public abstract class ImageMessage extends MessageContent {
	public abstract Uri getLocalUri();

	public abstract Uri getRemoteUri();

	public abstract Uri getThumUri();
}
