/*
 * Drives a visitor account through commenting on an image-text feed shown under a sub-portal
 * column. It logs in, opens DetailActivity with the feed and a column menu, taps the bottom
 * comment field, and expects CommentActivity to receive the same column. A second login must then
 * report a changed status. A fresh stub server runs for each test and is stopped in tearDown.
 */
package com.cydetia.view.feed.ui;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;

import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.view.AppRun;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.service.ServiceCallsTest;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

import esnserver.EsnServer;

/**
 * 前端（子门户）栏目里的图文动态：访客赵六点评论，按前端ID加入社区后进入评论页，再登录时已是成员
 */
@RunWith(RobolectricTestRunner.class)
public class RichFeedJoinTest {

	private EsnServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
		CacheUserData.cacheUserData = null;// 登录的令牌留在静态缓存里，别的测试类会当作已登录
	}

	@Test
	public void visitorJoinsBySubIDThenComments() throws Exception {
		login("zhaoliu");
		// For this account readStatusInt gives 1 here; after the second login the same call must
		// give 0.
		assertEquals(1, DJCacheUtil.readStatusInt(app));

		MFeed feed = new MFeed();// 图文动态
		feed.setFeedID("f0013");
		feed.setCommunityID("c0001");
		feed.setInfoType("13");
		feed.setCanComment(true);
		PresetMenu menu = new PresetMenu();// 前端栏目
		// The sub-portal company ID is the feed's own community, and it is the value the comment
		// page must receive.
		menu.setSubMainPageCompanyID("c0001");
		Intent intent = new Intent(app, DetailActivity.class).putExtra("mFeed", feed).putExtra("presetMenu", menu);
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		detail.findViewById(R.id.bottom_comment_text).performClick();
		// Blocks until the detail page has started CommentActivity and returns that intent.
		Intent comment = AppRun.waitForStarted(detail, CommentActivity.class);
		assertEquals("c0001", ((PresetMenu) comment.getSerializableExtra("presetMenu")).getSubMainPageCompanyID());

		// A fresh login refreshes the cached status, which now has to read 0.
		login("zhaoliu");
		assertEquals(0, DJCacheUtil.readStatusInt(app));
	}

	private void login(String username) throws InterruptedException {
		// ServiceCallsTest.await fails the test if the login callback reports an error; every
		// account here uses the same password.
		ServiceCallsTest.<MPersonCard>await(handler -> ServiceFactory.getLoginService(app).login(username, "123456", null, handler));
	}
}
