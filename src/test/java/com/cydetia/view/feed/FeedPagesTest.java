/*
 * Runs web-page feed screens end to end against a local EsnServer that each test starts fresh.
 * Feeds are posted through the server's mobile API as another account, and the test then logs in
 * as a different account. It finds the card on the timeline by its content text, clicks it, and
 * builds the activity from the intent the click started. For blog and rich feeds it reads the URL
 * the embedded WebView was asked to load and fetches that URL over HTTP to check the page text.
 * tearDown stops the server and clears the static login cache so nothing leaks into the next test.
 */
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

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.view.AppRun;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.ui.BlogDetailActivity;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.main.ui.MainActivity;

import esnserver.EsnServer;

/**
 * 网页显示的动态：日志、图文动态
 */
@RunWith(RobolectricTestRunner.class)
public class FeedPagesTest {

	private EsnServer server;
	/**
	 * Access token of the posting account, obtained through the password grant in setUp; tests
	 * pass it to FeedRun.post and postFeed so their feeds are authored by that account.
	 */
	private String lisi;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
		lisi = FeedRun.token(server, "lisi");
	}

	@After
	public void tearDown() {
		server.stop();
		CacheUserData.cacheUserData = null;// 登录的令牌留在静态缓存里，别的测试类会当作已登录
	}

	/** 时间线上点服务器的日志：标题是日志的标题，网页是日志的正文 */
	@Test
	public void blogFromTimeline() throws Exception {
		FeedRun.postFeed(server, lisi, "新版本今晚上线");
		MainActivity main = FeedRun.login("zhangsan");
		ListView timeline = (ListView) FeedRun.feedTab(main).getView().findViewById(R.id.timeline_lv);
		// The timeline fills asynchronously, so the test waits until some MViewFeed's content
		// contains the title text. The index is looked up again afterwards because the lambda
		// cannot hand it out.
		AppRun.waitFor(() -> FeedRun.position(timeline, "新版本的发布回顾") >= 0);
		// A fresh card view is built for that position with a null convertView. Clicks can then be
		// performed on its child views without the ListView being laid out.
		View card = timeline.getAdapter().getView(FeedRun.position(timeline, "新版本的发布回顾"), null, timeline);
		card.findViewById(R.id.blog_ll).performClick();
		// The click only records a started intent, so the detail activity is built from that
		// intent and brought through setup by hand.
		Intent intent = AppRun.waitForStarted(main, BlogDetailActivity.class);
		BlogDetailActivity blog = Robolectric.buildActivity(BlogDetailActivity.class, intent).setup().get();
		TextView title = (TextView) blog.getWindow().getDecorView().findViewById(R.id.topTitleTV);
		// The title is checked only after waiting, because it is compared against the blog title
		// rather than the feed text.
		AppRun.waitFor(() -> title.getText().toString().equals("新版本的发布回顾"));
		// The page content is checked by fetching the last URL handed to the WebView, not by
		// reading rendered content.
		String url = shadowOf(FeedRun.webView(blog.findViewById(R.id.webView))).getLastLoadedUrl();
		assertTrue(FeedRun.get(url).contains("三周里我们完成了动态广场与图片上传"));
	}

	/** 正文不是JSON的日志：标题显示正文，点开仍是日志页 */
	@Test
	public void plainTextBlogFromTimeline() throws Exception {
		// infoType "5" with a plain string as content, not a JSON object, is the case whose card
		// title shows the raw content. sourceInfoID is the value expected later as the mBlogID
		// extra.
		JSONObject feed = new JSONObject().put("infoType", "5").put("subType", "0").put("sourceInfoID", "b0001").put("content", "周末团建安排");
		FeedRun.post(server, lisi, "/mobile/feed/insert", new JSONObject().put("feedUpload", new JSONObject().put("mFeed", feed)));
		MainActivity main = FeedRun.login("zhangsan");
		ListView timeline = (ListView) FeedRun.feedTab(main).getView().findViewById(R.id.timeline_lv);
		AppRun.waitFor(() -> FeedRun.position(timeline, "周末团建安排") >= 0);
		View card = timeline.getAdapter().getView(FeedRun.position(timeline, "周末团建安排"), null, timeline);
		assertEquals("周末团建安排", ((TextView) card.findViewById(R.id.title_tv)).getText().toString());
		card.findViewById(R.id.blog_ll).performClick();
		// Only the started intent's extra is checked here; the blog activity itself is never built
		// in this test.
		assertEquals("b0001", AppRun.waitForStarted(main, BlogDetailActivity.class).getStringExtra("mBlogID"));
	}

	/** 图文动态（infoType 13）：详情是加载服务器图文详情页的网页，页上是标题和正文 */
	@Test
	public void richFeedDetail() throws Exception {
		// The text object carries the title and an HTML body for the detail page. The content
		// field wraps the title as a JSON string, so position() can find the card by "年会安排".
		JSONObject text = new JSONObject().put("title", "年会安排").put("content", "<p>地点在一楼大厅</p>");
		JSONObject feed = new JSONObject().put("infoType", "13").put("text", text)
				.put("content", new JSONObject().put("content", "年会安排").toString());
		FeedRun.post(server, lisi, "/mobile/feed/insert", new JSONObject().put("feedUpload", new JSONObject().put("mFeed", feed)));
		// This second feed is a control: its text must not appear in the detail page, which shows
		// the page belongs to the opened feed only.
		FeedRun.postFeed(server, lisi, "年会报名");
		MainActivity main = FeedRun.login("zhangsan");
		DetailActivity detail = FeedRun.openDetail(main, "年会安排");
		// The main looper is drained so the detail screen has issued its load before the last
		// loaded URL is read.
		FeedRun.idle();
		String url = shadowOf(FeedRun.webView(detail.findViewById(R.id.webView))).getLastLoadedUrl();
		String html = FeedRun.get(url);
		assertTrue(html.contains("<h1>年会安排</h1>"));
		assertTrue(html.contains("地点在一楼大厅"));
		assertEquals(-1, html.indexOf("年会报名"));
	}
}
