/*
 * Reuses QRCodeInviteActivity and only replaces the top-bar title with the show_title extra when
 * that extra is non-empty.
 */
package com.cydetia.view.contact.ui;

import com.cydetia.android.base.util.StringUtil;

/**
 * 菜单“邀请”入口（extra show_title）：以二维码邀请加入社区
 */
public class InviteActivity extends QRCodeInviteActivity {

	@Override
	protected void loadLayout() {
		super.loadLayout();
		String title = getIntent().getStringExtra("show_title");
		if (StringUtil.isNotEmpty(title)) {
			topbarView.setTitle(title);
		}
	}
}
