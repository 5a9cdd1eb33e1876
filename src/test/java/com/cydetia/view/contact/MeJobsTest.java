/*
 * Robolectric tests for the "Me" tab and the pages its menu opens: my feeds, favourites, the
 * invite page with its QR image and sharing, and the send queue. They also cover replacing the
 * avatar through a gallery pick and crop, and sending again a feed that failed while offline. Each
 * test starts its own local server. Feeds, favourites and profile data are set or read through
 * services, and the tab's list is checked through the group test helpers. Network loss is
 * simulated by clearing Robolectric's active network info, and the upload service is started by
 * hand.
 */
package com.cydetia.view.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.personInfo.MPersonCommon;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.model.UploadBean;
import com.cydetia.view.feed.service.UploadService;
import com.cydetia.view.feed.ui.NewActivity;
import com.cydetia.view.AppRun;
import com.cydetia.view.contact.ui.InviteActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.me.model.MeItemViewBean;
import com.cydetia.view.me.ui.MyFeedActivity;
import com.cydetia.view.me.ui.PersonFavActivity;
import com.cydetia.view.setting.ui.SendingActivity;
import com.cydetia.view.share.ui.ShareActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.db.UploadDao;

import esnserver.EsnServer;

/**
 * “我”页面：个人信息与个人资源的菜单（我的动态、我的收藏、邀请同事、发送队列），从中打开我的动态、收藏和邀请（二维码、分享）；
 * 断网时发送失败的动态从发送队列重新发送；更换头像（相册选图、裁剪后上传）；成员积分（社区的成员）填充通讯录读取的等级
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

	/**
	 * One server instance per test, started in setUp and stopped in tearDown.
	 */
	private EsnServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** “我”tab的列表，等个人资源的菜单载入 */
	private static ListView openMe(MainActivity main) throws InterruptedException {
		// Tab m0004 is the "Me" tab; the wait ends once its list has four data rows, the four menu
		// entries.
		ListView list = (ListView) ContactJobsTest.openTab(main, "m0004").getView().findViewById(R.id.listView);
		AppRun.waitFor(() -> GroupJobsTest.rows(list).size() == 4);
		return list;
	}

	/** “我”页面各行画出的标题（分隔行没有） */
	static List<String> titles(ListView me) {
		List<String> titles = new ArrayList<String>();
		// Every data row is built fresh. A row without a nameTV adds "", so the list stays as long
		// as the number of rows.
		for (int i = me.getHeaderViewsCount(); i < me.getAdapter().getCount() - me.getFooterViewsCount(); i++) {
			TextView name = (TextView) me.getAdapter().getView(i, null, me).findViewById(R.id.nameTV);
			titles.add(name == null ? "" : name.getText().toString());
		}
		return titles;
	}

	/** “我”页面各行圆中的图标是应用图标字体里的；有手机号的人（张三）不再看到绑定手机的黄条 */
	@Test
	public void meRowsShowIconsAndNoBindPhoneRowWithMobile() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		ListView me = openMe(main);
		List<String> icons = new ArrayList<String>();
		// Reads the icon text of the four menu rows after the headers; they must equal the icon
		// strings, in that order.
		for (int i = me.getHeaderViewsCount(); i < me.getHeaderViewsCount() + 4; i++) {
			icons.add(((TextView) me.getAdapter().getView(i, null, me).findViewById(R.id.meIcon)).getText().toString());
		}
		assertEquals(Arrays.asList(main.getString(R.string.icon_write), main.getString(R.string.icon_favorite),
				main.getString(R.string.icon_person), main.getString(R.string.icon_feed_sending)), icons);
		// The view at adapter position 1, not offset by the headers, must end with propmtRL
		// hidden; the test polls because the profile data arrives later.
		AppRun.waitFor(() -> me.getAdapter().getView(1, null, me).findViewById(R.id.propmtRL).getVisibility() == View.GONE);
	}

	private static void insertFeed(MainActivity main, String content) throws InterruptedException {
		boolean[] sent = new boolean[1];
		MFeed feed = new MFeed();
		// The content is a JSON string built without escaping, so the test text must not contain
		// quotes.
		feed.setContent("{\"content\":\"" + content + "\"}");
		ServiceFactory.getFeedService(main).insertFeed(null, false, feed, DJCacheUtil.readCommunityID(), new HashMap<String, String>(),
				null, null, null, null, null, 0, new DataCallbackHandler<Void, Void, MReturnObject>() {
					@Override
					public void onSuccess(MReturnObject result) {
						sent[0] = true;
					}
				});
		AppRun.waitFor(() -> sent[0]);
	}

	private static MPersonCommon common(MainActivity main) throws InterruptedException {
		List<MPersonCommon> common = new ArrayList<MPersonCommon>();
		// Fetches the common profile of person p0001 in community c0001 and blocks until the
		// callback has stored it.
		ServiceFactory.getPersonService(main).findCommon("p0001", "c0001", new DataCallbackHandler<Void, Void, MPersonCommon>() {
			@Override
			public void onSuccess(MPersonCommon result) {
				common.add(result);
			}
		});
		AppRun.waitFor(() -> !common.isEmpty());
		return common.get(0);
	}

	@Test
	public void mePageOpensMyFeedsAndFavourites() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		// Two feeds are posted before the tab opens, so the feed count shown in the first row
		// should reach 2.
		insertFeed(main, "周会纪要");
		insertFeed(main, "新版本已发布");
		ListView me = openMe(main);
		assertEquals("[我的动态, 我的收藏, 邀请同事, 发送队列]", titles(me).toString());
		// Integer.valueOf(2).equals works even while the count is still null, so the poll does not
		// throw before the data loads.
		AppRun.waitFor(() -> Integer.valueOf(2).equals(((MeItemViewBean) GroupJobsTest.rows(me).get(0)).getFeedNum()));// 个人信息里的动态数

		me.getAdapter().getView(me.getHeaderViewsCount(), null, me).performClick();
		MyFeedActivity mine = Robolectric.buildActivity(MyFeedActivity.class, AppRun.waitForStarted(main, MyFeedActivity.class))
				.setup().get();
		ListView feeds = (ListView) mine.findViewById(R.id.myfeedLV);
		AppRun.waitFor(() -> GroupJobsTest.rows(feeds).size() == 2);

		// The second feed in the list is favourited through the service, and the favourites page
		// must then list exactly that feed.
		String feedID = feedID(GroupJobsTest.rows(feeds).get(1));
		boolean[] kept = new boolean[1];
		ServiceFactory.getFavoriteService(main).add(feedID, "1", "c0001", new DataCallbackHandler<Void, Void, Integer>() {
			@Override
			public void onSuccess(Integer result) {
				kept[0] = true;
			}
		});
		AppRun.waitFor(() -> kept[0]);
		// The second menu row opens the favourites page.
		me.getAdapter().getView(me.getHeaderViewsCount() + 1, null, me).performClick();
		PersonFavActivity favourites = Robolectric.buildActivity(PersonFavActivity.class,
				AppRun.waitForStarted(main, PersonFavActivity.class)).setup().get();
		ListView favs = (ListView) favourites.findViewById(R.id.person_lv);
		AppRun.waitFor(() -> GroupJobsTest.rows(favs).size() == 1);
		assertEquals(feedID, feedID(GroupJobsTest.rows(favs).get(0)));
	}

	/** 列表行的动态ID */
	private static String feedID(Object row) {
		return ((MViewFeed) row).getFeed().getFeedID();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void avatarPickedFromGalleryIsUploaded() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		// There is no avatar before the test, so a non-null logo later shows the upload happened.
		assertNull(common(main).getBasic().getLogo());
		ListView me = openMe(main);
		// Position 0 of the list holds the avatar view; clicking it opens a dialog of choices.
		me.getAdapter().getView(0, null, me).findViewById(R.id.person_userhead).performClick();
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
		// Position 2 is used because the dialog list has a title row first, then take photo, then
		// choose from album.
		choices.performItemClick(null, 2, 0);// 标题、拍照、从相册选择
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// 相册答复一张图片；裁剪页把结果写到请求给出的文件
		File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
		photo.getParentFile().mkdirs();
		writeJpeg(photo);
		// The gallery's reply carries the file URI; handling it makes the app start a crop
		// request, which is read next.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(main).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop request names its output file in EXTRA_OUTPUT; the test writes a JPEG there,
		// then returns RESULT_OK with no data.
		writeJpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);

		// The test polls the profile until a logo value appears.
		AppRun.waitFor(() -> {
			try {
				return common(main).getBasic().getLogo() != null;
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});
		// 头像下载地址给出上传的那张（版本即其MD5）
		byte[] avatar = new URL(UrlUtil.getPersonAvatarUrl("p0001", "2")).openStream().readAllBytes();
		// %032x pads to 32 lowercase hex digits, and signum 1 keeps the digest positive. A digest
		// whose first byte is 0x0a still starts with "0a".
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(avatar)));
		// The stored logo must equal the MD5 of the bytes served at the avatar URL.
		assertEquals(common(main).getBasic().getLogo(), md5);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void inviteShowsTheQrImageAndShares() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		ListView me = openMe(main);
		// The third menu row, at header count plus 2, opens the invite page.
		me.getAdapter().getView(me.getHeaderViewsCount() + 2, null, me).performClick();// 邀请同事
		InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, AppRun.waitForStarted(main, InviteActivity.class))
				.setup().get();
		// Once the loading view is hidden, the retry view must also be hidden and the QR view must
		// hold a BitmapDrawable.
		AppRun.waitFor(() -> invite.findViewById(R.id.qrcode_loading).getVisibility() == View.GONE);
		assertEquals(View.GONE, invite.findViewById(R.id.click_load).getVisibility());// 二维码图片已下载
		assertTrue(((ImageView) invite.findViewById(R.id.qrcode_bg)).getDrawable() instanceof BitmapDrawable);

		invite.findViewById(R.id.dimension_share).performClick();
		Intent choose = AppRun.waitForStarted(invite, ShareActivity.class);
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, choose).setup().get();
		LinearLayout platforms = (LinearLayout) share.findViewById(R.id.platform_ll);
		// The last child of the platform row is expected to be the system share entry, checked by
		// its label.
		View system = platforms.getChildAt(platforms.getChildCount() - 1);
		assertEquals(share.getString(R.string.share_system), ((TextView) system.findViewById(R.id.adapter_shareitem_tv)).getText().toString());
		system.performClick();
		// Robolectric does not pass results between activities built by hand, so the share page's
		// result code and intent are handed back to the invite page.
		shadowOf(invite).receiveResult(choose, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
		Intent[] chooser = new Intent[1];
		// The assignment inside the lambda keeps the intent that ended the wait. That intent's
		// EXTRA_INTENT is the shared intent that holds the text.
		AppRun.waitFor(() -> (chooser[0] = shadowOf(invite).getNextStartedActivity()) != null);
		String text = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The shared text must contain the fixed name and end with the community parameter
		// cID=c0001.
		assertTrue(text, text.contains("云帆科技") && text.endsWith("?cID=c0001"));// 社区邀请页
	}

	/** 断网时发的动态留在“我”的发送队列里（带条数）；又断网时点它重发又失败，联网后点它重发，服务器收到 */
	@Test
	public void feedFailedOfflineIsResentFromTheSendQueue() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		// Tab m0002's write button starts NewActivity, which the test then builds by hand.
		ContactJobsTest.openTab(main, "m0002").getView().findViewById(R.id.writeFeed).performClick();
		NewActivity write = Robolectric.buildActivity(NewActivity.class, AppRun.waitForStarted(main, NewActivity.class)).setup().get();
		((EditText) write.findViewById(R.id.new_et)).setText("地铁里写的周报");
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored later; setting null leaves no
		// active network.
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);// 断网
		write.getWindow().getDecorView().findViewById(R.id.topRightTV).performClick();
		// The send only records a service start, so runUpload must run the upload service for the
		// failure to be stored.
		runUpload();
		// Status 2 marks a failed send; the DAO is polled until the queued upload carries it.
		AppRun.waitFor(() -> new UploadDao(main).findAllUploadByUid("p0001", "c0001").get(0).messageStatus == 2);// 发送失败

		shadowOf(network).setActiveNetworkInfo(online);
		ListView me = openMe(main);
		// The fourth data row is the send queue, and its count should show the one failed feed.
		AppRun.waitFor(() -> Integer.valueOf(1).equals(((MeItemViewBean) GroupJobsTest.rows(me).get(3)).getSendNum()));
		me.getAdapter().getView(me.getHeaderViewsCount() + 3, null, me).performClick();// 发送队列
		SendingActivity queue = Robolectric.buildActivity(SendingActivity.class, AppRun.waitForStarted(main, SendingActivity.class))
				.setup().get();
		ListView sending = (ListView) queue.findViewById(R.id.sending_lv);
		AppRun.waitFor(() -> failed(sending));
		View row = sending.getAdapter().getView(0, null, sending);
		assertEquals("地铁里写的周报", ((TextView) row.findViewById(R.id.upload_content)).getText().toString());
		shadowOf(network).setActiveNetworkInfo(null);
		// With the network gone again, the retry fails and the feed stays in the queue.
		sending.performItemClick(row, 0, 0);// 又断网时重发：又失败，仍在队列
		runUpload();
		// Idling the main looper delivers the upload service's broadcast, which refreshes the
		// queue list.
		shadowOf(Looper.getMainLooper()).idle();// 队列随上传服务的广播刷新
		AppRun.waitFor(() -> failed(sending));

		shadowOf(network).setActiveNetworkInfo(online);
		sending.performItemClick(row, 0, 0);
		runUpload();
		// Back online, the retry succeeds and the queue list becomes empty.
		AppRun.waitFor(() -> sending.getAdapter().getCount() == 0);
		String mine = new String(new URL(server.getBaseUrl() + "/cydetia_mobile/mobile/feed/userFeed?personID=p0001&communityID=c0001&access_token="
				+ DJCacheUtil.readToken()).openStream().readAllBytes(), "UTF-8");
		// split with limit -1 keeps trailing empty strings, so pieces minus one counts
		// occurrences: "xTy" gives 2 pieces, one occurrence. The text must appear exactly once,
		// even after three send attempts.
		assertEquals(mine, 1, mine.split("地铁里写的周报", -1).length - 1);
	}

	/** 发送队列里只有一条发送失败的 */
	private static boolean failed(ListView sending) {
		// True only when the queue holds exactly one upload and its status is 2.
		return sending.getAdapter().getCount() == 1 && ((UploadBean) sending.getAdapter().getItem(0)).messageStatus == 2;
	}

	/** 把页面交给的上传服务跑起来（主页面另外启动了通知服务） */
	private static void runUpload() {
		Intent upload;
		// Each getNextStartedService call takes the next recorded start, so loop passes skip
		// services other than UploadService, such as the main page's notification service.
		do {
			upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!upload.getComponent().getClassName().equals(UploadService.class.getName()));
		// The service is created and then started with flags 0 and start ID 1, which runs the
		// upload.
		Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
	}

	private static void writeJpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		// A 300 by 300 bitmap is written as a JPEG at quality 90; any parent folders are created
		// first.
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}
}
