package com.cydetia.view.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.portal.MHomeUnReadObject;
import com.cydetia.mobile.esn.model.portal.MHomeUnReadParam;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.view.AppRun;
import com.cydetia.view.contact.CommunityJobsTest;
import com.cydetia.view.contact.ContactJobsTest;
import com.cydetia.view.contact.ui.MCommunityActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.view.MyFragmentTabHost;

import esnserver.EsnServer;

/**
 * 门户页面的dj桥：页面按方法名、以JSON调用（不在主线程），结果以javascript:web.callback(...)交回页面
 */
@RunWith(RobolectricTestRunner.class)
public class PortalBridgeTest {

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

	/** 门户列表、小组、全部小组、栏目的产品：发到公告栏目和小组的动态出现在栏目和小组里 */
	@Test
	public void portalDataReachesPage() throws Exception {
		ShadowWebView page = portal(AppRun.login("zhangsan", "123456"));
		post("公告：周五团建", null, "t0001");
		HashMap<String, String> group = new HashMap<String, String>();
		group.put("g0001", "产品研发组");
		post("研发周会纪要", group, null);
		Object dj = page.getJavascriptInterface("dj");
		// The bridge must report requestJoinGroup as supported before the join test relies on it.
		assertTrue((Boolean) dj.getClass().getMethod("isSupport", String.class).invoke(dj, "requestJoinGroup"));

		// Tag m0005 is the notice column. Only the post sent with topic t0001 may appear, not the
		// group post.
		String list = call(page, dj, "requestPortalList", "{\"callbackId\":\"l1\",\"tagID\":\"m0005\",\"page\":1,\"count\":10}");
		assertTrue(list, list.contains("\"success\":true") && list.contains("公告：周五团建"));
		assertFalse(list.contains("研发周会纪要"));

		String groups = call(page, dj, "requestPortalGroup", "{\"callbackId\":\"g1\",\"page\":1,\"count\":10}");
		assertTrue(groups, groups.contains("研发周会纪要") && groups.contains("客户服务组"));

		String all = call(page, dj, "requestAllGroup", "{\"callbackId\":\"a1\",\"page\":1,\"count\":10}");
		assertTrue(all, all.contains("产品研发组") && all.contains("客户服务组"));
		// Page 2 with count 2 holds the third and fourth groups of the seed, so the first group
		// must not be there.
		String second = call(page, dj, "requestAllGroup", "{\"callbackId\":\"a2\",\"page\":2,\"count\":2}");
		assertTrue(second, second.contains("羽毛球俱乐部") && !second.contains("产品研发组"));

		String products = call(page, dj, "requestPortalProduct", "{\"callbackId\":\"p1\",\"page\":1,\"count\":10,\"tagID\":\"m0015\"}");
		assertTrue(products, products.contains("云帆协同办公") && products.contains("云帆客服平台"));
		String none = call(page, dj, "requestPortalProduct", "{\"callbackId\":\"p2\",\"page\":1,\"count\":10,\"tagID\":\"m0005\"}");
		assertTrue(none, none.contains("\"success\":true") && !none.contains("云帆"));// 公告栏目没有产品

		// 李四切到云帆读书会：通知轮询问公告栏目的未读数，张三在云帆科技发的公告不算
		MainActivity lisi = ContactJobsTest.switchUser("lisi");
		AppRun.portal(lisi).findViewById(R.id.button_menu).performClick();// 我的社区
		CommunityJobsTest.chooseReadingClub(lisi, AppRun.waitForStarted(lisi, MCommunityActivity.class));
		MHomeUnReadParam notice = new MHomeUnReadParam();
		notice.setTagID("m0005");
		MHomeUnReadObject source = new MHomeUnReadObject();
		source.setTopicPreset(Collections.singletonList(notice));
		// Asked for the community now current, the reading club. Zhangsan's notice was posted in
		// the other community, so the count must be 0.
		MHomeUnReadObject unread = ProviderFactory.getTopicProvider(app).getUnReadFeedCount(DJCacheUtil.readCommunityID(), source);
		assertEquals(0, unread.getTopicPreset().get(0).getCount().intValue());
	}

	/** 门户加入公开小组：页面得知已加入，首页小组随后列出它；再次加入是错误 */
	@Test
	public void joinGroupFromPortal() throws Exception {
		ShadowWebView page = portal(AppRun.login("zhangsan", "123456"));
		Object dj = page.getJavascriptInterface("dj");
		// Checked before joining, so the later listing proves the join added the group.
		assertFalse(call(page, dj, "requestPortalGroup", "{\"callbackId\":\"g0\",\"page\":1,\"count\":10}").contains("羽毛球俱乐部"));
		call(page, dj, "requestAllGroup", "{\"callbackId\":\"a0\",\"page\":1,\"count\":10}");

		String joined = call(page, dj, "requestJoinGroup", "{\"callbackId\":\"j1\",\"groupID\":\"g0003\",\"joinType\":25}");
		assertTrue(joined, joined.contains("\"success\":true") && joined.contains("\"userStatus\":1009"));
		assertTrue(call(page, dj, "requestPortalGroup", "{\"callbackId\":\"g1\",\"page\":1,\"count\":10}").contains("羽毛球俱乐部"));
		// Joining a group the user is already in must come back with success false.
		String again = call(page, dj, "requestJoinGroup", "{\"callbackId\":\"j2\",\"groupID\":\"g0003\",\"joinType\":25}");
		assertTrue(again, again.contains("\"success\":false"));
	}

	/** 门户的发布带着不存在的栏目：服务器答以空，提示该栏目不存在 */
	@Test
	public void createFeedWithUnknownMenu() throws Exception {
		Object dj = portal(AppRun.login("zhangsan", "123456")).getJavascriptInterface("dj");
		invoke(dj, "createFeed", "{\"tagID\":\"m9999\"}");
		// Passes only when the toast appears. No callback is expected for this call.
		AppRun.waitFor(() -> app.getString(R.string.no_customer_exist).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** dj.getPic：头像（人员）和门户图片（没有上传过）都拿到一张图，交回本地文件地址 */
	@Test
	public void getPicHandsBackImageFiles() throws Exception {
		ShadowWebView page = portal(AppRun.login("zhangsan", "123456"));
		Object dj = page.getJavascriptInterface("dj");
		String avatar = call(page, dj, "getPic", "{\"callbackId\":\"i1\",\"picID\":\"p0002\",\"type\":\"1\",\"size\":\"1\"}");
		assertTrue(avatar, avatar.contains("\"success\":true") && avatar.contains("file://"));
		String picture = call(page, dj, "getPic", "{\"callbackId\":\"i2\",\"picID\":\"f0009\",\"type\":\"0\",\"size\":\"1\"}");
		assertTrue(picture, picture.contains("\"success\":true") && picture.contains("file://"));
	}

	/** 门户的搜索打开全局搜索页，页面来自web.host，给出constructSearchEnter并列着可搜的动态 */
	@Test
	public void globalSearchPageFromPortal() throws Exception {
		MainActivity main = AppRun.login("zhangsan", "123456");
		portal(main);
		post("季度周报已上传", null, null);
		post("客户回访安排", null, null);
		MyFragmentTabHost tabs = (MyFragmentTabHost) main.findViewById(R.id.main_tabhost);
		main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView().findViewById(R.id.ll_search).performClick();
		GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class, AppRun.waitForStarted(main, GlobalSearchActivity.class))
				.setup().get();
		WebView web = (WebView) ((ViewGroup) search.findViewById(R.id.global_webView)).getChildAt(0);
		String url = shadowOf(web).getLastLoadedUrl();
		// The search page must be served by the test server, with zhangsan's company and person
		// IDs in the query.
		assertTrue(url, url.startsWith(server.getBaseUrl() + "/cydetia_web/search/global?companyID=c0001&personID=p0001"));
		InputStream in = new URL(url).openStream();
		String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		assertTrue(html, html.contains("function constructSearchEnter(key)") && html.contains("季度周报已上传") && html.contains("客户回访安排"));
	}

	static ShadowWebView portal(MainActivity main) throws InterruptedException {
		MyFragmentTabHost tabs = (MyFragmentTabHost) main.findViewById(R.id.main_tabhost);
		AppBaseFragment fragment = (AppBaseFragment) main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
		ShadowWebView page = shadowOf((WebView) fragment.getView().findViewById(R.id.appView));
		// The bridge is registered after the page loads, so calls are not made until it exists.
		AppRun.waitFor(() -> page.getJavascriptInterface("dj") != null);
		return page;
	}

	/** 如同网页：在另一线程按名调用，等页面收到带这个callbackId的回调 */
	static String call(ShadowWebView page, Object dj, String name, String json) throws Exception {
		invoke(dj, name, json);
		// Takes the text between the first :" and the first ",. For
		// {"callbackId":"l1","tagID":...} this gives l1, so callbackId must come first and be
		// followed by another field.
		String callbackId = json.substring(json.indexOf(":\"") + 2, json.indexOf("\","));
		// String.valueOf keeps a null URL from throwing. The match is by substring, so a
		// callbackId already present in the last loaded URL ends the wait at once.
		AppRun.waitFor(() -> String.valueOf(page.getLastLoadedUrl()).contains(callbackId));
		return page.getLastLoadedUrl();
	}

	/** 在另一线程按名调用 */
	static void invoke(Object dj, String name, String json) throws Exception {
		Method method = dj.getClass().getMethod(name, String.class);
		// Runs off the main thread, as a page call would. join() waits only for the method to
		// return, and the callback arrives later through the looper idling in waitFor.
		Thread thread = new Thread(() -> {
			try {
				method.invoke(dj, json);
			} catch (Exception e) {
				// This throws on the worker thread, so it does not fail the test directly. A call
				// that throws shows up as a wait timing out.
				throw new RuntimeException(e);
			}
		});
		thread.start();
		thread.join();
	}

	private void post(String content, HashMap<String, String> groups, String topicPresetID) throws InterruptedException {
		// An array so the anonymous handler can set the flag.
		final boolean[] sent = new boolean[1];
		MFeed feed = new MFeed();
		// The content is pasted into JSON unescaped, so it must not contain quotes or backslashes.
		feed.setContent("{\"content\":\"" + content + "\"}");
		ServiceFactory.getFeedService(app).insertFeed(null, false, feed, DJCacheUtil.readCommunityID(), null, null, groups, null,
				topicPresetID, null, 0, new DataCallbackHandler<Void, Void, MReturnObject>() {
					@Override
					public void onSuccess(MReturnObject result) {
						sent[0] = true;
					}
				});
		// Only onSuccess sets the flag, so a failed post ends in the 20 s timeout.
		AppRun.waitFor(() -> sent[0]);
	}
}
