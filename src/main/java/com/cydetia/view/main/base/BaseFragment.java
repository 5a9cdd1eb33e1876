/*
 * Provides an abstract fragment base that binds to a hosting CydetiaBaseActivity, inflates a
 * layout chosen by the subclass, runs a fixed setup sequence and keeps skinned views in step with
 * "theme" broadcasts. onCreate captures the activity, context and application. onViewCreated gets
 * the skin manager, registers the theme receiver on the activity, runs initData, findView,
 * setListener, processLogic, addCutomeViews and refreshTheme in that order, and then reads the
 * cached status. Clicks pass a one-second same-id filter before reaching onClickEvent. Most toast,
 * progress and top-bar helpers forward to the activity, and onStart/onStop log page begin and end
 * unless setCanLog(false) was called.
 */
package com.cydetia.view.main.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.handler.ITaskHandler;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.callback.IRefreshView;
import com.cydetia.view.main.ui.AttachDelegate;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.skin.CustomView;
import com.cydetia.view.other.component.skin.SkinManager;
import com.cydetia.view.other.context.GlobalApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.chromium.base.ApplicationStatus;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	/**
	 * Holds IRefreshView and CustomView entries added through addCustomViews; refreshTheme walks
	 * this list during setup and on each theme broadcast, and entries of any other type are
	 * skipped.
	 */
	protected List<Object> customViews = new ArrayList<Object>();//自定义皮肤

	protected SkinManager skinManager;//皮肤加载管理器
	protected ThemeReceiver themeReceiver;//皮肤广播接受者
	protected ITaskHandler errorHandler;//错误处理器

	protected Context mContext;
	protected View mView;

	/**
	 * When false, onStart and onStop skip the MLogger page begin and end calls; it starts as true.
	 */
	private boolean canLog = true;

	protected GlobalApplication mApplication;//全局变量

	/**
	 * Together with lastClick, records the last click that isFastClick accepted.
	 */
	protected View lastClickView;
	protected long lastClick;

	protected CydetiaBaseActivity mActivity;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast requires the host to be a CydetiaBaseActivity, or a ClassCastException is
		// thrown; mContext is that same activity and is later used for skin, logging and cache
		// calls.
		mActivity = (CydetiaBaseActivity) getActivity();
		ApplicationStatus.informActivityStarted(mActivity);
		mContext = mActivity;
		mApplication = (GlobalApplication) mActivity.getApplication();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Assigned only after initView finishes, so the subclass setup methods see the value held
	 * before this read (0 on first creation).
	 */
	protected int curStatus;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view itself;
		// mView is kept so findViewById below can search it.
		mView = inflater.inflate(getContentView(), container, false);
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		skinManager = SkinManager.getInstance(mContext);

		// Copies a static handler from CydetiaBaseActivity, so every fragment shares the same
		// instance.
		errorHandler = CydetiaBaseActivity.errorHandler;
		themeReceiver = new ThemeReceiver();

		IntentFilter filter = new IntentFilter();
		filter.addAction("theme");
		// The receiver is registered on the activity rather than the fragment, which is why
		// onDestroy must unregister it through mActivity.
		mActivity.registerReceiver(themeReceiver, filter);

		initView(savedInstanceState);

		curStatus = DJCacheUtil.readStatusInt(mContext);

		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Order matters: data is set up before views are looked up, views exist before listeners are
	 * attached, and addCutomeViews fills customViews before refreshTheme applies the first skin
	 * pass.
	 */
	private void initView(Bundle savedInstanceState) {
		initData(savedInstanceState);
		findView();
		setListener();
		processLogic();
		addCutomeViews();
		refreshTheme();
	}

	@Override
	public void onClick(View v) {
		// Clicks judged too fast are dropped and never reach onClickEvent.
		if (!isFastClick(v)) {
			onClickEvent(v);
		}
	}

	/**
	 * 判断是否快速点击（同一控件1秒内重复点击）
	 *
	 * @return
	 */
	protected boolean isFastClick(View view) {
		// Example: a view with id 5 clicked at t=10000 is accepted and stored; at t=10800 the gap
		// is 800 ≤ 1000, so it is fast and the stored time is not updated; at t=11200 the gap is
		// 1200, so it is accepted and becomes the new reference. A click on a view with a
		// different id is accepted at once, and views sharing an id count as the same view.
		long interval = 1000;
		boolean isFast = false;
		if (lastClickView != null && (lastClickView.getId() == view.getId())
				&& (System.currentTimeMillis() - this.lastClick) <= interval) {
			isFast = true;
		} else {
			lastClickView = view;
			this.lastClick = System.currentTimeMillis();
		}

		return isFast;

	}

	/**
	 * 添加自定义view
	 */
	protected void addCutomeViews() {
	}

	/**
	 * 刷新皮肤
	 */
	protected void refreshTheme() {
		// Type 0 sets the background colour, type 1 sets the text colour (the view must be a
		// TextView), type 99 re-notifies the list adapter so rows rebind with the new skin, and
		// other codes do nothing.
		if (!customViews.isEmpty()) {
			for (Object obj : customViews) {
				if (obj instanceof IRefreshView) {
					((IRefreshView) obj).refreshView();
				} else if (obj instanceof CustomView) {
					CustomView customView = (CustomView) obj;
					switch (customView.getType()) {
						case 0:
							customView.getCustomView().setBackgroundColor(customView.getValue());// 背景颜色
							break;
						case 1:
							TextView textView = (TextView) customView.getCustomView();
							textView.setTextColor(customView.getValue()); // 字体颜色
							break;
						case 99:
							ListView listView = (ListView) customView.getCustomView();
							// A ListView with headers or footers returns a HeaderViewListAdapter
							// wrapper, so the inner adapter is unwrapped before notifying;
							// otherwise the adapter is cast straight to MBaseAdapter.
							if (listView.getAdapter() instanceof HeaderViewListAdapter) {
								HeaderViewListAdapter tempAdapter = (HeaderViewListAdapter) listView.getAdapter();
								BaseAdapter adapter = (BaseAdapter) tempAdapter.getWrappedAdapter();
								adapter.notifyDataSetChanged();
							} else {
								MBaseAdapter adapter = (MBaseAdapter) listView.getAdapter();
								adapter.notifyDataSetChanged();
							}
							break;
						default:
							break;
					}
				}
			}
		}
	}

	/**
	 * 显示文字弹出框
	 *
	 * @param msg
	 */
	protected void showToast(String msg) {
		// A null message is ignored rather than passed to the activity.
		if (msg != null) {
			mActivity.showShortToast(msg);
		}
	}

	/**
	 * 显示图片弹出框
	 *
	 * @param msg
	 */
	public void showImageToast(String msg) {
		if (msg != null) {
			mActivity.showErrorToast(msg);
		}
	}

	protected void showConfirmPrompt(String title, String message,
									 String negativeBtnText, DialogInterface.OnClickListener negativeListener,
									 String positiveBtnText, DialogInterface.OnClickListener positiveListener) {
		if (mActivity != null) {
			mActivity.showConfirmPrompt(title, message, negativeBtnText, negativeListener, positiveBtnText, positiveListener);
		}
	}

	/**
	 * 显示进度条弹出框
	 *
	 * @param msg
	 * @param isCancelable
	 */
	protected void showProgressLoading(String msg, boolean isCancelable) {
		if (mActivity != null) {
			mActivity.progressShow(msg, isCancelable);
		}
	}

	public void showAlert(Context context, String title, List<String> items,
						  DialogUtil.OnDialogItemClickListener alertDo, DialogInterface.OnCancelListener cancelListener) {
		if (mActivity != null) {
			mActivity.showAlert(context, title, items, alertDo, cancelListener);
		}

	}

	/**
	 * 隐藏进度条
	 */
	protected void hideProgressLoading() {
		if (mActivity != null) {
			mActivity.progressHide();
		}
	}

	@Override
	public void onDestroy() {
		// Any progress dialog the activity is showing is hidden before the theme receiver is
		// unregistered from the activity.
		hideProgressLoading();
		if (themeReceiver != null) {
			mActivity.unregisterReceiver(themeReceiver);
		}
		super.onDestroy();
	}

	/**
	 * 皮肤修改的广播时间接收器，收到广播后刷新皮肤
	 */
	private class ThemeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter registered in onViewCreated only admits "theme", so every delivered
			// intent passes this check.
			if ("theme".equals(action)) {
				refreshTheme();
			}
		}
	}

	public void setCanLog(boolean canLog) {
		this.canLog = canLog;
	}

	/**
	 * 获取当前页面事件名
	 *
	 * @return
	 */
	public String getTagName() {
		// Subclasses override this to supply the event name passed to MLogger.onPageEnd; the base
		// returns null.
		return null;
	}

	/**
	 * 获取事件内容
	 *
	 * @return
	 */
	public Map<String, Object> getExtended() {
		return null;
	}

	/**
	 * Fragment 被见面
	 */
	public void onStopFragment() {

	}

	/**
	 * Fragment 显示
	 */
	public void onStartFragment() {

	}


	@Override
	public void onStart() {
		if (canLog) {
			// getPageID comes from the subclass and is paired with the same id in onPageEnd during
			// onStop.
			MLogger.onPageBegin(mContext, getPageID());
		}
		super.onStart();
	}


	/**
	 * 后退
	 */
	public boolean goBack() {
		return false;
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 强制刷新
	 */
	public void onForceRefresh() {
	}


	@Override
	public void onStop() {
		if (canLog) {
			// The end record adds the cached community id plus getTagName and getExtended, both of
			// which are null unless overridden.
			MLogger.onPageEnd(mContext, DJCacheUtil.readCommunityID(), getPageID(), getTagName(), getExtended());
		}
		super.onStop();
	}


	/** 1.获取布局 */
	protected abstract int getContentView();

	/** 2.初始化数据 */
	protected abstract void initData(Bundle savedInstanceState);

	/** 3.设置ID */
	protected abstract void findView();

	/** 4.设置监听器 */
	protected abstract void setListener();

	/** 5.处理逻辑 */
	protected abstract void processLogic();

	/** 6.点击响应 */
	protected abstract void onClickEvent(View v);

	public abstract String getPageID();

	/**
	 * Searches only the fragment's inflated layout; calling it before onCreateView has set mView
	 * throws a NullPointerException.
	 */
	public View findViewById(int id) {
		return mView.findViewById(id);
	}

	public void switchCommunity() {
	}

	public void showShortToast(String str) {
		mActivity.showShortToast(str);
	}

	public void progressShow(String msg) {
		// The single-argument form makes the progress dialog cancelable.
		progressShow(msg, true);
	}

	public void progressShow(String msg, boolean isCancelable) {
		mActivity.progressShow(msg, isCancelable);
	}

	public void progressHide() {
		mActivity.progressHide();
	}

	public void addCustomViews(IRefreshView custome) {
		if (custome != null) {
			customViews.add(custome);
		}
	}

	public void addCustomViews(CustomView customView) {
		if (customView != null) {
			customViews.add(customView);
		}
	}

	/**
	 * Like the other top-bar setters, this forwards to the host activity and is skipped while no
	 * activity has been captured.
	 */
	public void setLeftView(View left) {
		if (mActivity != null) {
			mActivity.setLeftView(left);
		}
	}

	public void setLeftClickListener(View.OnClickListener l) {
		if (mActivity != null) {
			mActivity.setLeftClickListener(l);
		}
	}

	public void setCenterClickListener(View.OnClickListener l) {
		if (mActivity != null) {
			mActivity.setCenterClickListener(l);
		}
	}

	public void setRightView(View left) {
		if (mActivity != null) {
			mActivity.setRightView(left);
		}
	}

	public void setRightClickListener(View.OnClickListener l) {
		if (mActivity != null) {
			mActivity.setRightClickListener(l);
		}
	}

	public void setLeftImage(int resId) {
		if (mActivity != null) {
			mActivity.setLeftImage(resId);
		}
	}

	public void setLeftImageVisibility(int visibility) {
		if (mActivity != null) {
			mActivity.setLeftImageVisibility(visibility);
		}
	}

	public void setRightImage(int resId) {
		if (mActivity != null) {
			mActivity.setRightImage(resId);
		}
	}

	public void setRightImageVisibility(int visibility) {
		if (mActivity != null) {
			mActivity.setRightImageVisibility(visibility);
		}
	}

	public void setRightClickEnable(boolean enable) {
		if (mActivity != null) {
			mActivity.setRightClickEnable(enable);
		}
	}

	public void setRightTV(String text) {
		if (mActivity != null) {
			mActivity.setRightTV(text);
		}
	}

	public void setRightTV(int textRes) {
		if (mActivity != null) {
			mActivity.setRightTV(textRes);
		}
	}

	public void setRightIC(int res) {
		if (mActivity != null) {
			mActivity.setRightIC(res);
		}
	}

	public void setLeftIC(int res) {
		if (mActivity != null) {
			mActivity.setLeftIC(res);
		}
	}

	public void setLeftICVisibility(int visibility) {
		if (mActivity != null) {
			mActivity.setLeftICVisibility(visibility);
		}
	}

	/**
	 * Forwards to the activity's setRightEnable despite the different name here.
	 */
	public void setAttachRightEnable(boolean enabled) {
		if (mActivity != null) {
			mActivity.setRightEnable(enabled);
		}
	}

	public void setRightICVisibility(int visibility) {
		if (mActivity != null) {
			mActivity.setRightICVisibility(visibility);
		}
	}

	public void setRightTVVisibility(int visibility) {
		if (mActivity != null) {
			mActivity.setRightTVVisibility(visibility);
		}
	}

	public void setRightTVClickListener(View.OnClickListener l) {
		if (mActivity != null) {
			mActivity.setRightTVClickListener(l);
		}
	}

	public void setTitle(int textRes) {
		if (mActivity != null) {
			mActivity.setTitle(textRes);
		}
	}

	public void setTitle(String text) {
		if (mActivity != null) {
			mActivity.setTitle(text);
		}
	}

	public void setTopbarVisibility(int v) {
		if (mActivity != null) {
			mActivity.setTopbarVisibility(v);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * The shown code only stores and returns this delegate; it is not used anywhere else in this
	 * class.
	 */
	protected AttachDelegate attachDelegate;

	public AttachDelegate getAttachDelegate() {
		return attachDelegate;
	}

	public void setAttachDelegate(AttachDelegate attachDelegate) {
		this.attachDelegate = attachDelegate;
	}
}
