package com.cydetia.view.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.community.MCommunityComplate;
import com.cydetia.mobile.esn.model.community.MCommunityInfo;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.view.AppRun;
import com.cydetia.view.contact.adapter.AddCommunityAdapter;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.contact.ui.CommunityCategoryActivity;
import com.cydetia.view.contact.ui.MCommunityActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.ui.MenuActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.contact.service.CommunityService;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.me.ui.PersonDetailActivity;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.model.KeyValue;

import esnserver.EsnServer;

/**
 * 社区：搜索社区、加入、我的社区、退出社区（公开调用）；菜单键的“我的社区”及切换社区（此后全部小组和“我”页面是该社区的）；全部社区的分类、分类下的社区及加入
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

	private EsnServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Turns a callback call into a blocking one and returns the first onSuccess value. If
	 * onSuccess never fires, it times out after 20 s. A list holds the value because the handler
	 * cannot assign a local.
	 */
	static <T> T await(java.util.function.Consumer<DataCallbackHandler<Void, Void, T>> call) throws InterruptedException {
		List<T> result = new ArrayList<T>();
		call.accept(new DataCallbackHandler<Void, Void, T>() {
			@Override
			public void onSuccess(T value) {
				result.add(value);
			}
		});
		AppRun.waitFor(() -> !result.isEmpty());
		return result.get(0);
	}

	static List<String> myCommunities(CommunityService service) throws InterruptedException {
		List<String> ids = new ArrayList<String>();
		// The explicit type argument is needed because T cannot be inferred through the for-each.
		for (KeyValue<MCommunity, Integer> kv : CommunityJobsTest.<List<KeyValue<MCommunity, Integer>>>await(
				callback -> service.getCommunityMsg(null, null, callback))) {
			ids.add(kv.key.getcID());
		}
		return ids;
	}

	@Test
	public void searchJoinAndQuitCommunity() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		CommunityService service = ServiceFactory.getCommunityService(main);
		MPageObject<MCommunity> found = await(callback -> service.getSearchCommunity(1, 20, "读书", "1000", callback));
		assertEquals(1, found.getContent().size());
		assertEquals(Integer.valueOf(1), found.getContent().get(0).getStatus());// 未加入
		// Before any join, zhangsan belongs only to c0001.
		assertEquals("[c0001]", myCommunities(service).toString());

		// 读书会有信息采集表单：未填写时不加入（failTag 6），填写后加入
		MCommunityInfo asked = await(callback -> service.joinCommunity("p0001", "c0002", callback));
		assertEquals(Integer.valueOf(6), asked.getFailTag());
		assertEquals("[c0001]", myCommunities(service).toString());
		// Fills the reading club's collect form f0001 with zhangsan's token. Only after this does
		// the same join succeed.
		submit(server.getBaseUrl() + "/cydetia_web/form/collect?done=1", "access_token=" + DJCacheUtil.readToken() + "&formID=f0001&手机号=13900000001");
		MCommunityInfo joined = await(callback -> service.joinCommunity("p0001", "c0002", callback));
		assertEquals(Integer.valueOf(0), joined.getFailTag());
		assertEquals(Integer.valueOf(0), joined.getCommunity().getStatus());
		assertEquals("[c0001, c0002]", myCommunities(service).toString());
		MCommunityComplate complate = await(callback -> service.getCommunityComplate("c0002", callback));
		assertEquals(Integer.valueOf(3), complate.getConfig().getTotalPerson());// 李四、王五和张三

		// Quitting must remove c0002 from the list again, leaving only c0001.
		MReturnObject quit = await(callback -> service.quitCommunity("c0002", callback));
		assertEquals(true, quit.isSuccess());
		assertEquals("[c0001]", myCommunities(service).toString());
	}

	/** 我的社区（请求的页面已启动）中选云帆读书会：结果528交给主页面后进入读书会的新主页面，等门户带回各tab */
	public static MainActivity chooseReadingClub(MainActivity main, Intent mine) throws InterruptedException {
		MCommunityActivity list = Robolectric.buildActivity(MCommunityActivity.class, mine).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.list_lv);
		// Waits for both communities. Row 1 must be the reading club.
		AppRun.waitFor(() -> rows.getAdapter().getCount() == 2);
		assertEquals("云帆读书会", ((MCommunity) rows.getAdapter().getItem(1)).getcName());
		rows.getAdapter().getView(1, null, rows).performClick();
		assertEquals(528, shadowOf(list).getResultCode());// 已切换社区
		// Robolectric does not deliver results between activities, so 528 is handed to main with
		// the same intent.
		shadowOf(main).receiveResult(mine, 528, null);
		// The switch starts a fresh main page. The returned one has all its tabs.
		return AppRun.waitForTabs(AppRun.startedMain(main));
	}

	@Test
	public void myCommunitiesFromTheMenuKeyAndSwitch() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("lisi");
		// The menu key opens MenuActivity, which is the other way into "my communities".
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Intent options = AppRun.waitForStarted(main, MenuActivity.class);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, options).setup().get();
		menu.findViewById(R.id.option_1).performClick();// 我的社区
		// The menu's result is passed back by hand so main opens MCommunityActivity.
		shadowOf(main).receiveResult(options, shadowOf(menu).getResultCode(), null);
		MainActivity club = chooseReadingClub(main, AppRun.waitForStarted(main, MCommunityActivity.class));
		assertEquals("c0002", DJCacheUtil.readCommunityID());

		// 新主页面：读书会的名称和门户页面
		View portal = AppRun.portal(club);
		assertEquals("云帆读书会", ((TextView) portal.findViewById(R.id.community_name2)).getText().toString());
		WebView page = (WebView) portal.findViewById(R.id.appView);
		// The portal HTML arrives via loadDataWithBaseURL, so wait until that call has happened.
		AppRun.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<title>云帆读书会</title>"));

		// 此后全部小组和“我”页面都是云帆读书会的
		Fragment all = GroupJobsTest.openCommon(club, "touchPortalTopic", "{\"tagID\":\"m0012\"}");// 全部小组
		ListView groups = (ListView) all.getView().findViewById(R.id.contact_lv);
		AppRun.waitFor(() -> GroupJobsTest.rows(groups).size() == 2);
		assertEquals("读书分享组", ((MGroup) GroupJobsTest.rows(groups).get(0)).getgName());
		assertEquals("书评写作组", ((MGroup) GroupJobsTest.rows(groups).get(1)).getgName());
		ListView me = (ListView) ContactJobsTest.openTab(club, "m0004").getView().findViewById(R.id.listView);
		AppRun.waitFor(() -> GroupJobsTest.rows(me).size() == 2);
		assertEquals("[我的书评, 发送队列]", MeJobsTest.titles(me).toString());
	}

	/** 切换到的社区按在该社区的身份放行：李四是读书会成员，经门户的“我的社区”进去后加入小组、打开同事不再被要求加入；张三不是，进去后仍被要求加入 */
	@Test
	public void memberGateFollowsTheCommunitySwitchedTo() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("lisi");
		AppRun.portal(main).findViewById(R.id.button_menu).performClick();// 我的社区
		MainActivity club = chooseReadingClub(main, AppRun.waitForStarted(main, MCommunityActivity.class));
		ListView groups = (ListView) GroupJobsTest.openCommon(club, "touchPortalTopic", "{\"tagID\":\"m0012\"}").getView()
				.findViewById(R.id.contact_lv);// 全部小组
		AppRun.waitFor(() -> GroupJobsTest.rows(groups).size() == 2);
		// The row after the headers plus one is the second group.
		View writing = groups.getAdapter().getView(groups.getHeaderViewsCount() + 1, null, groups);// 书评写作组
		writing.findViewById(R.id.group_state_ll).performClick();
		// Waits for the label to change, which shows the join finished without a membership
		// prompt.
		AppRun.waitFor(() -> "已加入".equals(((TextView) writing.findViewById(R.id.group_state_tv)).getText().toString()));
		assertEquals(PersonActivity.class.getName(), openColleague(club, "王五").getComponent().getClassName());

		// 张三从全部社区点进读书会（不加入）：他在那里是访客
		MainActivity zhangsan = AppRun.waitForTabs(ContactJobsTest.switchUser("zhangsan"));
		ListView catalogue = interests(zhangsan);
		catalogue.getAdapter().getView(0, null, catalogue).performClick();
		// The list's context is the category activity, and that activity starts the visited
		// community's main.
		MainActivity visiting = AppRun.waitForTabs(AppRun.startedMain((Activity) catalogue.getContext()));
		assertNull(openColleague(visiting, "王五"));
		assertEquals("加入社区后才能使用该功能，是否现在加入？",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
	}

	/** 通讯录中点某人，返回打开他的个人页面的Intent（被要求加入时不打开，为null） */
	private static Intent openColleague(MainActivity main, String name) throws InterruptedException {
		ListView contacts = (ListView) ContactJobsTest.openTab(main, "m0006").getView().findViewById(R.id.contact_lv);
		// Waits until at least one data row exists beyond headers and footers.
		AppRun.waitFor(() -> contacts.getAdapter() != null && contacts.getCount() > contacts.getHeaderViewsCount() + contacts.getFooterViewsCount());
		for (int i = 0; i < contacts.getCount(); i++) {
			if (contacts.getItemAtPosition(i) instanceof MContactPerson && name.equals(((MContactPerson) contacts.getItemAtPosition(i)).getpName())) {
				// Clicks every row with that name. If the name were duplicated, several starts
				// happen and only the first is returned.
				contacts.performItemClick(null, i, 0);
			}
		}
		AppRun.waitFor(() -> true);
		// Null when nothing was started, as when the join dialog is shown instead.
		return shadowOf(main).getNextStartedActivity();
	}

	/** 门户的全部社区：社区分类页中点“兴趣”，返回列出其社区的列表 */
	private static ListView interests(MainActivity main) throws Exception {
		GroupJobsTest.portal(main, "touchPortalTopic", "{\"tagID\":\"m0013\"}");// 全部社区
		CommunityCategoryActivity catalogue = Robolectric.buildActivity(CommunityCategoryActivity.class,
				AppRun.waitForStarted(main, CommunityCategoryActivity.class)).setup().get();
		ListView list = (ListView) catalogue.findViewById(R.id.list_lv);
		// One list row holds two categories: 企业 on the left, 兴趣 on the right.
		AppRun.waitFor(() -> list.getAdapter().getCount() == 1);// 一行两个分类
		View categories = list.getAdapter().getView(0, null, list);
		assertEquals("企业", ((TextView) categories.findViewById(R.id.left_tag)).getText().toString());
		categories.findViewById(R.id.right_tag).performClick();// 兴趣
		// The adapter is swapped for the community list once a category is chosen, so wait for the
		// type and the single community.
		AppRun.waitFor(() -> list.getAdapter() instanceof AddCommunityAdapter && list.getAdapter().getCount() == 1);
		return list;
	}

	/** 全部社区 › 兴趣 › 云帆读书会 › 加入：先填社区的信息采集表单，提交后加入并进入该社区；“我”的资料中查看所填的表单 */
	@Test
	public void catalogueJoinAfterTheCollectForm() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		ListView list = interests(main);
		CommunityCategoryActivity catalogue = (CommunityCategoryActivity) list.getContext();
		View community = list.getAdapter().getView(0, null, list);
		assertEquals("加入", ((TextView) community.findViewById(R.id.community_state_tv)).getText().toString());
		community.findViewById(R.id.community_state_ll).performClick();
		// The fields are appended to the form's query string, so they start with &. An empty phone
		// is allowed.
		fillCollectForm(catalogue, "&手机号=&最喜欢的书=三体");// 手机号留空
		MainActivity club = AppRun.waitForTabs(AppRun.startedMain(catalogue));// 加入后进入该社区
		assertEquals("c0002", DJCacheUtil.readCommunityID());
		assertEquals("[c0001, c0002]", myCommunities(ServiceFactory.getCommunityService(club)).toString());

		// 通讯录 › 张三（自己）› 资料 › 查看更多资料：所填表单（该社区的表单ID）
		PersonActivity self = Robolectric.buildActivity(PersonActivity.class, openColleague(club, "张三")).setup().get();
		self.findViewById(R.id.space_rl).performClick();
		PersonDetailActivity mine = Robolectric.buildActivity(PersonDetailActivity.class, AppRun.waitForStarted(self, PersonDetailActivity.class))
				.setup().get();
		ListView info = (ListView) mine.findViewById(R.id.list_lv);
		AppRun.waitFor(() -> info.getAdapter().getCount() == 1);
		info.getAdapter().getView(0, null, info).findViewById(R.id.tv_more).performClick();
		String more = AppRun.waitForStarted(mine, WebActivity.class).getStringExtra("web_url");
		assertTrue(more.contains("formID=f0001"));
		assertTrue(read(new URL(more).openConnection()).contains("<p>手机号：</p><p>最喜欢的书：三体</p>"));
	}

	/** from打开的信息采集表单：如浏览器提交（POST到?done=1，带上fields），页面转到完成页，结果交回from */
	public static void fillCollectForm(Activity from, String fields) throws Exception {
		Intent form = AppRun.waitForStarted(from, WebActivity.class);
		WebActivity page = Robolectric.buildActivity(WebActivity.class, form).setup().get();
		WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(read(new URL(url).openConnection()).contains("读书会入会登记"));
		// The loaded URL must contain '?'. Its query string is resent as the body, followed by the
		// extra fields.
		submit(url.substring(0, url.indexOf('?')) + "?done=1", url.substring(url.indexOf('?') + 1) + fields);
		// Finishing the form page and then the done page, in that order, is what makes the page
		// return 1001.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		shadowOf(web).getWebViewClient().onPageFinished(web, url.substring(0, url.indexOf('?')) + "?done=1");
		assertEquals(1001, shadowOf(page).getResultCode());
		// Results are not delivered automatically, so the page's result intent is handed to from.
		shadowOf(from).receiveResult(form, 1001, shadowOf(page).getResultIntent());
	}

	/** 如浏览器提交表单（application/x-www-form-urlencoded） */
	static void submit(String url, String form) throws Exception {
		URLConnection conn = new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		StringBuilder body = new StringBuilder();
		for (String pair : form.split("&")) {
			// Every pair needs an '=' or substring throws. Only the first '=' splits, so a value
			// may contain more.
			int eq = pair.indexOf('=');
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.substring(0, eq), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.substring(eq + 1), "UTF-8"));
		}
		// The body is written before the response is read, and reading the response is what sends
		// the request.
		conn.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		// Every submission must be confirmed by the server's 已提交 page.
		assertTrue(read(conn).contains("已提交"));
	}

	private static String read(URLConnection conn) throws Exception {
		return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
