package com.cydetia.view.other.component.qrcode.ui;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.view.AppRun;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.view.MyFragmentTabHost;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import esnserver.EsnServer;

/**
 * 扫一扫：门户的扫描 → 选一张二维码图片 → 服务器按二维码内容答以指令（加入小组），不认识的二维码提示不支持
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrcodeTest {

	private EsnServer server;

	@Before
	public void setUp() throws Exception {
		CacheUserData.cacheUserData = null;
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
		CacheUserData.cacheUserData = null;// 登录的令牌留在静态缓存里，别的测试类会当作已登录
	}

	@Test
	public void scannedGroupCodeOpensJoinPage() throws Exception {
		MainActivity main = AppRun.login("zhangsan", "123456");
		MyFragmentTabHost tabs = (MyFragmentTabHost) main.findViewById(R.id.main_tabhost);
		main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView().findViewById(R.id.scan).performClick();
		QrcodeScanActivity scan = Robolectric.buildActivity(QrcodeScanActivity.class, AppRun.waitForStarted(main, QrcodeScanActivity.class))
				.setup().get();

		pick(scan, "hello ejia");
		AppRun.waitFor(() -> "不支持的二维码".equals(ShadowToast.getTextOfLatestToast()));

		pick(scan, server.getBaseUrl() + "/qr?cID=c0001&gID=g0001");
		Intent join = AppRun.waitForStarted(scan, QrcodeResultActivity.class);
		assertEquals("c0001", join.getStringExtra("joinCommunityID"));
		assertEquals("g0001", join.getStringExtra("joinGroupID"));
	}

	/** 点选图片按钮，把含二维码的图片作为选图结果交回（设备的图库给出的） */
	private static void pick(QrcodeScanActivity scan, String text) throws Exception {
		Thread.sleep(1100);// 同一按钮1秒内的重复点击会被忽略
		scan.findViewById(R.id.btn_pick).performClick();
		Intent request = shadowOf(scan).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 240; x++) {
			for (int y = 0; y < 240; y++) {
				bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr" + System.nanoTime() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(scan).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}
}
