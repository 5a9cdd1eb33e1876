/*
 * Shared helpers for the feed tests, in two groups. The HTTP group gets tokens by the OAuth
 * password grant, posts JSON to the mobile API with the token and community ID added, and reads
 * bodies only after asserting status 200. The UI group logs in, switches to the feed tab, and
 * finds a feed in an adapter by content text. It builds a fresh card view with getView and clicks
 * it, then builds the activity from the intent that was started. Most UI helpers follow the same
 * order: wait for data, act on a freshly built view, capture the started intent, and build the
 * target with Robolectric.
 */
package com.cydetia.view.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.view.AppRun;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.feed.ui.DynamicFragment;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.view.MyFragmentTabHost;

import esnserver.EsnServer;

/**
 * 动态区测试共用：另一个人经接口发动态、赞等（测试的输入），切到动态页签，从时间线点开动态详情
 */
class FeedRun {

	/** 某人的令牌（口令方式） */
	static String token(EsnServer server, String username) throws Exception {
		// Password grant at the OAuth token endpoint, with the client credentials sent as an HTTP
		// Basic header.
		HttpURLConnection conn = (HttpURLConnection) new URL(server.getBaseUrl() + "/cydetia_oauth/oauth/token").openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("ejia_mobile:ejia_mobile_secret".getBytes()));
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		// The username is concatenated unencoded into the form body, so it must contain only
		// URL-safe characters.
		out.write(("grant_type=password&username=" + username + "&password=123456").getBytes());
		out.close();
		return new JSONObject(read(conn)).getString("access_token");
	}

	/** 以某人的身份调用移动端接口（POST JSON体），返回应答体 */
	static String post(EsnServer server, String token, String path, JSONObject body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(server.getBaseUrl() + "/cydetia_mobile" + path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/json");
		OutputStream out = conn.getOutputStream();
		// put() changes the caller's JSONObject in place, adding access_token and communityID
		// "c0001". Every post therefore goes into that community.
		out.write(body.put("access_token", token).put("communityID", "c0001").toString().getBytes(StandardCharsets.UTF_8));
		out.close();
		return read(conn);
	}

	/** 以某人的身份发一条文字动态 */
	static void postFeed(EsnServer server, String token, String text) throws Exception {
		// content is a JSON string, not a nested object; e.g. text x gives content {"content":"x"}
		// as a string.
		JSONObject feed = new JSONObject().put("content", new JSONObject().put("content", text).toString());
		post(server, token, "/mobile/feed/insert", new JSONObject().put("feedUpload", new JSONObject().put("mFeed", feed)));
	}

	static String get(String url) throws Exception {
		return read((HttpURLConnection) new URL(url).openConnection());
	}

	private static String read(HttpURLConnection conn) throws Exception {
		// A non-200 status fails the test here, before getInputStream could throw an IOException.
		assertEquals(200, conn.getResponseCode());
		InputStream in = conn.getInputStream();
		String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		return text;
	}

	/** 登录，等门户加载出底部菜单、主页面补上各tab */
	static MainActivity login(String username) throws Exception {
		return AppRun.waitForTabs(AppRun.login(username, "123456"));
	}

	/** 切到底部的动态页签 */
	static DynamicFragment feedTab(MainActivity main) throws Exception {
		// The tab is selected by its menu code as written. The fragment under the current tab tag
		// is then cast to DynamicFragment, so that code must select the fragment.
		MyFragmentTabHost tabs = (MyFragmentTabHost) main.findViewById(R.id.main_tabhost);
		tabs.setCurrentTabByCode("header.bottomMenu.presonCenter");
		// Draining the main looper commits the tab's fragment transaction before it is looked up.
		idle();
		return (DynamicFragment) main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
	}

	/** 列表中正文含text的动态的位置，没有为-1 */
	static int position(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		// A null adapter ends the loop at once and gives -1.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// The match is a substring of the raw content string and the first match wins. Items
			// that are not MViewFeed are skipped.
			if (item instanceof MViewFeed && ((MViewFeed) item).getFeed().getContent().contains(text)) {
				return i;
			}
		}
		return -1;
	}

	/** 点列表中的动态卡片（卡片自身的点击），打开应用构造的那个页面 */
	static <T extends Activity> T click(Activity host, ListView list, String text, Class<T> target) throws Exception {
		AppRun.waitFor(() -> position(list, text) >= 0);
		int position = position(list, text);
		// The click goes to the card's root view, unlike the blog_ll or scope_ll clicks used in
		// the tests.
		View card = list.getAdapter().getView(position, null, list);
		card.performClick();
		Intent intent = AppRun.waitForStarted(host, target);
		return Robolectric.buildActivity(target, intent).setup().get();
	}

	/** 动态页签的时间线，点开含text的动态的详情 */
	static DetailActivity openDetail(MainActivity main, String text) throws Exception {
		DynamicFragment tab = feedTab(main);
		ListView timeline = (ListView) tab.getView().findViewById(R.id.timeline_lv);
		return click(main, timeline, text, DetailActivity.class);
	}

	/** 详情列表的头部（动态卡片、计数、赞与阅读）中的视图 */
	static <T extends View> T header(DetailActivity detail, int id) {
		ListView list = (ListView) detail.findViewById(R.id.mulistview);
		for (int i = list.getHeaderViewsCount() - 1; i >= 0; i--) {// 后加的头部在后（动态卡片里也有同名视图）
			// Header views occupy adapter positions 0 to getHeaderViewsCount()-1, so these indexes
			// reach headers only.
			View found = list.getAdapter().getView(i, null, list).findViewById(id);
			if (found != null) {
				return (T) found;
			}
		}
		// Reached when no header view contains the id.
		throw new AssertionError("no header view " + id);
	}

	interface Fetch {
		String fetch() throws Exception;
	}

	/**
	 * Lets HTTP fetches be used inside conditions that cannot throw checked exceptions.
	 */
	static String unchecked(Fetch fetch) {
		try {
			return fetch.fetch();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** 人员选择列表中点名字是name的行 */
	static void click(ListView rows, String name) throws Exception {
		// A row matches only when its user_name text equals the name exactly; the first matching
		// row is clicked.
		AppRun.waitFor(() -> row(rows, name) != null);
		row(rows, name).performClick();
	}

	static View row(ListView rows, String name) {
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

	/** 列表对话框的第i项（第0行是标题，见DialogUtil.showListAlert） */
	static void clickListItem(int i) {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		ListView list = findList(dialog.getWindow().getDecorView());
		// The index is shifted past the title row: i = 0 clicks adapter row 1, passing 1 as both
		// position and id.
		list.performItemClick(list.getAdapter().getView(i + 1, null, list), i + 1, i + 1);
	}

	/** XWalkView替身里的WebView */
	static android.webkit.WebView webView(View view) {
		// Depth-first search; returns the first WebView found, or null if the tree holds none.
		if (view instanceof android.webkit.WebView) {
			return (android.webkit.WebView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				android.webkit.WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Same depth-first search as webView(), but for the first ListView in a dialog's tree.
	 */
	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void idle() {
		// Runs the tasks posted to the main looper that are due, so queued UI work completes
		// before the caller continues.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
