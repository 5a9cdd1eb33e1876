package com.cydetia.view.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.view.AppRun;
import com.cydetia.view.contact.ContactJobsTest;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.provider.impl.FeedProviderHttpImpl;
import com.cydetia.view.login.ui.SplashActivity;
import com.cydetia.view.main.service.NotificationService;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.ConfigManager;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.db.NotificationDao;
import com.cydetia.view.other.ui.CommonActivity;

import esnserver.EsnServer;

/**
 * 消息中心：别人@我、评论我的动态，在“@我的”“评论”栏列出；系统栏列出服务器给我的系统通知（升级通知不在其中），
 * 通知轮询取到升级通知时打开升级页面；轮询取到待我处理的请求，计入未读数
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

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
	}

	@Test
	public void tabsListWhatAnotherPersonDid() throws Exception {
		// 张三发动态（积分6加5，升到2级）；李四发动态@张三，评论张三的动态并@张三
		login("zhangsan");
		// This feed gives the second user something of the first user's to comment on.
		insertFeed("本周计划", null);
		login("lisi");
		insertFeed("@张三 周五开会", "p0001");
		// The plan is looked up by its text in the first 20 timeline feeds. get() throws if it is
		// not on that page.
		MFeed plan = new FeedProviderHttpImpl(app).findTimelineFeed(DJCacheUtil.readCommunityID(), 1, 20, null, null, null, null, null, null)
				.getContent().stream().filter(feed -> feed.getContent().contains("本周计划")).findFirst().get();
		MComment comment = new MComment();
		comment.setObjID(plan.getFeedID());
		comment.setObjType("feed");
		comment.setMessage("{\"content\":\"收到 @张三\"}");
		HashMap<String, String> at = new HashMap<String, String>();
		at.put("p0001", "张三");
		final boolean[] sent = new boolean[1];
		ServiceFactory.getCommentService(app).insertComment(DJCacheUtil.readCommunityID(), at, comment, new DataCallbackHandler<Void, Void, MReturnObject>() {
			@Override
			public void onSuccess(MReturnObject result) {
				sent[0] = true;
			}
		});
		AppRun.waitFor(() -> sent[0]);

		login("zhangsan");
		// The first start only lets the portal load and store the bottom menu. The second start
		// builds its tabs from that stored menu, so the message tab exists.
		MainActivity first = start();
		AppRun.waitFor(() -> ConfigManager.readBottoms(first) != null);// 门户加载后有底部菜单
		MainActivity main = start();
		// “消息”tab的消息中心入口
		ContactJobsTest.openTab(main, "m0003").getView().findViewById(R.id.message_notification).performClick();
		CommonActivity common = Robolectric.buildActivity(CommonActivity.class, AppRun.waitForStarted(main, CommonActivity.class))
				.setup().get();
		NotificationFragment center = (NotificationFragment) common.getSupportFragmentManager().findFragmentById(R.id.contentFL);
		LinearLayout tabs = (LinearLayout) center.getView().findViewById(R.id.notification_top);
		ListView list = (ListView) center.getView().findViewById(R.id.notification_lv);

		tabs.getChildAt(1).performClick();// @我的
		// Both the feed and the comment mention the user, giving 2 rows with the comment first.
		AppRun.waitFor(() -> rows(list) == 2);
		assertTrue(text(list, 0).contains("收到"));
		assertTrue(text(list, 1).contains("周五开会"));
		tabs.getChildAt(2).performClick();// 评论
		// The wait checks the row text as well as the count, so it passes only once the comment
		// row is shown.
		AppRun.waitFor(() -> rows(list) == 1 && text(list, 0).contains("收到"));
		tabs.getChildAt(4).performClick();// 系统：种子中给张三的三条（反馈、表单、维护），最新的在前；升级通知不在其中
		AppRun.waitFor(() -> rows(list) == 3);
		assertTrue(text(list, 0).contains("你的反馈考勤打卡异常已处理"));
		// A brace in the form notice would mean raw JSON leaked into the row instead of being
		// rendered as text.
		assertTrue(text(list, 1).contains("你的表单年会报名表已收集满50份，已停止收集") && !text(list, 1).contains("{"));
		assertTrue(text(list, 2).contains("系统将于12月6日22:00升级维护"));

		// 再看“@我的”：没有新的，显示查看历史；查看历史列出全部
		tabs.getChildAt(1).performClick();
		View history = center.getView().findViewById(R.id.bt_see_history);
		AppRun.waitFor(() -> history.getVisibility() == View.VISIBLE);
		history.performClick();
		// History lists the same two mentions that were shown as new before.
		AppRun.waitFor(() -> rows(list) == 2);
	}

	@Test
	public void pollOpensUpgradeScreen() throws Exception {
		login("zhangsan");
		MainActivity main = start();
		// The sound is switched off after the main screen starts but before the service is
		// created.
		CacheAppData.keepInt(app, "p0001_SoundMode", 0);// 设置里关了提示音（Robolectric放不了铃声）
		// Starting the main screen queues the polling service. Robolectric records it without
		// running it, so the test builds the service from this intent.
		Intent poll = shadowOf(app).getNextStartedService();
		assertEquals(NotificationService.class.getName(), poll.getComponent().getClassName());
		// The level-up notice has to be on the server before the poll runs, so the feed is posted
		// first.
		insertFeed("新版本上线", null);// 积分6加5，升到2级

		// startCommand is called with flags 0 and start ID 1, as the first start of the service.
		Robolectric.buildService(NotificationService.class, poll).create().startCommand(0, 1);
		PersonUpgradeActivity upgrade = Robolectric.buildActivity(PersonUpgradeActivity.class,
				AppRun.waitForStarted(main, PersonUpgradeActivity.class)).setup().get();
		// 11分：李四12分在前，排第2；距3级（30分）差19分
		assertEquals("你的积分排名第2名", ((TextView) upgrade.findViewById(R.id.ranking)).getText().toString());
		// The next level needs 30 points and the user has 11, so 30 - 11 = 19.
		assertEquals("距离下一级还差19分", ((TextView) upgrade.findViewById(R.id.diffScore)).getText().toString());
	}

	@Test
	public void pollCountsPendingRequest() throws Exception {
		// 李四申请加入王五的客户服务组（须群主审批）
		login("lisi");
		final boolean[] asked = new boolean[1];
		ServiceFactory.getGroupService(app).joinGroup(DJCacheUtil.readCommunityID(), "g0002", "1", new DataCallbackHandler<Void, Void, Void>() {
			@Override
			public void onSuccess(Void result) {
				asked[0] = true;
			}
		});
		AppRun.waitFor(() -> asked[0]);

		login("wangwu");
		start();
		// The sound key is prefixed with the polling user's ID, so it must name the user now
		// logged in.
		CacheAppData.keepInt(app, "p0003_SoundMode", 0);
		Robolectric.buildService(NotificationService.class, shadowOf(app).getNextStartedService()).create();
		AppRun.waitFor(() -> new NotificationDao(app).findUnReadCount(DJCacheUtil.readCommunityID()) > 0);
		// Exactly one unread item is expected: the single pending join request.
		assertEquals(1, new NotificationDao(app).findUnReadCount(DJCacheUtil.readCommunityID()).intValue());
	}

	/** 已登录时启动应用：启动页直接进入主页面 */
	private static MainActivity start() throws InterruptedException {
		// A session is already cached, so the splash screen goes straight to the main screen with
		// no login step.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		return Robolectric.buildActivity(MainActivity.class, AppRun.waitForStarted(splash, MainActivity.class)).setup().get();
	}

	private void login(String username) throws InterruptedException {
		final boolean[] done = new boolean[1];
		ServiceFactory.getLoginService(app).login(username, "123456", null, new DataCallbackHandler<Void, Void, MPersonCard>() {
			@Override
			public void onSuccess(MPersonCard result) {
				done[0] = true;
			}
		});
		AppRun.waitFor(() -> done[0]);
	}

	private void insertFeed(String content, String atPersonID) throws InterruptedException {
		final boolean[] sent = new boolean[1];
		MFeed feed = new MFeed();
		feed.setContent("{\"content\":\"" + content + "\"}");
		HashMap<String, String> at = new HashMap<String, String>();
		if (atPersonID != null) {
			at.put(atPersonID, "张三");
		}
		ServiceFactory.getFeedService(app).insertFeed(null, false, feed, DJCacheUtil.readCommunityID(), at, null, null, null, null, null, 0,
				new DataCallbackHandler<Void, Void, MReturnObject>() {
					@Override
					public void onSuccess(MReturnObject result) {
						sent[0] = true;
					}
				});
		AppRun.waitFor(() -> sent[0]);
	}

	private static int rows(ListView list) {
		// The ListView wraps its adapter because of header or footer views. Counting the wrapped
		// adapter leaves those out.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** 一行显示的全部文字 */
	private static String text(ListView list, int position) {
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Passing null as convertView makes the adapter build a fresh row view.
		return texts(rows.getView(position, null, list));
	}

	private static String texts(View view) {
		// Hidden views add nothing, so text in an invisible view never matches. Each visible
		// TextView's text is followed by a space.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString() + " ";
		}
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}
}
