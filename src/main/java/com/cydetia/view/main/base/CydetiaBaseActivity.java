/*
 * Base activity for app screens. onCreate prepares the inflater, skin manager and application
 * before the base class runs its setup, and refreshTheme recolors the skin views registered in
 * customViews. The remaining methods show toasts and dialogs or forward settings to the top bar.
 */
package com.cydetia.view.main.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cydetia.mobile.android.framework.activity.BaseActivity;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.view.TopbarView;
import com.cydetia.view.other.component.skin.CustomView;
import com.cydetia.view.other.component.skin.SkinManager;
import com.cydetia.view.other.context.GlobalApplication;
import com.cydetia.view.other.util.DJToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用Activity基类：顶部栏、皮肤、提示框
 */
public abstract class CydetiaBaseActivity extends BaseActivity {

	protected TopbarView topbarView;// 顶部栏，由BaseTopActivity设置
	protected SkinManager skinManager;// 皮肤加载管理器
	protected GlobalApplication mApplication;// 全局变量
	protected LayoutInflater inflater;
	/**
	 * Holds CustomView entries; refreshTheme skips objects of any other type.
	 */
	protected List<Object> customViews = new ArrayList<Object>();// 自定义皮肤

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// BaseActivity.onCreate中即加载布局、刷新皮肤
		inflater = LayoutInflater.from(this);
		skinManager = SkinManager.getInstance(this);
		mApplication = (GlobalApplication) getApplication();
		// The fields are assigned before super.onCreate because the base setup already calls hooks
		// that may use them; assigning them afterwards would leave them null there.
		super.onCreate(savedInstanceState);
	}

	/**
	 * 刷新皮肤
	 */
	@Override
	protected void refreshTheme() {
		for (Object obj : customViews) {
			if (obj instanceof CustomView) {
				CustomView customView = (CustomView) obj;
				// Type 0 sets a background color and type 1 a text color, and type 1 needs the
				// view to be a TextView or the cast fails; other types are ignored.
				if (customView.getType() == 0) {
					customView.getCustomView().setBackgroundColor(customView.getValue());// 背景颜色
				} else if (customView.getType() == 1) {
					((TextView) customView.getCustomView()).setTextColor(customView.getValue());// 字体颜色
				}
			}
		}
	}

	public void showConfirmPrompt(String message, String negStr, DialogInterface.OnClickListener negLis, String posStr,
			DialogInterface.OnClickListener posLis) {
		// Passes a null title to the base class's full showConfirmPrompt.
		showConfirmPrompt(null, message, negStr, negLis, posStr, posLis);
	}

	public void showShortToast(String msg) {
		// Short toast through ToastUtil; showErrorToast goes through DJToastUtil instead.
		ToastUtil.showMessage(mContext, msg);
	}

	public void showErrorToast(String msg) {
		DJToastUtil.showErrorToast(mContext, msg);
	}

	public void showAlert(Context context, String title, List<String> items, DialogUtil.OnDialogItemClickListener alertDo,
			DialogInterface.OnCancelListener cancelListener) {
		// The dialog's cancel button text is always the btn_cancel string.
		DialogUtil.showAlert(context, title, items, getString(R.string.btn_cancel), alertDo, cancelListener);
	}

	/** 顶部栏设置，没有顶部栏的界面忽略 */
	public void setLeftView(View view) {
		// topbarView stays null unless a subclass assigns it, so on plain screens these calls are
		// silently dropped.
		if (topbarView != null) {
			topbarView.setLeftView(view);
		}
	}

	public void setLeftClickListener(View.OnClickListener l) {
		if (topbarView != null) {
			topbarView.setLeftClickListener(l);
		}
	}

	public void setCenterClickListener(View.OnClickListener l) {
		if (topbarView != null) {
			topbarView.setCenterClickListener(l);
		}
	}

	public void setRightView(View view) {
		if (topbarView != null) {
			topbarView.setRightView(view);
		}
	}

	public void setRightClickListener(View.OnClickListener l) {
		if (topbarView != null) {
			topbarView.setRightClickListener(l);
		}
	}

	public void setLeftImage(int resId) {
		if (topbarView != null) {
			topbarView.setLeftImage(resId);
		}
	}

	public void setLeftImageVisibility(int visibility) {
		if (topbarView != null) {
			topbarView.setLeftImageVisibility(visibility);
		}
	}

	public void setRightImage(int resId) {
		if (topbarView != null) {
			topbarView.setRightImage(resId);
		}
	}

	public void setRightImageVisibility(int visibility) {
		if (topbarView != null) {
			topbarView.setRightImageVisibility(visibility);
		}
	}

	public void setRightClickEnable(boolean enable) {
		if (topbarView != null) {
			topbarView.setRightClickEnable(enable);
		}
	}

	public void setRightTV(String text) {
		if (topbarView != null) {
			topbarView.setRightTV(text);
		}
	}

	public void setRightTV(int textRes) {
		if (topbarView != null) {
			topbarView.setRightTV(textRes);
		}
	}

	public void setRightIC(int res) {
		if (topbarView != null) {
			topbarView.setRightIC(res);
		}
	}

	public void setLeftIC(int res) {
		if (topbarView != null) {
			topbarView.setLeftIC(res);
		}
	}

	public void setLeftICVisibility(int visibility) {
		if (topbarView != null) {
			topbarView.setLeftICVisibility(visibility);
		}
	}

	public void setRightEnable(boolean enabled) {
		if (topbarView != null) {
			topbarView.setRightEnable(enabled);
		}
	}

	public void setRightICVisibility(int visibility) {
		if (topbarView != null) {
			topbarView.setRightICVisibility(visibility);
		}
	}

	public void setRightTVVisibility(int visibility) {
		if (topbarView != null) {
			topbarView.setRightTVVisibility(visibility);
		}
	}

	public void setRightTVClickListener(View.OnClickListener l) {
		if (topbarView != null) {
			topbarView.setRightTVClickListener(l);
		}
	}

	/**
	 * Overrides Activity.setTitle(int) without calling super, so the window title is unchanged and
	 * only the top bar shows the text.
	 */
	@Override
	public void setTitle(int textRes) {
		if (topbarView != null) {
			topbarView.setTitle(textRes);
		}
	}

	/**
	 * This is an overload, not an override: a String argument picks this method over
	 * Activity.setTitle(CharSequence).
	 */
	public void setTitle(String text) {
		if (topbarView != null) {
			topbarView.setTitle(text);
		}
	}

	public void setTopbarVisibility(int visibility) {
		if (topbarView != null) {
			topbarView.setVisibility(visibility);
		}
	}
}
