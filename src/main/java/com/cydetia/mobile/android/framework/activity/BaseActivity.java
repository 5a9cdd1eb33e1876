/*
 * Base activity that registers each screen with the application and runs subclass setup in a fixed
 * order from onCreate: loadLayout, findView, setListener, processLogic, addCutomeViews,
 * refreshTheme. It keeps the foreground instance in a static field, which the shared static
 * errorHandler uses to open a relogin dialog. Click filtering, StatService page tracking, one-time
 * tip dialogs and the stored language are also handled here. The tip dialogs are driven by flags
 * in the default SharedPreferences. onStart and onStop share a stop time through the application
 * object, so a new MLogger session begins after a long gap.
 */
package com.cydetia.mobile.android.framework.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.AccessTokenKeeper;
import com.cydetia.mobile.android.base.cache.BaseApplication;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.DJUtil;
import com.cydetia.mobile.android.framework.component.onActivityForResult.OnActivityForResultUtils;
import com.cydetia.mobile.android.framework.handler.ITaskHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.framework.model.oauth.AccessToken;
import com.cydetia.mobile.android.framework.service.BaseServiceFactory;
import com.cydetia.mobile.android.framework.service.oauth.OauthService;
import com.cydetia.mobile.android.framework.update.UpdateUtil;
import com.cydetia.mobile.android.libs.CustomDialog;
import com.cydetia.mobile.android.libs.SwipeBackLayout;
import com.cydetia.mobile.android.libs.app.SwipeBackActivity;
import com.cydetia.mobile.android.tools.PhoneUtil;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.mobile.android.tools.net.NetUtil;
import com.cydetia.mobile.framework.R;
import com.tencent.stat.StatService;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Activity超类
 */
public abstract class BaseActivity extends SwipeBackActivity implements View.OnClickListener {

	/**
	 * Set to this in onCreate and used as the context for preferences, dialogs, progress and
	 * cached data.
	 */
	protected Context mContext;

	// 界面是否允许发送日志
	protected boolean canLog = true;

	// 最近一次点击的时间
	protected long lastClick;

	// 最近一次点击的控件
	protected View lastClickView;

	// 当前处于前台的Activity
	protected static BaseActivity activity;

	/**
	 * Holds the last confirmation dialog so that showConfirmPrompt opens no second one while it is
	 * still showing.
	 */
	protected Dialog alertDialog;

	/**
	 * Default preferences that hold the tip flags slid_tip_show, new_activity, start_part,
	 * current_activity and show_over, which are shared by every activity.
	 */
	protected SharedPreferences sp;
	protected BaseApplication mBaseApplication;

	protected SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the application class to be a BaseApplication. Registering each
		// activity lets onDestroy detect when the last one closes.
		mBaseApplication = (BaseApplication) getApplication();
		mBaseApplication.addActivity(this);

		mContext = this;
		activity = this;
		sp = PreferenceManager.getDefaultSharedPreferences(mContext);
		// When MainActivity is created while the slide tip is still pending, it is recorded as the
		// current activity and new_activity is set. The next different activity can then show the
		// start tip.
		if (getClass().getSimpleName().equals("MainActivity") && sp.getBoolean("slid_tip_show", false)) {
			sp.edit().putString("current_activity", getClass().getSimpleName()).commit();
			sp.edit().putBoolean("new_activity", true).commit();
		}
		String currentCls = getClass().getSimpleName();
		// The start tip shows only when start_part is still true, this class differs from the
		// recorded one, new_activity is set and the class is not on the excluded list. Both flags
		// are then cleared, so it shows once. Example: MainActivity is recorded and a class named
		// DetailActivity opens, so the tip shows and start_part becomes false.
		if (sp.getBoolean("start_part", true) && !sp.getString("current_activity", "").equals(
				currentCls) &&
				sp.getBoolean("new_activity", false) && !currentCls.equals("SplashActivity") && !currentCls.equals("MenuActivity") && !currentCls.equals("WebActivity")
				&& !currentCls.equals("ImageActivity") && !currentCls.equals("ShareActivity") && !currentCls.equals("NewActivity") &&
				!currentCls.equals("NewFormActivity") && !currentCls.equals("NewPushActivity") && !currentCls.equals("QrcodeScanActivity") && !currentCls.equals("AdShowActivity")
				&& !currentCls.equals("IntroVideoActivity") && !currentCls.equals("QrcodeScanActivity") && !currentCls.equals("MapSelectActivity") && !currentCls.equals
				("LoginActivity") && !currentCls.equals("IntroActivity") && !currentCls.equals("CommunityCategoryActivity")) {
			CustomDialog dialog = new CustomDialog(mContext);
			dialog.setEnvent(R.drawable.ic_tip_start);
			sp.edit().putBoolean("start_part", false).commit();
			sp.edit().putBoolean("new_activity", false).commit();
		}
		mSwipeBackLayout = getSwipeBackLayout();
		// Swipe-back is tracked from the left edge only.
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// Subclass views are built before the swipe listener is added and before the language is
		// applied.
		initView();
		mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
			@Override
			public void onScrollStateChange(int state, float scrollPercent) {
				// While a swipe settles, show_over is set true, and it returns to false once the
				// swipe is idle again. A later onResume that still finds it true shows the closing
				// tip.
				if (state == SwipeBackLayout.STATE_SETTLING) {
					if (sp.getBoolean("slid_tip_show", false)) {
						sp.edit().putBoolean("show_over", true).commit();
					}
				}
				if (state == SwipeBackLayout.STATE_IDLE) {
					if (sp.getBoolean("slid_tip_show", false)) {
						sp.edit().putBoolean("show_over", false).commit();
					}
				}
			}

			@Override
			public void onScrollOverThreshold() {

			}

			@Override
			public void onEdgeTouch(int edgeFlag) {

			}
		});

		// Reapplies the language stored under "language" each time an activity is created; a
		// missing value falls to the default branch of switchLanguage.
		switchLanguage(CacheAppData.read(mContext, "language"));

	}

	@Override
	protected void onResume() {
		StatService.onResume(this);
		// Reassigned on every resume, so the static reference follows whichever activity came to
		// the front last.
		activity = this;
		// Pages that return a null id are not tracked. The begin here is paired with the end in
		// onPause under the same id.
		if (getPageID() != null) {
			StatService.trackBeginPage(this, getPageID());
		}
		// The closing tip shows once. Clearing both show_over and slid_tip_show stops the swipe
		// listener from tracking it again.
		if (sp.getBoolean("show_over", false)) {
			CustomDialog dialog = new CustomDialog(mContext);
			dialog.setEnvent(R.drawable.iv_tip_over);
			sp.edit().putBoolean("show_over", false).commit();
			sp.edit().putBoolean("slid_tip_show", false).commit();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		if (getPageID() != null) {
			StatService.trackEndPage(this, getPageID());
		}
		super.onPause();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// The order matters: views can be found only after the layout is loaded, and listeners
		// need the found views before the logic runs.
		loadLayout();
		findView();
		setListener();
		processLogic();
		addCutomeViews();
		refreshTheme();
	}

	/**
	 * <p>
	 * 该方法用于模版中加载自定义的试图
	 * </p>
	 * 
	 */
	protected void addCutomeViews() {

	}

	/**
	 * @Des 加载布局，必须实现
	 */
	protected abstract void loadLayout();

	/**
	 * @Des 查找控件，必须实现
	 */
	protected abstract void findView();

	/**
	 * @Des 控件添加监听，必须实现
	 */
	protected abstract void setListener();

	/**
	 * @Des 数据，业务逻辑处理，必须实现
	 */
	protected abstract void processLogic();

	/**
	 * @Des 控件点击事件，该方法是结合isFastClick方法使用
	 */
	protected abstract void onClickEvent(View v);

	@Override
	public final void onClick(View v) {
		// Final, so subclasses handle clicks in onClickEvent and every click passes through the
		// repeat filter first.
		if (!isFastClick(v)) {
			onClickEvent(v);
		}
	}

	/**
	 * @Des 判断是否为同一控件1秒内的重复点击
	 */
	protected boolean isFastClick(View view) {
		// A click counts as fast only when the view has the same id as the last accepted one and
		// comes within 1000 ms of it. Fast clicks do not move lastClick. Example: clicks are
		// accepted at 0, dropped at 600 and accepted at 1200, since 1200 > 1000. Views that share
		// an id count as the same view.
		boolean isFast = false;
		if ((lastClickView != null) && (lastClickView.getId() == view.getId())
				&& ((System.currentTimeMillis() - lastClick) <= 1000)) {
			isFast = true;
		} else {
			lastClickView = view;
			lastClick = System.currentTimeMillis();
		}
		return isFast;
	}

	/**
	 * @Description : 返回界面的ID, 该方法会在onResume中调用
	 * @return : String
	 */
	public abstract String getPageID();

	/**
	 * 更新皮肤设置
	 */
	protected void refreshTheme() {

	}

	@Override
	protected void onDestroy() {
		if (null != ProgressLoading.getProgressDialog() && ProgressLoading.getProgressDialog().getContext() == mContext) {
			ProgressLoading.progressHide();
		}
		progressHide();
		// Unregisters first, so the emptiness check sees whether this was the last activity and
		// only then ends the log session.
		mBaseApplication.removeActivity(this);
		if (mBaseApplication.isEmptyActivityList()) {
			MLogger.end(getApplicationContext());
		}
		
		super.onDestroy();
	}

	/**
	 * 
	 * @Description : Show the progress dialog
	 * @param msg
	 */
	public void progressShow(String msg) {
		progressShow(msg, true);
	}

	/**
	 * 
	 * @Description : Show the progress dialog
	 * @param msg
	 * @param isClickCannel
	 */
	public void progressShow(String msg, boolean isClickCannel) {
		// 界面已结束时不再显示
		if (!this.isFinishing()) {
			// ProgressLoading keeps one shared dialog, so a later call from any activity works on
			// the same one.
			ProgressLoading.progressShow(mContext, msg, isClickCannel);
		}
	}

	/**
	 * @Description : Hide the progress dialog
	 */
	public void progressHide() {
		ProgressLoading.progressHide();
	}

	/**
	 * 显示确认弹出框
	 */
	public void showConfirmPrompt(String title, String message, String negStr, DialogInterface.OnClickListener negLis, String posStr,
			DialogInterface.OnClickListener posLis) {
		// A second call while the previous alert is showing is ignored rather than queued.
		if ((alertDialog == null || !alertDialog.isShowing())) {
			alertDialog = new AlertDialog.Builder(mContext).setTitle(title).setMessage(message).setNegativeButton(negStr, negLis).setPositiveButton
					(posStr, posLis).show();
		}
	}

	/**
	 * 设置界面是否允许发送日志
	 * 
	 * @param canLog
	 */
	public void setCanLog(boolean canLog) {
		this.canLog = canLog;
	}

	/**
	 * 获取统计日志使用的标题名称
	 */
	public String getTagName() {
		return null;
	}

	public Map<String, Object> getExtended() {
		return null;
	}

	@Override
	protected void onStart() {
		// A positive stop time means the app was stopped. More than 30000 ms of it starts a new
		// log session, and resetting it to 0 stops the same gap from counting twice. Example:
		// stopped at 10000 ms and started at 45000 ms gives 35000 > 30000.
		Long stopTime = mBaseApplication.getPageStopTime();
		if (stopTime > 0) {
			if (new Date().getTime() - stopTime > 30000) {
				MLogger.begin(mContext);
			}
		}
		mBaseApplication.setPageStopTime(0L);
		super.onStart();
	}

	@Override
	protected void onStop() {
		mBaseApplication.setPageStopTime(new Date().getTime());
		super.onStop();
	}

	// 重新登录弹框是否正在显示
	private static boolean isShowing = false;

	public void receiverAuth() {
		if (!BaseActivity.isShowing) {

			BaseActivity.isShowing = true;
			// Built on the application context, which is why the window type is set explicitly
			// before show().
			final Dialog dlg = new Dialog(DJUtil.application(), R.style.Dialog);
			LayoutInflater inflater = (LayoutInflater) DJUtil.application().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.fr_activity_login_sample, null);
			final TextView message = (TextView) layout.findViewById(R.id.message);
			final TextView usernameView = (TextView) layout.findViewById(R.id.username);
			final TextView passwordView = (TextView) layout.findViewById(R.id.password);
			Button login = (Button) layout.findViewById(R.id.login);
			message.setText("您长时间未登录，帮您重新登录");
			// Prefilled from the cached Username and Password values.
			usernameView.setText(CacheAppData.read(DJUtil.application(), "Username"));
			passwordView.setText(CacheAppData.read(DJUtil.application(), "Password"));
			login.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A network check and a non-empty username and password are both required
					// before a token request is sent.
					if (!NetUtil.checkNet(DJUtil.application())) {
						ToastUtil.showMessage(DJUtil.application(), "请检查网络");
					} else {
						String username = usernameView.getText().toString();
						String password = passwordView.getText().toString();
						if (StringUtil.isEmpty(username) || StringUtil.isEmpty(password)) {
							ToastUtil.showMessage(DJUtil.application(), "用户名或密码不能为空");
						} else {
							OauthService service = BaseServiceFactory.getOauthService(DJUtil.application());
							// Failures go through the shared errorHandler. On success the token is
							// stored, the flag is cleared and the dialog closes.
							service.oauth(username, password, new DefaultDataCallbackHandler<Void, Void, AccessToken>(errorHandler) {

								@Override
								public void onSuccess(AccessToken result) {
									AccessTokenKeeper.keep(result);
									BaseActivity.isShowing = false;
									dlg.dismiss();
								}
							});
						}

					}
				}
			});
			dlg.setContentView(layout);
			Window w = dlg.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			lp.gravity = Gravity.CENTER;
			// A fixed 267 dp width, converted to pixels for this screen, with the height wrapping
			// the content.
			lp.width = PhoneUtil.dip2px(DJUtil.application(), 267);
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dlg.onWindowAttributesChanged(lp);

			dlg.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			dlg.setCancelable(true);
			dlg.show();
			// Cancelling clears the flag so that a later 1003 error can open the dialog again.
			dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					BaseActivity.isShowing = false;
				}
			});
		}
	}

	/**
	 * Shared by all activities, it hides the progress dialog on finish or error, then chooses a
	 * message by code. For 8000 and 9000 it shows their description. Otherwise, if UpdateUtil
	 * reports an update it shows e3006. Otherwise, 1003 opens the relogin dialog on the foreground
	 * activity and any other code shows its description.
	 */
	public static ITaskHandler errorHandler = new ITaskHandler() {

		@Override
		public void handleFinal() {
			ProgressLoading.progressHide();
		}

		@Override
		public void handleError(AppException appEx) {
			ProgressLoading.progressHide();
			int code = appEx.getErrorCode();
			if (code == 8000 || code == 9000) {
				ToastUtil.showMessage(DJUtil.application(), ErrorCode.desc(code));
			} else if (UpdateUtil.checkIsUpdate(DJUtil.application())) {
				ToastUtil.showMessage(DJUtil.application(), ErrorCode.e3006.content());
			} else {
				if (code == 1003) {
					activity.receiverAuth();
				} else {
					ToastUtil.showMessage(DJUtil.application(), ErrorCode.desc(code));
				}
			}

		}
	};

	@Override
	public Resources getResources() {
		// Every call applies a default Configuration to the shared Resources before returning
		// them.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	protected void switchLanguage(String language) {
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();

		// "zh" gives simplified Chinese and "en" gives English. Anything else, including null or
		// empty, gives traditional Chinese. Example: a stored "fr" gives traditional Chinese.
		if (StringUtil.isNotEmpty(language) && language.equals("zh")) {
			config.locale = Locale.SIMPLIFIED_CHINESE;
		} else if (StringUtil.isNotEmpty(language) && language.equals("en")) {
			config.locale = Locale.ENGLISH;
		} else {
			config.locale = Locale.TRADITIONAL_CHINESE;
		}

		resources.updateConfiguration(config, dm);

		// Stores the argument exactly as received, so an unknown value stays stored and maps to
		// traditional Chinese again on the next create.
		CacheAppData.keep(mContext, "language", language);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results go to OnActivityForResultUtils before the normal superclass handling.
		OnActivityForResultUtils.onActivityResult(requestCode,resultCode,data);

		super.onActivityResult(requestCode, resultCode, data);
	}
}
