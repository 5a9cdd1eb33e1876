/*
 * Stand-in for the RongCloud IMKit SDK's ConversationFragment, which can't be had here: the chat of the conversation named
 * by the hosting activity's rong://<package>/conversation/<type>?targetId=... Uri. Built in code: a ListView (id rc_list)
 * of that conversation's messages kept by the stand-in RongIM (through the template registered for the message's
 * content, else the sender's name, when the app has given the user info, and text; a tap on a message goes to the
 * conversation behaviour listener), and an input (rc_edit_text) whose text the send button (rc_send_toggle) sends as a
 * TextMessage through RongIM.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.MessageTemplate;
import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
	private ConversationType mConversationType;
	private String mTargetId;
	private ArrayAdapter<String> mAdapter;
	private final List<Message> mMessages = new ArrayList<Message>();
	private final Runnable mViewer = new Runnable() {
		@Override
		public void run() {
			refresh();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Uri uri = getActivity().getIntent().getData();
		mConversationType = ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
		mTargetId = uri.getQueryParameter("targetId");

		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		ListView listView = new ListView(getActivity());
		listView.setId(R.id.rc_list);
		mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1) {
			@Override
			@SuppressWarnings({ "unchecked", "rawtypes" })
			public View getView(int position, View convertView, ViewGroup parent) {
				Message message = mMessages.get(position);
				MessageTemplate template = RongIM.getMessageTemplate(message.getContent().getClass());
				if (template == null) {
					return super.getView(position, null, parent);
				}
				View view = template.newView(getContext(), parent);
				template.bindView(view, position, message.getContent(), message);
				return view;
			}
		};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (RongIM.getConversationBehaviorListener() != null) {
					RongIM.getConversationBehaviorListener().onMessageClick(getActivity(), view, mMessages.get(position));
				}
			}
		});
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout input = new LinearLayout(getActivity());
		final EditText editText = new EditText(getActivity());
		editText.setId(R.id.rc_edit_text);
		input.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(getActivity());
		send.setId(R.id.rc_send_toggle);
		send.setText(android.R.string.ok);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = editText.getText().toString();
				if (TextUtils.isEmpty(text.trim())) {
					return;
				}
				editText.setText(null);
				Message message = new Message();
				message.setConversationType(mConversationType);
				message.setTargetId(mTargetId);
				message.setContent(TextMessage.obtain(text));
				// The send callbacks have empty bodies in this stub, so a message that fails to
				// send gets no mark in the list, whereas IMKit shows each sent message's sending
				// or failed state beside it.
				RongIM.getInstance().sendMessage(message, text, null, new IRongCallback.ISendMessageCallback() {
					@Override
					public void onAttached(Message message) {
					}

					@Override
					public void onSuccess(Message message) {
					}

					@Override
					public void onError(Message message, RongIMClient.ErrorCode errorCode) {
					}
				});
			}
		});
		input.addView(send);
		root.addView(input);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		RongIM.getInstance().addViewer(mViewer);
		refresh();
	}

	@Override
	public void onPause() {
		RongIM.getInstance().removeViewer(mViewer);
		super.onPause();
	}

	/** 列出会话的消息：发送者名称（有用户信息时）和文字；有模板的消息由模板展示 */
	private void refresh() {
		mAdapter.clear();
		mMessages.clear();
		mMessages.addAll(RongIM.getInstance().getMessages(mConversationType, mTargetId));
		for (Message message : mMessages) {
			UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
			String text = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : "";
			mAdapter.add((sender != null ? sender.getName() : message.getSenderUserId()) + ": " + text);
		}
	}
}
