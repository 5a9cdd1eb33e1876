/*
 * Shows group messages, each row giving the message text and its creation time, with null fields
 * passed through StringUtil.filterNull before display.
 */
package com.cydetia.view.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMessage;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;

import java.util.List;

/**
 * 群公共消息列表
 */
public class GroupMessageAdapter extends MBaseAdapter {

	/**
	 * Held by reference, so changes the caller makes to this list appear once notifyDataSetChanged
	 * is called.
	 */
	private List<MGroupMessage> mMessages;

	public GroupMessageAdapter(Context context, String accessToken, String communityID, List<MGroupMessage> messages) {
		super(context);
		mMessages = messages;
	}

	@Override
	public int getCount() {
		return mMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MGroupMessage message = mMessages.get(position);
		if (convertView == null) {
			// Inflated only when no recycled row is offered; both text fields are set every time,
			// so a reused row shows no stale text.
			convertView = View.inflate(mContext, R.layout.adapter_group_message, null);
		}
		((TextView) convertView.findViewById(R.id.message_content)).setText(StringUtil.filterNull(message.getGroupMessage()));
		((TextView) convertView.findViewById(R.id.message_time)).setText(StringUtil.filterNull(message.getCreateTime()));
		return convertView;
	}
}
