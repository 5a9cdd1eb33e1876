/*
 * Stand-in for the RongCloud IMKit SDK's IContainerItemProvider, which can't be had here: a message template
 * (MessageProvider, tagged with the ProviderTag of its content) makes and fills the view of a message in the stand-in
 * ConversationFragment.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

	abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {
		public abstract View newView(Context context, ViewGroup group);

		public abstract void bindView(View v, int position, T content, Message message);
	}
}
