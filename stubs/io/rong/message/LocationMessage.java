/*
 * Stand-in for the RongCloud IM SDK's LocationMessage, which can't be had here: a location message (latitude,
 * longitude, place name). No such message arises on this device without the RongCloud server, so the class only gives
 * the type and the getters the app reads.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public abstract class LocationMessage extends MessageContent {
	public abstract double getLat();

	public abstract double getLng();

	public abstract String getPoi();
}
