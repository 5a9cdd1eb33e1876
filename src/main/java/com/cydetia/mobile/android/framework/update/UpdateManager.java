/*
 * Runs the app update flow. checkAppUpdate fetches update info in the background, caches a valid
 * result and decides whether a newer version applies. If one does, showUpdate offers it in a
 * dialog, and download streams the APK with percent progress before opening it with the system
 * installer. The listener hears onInstall once the installer is launched, or onFinish when no
 * update applies, the user postpones, or an optional download fails. A forced update offers no
 * postpone choice and reopens the prompt after a failed download.
 */
package com.cydetia.mobile.android.framework.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.activity.ProgressLoading;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.model.update.UpdateBean;
import com.cydetia.mobile.android.tools.PhoneUtil;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.android.tools.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本升级：检查新版本，提示并下载安装
 */
public class UpdateManager {

	/** 升级策略：建议升级 */
	public static final int STRATEGY_OPTIONAL = 1;
	/** 升级策略：强制升级 */
	public static final int STRATEGY_FORCE = 2;

	public interface OnOperateListener {

		/**
		 * 开始安装新版本（应退出应用）
		 */
		public void onInstall();

		/**
		 * 无需升级或用户暂不升级
		 */
		public void onFinish();
	}

	/**
	 * Called on every path that ends the flow, so it must not be null.
	 */
	private OnOperateListener mListener;

	/** 启动时检查（不显示检查进度） */
	private boolean mIsInit;

	public UpdateManager(OnOperateListener listener, boolean isInit) {
		mListener = listener;
		mIsInit = isInit;
	}

	public static UpdateManager getUpdateManager(OnOperateListener listener, boolean isInit) {
		return new UpdateManager(listener, isInit);
	}

	/**
	 * 检查新版本
	 * 
	 * @param showLatest 无新版本时是否提示
	 */
	public void checkAppUpdate(final Context context, final boolean showLatest) {
		// Startup checks run silently. The same flag decides whether to hide the dialog in
		// onPostExecute, so show and hide stay paired.
		if (!mIsInit) {
			ProgressLoading.progressShow(context, "正在检查新版本…");
		}
		new MAsyncTask<Void, Void, UpdateBean>(null) {

			@Override
			protected UpdateBean doBackground(Void... params) {
				UpdateBean update = UpdateUtil.checkUpdateInMain(context);
				// Only a result with errorCode 0 is cached. A null or error result is returned
				// unchanged and later treated as no update.
				if (update != null && update.errorCode == 0) {
					UpdateUtil.keepUpdate(context, update);
				}
				return update;
			}

			@Override
			protected void onPostExecute(UpdateBean update) {
				if (!mIsInit) {
					ProgressLoading.progressHide();
				}
				// A failed check counts as up to date, so with showLatest the user sees the
				// latest-version toast even when the server could not be reached.
				if (update == null || update.errorCode != 0 || !hasNewVersion(context, update)) {
					if (showLatest) {
						ToastUtil.showMessage(context, "当前已是最新版本");
					}
					mListener.onFinish();
				} else {
					showUpdate(context, update);
				}
			}
		}.execute();
	}

	private boolean hasNewVersion(Context context, UpdateBean update) {
		// All three must hold: strategy 1 or 2, a non-blank download URL, and a server version
		// strictly above the installed one. For example, 2.1 against 2.0.9 compares 2 with 2, then
		// 1 with 0, and so returns true.
		return (update.updateStrategy == STRATEGY_OPTIONAL || update.updateStrategy == STRATEGY_FORCE)
				&& StringUtil.isNotBlank(update.downloadUrl)
				&& compareVersion(update.latestVersion, PhoneUtil.getAppVersion(context)) > 0;
	}

	/**
	 * 比较点分版本号
	 */
	private static int compareVersion(String v1, String v2) {
		// A null version acts as having no segments, so it compares equal to "0" or "0.0".
		String[] a = v1 == null ? new String[0] : v1.split("\\.");
		String[] b = v2 == null ? new String[0] : v2.split("\\.");
		// The shorter version is padded with zeros, so 1.2 equals 1.2.0. Segments compare as
		// numbers, so 1.10 is newer than 1.9.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? parseInt(a[i]) : 0;
			int y = i < b.length ? parseInt(b[i]) : 0;
			if (x != y) {
				return x > y ? 1 : -1;
			}
		}
		return 0;
	}

	private static int parseInt(String s) {
		try {
			// Empty or non-numeric segments count as 0. For example "3-beta" becomes 0, so
			// "1.3-beta" compares below "1.2".
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void showUpdate(final Context context, final UpdateBean update) {
		// A forced update passes null instead of the postpone label.
		final boolean force = update.updateStrategy == STRATEGY_FORCE;
		// A non-blank server message is shown as is; otherwise a prompt is built from
		// latestVersion.
		String message = StringUtil.isNotBlank(update.message) ? update.message : "发现新版本" + update.latestVersion + "，是否更新？";
		DialogUtil.showAlert(context, "版本更新", message, force ? null : "以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Postponing ends the flow the same way as having no update.
				mListener.onFinish();
			}
		}, "立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				download(context, update, force);
			}
		}, false);
	}

	private void download(final Context context, final UpdateBean update, final boolean force) {
		ProgressLoading.progressShow(context, "正在下载新版本…");
		new MAsyncTask<Void, Integer, File>(new DataCallbackHandler<Void, Integer, File>() {
			@Override
			public void onProgressUpdate(Integer... progress) {
				if (ProgressLoading.getProgressDialog() != null) {
					ProgressLoading.getProgressDialog().setMessage("正在下载新版本… " + progress[0] + "%");
				}
			}
		}) {

			@Override
			protected File doBackground(Void... params) {
				// The file is named by version, so downloading the same version again overwrites
				// the earlier file.
				File apk = new File(FileUtil.getUpdateFolder(), "update_" + update.latestVersion + ".apk");
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(update.downloadUrl).openConnection();
					// getContentLength is -1 when the server sends no length. In that case no
					// progress is published and the dialog keeps its initial text.
					int total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(apk);
					byte[] buf = new byte[8192];
					int len, cur = 0;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
						cur += len;
						if (total > 0) {
							// Percent from bytes so far: 4,000,000 of 8,000,000 bytes publishes
							// 50.
							publishProgress(cur * 100 / total);
						}
					}
					out.close();
					in.close();
					return apk;
				} catch (Exception e) {
					// On any failure the partial file is deleted and null tells onPostExecute that
					// the download failed.
					apk.delete();
					return null;
				} finally {
					// disconnect runs after both success and failure.
					if (conn != null) {
						conn.disconnect();
					}
				}
			}

			@Override
			protected void onPostExecute(File apk) {
				ProgressLoading.progressHide();
				if (apk == null) {
					ToastUtil.showMessage(context, "新版本下载失败");
					// A forced update reopens the prompt so the user can retry and never reports
					// onFinish; an optional one ends the flow.
					if (force) {
						showUpdate(context, update);
					} else {
						mListener.onFinish();
					}
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The package-archive MIME type lets the system installer open the file.
				// FLAG_ACTIVITY_NEW_TASK allows starting it from a non-activity context.
				intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				// Fires right after the installer is launched, not when installation completes.
				mListener.onInstall();
			}
		}.execute();
	}
}
