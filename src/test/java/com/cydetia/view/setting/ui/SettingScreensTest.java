package com.cydetia.view.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.UploadFeedBean;
import com.cydetia.view.feed.service.UploadService;
import com.cydetia.view.login.ui.IntroActivity;
import com.cydetia.view.login.ui.IntroVideoActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.db.UploadDao;
import com.cydetia.view.other.util.ObjUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

	private Context app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		DJCacheUtil.keepCommunityID("C1");
		DJCacheUtil.keepPersonID(app, "P1");
	}

	/**
	 * 设置页打开（布局、文字、图片都存在），消息声音开关默认开，点击后关闭并按人员保存
	 */
	@Test
	public void settingScreenOpensAndKeepsSoundSwitch() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		View sound = setting.findViewById(R.id.sound_switch_iv);
		assertTrue(sound.isSelected());

		sound.performClick();

		assertFalse(sound.isSelected());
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
		new UploadDao(app).insertToUpload("P1", ObjUtil.convertFeedToUpload(bean), 2);

		SendingActivity sending = Robolectric.buildActivity(SendingActivity.class,
				new Intent(app, SendingActivity.class).putExtra("show_title", "发送队列")).setup().get();
		ListView list = (ListView) sending.findViewById(R.id.sending_lv);
		shadowOf(list).populateItems();
		assertEquals(1, list.getCount());
		assertEquals("周末一起去爬山", ((TextView) list.getChildAt(0).findViewById(R.id.upload_content)).getText().toString());

		shadowOf(list).performItemClick(0);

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
		intro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent video = shadowOf(intro).getNextStartedActivity();
		assertEquals(IntroVideoActivity.class.getName(), video.getComponent().getClassName());

		IntroVideoActivity player = Robolectric.buildActivity(IntroVideoActivity.class, video).setup().get();
		player.findViewById(R.id.intro_next).performClick();
		assertTrue(player.isFinishing());
	}
}
