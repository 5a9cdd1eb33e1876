package com.cydetia.view.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.db.NotificationDao;

import esnserver.EsnServer;

/**
 * 通知轮询：别人发布的动态@了我，轮询取回通知存入本地库，并广播通知数变化
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

	private EsnServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server pick a free port, and its real base URL is passed on through the
		// esn.server system property.
		server = EsnServer.start(0);
		System.setProperty("esn.server", server.getBaseUrl());
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void pollStoresMentionForMe() throws Exception {
		// The mention has to come from a different user than the one who polls, so the poster logs
		// in first and the test switches users afterwards.
		login("lisi");
		final boolean[] sent = new boolean[1];
		MFeed feed = new MFeed();
		feed.setContent("{\"content\":\"@张三 周五开会\"}");
		HashMap<String, String> at = new HashMap<String, String>();
		at.put("p0001", "张三");
		ServiceFactory.getFeedService(app).insertFeed(null, false, feed, DJCacheUtil.readCommunityID(), at, null, null, null, null, null, 0,
				new DataCallbackHandler<Void, Void, MReturnObject>() {
					@Override
					public void onSuccess(MReturnObject result) {
						sent[0] = true;
					}
				});
		// The post must be accepted before the login switches, so the feed is stored under the
		// poster.
		waitFor(() -> sent[0]);

		login("zhangsan");
		CacheAppData.keepInt(app, "p0001_SoundMode", 0);// 设置里关了提示音（Robolectric放不了铃声）
		// Only create() is called and no start command is sent, so the rows must come from work
		// the service begins when it is created.
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
		NotificationDao dao = new NotificationDao(app);
		// This waits for the first stored row only. The exact total is asserted on the next check.
		waitFor(() -> dao.findUnReadCount(DJCacheUtil.readCommunityID()) > 0);
		// @我的1条，及种子中给张三的2条待处理邀请、3条系统通知
		assertEquals(6, dao.findUnReadCount(DJCacheUtil.readCommunityID()).intValue());
		waitFor(() -> shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).anyMatch("notification"::equals));
		// The service is destroyed so polling ends before tearDown stops the server.
		service.destroy();
	}

	private void login(String username) throws InterruptedException {
		final boolean[] done = new boolean[1];
		ServiceFactory.getLoginService(app).login(username, "123456", null, new DataCallbackHandler<Void, Void, MPersonCard>() {
			@Override
			public void onSuccess(MPersonCard result) {
				done[0] = true;
			}
		});
		waitFor(() -> done[0]);
	}

	private void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
