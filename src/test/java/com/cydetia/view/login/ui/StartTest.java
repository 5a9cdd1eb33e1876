/*
 * Walks the first launch: SplashActivity leads to LoginActivity, a wrong password is rejected with
 * a toast, and the right one opens MainActivity. The test then checks the IM connection, the tabs
 * added after the portal's first load, and the portal top bar, saving a screenshot of login and
 * main. waitFor polls a condition every 20 ms for up to 20 seconds, idling the main looper each
 * round. waitForStarted is built on it, and screenshot renders the window's decor view into a 480
 * by 800 bitmap with native graphics.
 */
package com.cydetia.view.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.cydetia.view.AppRun;
import com.cydetia.view.app.ui.AppPrevFragment;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.view.MyFragmentTabHost;

import esnserver.EsnServer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

/**
 * 启动：启动页 → 登录（错误密码被拒，正确密码）→ 主页面；每个页面截图保存在 target/screens/
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	private EsnServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void launcherLoginMain() throws Exception {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// On a fresh start SplashActivity leads to the login page.
		Intent next = waitForStarted(splash.get(), LoginActivity.class);

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		screenshot(login, "login");
		((EditText) login.findViewById(R.id.login_username)).setText("zhangsan");
		((EditText) login.findViewById(R.id.login_password)).setText("wrong");
		login.findViewById(R.id.login_button).performClick();
		// The wrong password has to produce a toast before its text is checked.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

		Thread.sleep(1100);// 同一按钮1秒内的重复点击会被忽略
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		login.findViewById(R.id.login_button).performClick();
		// The correct login must start MainActivity, which is then built from that intent.
		Intent main = waitForStarted(login, MainActivity.class);

		MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		MyFragmentTabHost tabs = (MyFragmentTabHost) mainActivity.findViewById(R.id.main_tabhost);
		// 门户加载前只有门户一个tab（Robolectric的TabHost不把tab放进TabWidget，按当前tab取Fragment）
		assertTrue(mainActivity.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()) instanceof AppPrevFragment);
		// 主页面用服务器发的IM token连上融云
		waitFor(() -> RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);
		// 门户第一次加载带回底部菜单：同一个主页面在门户后补上种子的其余tab，门户不再加载
		Fragment portal = mainActivity.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
		waitFor(() -> AppRun.tab(mainActivity, "sm.menu.contacts") != null);
		// Each menu code maps to the tab tag taken from the seed.
		assertEquals("m0002", AppRun.tab(mainActivity, "header.bottomMenu.presonCenter"));
		assertEquals("m0003", AppRun.tab(mainActivity, "header.bottomMenu.workQ"));
		assertEquals("m0004", AppRun.tab(mainActivity, "header.bottomMenu.atMe"));
		tabs.setCurrentTabByCode("header.bottomMenu.topicPreset");
		// Selecting the portal's code returns the very same fragment, so the portal was not
		// rebuilt.
		assertSame(portal, mainActivity.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()));
		// A time-based wait, with the looper still idling, that gives the portal two seconds to
		// show.
		long shown = System.currentTimeMillis() + 2000;// 等门户显示
		waitFor(() -> System.currentTimeMillis() > shown);
		// 门户顶栏按主题的不透明度（百分比）画出，其上的白字看得见
		assertEquals(255, AppRun.portal(mainActivity).findViewById(R.id.topbarView).getBackground().getAlpha());
		screenshot(mainActivity, "main");
	}

	/** 等待后台任务完成，直到页面启动了指定的页面（首次启动时引导页另外叠在上面） */
	private Intent waitForStarted(Activity activity, Class<?> target) throws InterruptedException {
		// An array so the lambda can hand back the match.
		final Intent[] started = new Intent[1];
		waitFor(() -> {
			Intent intent;
			// Each poll drains every started intent and keeps a match for the target; other pages,
			// such as a guide page stacked on top, are dropped.
			while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
				if (intent.getComponent().getClassName().equals(target.getName())) {
					started[0] = intent;
				}
			}
			return started[0] != null;
		});
		return started[0];
	}

	private void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// 20-second deadline; past it, assertTrue fails with the message timed out.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			// Idling runs the main-thread callbacks that background work has posted.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view is measured at exactly 480 by 800 and laid out before drawing, so its
		// bounds match the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory; mkdirs leaves an existing directory
		// alone.
		File dir = new File("target/screens");
		dir.mkdirs();
		// A file of the same name is overwritten on each run.
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		assertNotNull(RuntimeEnvironment.getApplication());
	}
}
