/*
 * Base list adapter that holds a context, the skin manager and the shared error handler, and adds
 * an optional listener that hears every notifyDataSetChanged call.
 */
package com.cydetia.view.main.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cydetia.mobile.android.framework.activity.BaseActivity;
import com.cydetia.mobile.android.framework.activity.ProgressLoading;
import com.cydetia.mobile.android.framework.handler.ITaskHandler;
import com.cydetia.view.other.component.skin.SkinManager;

/**
 * 列表适配器基类
 */
public abstract class MBaseAdapter extends BaseAdapter {

	protected Context mContext;
	protected SkinManager skinManager;// 皮肤加载管理器
	/**
	 * Read from BaseActivity's static field when the adapter is created.
	 */
	protected ITaskHandler errorHandler = BaseActivity.errorHandler;// 错误处理器
	private IDataChanged dataChanged;

	public MBaseAdapter(Context context) {
		mContext = context;
		skinManager = SkinManager.getInstance(context);
	}

	/**
	 * 数据变化监听
	 */
	public interface IDataChanged {
		void onDataChanged();
	}

	public void setDataChanged(IDataChanged dataChanged) {
		this.dataChanged = dataChanged;
	}

	@Override
	public void notifyDataSetChanged() {
		// The list observers are notified before the listener runs.
		super.notifyDataSetChanged();
		if (dataChanged != null) {
			dataChanged.onDataChanged();
		}
	}

	protected void progressShow(String msg, boolean isClickCannel) {
		ProgressLoading.progressShow(mContext, msg, isClickCannel);
	}
}
