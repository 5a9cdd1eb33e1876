/*
 * Runs the app's web pages against a local EsnServer started from a modified seed, opening each
 * page from the control that leads to it. setUp rewrites the default seed and starts the server.
 * The single test walks the portal, the me tab, settings, about and the message center. It uses
 * open to build the WebActivity each click starts, html to fetch the page's last loaded URL
 * directly, and submit to post its form as a browser would. Results are handed back to the
 * launching activity with receiveResult so the app reloads, and logsIn finally checks the password
 * change on the server.
 */
package com.cydetia.view.other.component.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.view.AppRun;
import com.cydetia.view.contact.ContactJobsTest;
import com.cydetia.view.contact.GroupJobsTest;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.model.NotificationBean;
import com.cydetia.view.main.service.NotificationService;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.me.view.PersonMessageViewWangzi;
import com.cydetia.view.other.db.NotificationDao;
import com.cydetia.view.other.ui.CommonActivity;
import com.cydetia.view.setting.ui.AboutActivity;
import com.cydetia.view.setting.ui.SettingActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.xwalk.core.XWalkView;

import esnserver.EsnServer;

/**
 * web.host下的页面，各从打开它的控件打开：门户的产品和详情，“我”的绑定手机和徽章编辑，设置里的收货地址、意见反馈、关于、修改密码，
 * 消息中心里服务回执和订单的各行。页面显示服务器所存的记录；表单提交给服务器记下，应用按页面的结果重新加载
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	/**
	 * Started in setUp and stopped in tearDown, so each run sees only the seeded records.
	 */
	private EsnServer server;

	@Before
	public void setUp() throws Exception {
		// 缺省种子，加上给张三的服务回执和订单通知；张三没有手机号，“我”页面是带徽章的卡片
		JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/esnserver/seed.json"))).getAsJsonObject();
		// Appends the notice records from the test resource to the seed's notices array; the
		// message center part later waits for these to be fetched.
		seed.getAsJsonArray("notices").addAll(JsonParser.parseString(Files.readString(Paths.get("src/test/resources/order-notices.json"))).getAsJsonArray());
		seed.getAsJsonArray("persons").get(0).getAsJsonObject().getAsJsonObject("card").remove("mobile");
		// The first portal row of community c0001's personal source gets type
		// PERSONAL_SPACE_CARD_WANGZ, which row 0 of the me tab is later expected to render as
		// PersonMessageViewWangzi.
		seed.getAsJsonObject("personalSource").getAsJsonObject("c0001").getAsJsonArray("portalRowList").get(0).getAsJsonObject()
				.addProperty("portalRowType", "PERSONAL_SPACE_CARD_WANGZ");
		// startServer takes a seed file, so the edited JSON is written to a temp file that
		// deleteOnExit removes when the JVM exits.
		File seedFile = File.createTempFile("seed", ".json");
		seedFile.deleteOnExit();
		Files.write(seedFile.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		server = AppRun.startServer(seedFile);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void pagesShowRecordsAndKeepForms() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		GroupJobsTest.portal(main, "showProduct", "{\"productID\":\"pr0001\"}");
		// Each portal call starts a WebActivity; open builds the started one, and html reads the
		// page from the server rather than from the WebView.
		assertTrue(html(open(main)).contains("云帆协同办公"));
		GroupJobsTest.portal(main, "showPortalDetail", "{\"tagID\":\"m0015\",\"object\":{\"productID\":\"pr0002\"}}");
		assertTrue(html(open(main)).contains("云帆客服平台"));

		// “我”：绑定手机后黄条不再显示；徽章编辑页只留服务之星，卡片随后只显示它
		ListView me = (ListView) ContactJobsTest.openTab(main, "m0004").getView().findViewById(R.id.listView);
		// The list fills asynchronously, so waitFor polls until row 0 is the card view and the
		// expected name has loaded into it.
		AppRun.waitFor(() -> me.getAdapter().getView(0, null, me) instanceof PersonMessageViewWangzi
				&& "张三".equals(((PersonMessageViewWangzi) me.getAdapter().getView(0, null, me)).getNameView().getText().toString()));
		assertEquals(View.VISIBLE, me.getAdapter().getView(1, null, me).findViewById(R.id.propmtRL).getVisibility());
		me.getAdapter().getView(1, null, me).findViewById(R.id.propmtRL).performClick();
		WebActivity page = open(main);
		assertTrue(submit(page, "mobile=").contains("请填写手机号"));// 没填：不绑定
		// Hands the page's result code back to the main activity, as when the page finishes, which
		// is what lets the app react to the submitted form.
		shadowOf(main).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), null);
		Thread.sleep(1100);// 同一处1秒内的重复点击会被忽略
		me.getAdapter().getView(1, null, me).findViewById(R.id.propmtRL).performClick();
		page = open(main);
		assertTrue(submit(page, "mobile=13900000001").contains("手机号已绑定"));
		shadowOf(main).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), null);
		// Once the bind succeeds and its result is handed back, the reloaded data must hide the
		// prompt row at index 1.
		AppRun.waitFor(() -> me.getAdapter().getView(1, null, me).findViewById(R.id.propmtRL).getVisibility() == View.GONE);
		me.getAdapter().getView(0, null, me).findViewById(R.id.person_description).performClick();
		page = open(main);
		assertTrue(html(page).contains("优秀员工"));
		// b0003=1 is the only visible field posted, so after the reload ll_medals must hold
		// exactly one child view.
		assertTrue(submit(page, "b0003=1").contains("徽章已保存"));
		shadowOf(main).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), null);
		AppRun.waitFor(() -> ((LinearLayout) me.getAdapter().getView(0, null, me).findViewById(R.id.ll_medals)).getChildCount() == 1);

		// 设置：收货地址（改后再看是新的）、意见反馈、关于里的服务协议和免责声明、修改密码（最后登录验证）
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.my_address_rl).performClick();
		page = open(setting);
		assertTrue(html(page).contains("上海市浦东新区张江路1号"));
		// The value is URL-encoded here because submit puts the caller's fields into the
		// form-urlencoded body unchanged.
		submit(page, "address=" + URLEncoder.encode("北京市海淀区中关村1号", "UTF-8"));
		// Fetching the same URL again after the post must show the new address in place of the
		// seeded one.
		assertTrue(html(page).contains("北京市海淀区中关村1号"));
		setting.findViewById(R.id.feedback_rl).performClick();
		assertTrue(submit(open(setting), URLEncoder.encode("反馈内容", "UTF-8") + "=" + URLEncoder.encode("希望支持夜间模式", "UTF-8"))
				.contains("反馈内容：希望支持夜间模式"));
		setting.findViewById(R.id.about_rl).performClick();
		// Robolectric does not launch started activities itself, so AboutActivity is built from
		// the intent the settings click started.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, AppRun.waitForStarted(setting, AboutActivity.class)).setup().get();
		about.findViewById(R.id.tv_agreement).performClick();
		assertTrue(html(open(about)).contains("遵守社区规范"));
		about.findViewById(R.id.tv_disclaimer).performClick();
		assertTrue(html(open(about)).contains("个人观点"));
		setting.findViewById(R.id.alter_rl).performClick();
		assertTrue(submit(open(setting), "oldPassword=123456&newPassword=").contains("请填写新密码"));
		Thread.sleep(1100);
		setting.findViewById(R.id.alter_rl).performClick();
		assertTrue(submit(open(setting), "oldPassword=123456&newPassword=654321").contains("密码已修改"));

		// 消息中心（轮询取来的通知）：服务回执、订单、主订单、订单详情、退款（理由记下）、退款完成（显示理由）
		CacheAppData.keepInt(RuntimeEnvironment.getApplication(), "p0001_SoundMode", 0);
		Robolectric.buildService(NotificationService.class).create();
		// The service fetches notices from the server, so the test waits until the local table
		// holds at least 9 rows for p0001 in c0001 before opening the center.
		AppRun.waitFor(() -> new NotificationDao(main).findAllNotificationByUid("p0001", "c0001").size() >= 9);
		ContactJobsTest.openTab(main, "m0003").getView().findViewById(R.id.message_notification).performClick();
		CommonActivity center = Robolectric.buildActivity(CommonActivity.class, AppRun.waitForStarted(main, CommonActivity.class)).setup().get();
		assertTrue(html(notice(center, "n0101")).contains("年会报名表"));
		assertTrue(html(notice(center, "n0102")).contains("云帆协同办公一年"));
		assertTrue(html(notice(center, "n0103")).contains("云帆客服平台半年"));
		assertTrue(html(notice(center, "n0106")).contains("你的订单已付款"));
		WebActivity refund = notice(center, "n0104");
		assertTrue(submit(refund, "reason=" + URLEncoder.encode("买错了", "UTF-8")).contains("退款申请已提交"));
		WebActivity finish = notice(center, "n0105");
		assertTrue(html(finish).contains("退款理由：买错了"));
		// Posting the same refund form again with an empty reason must replace the stored reason,
		// so the finished page then shows it blank.
		submit(refund, "reason=");// 再提交一次，没填理由
		assertTrue(html(finish).contains("<p>退款理由：</p>"));

		// The old password must now fail and the new one succeed, which shows the earlier change
		// reached the server.
		assertFalse(logsIn("123456"));
		assertTrue(logsIn("654321"));
	}

	/** from随后打开的网页页面 */
	private static WebActivity open(Activity from) throws InterruptedException {
		// AppRun.waitForStarted supplies the intent that from started for WebActivity; setup runs
		// the lifecycle, so the WebView has loaded its URL.
		return Robolectric.buildActivity(WebActivity.class, AppRun.waitForStarted(from, WebActivity.class)).setup().get();
	}

	private static WebView webView(WebActivity page) {
		return (WebView) ((XWalkView) page.findViewById(R.id.webView)).getChildAt(0);
	}

	/** 页面的WebView所载地址的HTML */
	private static String html(WebActivity page) throws Exception {
		// A plain GET on the last loaded URL, decoded as UTF-8, returns what the server serves
		// now, not anything kept in the WebView.
		return new String(new URL(shadowOf(webView(page)).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** 如同浏览器：提交页面中的表单（其隐藏项及fields），WebView载完表单页、再载完提交后的完成页；返回完成页 */
	private static String submit(WebActivity page, String fields) throws Exception {
		String url = shadowOf(webView(page)).getLastLoadedUrl();
		String form = html(page);
		// Only the first action attribute is used; a page without one fails here, with its HTML as
		// the assertion message.
		Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(form);
		assertTrue(form, action.find());
		StringBuilder body = new StringBuilder(fields);
		// Hidden inputs match only in the exact order type, name, value with double quotes. Their
		// values are URL-encoded, while names and the caller's fields go in as given.
		Matcher hidden = Pattern.compile("type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(form);
		while (hidden.find()) {
			body.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2), "UTF-8"));
		}
		String done = url.substring(0, url.indexOf('?')) + action.group(1);// 只有查询的相对地址：同一路径
		HttpURLConnection post = (HttpURLConnection) new URL(done).openConnection();
		post.setDoOutput(true);
		post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		post.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		// Reading the response completes the POST; for an error status
		// HttpURLConnection.getInputStream throws, which fails the test.
		String answer = new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		WebViewClient client = shadowOf(webView(page)).getWebViewClient();
		// The two page-finished events replay what a browser reports, first the form page and then
		// the result page, so WebActivity can set its result as in WebActivityTest's form test.
		client.onPageFinished(webView(page), url);
		client.onPageFinished(webView(page), done);
		return answer;
	}

	/** 点消息中心（最近）里这条通知的行，返回它打开的页面 */
	private static WebActivity notice(CommonActivity center, String notificationID) throws InterruptedException {
		ListView list = (ListView) center.findViewById(R.id.notification_lv);
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			// Only NotificationBean rows are compared, so other row types are skipped; if no row
			// matches, nothing is clicked before open is called.
			if (rows.getItem(i) instanceof NotificationBean && ((NotificationBean) rows.getItem(i)).notificationID.equals(notificationID)) {
				rows.getView(i, null, list).performClick();
				break;
			}
		}
		return open(center);
	}

	/** 应用以张三和这个密码登录：成功与否 */
	private static boolean logsIn(String password) throws InterruptedException {
		// The one-element array lets the anonymous callback record the outcome; null means no
		// callback yet, which is what waitFor polls on.
		Boolean[] done = new Boolean[1];
		ServiceFactory.getLoginService(RuntimeEnvironment.getApplication()).login("zhangsan", password, null,
				new DataCallbackHandler<Void, Void, MPersonCard>() {
					@Override
					public void onSuccess(MPersonCard result) {
						done[0] = true;
					}

					@Override
					public void onError(AppException exception) {
						done[0] = false;
					}
				});
		AppRun.waitFor(() -> done[0] != null);
		return done[0];
	}
}
