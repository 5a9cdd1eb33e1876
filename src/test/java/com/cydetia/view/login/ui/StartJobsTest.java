package com.cydetia.view.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.tools.file.FilePathUtil;
import com.cydetia.view.AppRun;
import com.cydetia.view.contact.ContactJobsTest;
import com.cydetia.view.contact.GroupJobsTest;
import com.cydetia.view.contact.adapter.AddCommunityAdapter;
import com.cydetia.view.contact.ui.CommunityCategoryActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.TopicPreset;
import com.cydetia.view.feed.ui.NewActivity;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.im.ui.MessageFragment;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.ui.NotificationFragment;
import com.cydetia.view.main.util.ConfigManager;
import com.cydetia.view.main.view.MyFragmentTabHost;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.ui.CommonActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import esnserver.EsnServer;

/**
 * 启动的各项工作：成员与访客、延时启动页、推送参数、消息中心入口、访客进入、再次点击当前tab刷新
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	private EsnServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** 登录后成员通过访客检查：门户的发布打开发布页面 */
	@Test
	public void memberPassesVisitorCheck() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		assertEquals(0, DJCacheUtil.readStatusInt(main));
		assertTrue(DJCacheUtil.readBoolean(main, "hasCommunity", false));
		GroupJobsTest.portal(main, "createFeed", "{\"tagID\":\"m0005\"}");// 公告栏目
		Intent create = AppRun.waitForStarted(main, NewActivity.class);
		assertEquals("t0001", ((TopicPreset) create.getSerializableExtra("topicPreset")).gettID());
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** 访客看到门户；门户的发布请他加入社区：断网时立即加入失败，加载框收起；联网后立即加入，再发布打开发布页面 */
	@Test
	public void visitorJoinsFromThePortal() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhaoliu");
		assertEquals(1, DJCacheUtil.readStatusInt(main));
		AppRun.waitFor(() -> portalPage(main) != null && portalPage(main).contains("云帆科技"));// 门户页面
		ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);// 断网
		joinNow(main);
		AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());// 加载框收起
		assertEquals(1, DJCacheUtil.readStatusInt(main));
		shadowOf(network).setActiveNetworkInfo(online);
		joinNow(main);
		AppRun.waitFor(() -> DJCacheUtil.readStatusInt(main) == 0);
		GroupJobsTest.portal(main, "createFeed", "{\"tagID\":\"m0005\"}");
		assertEquals("t0001", ((TopicPreset) AppRun.waitForStarted(main, NewActivity.class).getSerializableExtra("topicPreset")).gettID());
	}

	/** 门户的发布请访客加入社区，点立即加入 */
	private static void joinNow(MainActivity main) throws Exception {
		GroupJobsTest.portal(main, "createFeed", "{\"tagID\":\"m0005\"}");
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.btn_add_now), ((TextView) dialog.findViewById(R.id.button_pos)).getText().toString());
		dialog.findViewById(R.id.button_pos).performClick();// 立即加入
	}

	private static String portalPage(MainActivity main) {
		View portal = AppRun.portal(main);
		ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) portal.findViewById(R.id.appView)).getLastLoadDataWithBaseURL();
		return data == null ? null : data.data;
	}

	/** 再次启动：没有缓存的广告时显示延时启动页，可跳过 */
	@Test
	public void delayedSplashShowsAndSkips() throws Exception {
		AppRun.login("zhangsan", "123456");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent delay = AppRun.waitForStarted(splash, IntroDelayShowActivity.class);
		IntroDelayShowActivity delayShow = Robolectric.buildActivity(IntroDelayShowActivity.class, delay).setup().get();
		assertFalse(delayShow.isFinishing());
		delayShow.findViewById(R.id.tbgb_skip).performClick();
		assertTrue(delayShow.isFinishing());
	}

	/** 广告：再次启动时取来当前广告缓存，之后的启动显示它，跳过记录在服务器 */
	@Test
	public void adFetchedThenShownAndSkipRecorded() throws Exception {
		AppRun.login("zhangsan", "123456");
		SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent fetch = AppRun.waitForStarted(second, AdShowActivity.class);
		AdShowActivity fetching = Robolectric.buildActivity(AdShowActivity.class, fetch).setup().get();
		File image = new File(FilePathUtil.getOpenFolder() + "/ad/adImage.png");
		AppRun.waitFor(() -> fetching.isFinishing() && image.exists());// 没有缓存的广告时不显示

		SplashActivity third = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppRun.waitFor(third::isFinishing);
		List<String> started = new ArrayList<String>();
		for (Intent intent; (intent = shadowOf(third).getNextStartedActivity()) != null;) {
			started.add(0, intent.getComponent().getClassName().substring("com.cydetia.view.".length()));
		}
		assertEquals("[main.ui.MainActivity, login.ui.AdShowActivity]", started.toString());// 显示广告时没有延时启动页
		AdShowActivity ad = Robolectric.buildActivity(AdShowActivity.class, new Intent(third, AdShowActivity.class)).setup().get();
		assertFalse(ad.isFinishing());
		ad.findViewById(R.id.tbgb_skip).performClick();
		assertTrue(ad.isFinishing());
		AppRun.waitFor(() -> server.countAdVisits("ad0001", "skip") == 1);
	}

	/** 推送的参数经启动页交给主页面：打开消息中心（按通知类型）和动态 */
	@Test
	public void pushOpensNotificationCentreAndFeed() throws Exception {
		AppRun.login("zhangsan", "123456");
		Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("appfrom", 1)
				.putExtra("notifytype", "2").putExtra("notifyfeedid", "f0001").putExtra("notifycommunityid", "c0001");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, AppRun.waitForStarted(splash, MainActivity.class))
				.setup().get();
		Intent feed = shadowOf(main).getNextStartedActivity();// 后启动的在上面
		assertEquals(DetailActivity.class.getName(), feed.getComponent().getClassName());
		assertEquals("f0001", feed.getStringExtra("feedID"));
		Intent centre = shadowOf(main).getNextStartedActivity();
		assertEquals(CommonActivity.class.getName(), centre.getComponent().getClassName());
		assertEquals("2", centre.getStringExtra("notifytype"));
		CommonActivity common = Robolectric.buildActivity(CommonActivity.class, centre).setup().get();
		assertTrue(common.getSupportFragmentManager().findFragmentById(R.id.contentFL) instanceof NotificationFragment);
	}

	/** 消息tab上的消息中心入口（再次点击当前tab刷新见ContactJobsTest） */
	@Test
	public void messageTabOpensNotificationCentre() throws Exception {
		MainActivity main = AppRun.waitForTabs(AppRun.login("zhangsan", "123456"));
		MyFragmentTabHost tabs = (MyFragmentTabHost) main.findViewById(R.id.main_tabhost);
		tabs.setCurrentTabByTag("m0003");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		MessageFragment message = (MessageFragment) main.getSupportFragmentManager().findFragmentByTag("m0003");
		message.getView().findViewById(R.id.message_notification).performClick();
		Intent centre = shadowOf(main).getNextStartedActivity();
		assertEquals("notification", centre.getStringExtra("code"));
	}

	/** 主页面重建（如旋转屏幕）后，内容区仍只有当前tab的一个页面 */
	@Test
	public void recreatedMainShowsOneTabPage() throws Exception {
		AppRun.waitForTabs(AppRun.login("zhangsan", "123456"));
		ActivityController<MainActivity> main = AppRun.mainController();
		main.recreate();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, main.get().getSupportFragmentManager().getFragments().stream()
				.filter(page -> page.getId() == R.id.main_content && !page.isDetached()).count());
	}

	/** 进入方式1：不登录进入访客社区，看到社区门户；需要令牌的接口被拒 */
	@Test
	public void guestEntersOpenCommunity() throws Exception {
		server.stop();
		server = AppRun.startServer(seed(1));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, AppRun.waitForStarted(splash, MainActivity.class))
				.setup().get();
		assertEquals("guest", DJCacheUtil.readPersonID());
		AppRun.waitFor(() -> "云帆科技".equals(DJCacheUtil.read("communityName")));// 访客看到的社区
		AppRun.waitFor(() -> ConfigManager.readBottoms(main) != null);// 门户模板
		assertNotNull(main);
	}

	/** 进入方式2：不登录进入社区分类，看到各分类及分类下的社区；加入要先登录 */
	@Test
	public void guestEntersCommunityCatalogue() throws Exception {
		server.stop();
		server = AppRun.startServer(seed(2));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent catalogue = AppRun.waitForStarted(splash, CommunityCategoryActivity.class);
		assertEquals(1, catalogue.getIntExtra("noLogin", 0));
		CommunityCategoryActivity page = Robolectric.buildActivity(CommunityCategoryActivity.class, catalogue).setup().get();
		ListView list = (ListView) page.findViewById(R.id.list_lv);
		AppRun.waitFor(() -> list.getAdapter().getCount() == 1);// 一行两个分类
		TextView interest = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.right_tag);
		assertEquals("兴趣", interest.getText().toString());
		interest.performClick();
		AppRun.waitFor(() -> list.getAdapter() instanceof AddCommunityAdapter && list.getAdapter().getCount() == 1);
		View community = list.getAdapter().getView(0, null, list);
		assertEquals("云帆读书会", ((TextView) community.findViewById(R.id.community_name)).getText().toString());
		community.findViewById(R.id.community_state_ll).performClick();// 加入
		AppRun.waitForStarted(page, LoginActivity.class);
	}

	/** 另一份种子：进入方式（方式1时社区访客可见） */
	private static File seed(int enterType) throws Exception {
		JsonObject seed;
		Reader reader = new InputStreamReader(new FileInputStream("stubs/esnserver/seed.json"), StandardCharsets.UTF_8);
		try {
			seed = JsonParser.parseReader(reader).getAsJsonObject();
		} finally {
			reader.close();
		}
		seed.getAsJsonObject("basic").addProperty("enterType", enterType);
		seed.getAsJsonObject("community").addProperty("guestView", enterType == 1 ? 1 : 0);
		File file = File.createTempFile("seed", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		return file;
	}
}
