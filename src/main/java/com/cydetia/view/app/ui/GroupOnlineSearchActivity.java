/*
 * Reuses the group search screen but sets RESULT_SEARCH right after the parent's setup, so the
 * opener receives that code unless a later setResult replaces it.
 */
package com.cydetia.view.app.ui;

import com.cydetia.view.contact.ui.GroupSearchActivity;
import com.cydetia.view.other.util.Constants;

/**
 * 从群组列表进入的群搜索，返回后列表刷新（可能已在搜索结果中加入了群）
 */
public class GroupOnlineSearchActivity extends GroupSearchActivity {

	@Override
	protected void processLogic() {
		super.processLogic();
		setResult(Constants.RESULT_SEARCH);
	}
}
