/*
 * Stand-in for the RongCloud IMKit SDK's ProviderTag, which can't be had here: names the message content a message
 * template (IContainerItemProvider.MessageProvider) shows.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ProviderTag {
	Class<? extends MessageContent> messageContent();
}
