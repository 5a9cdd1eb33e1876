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
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.view.AppRun;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.feed.ui.PraisePersonListActivity;
import com.cydetia.view.main.ui.MainActivity;

import esnserver.EsnServer;

/**
 * 动态详情上的操作：赞与赞过的人、阅读、收藏、删除、分享、举报、转发
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

	private EsnServer server;
	private String lisi;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
		lisi = FeedRun.token(server, "lisi");
		FeedRun.postFeed(server, lisi, "周五下午茶");
		FeedRun.postFeed(server, lisi, "季度总结会");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** 李四赞过的动态，张三再赞：赞过的人两个，列表里两行；取消后服务器上只剩李四 */
	@Test
	public void praiseAndUnpraise() throws Exception {
		String feedID = feedID("季度总结会");
		FeedRun.post(server, lisi, "/mobile/feed/insertPraise", new JSONObject().put("feedID", feedID));
		MainActivity main = FeedRun.login("zhangsan");
		DetailActivity detail = FeedRun.openDetail(main, "季度总结会");
		View praise = detail.findViewById(R.id.bottom_praise_ll);
		AppRun.waitFor(() -> praise.hasOnClickListeners());
		praise.performClick();
		AppRun.waitFor(() -> praisers(feedID).contains("张三"));
		assertEquals("张三、李四", ((TextView) FeedRun.header(detail, R.id.praise_persons)).getText().toString());

		FeedRun.header(detail, R.id.praise_persons_ll).performClick();
		Intent list = AppRun.waitForStarted(detail, PraisePersonListActivity.class);
		PraisePersonListActivity praisers = Robolectric.buildActivity(PraisePersonListActivity.class, list).setup().get();
		ListView rows = (ListView) praisers.findViewById(R.id.list_lv);
		AppRun.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);

		Thread.sleep(1100);
		praise.performClick();
		AppRun.waitFor(() -> !praisers(feedID).contains("张三"));
		assertTrue(praisers(feedID).contains("李四"));
	}

	private String feedID(String text) throws Exception {
		String page = FeedRun.post(server, lisi, "/mobile/feed/searchFeed", new JSONObject().put("content", text).put("type", "1"));
		return new JSONObject(page).getJSONArray("content").getJSONObject(0).getString("feedID");
	}

	private String praisers(String feedID) {
		try {
			return FeedRun.post(server, lisi, "/mobile/feed/praisePerson", new JSONObject().put("feedID", feedID));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
