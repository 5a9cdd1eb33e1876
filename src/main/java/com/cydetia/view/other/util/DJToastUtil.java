/*
 * Adds toast helpers to ToastUtil. Error and hint messages are shown with icons through
 * showImageToast, and a top-of-screen crouton toast uses a layout inflated from view_crouton.
 */
package com.cydetia.view.other.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.view.ejia.R;

public class DJToastUtil extends ToastUtil {
	/**
	 * imageToast
	 * 
	 *            存储上一次的toast
	 */
	private static Toast imageToast = null;

	/**
	 * Vertical pixel offset from the top of the screen used by showCrouton; callers set it before
	 * showing.
	 */
	public static int noticeYOffSet = 0;

	/** 错误信息 */
	public static void showErrorToast(Context ctx, String msg) {

		// A null message shows nothing.
		if (msg != null) {
			showImageToast(ctx, msg, R.drawable.prompt_error, 0);
		}
	}

	/***
	 * 短时间提示的toast，如"此时间无任何信息"或"此页为第一页"
	 */
	public static void showHintToast(Context ctx, String msg) {

		if (msg != null) {
			showImageToast(ctx, msg, R.drawable.voice_to_short, 0);
		}

	}

	public static void showCrouton(Context ctx, String croutonText) {
		LayoutInflater inflater = LayoutInflater.from(ctx);
		View toastView = inflater.inflate(R.layout.view_crouton, (ViewGroup) null);
		TextView toastMessage = (TextView) toastView
				.findViewById(android.R.id.message);
		toastMessage.setText(croutonText);
		imageToast = getImageToast(ctx);
		imageToast.setGravity(Gravity.TOP, 0, noticeYOffSet);
		imageToast.setDuration(Toast.LENGTH_SHORT);
		imageToast.setView(toastView);
		imageToast.show();
		
	}
}
