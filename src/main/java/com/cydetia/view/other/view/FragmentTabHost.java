/*
 * TabHost that pairs each tab with a Fragment class and keeps only one tab's fragment attached,
 * inside a separate container. setup must run before the view is attached, because
 * onAttachedToWindow uses mFragmentManager without a null check. addTab records TabInfo entries.
 * onAttachedToWindow reconnects them to fragments the FragmentManager restored, detaches the ones
 * that are not current, removes stray fragments from the container, and attaches the current tab.
 * After that, each tab change builds one transaction in doTabChanged that detaches the previous
 * fragment and adds or reattaches the new one, with mLastTab tracking what is shown.
 */
package com.cydetia.view.other.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.main.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个tab对应一个Fragment的TabHost，切换tab时切换容器中的Fragment
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

	protected final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

	protected FragmentManager mFragmentManager;

	private Context mContext;
	private int mContainerId;
	/**
	 * The tab whose fragment is attached now, or null when none is.
	 */
	private TabInfo mLastTab;
	/**
	 * True between attaching to and detaching from the window. Tab changes made before attach are
	 * applied later by onAttachedToWindow.
	 */
	private boolean mAttached;

	/**
	 * 一个tab的信息
	 */
	public static final class TabInfo {
		private final String tag;
		private final Class<?> clss;
		private final Bundle args;
		private Fragment fragment;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}

		public String getTag() {
			return tag;
		}

		public Bundle getArgs() {
			return args;
		}

		/** tab对应的菜单（参数presetMenu） */
		public PresetMenu getPresetMenu() {
			return args == null ? null : (PresetMenu) args.getSerializable("presetMenu");
		}
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param manager     Fragment管理器
	 * @param containerId 显示Fragment的容器
	 */
	public void setup(Context context, FragmentManager manager, int containerId) {
		// TabHost.setup needs views with ids tabs and tabcontent. If the layout lacks them, a tab
		// strip and a zero-size tabcontent are built here, since fragments go to containerId
		// instead.
		if (findViewById(android.R.id.tabs) == null) {
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.VERTICAL);
			addView(ll, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			TabWidget tw = new TabWidget(context);
			tw.setId(android.R.id.tabs);
			tw.setOrientation(TabWidget.HORIZONTAL);
			ll.addView(tw, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));
			FrameLayout fl = new FrameLayout(context);
			fl.setId(android.R.id.tabcontent);
			ll.addView(fl, new LinearLayout.LayoutParams(0, 0, 0));
		}
		super.setup();
		mContext = context;
		mFragmentManager = manager;
		mContainerId = containerId;
		setOnTabChangedListener(this);
	}

	/** 添加一个tab */
	public void addTab(TabSpec tabSpec, Class<? extends BaseFragment> clss, Bundle args) {
		String tag = tabSpec.getTag();
		TabInfo info = new TabInfo(tag, clss, args);
		if (mAttached) {
			// 已有的Fragment先隐藏（恢复状态时）
			info.fragment = mFragmentManager.findFragmentByTag(tag);
			// Detaching keeps the fragment in the manager but drops its view, so only the tab
			// chosen later is shown.
			if (info.fragment != null && !info.fragment.isDetached()) {
				mFragmentManager.beginTransaction().detach(info.fragment).commit();
			}
		}
		mTabs.add(info);
		addTab(tabSpec);
	}

	@Override
	public void clearAllTabs() {
		if (mFragmentManager != null) {
			FragmentTransaction ft = null;
			for (TabInfo info : mTabs) {
				if (info.fragment != null) {
					if (ft == null) {
						ft = mFragmentManager.beginTransaction();
					}
					ft.remove(info.fragment);
				}
			}
			if (ft != null) {
				// commitAllowingStateLoss lets tabs be cleared even after state was saved.
				ft.commitAllowingStateLoss();
			}
		}
		mTabs.clear();
		// Reset so the next doTabChanged does not try to detach a fragment that was just removed.
		mLastTab = null;
		super.clearAllTabs();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		String currentTab = getCurrentTabTag();
		FragmentTransaction ft = null;
		for (TabInfo tab : mTabs) {
			// Relinks each tab to any fragment the manager restored under the same tag. The
			// current one becomes mLastTab so it is not added twice.
			tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
			if (tab.fragment != null && !tab.fragment.isDetached()) {
				if (tab.tag.equals(currentTab)) {
					mLastTab = tab;
				} else {
					if (ft == null) {
						ft = mFragmentManager.beginTransaction();
					}
					ft.detach(tab.fragment);
				}
			}
		}
		// 恢复的页面不属于任何tab（如底部菜单载入前只有门户tab时）：移除
		List<Fragment> restored = mFragmentManager.getFragments();
		for (int i = 0; restored != null && i < restored.size(); i++) {
			Fragment fragment = restored.get(i);
			// A fragment counts as stray when it sits in the container and matches no tab's
			// fragment by identity. The loop condition also tolerates a null list.
			boolean orphan = fragment != null && fragment.getId() == mContainerId;
			for (TabInfo tab : mTabs) {
				orphan &= tab.fragment != fragment;
			}
			if (orphan) {
				if (ft == null) {
					ft = mFragmentManager.beginTransaction();
				}
				ft.remove(fragment);
			}
		}
		mAttached = true;
		// mAttached is set before this call so later onTabChanged calls take effect.
		// executePendingTransactions makes the current fragment exist immediately.
		ft = doTabChanged(currentTab, ft);
		if (ft != null) {
			ft.commit();
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mAttached = false;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Changes made while detached are ignored; onAttachedToWindow applies the current tab
		// then.
		if (mAttached) {
			FragmentTransaction ft = doTabChanged(tabId, null);
			if (ft != null) {
				ft.commit();
			}
		}
	}

	/** 把当前的Fragment换成tabId对应的Fragment */
	private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
		TabInfo newTab = null;
		// If tags are duplicated, the last matching tab wins.
		for (TabInfo tab : mTabs) {
			if (tab.tag.equals(tabId)) {
				newTab = tab;
			}
		}
		// The given transaction comes back unchanged for an unknown tag, a missing manager, or the
		// tab already shown, so selecting the same tab twice does nothing.
		if (newTab == null || mFragmentManager == null || mLastTab == newTab) {
			return ft;
		}
		if (ft == null) {
			ft = mFragmentManager.beginTransaction();
		}
		if (mLastTab != null && mLastTab.fragment != null) {
			ft.detach(mLastTab.fragment);
		}
		if (newTab.fragment == null) {
			// The first selection creates the fragment with the tab's args and tags it with the
			// tab tag, which is how findFragmentByTag finds it after a restore.
			newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
			ft.add(mContainerId, newTab.fragment, newTab.tag);
		} else {
			ft.attach(newTab.fragment);
		}
		mLastTab = newTab;
		return ft;
	}
}
