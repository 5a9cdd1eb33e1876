/*
 * The abstract base for share platforms. A subclass sets type in init, keeps the listener given to
 * share and reports whether its client is available. The context is used for resources and to
 * start activities.
 */
package com.cydetia.view.share;

import android.content.Context;

import com.cydetia.view.ejia.R;
import com.cydetia.view.share.model.ShareMessage;

/**
 * 分享平台基类
 */
public abstract class BaseShare {

	protected Context mContext;

	/** 平台类型（转发记录到服务端时使用） */
	protected String type;

	/**
	 * Subclasses store the listener passed to share here.
	 */
	protected IShareListener shareListener;

	public BaseShare(Context context) {
		mContext = context;
	}

	/** 初始化平台 */
	public abstract void init();

	/** 分享消息 */
	public abstract void share(ShareMessage shareMessage, IShareListener listenter);

	/** 平台客户端是否可用 */
	public abstract boolean isInstalled();

	public String getType() {
		return type;
	}

	/** 分享文字的前缀：【应用名】 */
	protected String getHeadString() {
		// The share_head format string is filled with the app name.
		return mContext.getString(R.string.share_head, mContext.getString(R.string.app_name));
	}
}
