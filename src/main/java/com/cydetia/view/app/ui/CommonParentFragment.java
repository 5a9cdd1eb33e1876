/*
 * Hosts a single child page picked by the code of the presetMenu argument. FragmentIndex maps the
 * code to a fragment, which goes into the parentFL container with this fragment's arguments. A
 * forced refresh reaches that child before this fragment's own refresh runs.
 */
package com.cydetia.view.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.util.FragmentIndex;

/**
 * 底部菜单的通用页：按菜单编码加载对应的页面（参数 presetMenu）
 */
public class CommonParentFragment extends BaseFragment {

	@Override
	protected int getContentView() {
		return R.layout.fragment_common_parent;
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
		// If the presetMenu entry is missing, a null code is passed on to FragmentIndex.
		PresetMenu menu = (PresetMenu) getArguments().getSerializable("presetMenu");
		BaseFragment fragment = FragmentIndex.getFragment(menu != null ? menu.getCode() : null);
		if (fragment != null) {
			// The child receives this fragment's own argument bundle, so it can read presetMenu
			// too.
			fragment.setArguments(getArguments());
			getChildFragmentManager().beginTransaction().replace(R.id.parentFL, fragment).commit();
		}
	}

	@Override
	public void onForceRefresh() {
		// Finds whatever child currently fills parentFL; nothing is forwarded when the slot is
		// empty or holds a fragment that is not a BaseFragment.
		Fragment fragment = getChildFragmentManager().findFragmentById(R.id.parentFL);
		if (fragment instanceof BaseFragment) {
			((BaseFragment) fragment).onForceRefresh();
		}
		super.onForceRefresh();
	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	public String getPageID() {
		return null;
	}
}
