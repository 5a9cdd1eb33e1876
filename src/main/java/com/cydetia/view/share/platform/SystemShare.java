/*
 * Shares a text message through the Android share chooser.
 */
package com.cydetia.view.share.platform;

import android.content.Context;
import android.content.Intent;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.other.util.Constants;
import com.cydetia.view.share.BaseShare;
import com.cydetia.view.share.IShareListener;
import com.cydetia.view.share.model.ShareMessage;

/**
 * 系统分享：标题和链接交给系统的分享选择器
 */
public class SystemShare extends BaseShare {

	public SystemShare(Context context) {
		super(context);
	}

	@Override
	public void init() {
		// "XITONG" is the type reported for share records.
		this.type = "XITONG";
	}

	@Override
	public void share(ShareMessage shareMessage, IShareListener listenter) {
		this.shareListener = listenter;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(Constants.SYSTEM_MIMETYPE_TEXT);
		intent.putExtra(Intent.EXTRA_SUBJECT, shareMessage.getTitle());
		// The text is the app-name prefix, the title (with null filtered out), a space and then
		// the URL. The title is also sent on its own as the subject.
		intent.putExtra(Intent.EXTRA_TEXT, getHeadString() + StringUtil.filterNull(shareMessage.getTitle()) + " " + shareMessage.getUrl());
		mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.share_system)));
		// The chooser returns no result, so success is reported without a toast as soon as it
		// opens, even if the user then backs out.
		listenter.onSuccess(false);
	}

	@Override
	public boolean isInstalled() {
		// The system chooser needs no particular client, so this is always true.
		return true;
	}
}
