package com.cydetia.view.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.view.AppRun;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.service.UploadService;
import com.cydetia.view.feed.ui.AtOptionActivity;
import com.cydetia.view.feed.ui.NewActivity;
import com.cydetia.view.feed.ui.PersonListActivity;
import com.cydetia.view.feed.ui.ScopeOptionActivity;
import com.cydetia.view.main.ui.MainActivity;

import esnserver.EsnServer;

/**
 * 发布：可见范围与@的人员选择、修改可见范围
 */
@RunWith(RobolectricTestRunner.class)
public class FeedPublishTest {

	private EsnServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
		CacheUserData.cacheUserData = null;// 登录的令牌留在静态缓存里，别的测试类会当作已登录
	}

	/** 范围选李四、王五，@李四、王五：他们的时间线上有、各收到@，赵六看不到 */
	@Test
	public void scopeAndAtChoosersWithTwoPersons() throws Exception {
		MainActivity main = FeedRun.login("zhangsan");
		NewActivity write = write(main);
		write.findViewById(R.id.new_scope).performClick();
		pick(write, ScopeOptionActivity.class, R.id.personScopeSelectView, "李四", "王五");
		assertEquals(write.getString(R.string.scope_option_appoint_person) + "(2)", ((TextView) write.findViewById(R.id.new_scope)).getText().toString());
		write.findViewById(R.id.new_at).performClick();
		pick(write, AtOptionActivity.class, R.id.scopeSelectView, "李四", "王五");
		((EditText) write.findViewById(R.id.new_et)).append("下周一评审");
		publish(write);

		for (String username : new String[] { "lisi", "wangwu" }) {
			String token = FeedRun.token(server, username);
			AppRun.waitFor(() -> timeline(token).contains("下周一评审"));
			assertTrue(FeedRun.get(server.getBaseUrl() + "/cydetia_mobile/mobile/notification/atMe?communityID=c0001&access_token=" + token)
					.contains("下周一评审"));
		}
		assertEquals(-1, timeline(FeedRun.token(server, "zhaoliu")).indexOf("下周一评审"));
	}

	/** 只给李四看的动态，从卡片上的范围打开人员列表，加王五：列表两人，王五此后可见 */
	@Test
	public void rangeUpdateFromCard() throws Exception {
		String zhangsan = FeedRun.token(server, "zhangsan");
		JSONObject feed = new JSONObject().put("content", new JSONObject().put("content", "预算初稿").toString());
		FeedRun.post(server, zhangsan, "/mobile/feed/insert", new JSONObject().put("feedUpload",
				new JSONObject().put("mFeed", feed).put("persons", new JSONObject().put("p0002", "李四"))));
		String wangwu = FeedRun.token(server, "wangwu");
		assertEquals(-1, timeline(wangwu).indexOf("预算初稿"));
		MainActivity main = FeedRun.login("zhangsan");
		ListView timeline = (ListView) FeedRun.feedTab(main).getView().findViewById(R.id.timeline_lv);
		AppRun.waitFor(() -> FeedRun.position(timeline, "预算初稿") >= 0);
		timeline.getAdapter().getView(FeedRun.position(timeline, "预算初稿"), null, timeline).findViewById(R.id.scope_ll).performClick();
		PersonListActivity range = Robolectric.buildActivity(PersonListActivity.class, AppRun.waitForStarted(main, PersonListActivity.class)).setup().get();
		ListView persons = (ListView) range.findViewById(R.id.list_lv);
		assertEquals(1, rows(persons));
		range.getWindow().getDecorView().findViewById(R.id.topRightTV).performClick();
		Intent intent = AppRun.waitForStarted(range, AtOptionActivity.class);
		AtOptionActivity add = Robolectric.buildActivity(AtOptionActivity.class, intent).setup().get();
		ListView rows = (ListView) add.findViewById(R.id.scopeSelectView).findViewById(R.id.contact_lv);
		click(rows, "王五");
		add.getWindow().getDecorView().findViewById(R.id.topRightTV).performClick();
		AppRun.waitFor(add::isFinishing);
		shadowOf(range).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals(2, rows(persons));
		assertTrue(timeline(wangwu).contains("预算初稿"));
	}

	/** 动态页签右下角的发布按钮打开发布页 */
	private static NewActivity write(MainActivity main) throws Exception {
		FeedRun.feedTab(main).getView().findViewById(R.id.writeFeed).performClick();
		return Robolectric.buildActivity(NewActivity.class, AppRun.waitForStarted(main, NewActivity.class)).setup().get();
	}

	/** 从发布页打开的人员选择页中选几人，点完成，结果交回发布页 */
	private static void pick(Activity write, Class<? extends Activity> chooser, int view, String... names) throws Exception {
		Intent intent = AppRun.waitForStarted(write, chooser);
		Activity choose = Robolectric.buildActivity(chooser, intent).setup().get();
		ListView rows = (ListView) choose.findViewById(view).findViewById(R.id.contact_lv);
		for (String name : names) {
			click(rows, name);
		}
		choose.getWindow().getDecorView().findViewById(R.id.topRightTV).performClick();
		shadowOf(write).receiveResult(intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
	}

	/** 人员列表中点名字是name的行 */
	private static void click(ListView rows, String name) throws Exception {
		AppRun.waitFor(() -> row(rows, name) != null);
		row(rows, name).performClick();
	}

	private static View row(ListView rows, String name) {
		ListAdapter adapter = rows.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, rows);
			TextView text = row == null ? null : (TextView) row.findViewById(R.id.user_name);
			if (text != null && text.getText().toString().equals(name)) {
				return row;
			}
		}
		return null;
	}

	/** 发布，把发布页交给的上传服务跑起来 */
	private static void publish(NewActivity write) {
		write.getWindow().getDecorView().findViewById(R.id.topRightTV).performClick();
		Intent upload;
		do {// 主页面另外启动了通知服务
			upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!upload.getComponent().getClassName().equals(UploadService.class.getName()));
		Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
	}

	private String timeline(String token) {
		return FeedRun.unchecked(() -> FeedRun.get(server.getBaseUrl() + "/cydetia_mobile/mobile/feed/homeTimeline?communityID=c0001&access_token=" + token));
	}

	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
