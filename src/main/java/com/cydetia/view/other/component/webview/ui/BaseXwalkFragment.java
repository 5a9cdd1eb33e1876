package com.cydetia.view.other.component.webview.ui;

import com.cydetia.view.main.base.BaseFragment;

/**
 * 内嵌 Crosswalk 网页的 Fragment 基类
 */
public abstract class BaseXwalkFragment extends BaseFragment {

	/**
	 * 网页开始加载
	 */
	public void onPageStarted(String url) {
	}

}
