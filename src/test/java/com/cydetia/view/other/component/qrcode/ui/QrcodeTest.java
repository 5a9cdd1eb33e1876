/*
 * Tests scanning with a local EsnServer started and stopped around each test. Each test opens the
 * scan page from the portal, uses pick to feed it a generated QR image as if from the device
 * gallery, and waits for a toast or a started activity. Native graphics mode is used so that the
 * bitmaps drawn by qrImage are real images the app can decode. The tests cover an unsupported
 * code, a group mismatch, joining a group, an already-joined community, joining another community
 * through its collection form, and recognising a code inside an image posted to a feed.
 */
package com.cydetia.view.other.component.qrcode.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.mobile.esn.model.cdn.MCDNFile;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.AppRun;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.ui.SigninActivity;
import com.cydetia.view.contact.ContactJobsTest;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.component.attach.FileTest;
import com.cydetia.view.other.component.attach.ImageActivity;
import com.cydetia.view.other.component.attach.ImageMenuActivity;
import com.cydetia.view.contact.CommunityJobsTest;
import com.cydetia.view.contact.ui.MCommunityActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.widget.TrackBackGroundButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import esnserver.EsnServer;

/**
 * 扫一扫：门户的扫描 → 选一张二维码图片 → 服务器按二维码内容答以指令（加入小组、加入社区），不认识的二维码提示不支持
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrcodeTest {

	private EsnServer server;

	@Before
	public void setUp() throws Exception {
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
		QrcodeScanActivity scan = scanner(main);

		// Text that is not one of the server's QR URLs should only produce the unsupported-code
		// toast.
		pick(scan, "hello ejia");
		AppRun.waitFor(() -> "不支持的二维码".equals(ShadowToast.getTextOfLatestToast()));
		pick(scan, server.getBaseUrl() + "/qr?cID=c0001&gID=g0004");// 读书分享组是云帆读书会的小组
		AppRun.waitFor(() -> "二维码参数不匹配".equals(ShadowToast.getTextOfLatestToast()));

		pick(scan, server.getBaseUrl() + "/qr?cID=c0001&gID=g0003");
		// The result page's intent must carry the community and group IDs taken from the scanned
		// URL.
		Intent join = AppRun.waitForStarted(scan, QrcodeResultActivity.class);
		assertEquals("c0001", join.getStringExtra("joinCommunityID"));
		assertEquals("g0003", join.getStringExtra("joinGroupID"));

		// 加入群组（自由加入的羽毛球俱乐部）：服务器答以已加入（failTag 0），进入社区的主页面
		QrcodeResultActivity result = Robolectric.buildActivity(QrcodeResultActivity.class, join).setup().get();
		// The work button sends the join request to the server.
		result.findViewById(R.id.work).performClick();
		AppRun.waitForStarted(result, MainActivity.class);
		MGroup[] group = new MGroup[1];
		// The group is fetched again from the server so membership is checked there, not in the
		// local state.
		ServiceFactory.getGroupService(result).getGroup("c0001", "g0003", new DataCallbackHandler<Void, String, MGroup>() {
			@Override
			public void onSuccess(MGroup found) {
				group[0] = found;
			}
		});
		AppRun.waitFor(() -> group[0] != null);
		assertEquals(Integer.valueOf(1009), group[0].getUserStatus());// 已是成员
	}

	/** 打开过我的社区后扫社区的码：本社区提示已加入，进入社区打开其主页面；云帆读书会为加入页，填信息采集表单后加入并进入 */
	@Test
	public void scannedCommunityCodes() throws Exception {
		// mainWithTabs gives a main page with its portal; button_menu opens the list of the user's
		// communities.
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		AppRun.portal(main).findViewById(R.id.button_menu).performClick();// 我的社区
		ListView mine = (ListView) Robolectric.buildActivity(MCommunityActivity.class, AppRun.waitForStarted(main, MCommunityActivity.class))
				.setup().get().findViewById(R.id.list_lv);
		// Waiting for the single community to load means the app knows the user's communities
		// before the code is scanned.
		AppRun.waitFor(() -> mine.getAdapter().getCount() == 1);

		QrcodeScanActivity scan = scanner(main);
		pick(scan, server.getBaseUrl() + "/qr?cID=c0001");
		QrcodeResultActivity own = Robolectric.buildActivity(QrcodeResultActivity.class, AppRun.waitForStarted(scan, QrcodeResultActivity.class))
				.setup().get();
		// For c0001 the result page shows a dialog saying the user has already joined, instead of
		// the join button.
		assertEquals("您已经加入了", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.button_pos).performClick();// 进入社区

		// startedMain returns the main page opened by the dialog's button, and the next scan
		// starts from it.
		scan = scanner(AppRun.startedMain(own));
		pick(scan, server.getBaseUrl() + "/qr?cID=c0002");
		QrcodeResultActivity club = Robolectric.buildActivity(QrcodeResultActivity.class, AppRun.waitForStarted(scan, QrcodeResultActivity.class))
				.setup().get();
		TrackBackGroundButton join = (TrackBackGroundButton) club.findViewById(R.id.work);
		// For c0002 the result page offers a join button, because the user is not yet a member.
		assertEquals("加入社区", join.getLeftText().getText().toString());
		join.performClick();
		// The form answers are passed as an ampersand-joined string of name=value pairs.
		CommunityJobsTest.fillCollectForm(club, "&手机号=13900000001&最喜欢的书=三体");
		AppRun.startedMain(club);
		// After joining, the cached current community must have changed to c0002.
		assertEquals("c0002", DJCacheUtil.readCommunityID());
	}

	/** 主页面门户的扫描所打开的扫一扫页面 */
	private static QrcodeScanActivity scanner(MainActivity main) throws InterruptedException {
		AppRun.portal(main).findViewById(R.id.scan).performClick();
		// The scan activity is built from the intent the portal button started, so it sees the
		// same extras the app would pass.
		return Robolectric.buildActivity(QrcodeScanActivity.class, AppRun.waitForStarted(main, QrcodeScanActivity.class)).setup().get();
	}

	/** 动态里的图片打开图片页，识别图中二维码（签到栏目）：服务器答以该栏目，打开签到页 */
	@Test
	public void imageViewerRecognisesCode() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		MCDNFile pic = new MCDNFile();// 经mobile.file.upload上传的图片（无CDN网关），按图片下载路径取回
		// The fileID returned by the upload serves as both the etag and the path, which the image
		// page uses to download the picture.
		pic.setEtag(FileTest.upload(qrImage(server.getBaseUrl() + "/qr?mID=m0010")));
		pic.setPath(pic.getEtag());
		pic.setFileName("签到码.png");
		MFeed feed = new MFeed();
		// Feed content is sent as a JSON string holding the text.
		feed.setContent("{\"content\":\"扫码签到\"}");
		feed.setCdnAtts(Collections.singletonList(pic));
		FileTest.post(feed);

		ListView timeline = (ListView) ContactJobsTest.openTab(main, "m0002").getView().findViewById(R.id.timeline_lv);
		// The wait needs more rows than the header rows plus one. The first row after the headers
		// is then taken as the new post.
		AppRun.waitFor(() -> timeline.getAdapter() != null && timeline.getAdapter().getCount() > timeline.getHeaderViewsCount() + 1);
		View card = timeline.getAdapter().getView(timeline.getHeaderViewsCount(), null, timeline);
		((ViewGroup) card.findViewById(R.id.timeline_imgs)).getChildAt(0).performClick();
		ImageActivity image = Robolectric.buildActivity(ImageActivity.class, AppRun.waitForStarted(main, ImageActivity.class)).setup().get();
		View progress = image.findViewById(R.id.progressTV);
		// The progress view is hidden once the image has loaded, and only then can its code be
		// recognised.
		AppRun.waitFor(() -> progress.getVisibility() == View.GONE);

		image.findViewById(R.id.button_open).performClick();
		Intent[] menu = new Intent[1];
		// The menu activity is started asynchronously, so the test polls for the next started
		// intent.
		AppRun.waitFor(() -> (menu[0] = shadowOf(image).getNextStartedActivity()) != null);
		ImageMenuActivity options = Robolectric.buildActivity(ImageMenuActivity.class, menu[0]).setup().get();
		options.findViewById(R.id.option_2).performClick();// 识别图中二维码
		// The menu's result is handed back to the image page, which then decodes the code and asks
		// the server what it means.
		shadowOf(image).receiveResult(menu[0], shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
		Intent signin = AppRun.waitForStarted(image, SigninActivity.class);
		// The m0010 value encoded in the QR URL must come back as the mID of the PresetMenu sent
		// to the sign-in page.
		assertEquals("m0010", ((PresetMenu) signin.getSerializableExtra("presetMenu")).getmID());
	}

	/** 点选图片按钮，把含二维码的图片作为选图结果交回（设备的图库给出的） */
	private static void pick(QrcodeScanActivity scan, String text) throws Exception {
		Thread.sleep(1100);// 同一按钮1秒内的重复点击会被忽略
		scan.findViewById(R.id.btn_pick).performClick();
		// The pick button should request any content through ACTION_GET_CONTENT, as a device
		// gallery would answer.
		Intent request = shadowOf(scan).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		// The generated image is returned as a file Uri in the result's data.
		shadowOf(scan).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrImage(text))));
	}

	/** 含二维码的图片文件 */
	private static File qrImage(String text) throws Exception {
		// ZXing encodes the text into a 240 by 240 module matrix, one matrix cell per pixel.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 240; x++) {
			for (int y = 0; y < 240; y++) {
				// Set cells become black pixels and the rest white, giving a plain two-colour
				// code.
				bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		// nanoTime keeps each file name distinct, so an image from one pick is not overwritten by
		// the next.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr" + System.nanoTime() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
