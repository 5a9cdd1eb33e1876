package com.cydetia.view.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.view.AppRun;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.EmptyFeed;
import com.cydetia.view.feed.model.FeedSearchModel;
import com.cydetia.view.feed.model.MHotPicFeedRow;
import com.cydetia.view.feed.model.MRankGroupView;
import com.cydetia.view.feed.model.MRankPersonView;
import com.cydetia.view.feed.model.PlazaHead;
import com.cydetia.view.feed.ui.DynamicFragment;
import com.cydetia.view.feed.ui.FeedSearchActivity;
import com.cydetia.view.feed.ui.HotFeedActivity;
import com.cydetia.view.feed.ui.HotGroupActivity;
import com.cydetia.view.feed.ui.HotPersonActivity;
import com.cydetia.view.feed.ui.HotPicsActivity;
import com.cydetia.view.feed.ui.TopicActivity;
import com.cydetia.view.contact.CommunityJobsTest;
import com.cydetia.view.contact.ContactJobsTest;
import com.cydetia.view.contact.ui.GroupActivity;
import com.cydetia.view.contact.ui.MCommunityActivity;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.main.ui.MainActivity;

import esnserver.EsnServer;

/**
 * 广场及其热门列表、动态搜索与搜索历史、话题、小组和个人的动态
 */
@RunWith(RobolectricTestRunner.class)
public class PlazaSearchTest {

	private EsnServer server;
	private String lisi;
	private String wangwu;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
		// The tokens let the test post feeds, praise and comments straight to the server before
		// zhangsan logs in.
		lisi = FeedRun.token(server, "lisi");
		wangwu = FeedRun.token(server, "wangwu");
	}

	@After
	public void tearDown() {
		server.stop();
		CacheUserData.cacheUserData = null;// 登录的令牌留在静态缓存里，别的测试类会当作已登录
	}

	/** 李四发了带图和不带图的动态、一条到小组（张三不在组里），王五赞和评论：广场有活跃的人、热门配图、热门动态、活跃的小组，各自的更多列表有行 */
	@Test
	public void plazaAndHotLists() throws Exception {
		// This is the only feed with an attachment, and it is the one expected in the hot pictures
		// row.
		JSONObject gateway = new JSONObject().put("cdnID", "cdn0001").put("domainHTTP", server.getBaseUrl() + "/cdn/file?key=");
		JSONArray atts = new JSONArray().put(new JSONObject().put("etag", "e1").put("path", "k1").put("fileName", "1.jpg"));
		// The feed content is itself a JSON string, so the inner object is turned to text.
		JSONObject picture = new JSONObject().put("content", new JSONObject().put("content", "新工位的照片").toString())
				.put("cdnAtts", atts).put("cdnGateway", gateway);
		FeedRun.post(server, lisi, "/mobile/feed/insert", new JSONObject().put("feedUpload", new JSONObject().put("mFeed", picture)));
		FeedRun.postFeed(server, lisi, "周五下午茶");
		JSONObject grouped = new JSONObject().put("content", new JSONObject().put("content", "球场订好了").toString());
		FeedRun.post(server, lisi, "/mobile/feed/insert", new JSONObject().put("feedUpload",
				new JSONObject().put("mFeed", grouped).put("groups", new JSONObject().put("g0003", "羽毛球俱乐部"))));
		// wangwu praises all three feeds, and feedID looks each one up by its text.
		for (String text : new String[] { "新工位的照片", "周五下午茶", "球场订好了" }) {
			FeedRun.post(server, wangwu, "/mobile/feed/insertPraise", new JSONObject().put("feedID", feedID(text)));
		}
		JSONObject comment = new JSONObject().put("objID", feedID("周五下午茶")).put("message", new JSONObject().put("content", "好").toString());
		FeedRun.post(server, wangwu, "/mobile/comment/insert", new JSONObject().put("commentUpload", new JSONObject().put("mComment", comment)));

		MainActivity main = FeedRun.login("zhangsan");
		DynamicFragment tab = FeedRun.feedTab(main);
		tab.getView().findViewById(R.id.tab_plaza).performClick();
		ListView plaza = (ListView) tab.getView().findViewById(R.id.plaza_lv);
		// 先显示本地缓存的广场，服务器的答复到后刷新
		AppRun.waitFor(() -> items(plaza, PlazaHead.class).size() == 5 && items(plaza, MRankPersonView.class).get(0).getPersons().size() == 2);
		MRankPersonView persons = items(plaza, MRankPersonView.class).get(0);
		// lisi is expected first among the two active persons.
		assertEquals("李四", persons.getPersons().get(0).getpName());
		assertEquals("新工位的照片", new JSONObject(items(plaza, MHotPicFeedRow.class).get(0).getmFeed().getContent()).getString("content"));
		assertTrue(FeedRun.position(plaza, "周五下午茶") >= 0);
		assertEquals("g0003", items(plaza, MRankGroupView.class).get(0).getGroups().get(0).getgID());

		// Each count is the number of data rows in the list opened from that column's "more" link.
		assertEquals(2, more(main, plaza, "活跃的人", HotPersonActivity.class));
		assertEquals(1, more(main, plaza, "今日热门配图", HotPicsActivity.class));
		assertEquals(2, more(main, plaza, "本周热门动态", HotFeedActivity.class));
		assertEquals(1, more(main, plaza, "活跃的小组", HotGroupActivity.class));

		// 李四切到云帆读书会：那里的广场不排云帆科技的动态、人和小组
		MainActivity lisiMain = ContactJobsTest.switchUser("lisi");
		AppRun.portal(lisiMain).findViewById(R.id.button_menu).performClick();// 我的社区
		DynamicFragment club = FeedRun.feedTab(CommunityJobsTest.chooseReadingClub(lisiMain, AppRun.waitForStarted(lisiMain, MCommunityActivity.class)));
		club.getView().findViewById(R.id.tab_plaza).performClick();
		ListView clubPlaza = (ListView) club.getView().findViewById(R.id.plaza_lv);
		AppRun.waitFor(() -> items(clubPlaza, PlazaHead.class).size() == 5);
		assertEquals(4, items(clubPlaza, EmptyFeed.class).size());// 配图、动态、小组栏目都空
		assertTrue(items(clubPlaza, MRankPersonView.class).get(0).getPersons().isEmpty());
	}

	/** 搜索两次：第一次的结果是含这些字的动态；再打开搜索，历史里有两个词，最近的在前 */
	@Test
	public void searchWithHistory() throws Exception {
		FeedRun.postFeed(server, lisi, "周五下午茶在三楼");
		FeedRun.postFeed(server, lisi, "下午三点开会");
		FeedRun.postFeed(server, lisi, "季度总结会");
		MainActivity main = FeedRun.login("zhangsan");
		FeedSearchActivity search = openSearch(main);
		search(search, "下午");
		ListView results = (ListView) search.findViewById(R.id.result_lv);
		// Waits for one hit, then checks the others at once. The feed that does not match must be
		// absent.
		AppRun.waitFor(() -> FeedRun.position(results, "下午三点开会") >= 0);
		assertTrue(FeedRun.position(results, "周五下午茶在三楼") >= 0);
		assertEquals(-1, FeedRun.position(results, "季度总结会"));
		search(search, "总结");
		AppRun.waitFor(() -> FeedRun.position(results, "季度总结会") >= 0);

		ListView history = (ListView) openSearch(main).findViewById(R.id.history_lv);
		// History is read from a freshly opened search page, and the later word must come first.
		AppRun.waitFor(() -> history.getAdapter().getCount() == 2);
		assertEquals("总结", ((FeedSearchModel) history.getAdapter().getItem(0)).getSearchText());
		assertEquals("下午", ((FeedSearchModel) history.getAdapter().getItem(1)).getSearchText());
	}

	/** 话题、小组、个人的动态：从时间线上动态卡片里的话题、范围（小组名）、作者头像打开，各只列其中的动态 */
	@Test
	public void topicGroupAndPersonFeeds() throws Exception {
		FeedRun.postFeed(server, lisi, "#周会# 本周的安排");
		FeedRun.postFeed(server, wangwu, "#周会# 下周放假");
		FeedRun.postFeed(server, wangwu, "周会改到周二");
		JSONObject grouped = new JSONObject().put("content", new JSONObject().put("content", "组里的通知").toString());
		FeedRun.post(server, lisi, "/mobile/feed/insert", new JSONObject().put("feedUpload",
				new JSONObject().put("mFeed", grouped).put("groups", new JSONObject().put("g0001", "产品研发组"))));
		MainActivity main = FeedRun.login("zhangsan");
		ListView timeline = (ListView) FeedRun.feedTab(main).getView().findViewById(R.id.timeline_lv);

		View card = card(timeline, "本周的安排");
		TextView text = topicText(card);
		((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
		TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, AppRun.waitForStarted(main, TopicActivity.class)).setup().get();
		ListView topicFeeds = (ListView) topic.findViewById(R.id.list_lv);
		AppRun.waitFor(() -> FeedRun.position(topicFeeds, "下周放假") >= 0);
		assertTrue(FeedRun.position(topicFeeds, "本周的安排") >= 0);
		assertEquals(-1, FeedRun.position(topicFeeds, "周会改到周二"));

		// The scope area of a group feed opens that group's page.
		card(timeline, "组里的通知").findViewById(R.id.scope_ll).performClick();
		GroupActivity group = Robolectric.buildActivity(GroupActivity.class, AppRun.waitForStarted(main, GroupActivity.class)).setup().get();
		ListView groupFeeds = (ListView) group.findViewById(R.id.group_lv);
		AppRun.waitFor(() -> FeedRun.position(groupFeeds, "组里的通知") >= 0);
		assertEquals(-1, FeedRun.position(groupFeeds, "本周的安排"));

		card(timeline, "下周放假").findViewById(R.id.user_head).performClick();
		PersonActivity person = Robolectric.buildActivity(PersonActivity.class, AppRun.waitForStarted(main, PersonActivity.class)).setup().get();
		ListView personFeeds = (ListView) person.findViewById(R.id.person_lv);
		AppRun.waitFor(() -> FeedRun.position(personFeeds, "周会改到周二") >= 0);
		assertTrue(FeedRun.position(personFeeds, "下周放假") >= 0);
		assertEquals(-1, FeedRun.position(personFeeds, "本周的安排"));
	}

	/** 时间线上含text的动态卡片 */
	private static View card(ListView list, String text) throws Exception {
		AppRun.waitFor(() -> FeedRun.position(list, text) >= 0);
		return list.getAdapter().getView(FeedRun.position(list, text), null, list);
	}

	/** 卡片中带可点的话题的正文 */
	private static TextView topicText(View view) {
		if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
			Spanned text = (Spanned) ((TextView) view).getText();
			if (text.getSpans(0, text.length(), ClickableSpan.class).length > 0) {
				return (TextView) view;
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = topicText(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** 空的搜索词不搜也不记入历史，提示内容不能为空 */
	@Test
	public void emptySearchIsRefused() throws Exception {
		MainActivity main = FeedRun.login("zhangsan");
		FeedSearchActivity search = openSearch(main);
		// Input of only whitespace counts as empty.
		search(search, "  ");
		assertEquals(search.getString(R.string.tips_no_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, search.findViewById(R.id.result_lv).getVisibility());
		ListView history = (ListView) openSearch(main).findViewById(R.id.history_lv);
		// Idles only once before counting, because the expected state is that nothing arrives.
		FeedRun.idle();
		assertEquals(0, history.getAdapter().getCount());
	}

	/** 没人赞过、评论过时，热门动态栏目只有标题（无“更多”）和一行空白，活跃的人只有发过日志的李四 */
	@Test
	public void quietPlazaHasEmptyRows() throws Exception {
		MainActivity main = FeedRun.login("zhangsan");
		DynamicFragment tab = FeedRun.feedTab(main);
		tab.getView().findViewById(R.id.tab_plaza).performClick();
		ListView plaza = (ListView) tab.getView().findViewById(R.id.plaza_lv);
		AppRun.waitFor(() -> items(plaza, PlazaHead.class).size() == 5);
		for (PlazaHead head : items(plaza, PlazaHead.class)) {
			// A column shows "more" exactly when its widget type is "1". The widget name labels a
			// failure.
			assertEquals(head.getWidgetName(), "1".equals(head.getWidgetType()), head.getShowMore());
		}
		assertEquals(4, items(plaza, EmptyFeed.class).size());
		assertEquals("李四", items(plaza, MRankPersonView.class).get(0).getPersons().get(0).getpName());
	}

	private static FeedSearchActivity openSearch(MainActivity main) throws Exception {
		FeedRun.feedTab(main).getView().findViewById(R.id.dynamic_search).performClick();
		Intent intent = AppRun.waitForStarted(main, FeedSearchActivity.class);
		return Robolectric.buildActivity(FeedSearchActivity.class, intent).setup().get();
	}

	/**
	 * The sleep keeps consecutive clicks on the search button more than a second apart.
	 */
	private static void search(FeedSearchActivity search, String words) throws Exception {
		((EditText) search.findViewById(R.id.search_et)).setText(words);
		search.findViewById(R.id.search_btn).performClick();
		Thread.sleep(1100);
	}

	/** 点栏目标题上的“更多”，打开的列表的行数 */
	private static int more(MainActivity main, ListView plaza, String widget, Class<? extends android.app.Activity> target) throws Exception {
		ListAdapter adapter = plaza.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof PlazaHead && ((PlazaHead) adapter.getItem(i)).getWidgetName().equals(widget)) {
				adapter.getView(i, null, plaza).findViewById(R.id.hot_more).performClick();
			}
		}
		android.app.Activity list = Robolectric.buildActivity(target, AppRun.waitForStarted(main, target)).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.list_lv);
		// Waits for at least one row, so an empty list ends in a timeout rather than a count of 0.
		AppRun.waitFor(() -> rows.getAdapter() != null && rows(rows) > 0);
		return rows(rows);
	}

	/**
	 * Counts data rows only. For example, a count of 5 with 1 header and 1 footer gives 3.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Collects the adapter items of the given type in list order. A list without an adapter yields
	 * an empty list.
	 */
	private static <T> List<T> items(ListView list, Class<T> type) {
		List<T> found = new ArrayList<T>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (type.isInstance(adapter.getItem(i))) {
				found.add(type.cast(adapter.getItem(i)));
			}
		}
		return found;
	}

	/**
	 * Takes the first search hit as lisi, so the text must match only the intended feed.
	 */
	private String feedID(String text) throws Exception {
		String page = FeedRun.post(server, lisi, "/mobile/feed/searchFeed", new JSONObject().put("content", text).put("type", "1"));
		return new JSONObject(page).getJSONArray("content").getJSONObject(0).getString("feedID");
	}
}
