/*
 * Stand-in for the RongCloud IMKit SDK's ConversationListFragment, which can't be had here: a ListView (id rc_list, built
 * in code) of the conversations this device has sent or received, kept in memory by the stand-in RongIM, limited to the
 * conversation types named in the rong://<package>/conversationlist?<type>=... Uri. A click goes to the app's
 * ConversationListBehaviorListener, else opens the conversation.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each row here is a bare TextView with only the conversation title and the time of its last
 * message, formatted with the device's time format. The SDK's conversation list rows also show a
 * portrait, the last message text and an unread count.
 */
public class ConversationListFragment extends Fragment {
	private Uri mUri;
	private final List<UIConversation> mItems = new ArrayList<UIConversation>();
	private BaseAdapter mAdapter;

	public void setUri(Uri uri) {
		mUri = uri;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		listView.setId(R.id.rc_list);
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mItems.size();
			}

			@Override
			public Object getItem(int position) {
				return mItems.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) convertView;
				if (view == null) {
					view = new TextView(parent.getContext());
					int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
					view.setPadding(padding, padding, padding, padding);
				}
				UIConversation conversation = mItems.get(position);
				view.setText(conversation.getUIConversationTitle() + "\n"
						+ DateFormat.getTimeFormat(parent.getContext()).format(new Date(conversation.getUIConversationTime())));
				return view;
			}
		};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UIConversation conversation = mItems.get(position);
				RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
				if (listener == null || !listener.onConversationClick(getActivity(), view, conversation)) {
					RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
							conversation.getConversationTargetId(), conversation.getUIConversationTitle());
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
				return listener != null && listener.onConversationLongClick(getActivity(), view, mItems.get(position));
			}
		});
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		mItems.clear();
		for (UIConversation conversation : RongIM.getInstance().getConversationList()) {
			if (mUri == null || mUri.getQueryParameter(conversation.getConversationType().getName()) != null) {
				mItems.add(conversation);
			}
		}
		mAdapter.notifyDataSetChanged();
	}
}
