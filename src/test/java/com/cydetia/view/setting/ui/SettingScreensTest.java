/*
 * Checks settings screens under Robolectric: the sound switch, the sending queue, intro pictures
 * followed by the video, and the version check. setUp stores community C1 and person P1 through
 * DJCacheUtil, which the sound key and the upload queue lookups use. Tests that need the network
 * start an EsnServer into the server field, and tearDown stops it only if one was started. The two
 * version tests differ only in the seed's latestVersion, which decides between an update dialog
 * leading to an install intent and a latest-version toast.
 */
package com.cydetia.view.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.AppRun;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.UploadFeedBean;
import com.cydetia.view.feed.service.UploadService;
import com.cydetia.view.login.ui.IntroActivity;
import com.cydetia.view.login.ui.IntroVideoActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.db.UploadDao;
import com.cydetia.view.other.util.ObjUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import esnserver.EsnServer;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

	private Context app;
	/**
	 * Null unless a test starts a server, which is why tearDown checks before stopping.
	 */
	private EsnServer server;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		DJCacheUtil.keepCommunityID("C1");
		DJCacheUtil.keepPersonID(app, "P1");
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * 设置页打开（布局、文字、图片都存在），消息声音开关默认开，点击后关闭并按人员保存
	 */
	@Test
	public void settingScreenOpensAndKeepsSoundSwitch() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		View sound = setting.findViewById(R.id.sound_switch_iv);
		// The switch starts selected, meaning sound on, when no value has been saved yet.
		assertTrue(sound.isSelected());

		sound.performClick();

		assertFalse(sound.isSelected());
		// The default of 1 passed here means a missing value would fail the check, so reading 0
		// proves the click wrote it under P1_SoundMode.
		assertEquals(0, CacheAppData.readInt(app, "P1_SoundMode", 1));
	}

	/**
	 * 发送队列打开并列出发送失败的动态；点击该条交给上传服务重发，原记录删除
	 */
	@Test
	public void sendingQueueListsFailedFeedAndResendsIt() {
		UploadFeedBean bean = new UploadFeedBean();
		bean.feedID = "F1";
		bean.userID = "P1";
		bean.communityID = "C1";
		bean.feed = new MFeed();
		bean.feed.setInfoType("1");
		bean.feed.setContent("周末一起去爬山");
		// The feed is queued for P1 through the same conversion the app uses, so the sending list
		// reads it back as a queued record.
		new UploadDao(app).insertToUpload("P1", ObjUtil.convertFeedToUpload(bean), 2);

		SendingActivity sending = Robolectric.buildActivity(SendingActivity.class,
				new Intent(app, SendingActivity.class).putExtra("show_title", "发送队列")).setup().get();
		ListView list = (ListView) sending.findViewById(R.id.sending_lv);
		// populateItems makes the ListView create its child views, so getChildAt(0) exists for the
		// text check.
		shadowOf(list).populateItems();
		assertEquals(1, list.getCount());
		assertEquals("周末一起去爬山", ((TextView) list.getChildAt(0).findViewById(R.id.upload_content)).getText().toString());

		shadowOf(list).performItemClick(0);

		// The click must start UploadService with resend=feed_resend and delete the record,
		// leaving a count of 0 for P1 in C1.
		Intent resend = shadowOf(sending).getNextStartedService();
		assertEquals(UploadService.class.getName(), resend.getComponent().getClassName());
		assertEquals("feed_resend", resend.getStringExtra("resend"));
		assertEquals(0, new UploadDao(app).findUploadCountByUid("P1", "C1"));
	}

	/**
	 * 功能简介：先看引导图片，返回时打开宣传视频（引导在前，res/raw/media），点跳过关闭视频
	 */
	@Test
	public void introPicturesThenVideo() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.intro_rl).performClick();
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
		// Going back from the pictures must open the video next rather than only close.
		intro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent video = shadowOf(intro).getNextStartedActivity();
		assertEquals(IntroVideoActivity.class.getName(), video.getComponent().getClassName());

		IntroVideoActivity player = Robolectric.buildActivity(IntroVideoActivity.class, video).setup().get();
		player.findViewById(R.id.intro_next).performClick();
		assertTrue(player.isFinishing());
	}

	/**
	 * 设置·检查新版本：服务器有更新的版本时提示，立即更新下载服务器给的安装包并启动安装
	 */
	@Test
	public void newVersionOfferedDownloadedAndInstalled() throws Exception {
		JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/esnserver/seed.json"))).getAsJsonObject();
		// The default seed's latestVersion equals the app's version, so raising it to 1.2.0 makes
		// an update available, and the dialog text must quote it.
		seed.getAsJsonObject("upgrade").addProperty("latestVersion", "1.2.0");
		File seedFile = File.createTempFile("seed", ".json");
		seedFile.deleteOnExit();
		Files.write(seedFile.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		server = AppRun.startServer(seedFile);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ShadowBuild.setModel("P30|5G");// 机型名里有网址不能直接放的字符

		setting.findViewById(R.id.new_version_rl).performClick();
		// The dialog appears only after the server answers, so the test waits for one that has the
		// positive button.
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button_pos) != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本1.2.0，是否更新？", ((TextView) offer.findViewById(R.id.dialog_message)).getText().toString());
		offer.findViewById(R.id.button_pos).performClick();

		Intent[] install = new Intent[1];
		// The assignment inside the lambda keeps the intent, because getNextStartedActivity
		// removes it from Robolectric's queue.
		AppRun.waitFor(() -> (install[0] = shadowOf(setting).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		byte[] served = new URL(server.getBaseUrl() + "/cydetia_mobile/mobile/upgrade/package").openStream().readAllBytes();
		// The installed file's bytes must equal the package fetched again straight from the
		// server's upgrade path.
		assertTrue(Arrays.equals(served, Files.readAllBytes(new File(install[0].getData().getPath()).toPath())));
	}

	/**
	 * 服务器的最新版本即本应用的版本（缺省种子）：提示当前已是最新版本
	 */
	@Test
	public void sameVersionSaysLatest() throws Exception {
		server = AppRun.startServer();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

		setting.findViewById(R.id.new_version_rl).performClick();
		AppRun.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// In the latest-version case, no install or other activity may be started.
		assertNull(shadowOf(setting).getNextStartedActivity());
	}
}
