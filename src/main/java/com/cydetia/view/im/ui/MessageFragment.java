/*
 * "Message" tab fragment: processLogic embeds a new conversation list in messageFL, the
 * notification entry opens CommonActivity with code "notification", and hidden-state changes are
 * passed on to the embedded list.
 */
package com.cydetia.view.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.other.ui.CommonActivity;

/**
 * 底部菜单“消息”（header.bottomMenu.workQ）：消息中心入口，加载会话列表
 */
public class MessageFragment extends BaseFragment {

	private View message_notification;
	private MyConversationListFragment conversationListFragment;

	@Override
	protected int getContentView() {
		return R.layout.fragment_message;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void findView() {
		message_notification = findViewById(R.id.message_notification);
	}

	@Override
	protected void setListener() {
		message_notification.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		conversationListFragment = new MyConversationListFragment();
		// replace is used instead of add, so any fragment already in messageFL is swapped out
		// rather than stacked.
		getChildFragmentManager().beginTransaction().replace(R.id.messageFL, conversationListFragment).commit();
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.message_notification) {// 消息中心
			Intent intent = new Intent(mContext, CommonActivity.class);
			intent.putExtra("code", "notification");
			startActivity(intent);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The framework does not deliver hide and show to child fragments, so this forwards them
		// by hand; it relies on processLogic having created the child.
		conversationListFragment.onHiddenChanged(hidden);
	}

	@Override
	public String getPageID() {
		return null;
	}
}
