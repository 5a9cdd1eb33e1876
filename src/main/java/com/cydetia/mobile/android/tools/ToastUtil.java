/*
 * Shows toasts with text or a string resource, either as a plain system toast built fresh on each
 * call or as an image-and-text toast. The image variant keeps one shared Toast, created lazily
 * under the class lock by getImageToast, and gives it a newly inflated, centred view each time.
 */
package com.cydetia.mobile.android.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydetia.mobile.framework.R;

public class ToastUtil {
	/** description 显示一个短时间的toast提示 android.widget.Toast */
	public static void showMessage(Context act, String msg) {
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}

	/** description 显示toast提示 android.widget.Toast */
	public static void showMessage(Context act, String msg, int len) {
		getToast(act, msg, len).show();
	}

	/** description 显示toast提示 android.widget.Toast */
	public static void showMessage(Context act, int msg, int len) {
		// Here msg is a string resource id, turned into text through the context before the toast
		// is built.
		getToast(act, act.getString(msg), len).show();
	}

	/** description 显示一个短时间的toast提示 android.widget.Toast */
	public static void showMessage(Context act, int msg) {
		getToast(act, act.getString(msg), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Lint warns when the result of makeText is not shown at once; each caller in this class calls
	 * show() on it.
	 */
	@SuppressLint("ShowToast")
	private static Toast getToast(Context ctx, String msg, int len) {
		return Toast.makeText(ctx, msg, len);
	}

	private static Toast imageToast = null;

	protected static synchronized Toast getImageToast(Context context) {
		if (imageToast == null) {
			imageToast = new Toast(context);
		}
		return imageToast;
	}

	public static void showImageToast(Context ctx, String msg, int resId, int len) {
		LayoutInflater inflater = LayoutInflater.from(ctx);
		View toastView = inflater.inflate(R.layout.fr_toast_image, (ViewGroup) null);
		ImageView toastImage = (ImageView) toastView.findViewById(R.id.Ivtoast_success_image);
		TextView toastMessage = (TextView) toastView.findViewById(R.id.Tvtoast_message);
		toastImage.setImageResource(resId);
		toastMessage.setText(msg);
		// Reuses the cached toast, so the context given when it was first created stays with it on
		// later calls.
		imageToast = getImageToast(ctx);
		imageToast.setGravity(Gravity.CENTER, 0, 0);
		imageToast.setDuration(len);
		imageToast.setView(toastView);
		imageToast.show();
	}
}
