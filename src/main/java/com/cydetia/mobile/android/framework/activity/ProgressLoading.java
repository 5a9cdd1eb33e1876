/*
 * Shows and hides three separate loading dialogs, each kept in its own static field so any caller
 * can reach it without holding a reference. The standard dialog is built only when none exists and
 * clears its field when cancelled, while the other two are dismissed and rebuilt on every show
 * call. Each dialog looks up its message text and spinner after its layout is set. Every hide
 * method dismisses its dialog and nulls the field, so the next show creates a fresh one.
 */
package com.cydetia.mobile.android.framework.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydetia.mobile.framework.R;

/**
 * dialog 显示工具类
 * 
 */

public class ProgressLoading extends Dialog {
	/**
	 * Non-null only between a show call and the matching hide or cancel.
	 */
	public static ProgressLoading progressDialog = null;
	public static ProgressLoading progressWXDialog = null;
	public static ProgressLoading progressImDialog = null;
	public TextView tvMsg = null;// 加载显示文本框
	public ProgressBar loading;

	public ProgressLoading(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// The check is on the shared standard-dialog field, so the spinner animation starts only
		// while that dialog exists.
		if (progressDialog == null) {
			return;
		}
		if (loading != null) {
			// The spinner's background must be an AnimationDrawable, or this cast throws.
			AnimationDrawable animationDrawable = (AnimationDrawable) loading.getBackground();
			if (animationDrawable != null)
				animationDrawable.start();
		}

	}

	/**
	 * Only progressShow assigns tvMsg, so on the other two dialogs this call changes nothing.
	 */
	public void setMessage(String strMessage) {
		if (progressDialog == null) {
			return;
		}
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
	}

	public static void progressShow(Context context, String message) {
		progressShow(context, message, false);
	}

	/**
	 * 正常显示 progressDialog
	 * 
	 */
	public static void progressShow(Context context, String message, boolean isCancelable) {
		// While a standard dialog is already showing, the whole call is ignored, including the new
		// message and cancel flag.
		if (progressDialog == null) {
			progressDialog = new ProgressLoading(context, R.style.CustomProgressDialog);
			progressDialog.setContentView(R.layout.fr_progress_loading);
			progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			progressDialog.setCancelable(isCancelable);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// The identity check keeps a cancel from a dialog that is no longer stored
					// from clearing the current one.
					if (progressDialog == dialog) {
						progressDialog = null;
					}
				}
			});
			// These lookups must follow setContentView, since before it the views are not found.
			progressDialog.tvMsg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
			progressDialog.loading = (ProgressBar) progressDialog.findViewById(R.id.loading);
			progressDialog.setMessage(message);
			progressDialog.show();
		}
	}

	/**
	 * 显示 progressWXDialog
	 * 
	 */
	public static void progressWXShow(Context context, String message, boolean isCancelable) {
		// Dismisses any earlier instance before the field is overwritten.
		progressWXHide();
		progressWXDialog = new ProgressLoading(context, R.style.CustomProgressDialog);
		progressWXDialog.setContentView(R.layout.fr_progress_loading);
		progressWXDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		progressWXDialog.setCancelable(isCancelable);
		TextView tv_msg = (TextView) progressWXDialog.findViewById(R.id.id_tv_loadingmsg);
		progressWXDialog.loading = (ProgressBar) progressWXDialog.findViewById(R.id.loading);
		tv_msg.setText(message);
		progressWXDialog.show();
	}

	/**
	 * 无背景显示 progressDialog
	 * 
	 */
	public static void progressNoneBgShow(Context context, String message, boolean isCancelable) {
		progressNoneBgHide();
		progressImDialog = new ProgressLoading(context, R.style.CustomProgressDialog);
		progressImDialog.setContentView(R.layout.fr_none_bg_progress_loading);
		progressImDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		progressImDialog.setCancelable(isCancelable);
		TextView tv_msg = (TextView) progressImDialog.findViewById(R.id.id_tv_loadingmsg);
		progressImDialog.loading = (ProgressBar) progressImDialog.findViewById(R.id.loading);
		tv_msg.setText(message);
		progressImDialog.show();
	}

	/**
	 * 隐藏 progressDialog
	 * 
	 */
	public static void progressHide() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field lets the next progressShow build a new dialog instead of
			// returning early.
			progressDialog = null;
		}
	}

	/**
	 * 隐藏 progressWXDialog
	 * 
	 */
	public static void progressWXHide() {
		if (progressWXDialog != null) {
			progressWXDialog.dismiss();
			progressWXDialog = null;
		}
	}

	/**
	 * 隐藏 progressImDialog
	 * 
	 */
	public static void progressNoneBgHide() {
		if (progressImDialog != null) {
			progressImDialog.dismiss();
			progressImDialog = null;
		}
	}

	public static ProgressLoading getProgressDialog() {
		return progressDialog;
	}

}
