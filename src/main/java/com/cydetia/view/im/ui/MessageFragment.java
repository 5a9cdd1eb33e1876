package com.cydetia.view.im.ui;

import android.os.Bundle;
import android.view.View;

import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseFragment;

/**
 * 底部菜单“消息”（header.bottomMenu.workQ）：加载会话列表
 */
public class MessageFragment extends BaseFragment {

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
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {
		conversationListFragment = new MyConversationListFragment();
		getChildFragmentManager().beginTransaction().replace(R.id.messageFL, conversationListFragment).commit();
	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		conversationListFragment.onHiddenChanged(hidden);
	}

	@Override
	public String getPageID() {
		return null;
	}
}
