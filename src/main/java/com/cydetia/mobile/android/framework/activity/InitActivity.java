/*
 * Runs the startup checks in a chain: first the server through a basic sync request, then the
 * database table count, then the storage folders with the log session, and finally an app update.
 * afterProcess runs when UpdateManager finishes. If host data is already cached, the database
 * check starts at once and a server failure is ignored. Otherwise the database check waits for a
 * successful server response. A failure is retried once after 5 seconds and then offers quit or
 * try again.
 */
package com.cydetia.mobile.android.framework.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.base.cache.SynchBasicKeeper;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.database.DBHelper;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.framework.model.database.Database;
import com.cydetia.mobile.android.framework.service.BaseServiceFactory;
import com.cydetia.mobile.android.framework.service.LocationService;
import com.cydetia.mobile.android.framework.update.UpdateManager;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.mobile.esn.model.common.MBasicTransInfo;
import com.cydetia.mobile.framework.R;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 启动初始化：检测网络服务、数据库、存储环境及版本更新
 */
public abstract class InitActivity extends BaseActivity {

	private static String TAG = InitActivity.class.getName();

	/**
	 * Created in processLogic before any check starts, because checkUpgrade uses it at the end of
	 * the chain.
	 */
	private UpdateManager updateManager;

	@Override
	protected void loadLayout() {
		// No content view is set here; loading the layout only starts location.
		LocationService.getInstance().startLocation(true);
	}

	@Override
	protected void processLogic() {
		beforeProcess();
		updateManager = new UpdateManager(new UpdateManager.OnOperateListener() {
			@Override
			public void onInstall() {
				mBaseApplication.exitApp();
			}

			@Override
			public void onFinish() {
				afterProcess();
			}
		}, true);
		// Read once, so the same value decides both whether the database check starts now and how
		// server errors are treated.
		boolean hostExist = SynchBasicKeeper.exist(mContext);
		checkServerHost(hostExist, false);
		if (hostExist) {
			checkDBVersion();
		}
	}

	private void checkServerHost(final boolean hostExist, final boolean twice) {
		BaseServiceFactory.getSynchService(mContext).basic(new DefaultDataCallbackHandler<Void, Void, MBasicTransInfo>() {
			@Override
			public void onSuccess(MBasicTransInfo result) {
				Logger.E(TAG, "======================================================================网络服务检测成功");
				// Without cached host data, a successful server response is what starts the
				// database check.
				if (!hostExist) {
					checkDBVersion();
				}
				super.onSuccess(result);
			}

			@Override
			public void onError(AppException ex) {
				if (!hostExist) {
					if (!twice) {
						// The first failure schedules message 1 after 5000 ms, and the handler
						// retries with twice=true. A second failure shows the alert, and "try
						// again" restarts with twice=false, which repeats the cycle.
						handler.sendEmptyMessageDelayed(1, 5000);
					} else {
						DialogUtil.showAlert(mContext, mContext.getString(R.string.init_error), mContext.getString(R.string.quit),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										mBaseApplication.exitApp();
									}
								}, mContext.getString(R.string.try_again), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										checkServerHost(hostExist, false);
									}
								}, false);
					}
				}
				super.onError(ex);
			}

		});
	}

	/**
	 * 检查数据库表数目是否匹配
	 */
	private void checkDBVersion() {
		new MAsyncTask<Void, Void, Boolean>(null) {
			@Override
			protected Boolean doBackground(Void... params) {
				try {
					// Opening a writable connection before counting makes any exception from a
					// damaged database fall into the false branch.
					DBHelper.getWriteConn(mContext);
					// The expected table count is read from the string resource
					// app_db_table_count. Example: a resource value of "12" against
					// Database.size() of 11 returns false and reports the mismatch.
					Integer app_db_table_count = Integer.parseInt(mContext.getString(mContext.getResources().getIdentifier(
							"app_db_table_count", "string", mContext.getPackageName())));
					if (app_db_table_count.compareTo(Database.size()) != 0) {
						CrashReport.postCatchedException(new Throwable("数据库表数目不匹配" + Database.size() + "<>" + app_db_table_count));
						return false;
					}
				} catch (Exception e) {
					Logger.E(TAG, "======================================================================检测数据库", e);
					return false;
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result) {
					Logger.E(TAG, "======================================================================数据库检测成功");
					checkUpgrade();
				} else {
					// The user can quit, or delete the database and rerun this same check.
					showConfirmPrompt("启动异常", "是否清除本地数据再继续使用", "退出", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							mBaseApplication.exitApp();
						}
					}, "确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Logger.E(TAG, "======================================================================重置数据库");
							DBHelper.deleteDatabase(mContext);
							checkDBVersion();
						}
					});
				}
			}
		}.execute();
	}

	/**
	 * 初始化存储环境并检查版本升级
	 */
	private void checkUpgrade() {
		new MAsyncTask<Void, Void, Boolean>(null) {
			@Override
			protected Boolean doBackground(Void... params) {
				try {
					// Folder creation and the log session start together, so a failure in either
					// shows the storage error, whose only button exits the app.
					FileUtil.initAppFolder();
					MLogger.begin(mContext);
				} catch (Exception e) {
					Logger.E(getClass().getSimpleName(), e);
					return false;
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (!result) {
					showConfirmPrompt("启动异常", "由于您手机的存储出异常了，导致应用退出！", null, null, "确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							mBaseApplication.exitApp();
						}
					});
				} else {
					Logger.E(TAG, "======================================================================环境初始化检测成功");
					// The last step; UpdateManager's onFinish leads to afterProcess, and onInstall
					// exits the app.
					updateManager.checkAppUpdate(mContext, false);
				}
			}
		}.execute();
	}

	/**
	 * 启动业务初始，重试
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case 1:
					// Host existence is read again at retry time instead of reusing the first
					// value.
					boolean hostExist = SynchBasicKeeper.exist(mContext);
					checkServerHost(hostExist, true);
					break;
			}
		}
	};

	/**
	 * @Description : 启动业务依赖处理前的业务初始
	 */
	protected abstract void beforeProcess();

	/**
	 * @Description : 启动业务依赖处理后的业务初始
	 */
	protected abstract void afterProcess();

}
