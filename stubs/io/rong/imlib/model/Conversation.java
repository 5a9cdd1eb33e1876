/*
 * Stand-in for the RongCloud IMLib SDK's Conversation, which can't be had here: only its ConversationType, whose name is
 * the lower-case word used in rong:// Uris.
 */
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

	public enum ConversationType {
		PRIVATE, GROUP, CUSTOMER_SERVICE;

		public String getName() {
			return name().toLowerCase(Locale.ROOT);
		}
	}
}
