/*
 * Logs in against a local EsnServer and checks what reaches the server from push registration,
 * logout, log upload and WeChat binding. The push test compares the server's device map with the
 * registration ID that JPushInterface keeps in preferences. It then logs out through the settings
 * dialog and destroys the login screen so the log is uploaded. The WeChat test installs a package
 * entry to pass the install check, hands WXEntryActivity an OK auth response, and follows toasts
 * through one bind and two unbinds. openSettings reaches settings through the menu key,
 * MenuActivity and its result.
 */
package com.cydetia.view.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;

import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.mobile.android.framework.receiver.MLogFileReceiver;
import com.cydetia.view.AppRun;
import com.cydetia.view.ejia.R;
import com.cydetia.view.ejia.wxapi.WXEntryActivity;
import com.cydetia.view.login.ui.LoginActivity;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.ui.MenuActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import cn.jpush.android.api.JPushInterface;
import esnserver.EsnServer;

/**
 * 推送设备登记到服务器、注销时移除；会话结束后使用日志上传到服务器；设置·帐号关联里绑定和解除绑定微信
 */
@RunWith(RobolectricTestRunner.class)
public class PushLogWeChatTest {

	private EsnServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
		app = RuntimeEnvironment.getApplication();
		// 上一个测试留下的登录数据（令牌、推送令牌）和日志文件
		CacheUserData.cacheUserData = null;
		MLogFileReceiver.setLOGFILE(null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void pushDeviceKeptUntilLogoutAndLogUploaded() throws Exception {
		MainActivity main = AppRun.login("zhangsan", "123456");
		String device = JPushInterface.getRegistrationID(app);
		// The server's map must hold exactly one entry, this device's registration ID mapped to
		// person p0001.
		AppRun.waitFor(() -> Collections.singletonMap(device, "p0001").equals(server.pushDevices()));

		SettingActivity setting = openSettings(main);
		setting.findViewById(R.id.logout_bt).performClick();
		// Confirms the logout dialog; the device registration must then be removed on the server.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.waitFor(() -> server.pushDevices().isEmpty());

		// 注销后回到登录页，退出应用：这次使用的日志上传到服务器
		Robolectric.buildActivity(LoginActivity.class, AppRun.waitForStarted(setting, LoginActivity.class)).setup().destroy();
		// Exactly one log must arrive, and it must not be empty.
		AppRun.waitFor(() -> server.logs().size() == 1);
		assertTrue(server.logs().get(0).length() > 0);
	}

	@Test
	public void wechatBoundThenUnbound() throws Exception {
		MainActivity main = AppRun.login("zhangsan", "123456");
		BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class,
				AppRun.waitForStarted(clickMenu(openSettings(main), R.id.bind_account_rl), BindAccountActivity.class)).setup().get();
		bind.findViewById(R.id.bind_weixin_rl).performClick();
		// With no package named com.tencent.mm installed, binding stops at the not-supported
		// toast.
		assertEquals(app.getString(R.string.wx_nonsupport_wechat), ShadowToast.getTextOfLatestToast());

		// 装上微信后再绑定：微信授权后把授权码交给WXEntryActivity
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(wechat);
		Thread.sleep(1100);// 同一按钮1秒内的重复点击会被忽略
		bind.findViewById(R.id.bind_weixin_rl).performClick();
		// WXEntryActivity is built directly and onResp is called with an ERR_OK response carrying
		// the auth code, as after authorization.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)).setup().get();
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		resp.code = "wx-zhangsan";
		entry.onResp(resp);
		AppRun.waitFor(() -> app.getString(R.string.bind_weixin_success).equals(ShadowToast.getTextOfLatestToast()));

		bind.findViewById(R.id.unbind_weixin_rl).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.waitFor(() -> app.getString(R.string.unbind_weixin_success).equals(ShadowToast.getTextOfLatestToast()));
		// 已解除，再解除时服务器上没有绑定
		Thread.sleep(1100);
		bind.findViewById(R.id.unbind_weixin_rl).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Because nothing is bound on the server any more, the second unbind must end with the
		// failed toast.
		AppRun.waitFor(() -> app.getString(R.string.unbind_weixin_failed).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** 主页面的菜单键 → 菜单 → 设置 */
	private static SettingActivity openSettings(MainActivity main) throws InterruptedException {
		// onKeyDown is called directly with a MENU down event, which should start MenuActivity.
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Intent menuIntent = AppRun.waitForStarted(main, MenuActivity.class);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
		menu.findViewById(R.id.option_2).performClick();
		// Handing the menu's result back to main lets main act on option_2 and start
		// SettingActivity.
		shadowOf(main).receiveResult(menuIntent, shadowOf(menu).getResultCode(), null);
		return Robolectric.buildActivity(SettingActivity.class, AppRun.waitForStarted(main, SettingActivity.class)).setup().get();
	}

	/**
	 * Returns the same activity so the click can be nested inside the waitForStarted call.
	 */
	private static SettingActivity clickMenu(SettingActivity setting, int id) {
		setting.findViewById(id).performClick();
		return setting;
	}
}
