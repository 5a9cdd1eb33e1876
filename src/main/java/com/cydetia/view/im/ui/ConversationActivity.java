/*
 * Conversation screen: the top bar title comes from the "title" query parameter of the launching
 * intent's data, and the back button finishes the activity.
 */
package com.cydetia.view.im.ui;

import android.view.View;

import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseTopActivity;

/**
 * 会话界面：融云打开rong://包名/conversation/会话类型?targetId=…&title=…时进入，承载融云的会话Fragment
 */
public class ConversationActivity extends BaseTopActivity {

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_conversation);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		// Intent data must be present; a missing "title" parameter leaves the title null.
		topbarView.setTitle(getIntent().getData().getQueryParameter("title"));
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.topbar_left) {
			finish();
		}
	}

	@Override
	public String getPageID() {
		return null;
	}
}
