package com.cydetia.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.mobile.android.framework.database.DBHelper;
import com.cydetia.view.ejia.R;
import com.cydetia.view.login.ui.LoginActivity;
import com.cydetia.view.login.ui.SplashActivity;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.util.ConfigManager;
import com.cydetia.view.main.view.MyFragmentTabHost;
import com.cydetia.view.other.db.DatabaseManager;

import esnserver.EsnServer;

/**
 * 测试共用：启动替身ESN服务器，像用户一样从启动页登录进入主页面，等待后台任务
 */
public class AppRun {

	/**
	 * The main page from the latest login or switch. It is kept so the next start or switch can
	 * detach its window.
	 */
	private static ActivityController<MainActivity> sMain;

	/** 启动替身服务器（默认种子），应用的esn.server指向它 */
	public static EsnServer startServer() throws IOException {
		return startServer(new File("stubs/esnserver/seed.json"));
	}

	public static EsnServer startServer(File seedFile) throws IOException {
		// Closes the old page before the caches are cleared, so it never lays out against reset
		// state.
		closeMain();
		// 应用的静态缓存跨测试保留（Robolectric每个测试换新的Application）：清空
		CacheUserData.cacheUserData = null;
		ConfigManager.config = null;
		ConfigManager.mCommunityID = null;
		ConfigManager.bottoms = null;
		// 本地库的连接：清空后删去上一个测试的库
		reset(DBHelper.class, "database", "WriteConn", "ReadConn", "context");
		reset(DatabaseManager.class, "singleton");
		RuntimeEnvironment.getApplication().deleteDatabase(DBHelper.DB_NAME);
		// Port 0 picks a free port. The app is pointed at the base URL the server reports.
		EsnServer server = EsnServer.start(0, new File("."), seedFile);
		System.setProperty("esn.server", server.getBaseUrl());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return server;
	}

	/** 上一个主页面（Robolectric不关它）：移走其窗口，免得它以后布局（那时登录或社区已换） */
	private static void closeMain() {
		if (sMain != null) {
			sMain.get().getWindowManager().removeViewImmediate(sMain.get().getWindow().getDecorView());
			sMain = null;
		}
	}

	/** 页面（如切换社区后）启动的新主页面 */
	public static MainActivity startedMain(Activity from) throws InterruptedException {
		Intent intent = waitForStarted(from, MainActivity.class);
		// Detaches the previous main before the new one is set up, because only one is tracked.
		closeMain();
		sMain = Robolectric.buildActivity(MainActivity.class, intent).setup();
		return sMain.get();
	}

	private static void reset(Class<?> type, String... names) {
		for (String name : names) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				// A null target only works on static fields, so every name passed here must be a
				// static field.
				field.set(null, null);
			} catch (ReflectiveOperationException e) {
				// A renamed field fails loudly rather than leaving last test's state in place.
				throw new IllegalStateException(e);
			}
		}
	}

	/** 启动页 → 登录页 → 主页面 */
	public static MainActivity login(String username, String password) throws InterruptedException {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = waitForStarted(splash, LoginActivity.class);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText(username);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		Intent main = waitForStarted(login, MainActivity.class);
		sMain = Robolectric.buildActivity(MainActivity.class, main).setup();
		return sMain.get();
	}

	/** 当前主页面的控制器（如旋转屏幕时重建页面） */
	public static ActivityController<MainActivity> mainController() {
		return sMain;
	}

	/** 切到底部菜单code的tab，返回其tag（菜单ID）；主页面还没有这个tab时为null */
	public static String tab(MainActivity main, String code) {
		MyFragmentTabHost tabs = (MyFragmentTabHost) main.findViewById(R.id.main_tabhost);
		String current = tabs.getCurrentTabTag();
		tabs.setCurrentTabByCode(code);
		shadowOf(Looper.getMainLooper()).idle();
		// Also null when main is already on that tab, because the tag does not change.
		return current.equals(tabs.getCurrentTabTag()) ? null : tabs.getCurrentTabTag();
	}

	/** 切到门户tab，返回其页面 */
	public static View portal(MainActivity main) {
		tab(main, "header.bottomMenu.topicPreset");
		MyFragmentTabHost tabs = (MyFragmentTabHost) main.findViewById(R.id.main_tabhost);
		return main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView();
	}

	/** 等门户第一次加载带回底部菜单，同一个主页面补上其余的tab */
	public static MainActivity waitForTabs(MainActivity main) throws InterruptedException {
		// Polls until the person-center tab exists, then switches back so main is left on the
		// portal tab.
		waitFor(() -> tab(main, "header.bottomMenu.presonCenter") != null);
		tab(main, "header.bottomMenu.topicPreset");
		return main;
	}

	/** 等待后台任务完成，直到页面启动了指定的页面，返回其Intent */
	public static Intent waitForStarted(Activity activity, Class<?> target) throws InterruptedException {
		final Intent[] started = new Intent[1];
		waitFor(() -> {
			Intent intent;
			// Drains every started intent and keeps the last match. Non-matching intents are
			// consumed, so later waits will not see them.
			while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
				if (intent.getComponent() != null && intent.getComponent().getClassName().equals(target.getName())) {
					started[0] = intent;
				}
			}
			return started[0] != null;
		});
		return started[0];
	}

	/** 轮询主线程，直到条件成立（至多20秒） */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Deadline of 20 s. The condition is tested before the first sleep, so one that already
		// holds never idles the looper.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			// Runs the callbacks that background threads posted to the main thread, which is what
			// lets the condition change.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
