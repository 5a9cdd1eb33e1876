/*
 * Base layout that stores the context and the shared skin manager, then calls initView() from
 * every constructor; subclasses build their children in initView(), fill them in buildView() and
 * reapply skin colors in refreshView(), all three empty here.
 */
package com.cydetia.view.other.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cydetia.view.main.callback.IRefreshView;
import com.cydetia.view.other.component.skin.SkinManager;

/**
 * 自定义RelativeLayout的基类，构造时调用initView()，换肤时调用refreshView()
 */
public class MRelativeLayout extends RelativeLayout implements IRefreshView {

	protected Context mContext;

	protected SkinManager skinManager;// 皮肤加载管理器

	public MRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MRelativeLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Runs inside the superclass constructor chain, so a subclass's initView() runs before that
	 * subclass's own field initializers have been applied.
	 */
	private void init(Context context) {
		mContext = context;
		skinManager = SkinManager.getInstance(context);
		initView();
	}

	/** 初始化视图 */
	protected void initView() {
	}

	/** 填充数据后构建视图 */
	public void buildView() {
	}

	/** 刷新视图（皮肤） */
	@Override
	public void refreshView() {
	}
}
