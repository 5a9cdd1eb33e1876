/*
 * Tests the actions on a feed's detail screen against a local server that setUp seeds with two
 * feeds from lisi. Most tests log in as zhangsan through FeedRun, open a detail, and check each
 * outcome by querying server endpoints with a token, not only through the UI. Robolectric only
 * records started activities and services and never delivers results by itself. So each started
 * intent is built into an activity or service here, and share, shareToSystem and forwardToChat
 * pass ShareActivity's result back to DetailActivity with receiveResult. tearDown stops the server
 * and clears the static user cache.
 */
package com.cydetia.view.feed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.esn.im.util.IMUserUtil;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.AppRun;
import com.cydetia.view.contact.ContactJobsTest;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.service.UploadService;
import com.cydetia.view.im.model.FeedMessageContent;
import com.cydetia.view.im.ui.ConversationActivity;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.feed.ui.ScopeOptionActivity;
import com.cydetia.view.feed.ui.FeedReadActionActivity;
import com.cydetia.view.feed.ui.NewActivity;
import com.cydetia.view.feed.ui.PraisePersonListActivity;
import com.cydetia.view.main.provider.impl.MemberIntegralDao;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.me.ui.PersonFavActivity;
import com.cydetia.view.other.component.attach.FileTest;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.share.ui.ShareActivity;

import esnserver.EsnServer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;

/**
 * 动态详情上的操作：赞与赞过的人、阅读、收藏、删除、分享、举报、转发、转发到私聊
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

	private EsnServer server;
	/**
	 * lisi's token is also used by feedID and praisers, so those lookups see the server from
	 * lisi's side.
	 */
	private String lisi;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
		lisi = FeedRun.token(server, "lisi");
		// Tests find these two feeds later by their text.
		FeedRun.postFeed(server, lisi, "周五下午茶");
		FeedRun.postFeed(server, lisi, "季度总结会");
	}

	@After
	public void tearDown() {
		server.stop();
		CacheUserData.cacheUserData = null;// 登录的令牌留在静态缓存里，别的测试类会当作已登录
	}

	/** 登录后应用取回社区成员的等级：时间线上李四的卡片是达人（2级）的皇冠，“我”页面是我的等级（张三6分：1级） */
	@Test
	public void memberLevelsAfterLogin() throws Exception {
		MainActivity main = FeedRun.login("zhangsan");
		// Member levels land in a local store after login, and the test waits for that before
		// reading any card.
		AppRun.waitFor(() -> new MemberIntegralDao(main).findMemberByPid("p0001", "p0002") != null);
		assertNull(new MemberIntegralDao(main).findMemberByPid("p0001", "p0004"));// 赵六是访客
		ListView timeline = (ListView) FeedRun.feedTab(main).getView().findViewById(R.id.timeline_lv);
		AppRun.waitFor(() -> FeedRun.position(timeline, "周五下午茶") >= 0);
		// Builds the card with a null convertView, so it reflects the adapter's current data.
		View card = timeline.getAdapter().getView(FeedRun.position(timeline, "周五下午茶"), null, timeline);
		View crown = card.findViewById(R.id.publishView).findViewById(R.id.iv_user_level);
		// The crown is compared by the drawable resource it was created from.
		assertEquals(R.drawable.crown_level_2, shadowOf(crown.getBackground()).getCreatedFromResId());

		ListView me = (ListView) ContactJobsTest.openTab(main, "m0004").getView().findViewById(R.id.listView);
		// The view built inside the wait is thrown away, so it is built again below for the
		// assertion.
		AppRun.waitFor(() -> me.getAdapter().getView(0, null, me).findViewById(R.id.iv_person_level).getBackground() != null);
		View mine = me.getAdapter().getView(0, null, me).findViewById(R.id.iv_person_level);
		assertEquals(R.drawable.crown_level_1, shadowOf(mine.getBackground()).getCreatedFromResId());
	}

	/** 李四赞过的动态，张三再赞：赞过的人两个，列表里两行；取消后服务器上只剩李四 */
	@Test
	public void praiseAndUnpraise() throws Exception {
		String feedID = feedID("季度总结会");
		// lisi praises through the server first, so the detail opens with one praiser already.
		FeedRun.post(server, lisi, "/mobile/feed/insertPraise", new JSONObject().put("feedID", feedID));
		MainActivity main = FeedRun.login("zhangsan");
		DetailActivity detail = FeedRun.openDetail(main, "季度总结会");
		View praise = detail.findViewById(R.id.bottom_praise_ll);
		// Clicking before the listener is attached would do nothing.
		AppRun.waitFor(() -> praise.hasOnClickListeners());
		praise.performClick();
		// The check is made on the server, not in the UI.
		AppRun.waitFor(() -> praisers(feedID).contains("张三"));
		// The expected order lists zhangsan before lisi.
		assertEquals("张三、李四", ((TextView) FeedRun.header(detail, R.id.praise_persons)).getText().toString());

		FeedRun.header(detail, R.id.praise_persons_ll).performClick();
		Intent list = AppRun.waitForStarted(detail, PraisePersonListActivity.class);
		PraisePersonListActivity praisers = Robolectric.buildActivity(PraisePersonListActivity.class, list).setup().get();
		ListView rows = (ListView) praisers.findViewById(R.id.list_lv);
		// rows excludes headers and footers, so 2 means one row per praiser.
		AppRun.waitFor(() -> rows(rows) == 2);

		// The second click on the same view needs more than a second of delay, or it is ignored.
		Thread.sleep(1100);
		praise.performClick();
		AppRun.waitFor(() -> !praisers(feedID).contains("张三"));
		assertTrue(praisers(feedID).contains("李四"));
	}

	/** 打开详情即标为已读：已读人数，点开读过的人的列表 */
	@Test
	public void openingMarksReadWithReaders() throws Exception {
		MainActivity main = FeedRun.login("zhangsan");
		DetailActivity detail = FeedRun.openDetail(main, "周五下午茶");
		// Polls lisi's view of the read list until zhangsan appears; unchecked lets the checked
		// call run inside the lambda.
		AppRun.waitFor(() -> FeedRun.unchecked(() -> FeedRun.post(server, lisi, "/mobile/feedAction/listRead",
				new JSONObject().put("feedID", feedID("周五下午茶")))).contains("张三"));
		View readers = FeedRun.header(detail, R.id.read_persons_ll);
		assertEquals(View.VISIBLE, readers.getVisibility());
		readers.performClick();
		FeedReadActionActivity list = Robolectric.buildActivity(FeedReadActionActivity.class,
				AppRun.waitForStarted(detail, FeedReadActionActivity.class)).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.list_lv);
		AppRun.waitFor(() -> rows(rows) == 1);
	}

	/** 收藏后在我的收藏里，取消后收藏数回到0 */
	@Test
	public void favouriteAndFavouritesList() throws Exception {
		MainActivity main = FeedRun.login("zhangsan");
		DetailActivity detail = FeedRun.openDetail(main, "周五下午茶");
		View favourite = detail.findViewById(R.id.bottom_fav_ll);
		favourite.performClick();
		TextView text = (TextView) detail.findViewById(R.id.bottom_fav_text);
		// Once the label differs from the default favourite text, the feed has been favourited.
		AppRun.waitFor(() -> !text.getText().toString().equals(detail.getString(R.string.btn_favorite)));

		PersonFavActivity favourites = Robolectric.buildActivity(PersonFavActivity.class,
				new Intent(main, PersonFavActivity.class).putExtra("show_title", "我的收藏")).setup().get();
		ListView rows = (ListView) favourites.findViewById(R.id.person_lv);
		AppRun.waitFor(() -> FeedRun.position(rows, "周五下午茶") >= 0);
		// -1 means the feed that was not favourited is absent from the list.
		assertEquals(-1, FeedRun.position(rows, "季度总结会"));

		Thread.sleep(1100);
		favourite.performClick();
		AppRun.waitFor(() -> text.getText().toString().equals(detail.getString(R.string.btn_favorite)));
		String zhangsan = FeedRun.token(server, "zhangsan");
		// After unfavouriting, the server's favourites list for zhangsan is empty.
		assertEquals(0, new JSONObject(FeedRun.post(server, zhangsan, "/mobile/favorite/feeds", new JSONObject())).getJSONArray("content").length());
	}

	/** 删自己的评论、再删自己的动态：服务器上都没有了，时间线不再有它 */
	@Test
	public void deleteCommentThenFeed() throws Exception {
		String zhangsan = FeedRun.token(server, "zhangsan");
		// The feed belongs to zhangsan, so the delete option applies to it.
		FeedRun.postFeed(server, zhangsan, "会议室改到三楼");
		String feedID = feedID("会议室改到三楼");
		// The comment body is a JSON object serialised to a string inside the outer JSON.
		JSONObject comment = new JSONObject().put("objID", feedID).put("message", new JSONObject().put("content", "收到").toString());
		FeedRun.post(server, zhangsan, "/mobile/comment/insert", new JSONObject().put("commentUpload", new JSONObject().put("mComment", comment)));
		MainActivity main = FeedRun.login("zhangsan");
		DetailActivity detail = FeedRun.openDetail(main, "会议室改到三楼");
		ListView list = (ListView) detail.findViewById(R.id.mulistview);
		// Waits until at least one data row lies beyond the header and footer views.
		AppRun.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		int row = list.getHeaderViewsCount();
		View commentRow = list.getAdapter().getView(row, null, list);
		new FrameLayout(detail).addView(commentRow);// 长按后的上下文菜单要有父视图
		commentRow.performLongClick();
		// Idling lets the context menu appear before one of its items is clicked.
		FeedRun.idle();
		FeedRun.clickListItem(1);// 复制、删除
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.waitFor(() -> FeedRun.unchecked(() -> FeedRun.post(server, zhangsan, "/mobile/comment/list",
				new JSONObject().put("sourceID", feedID))).contains("\"content\":[]"));

		share(detail, R.id.ll_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The detail finishes only once the deletion has succeeded.
		AppRun.waitFor(detail::isFinishing);
		// -1 means the feed text no longer appears in the timeline's body.
		assertEquals(-1, FeedRun.get(server.getBaseUrl() + "/cydetia_mobile/mobile/feed/homeTimeline?access_token=" + zhangsan).indexOf("会议室改到三楼"));
	}

	/** 举报：举报页是服务器给出的这条动态及举报表单 */
	@Test
	public void tipoffPageShowsFeed() throws Exception {
		MainActivity main = FeedRun.login("zhangsan");
		DetailActivity detail = FeedRun.openDetail(main, "季度总结会");
		share(detail, R.id.ll_tipoff);
		Intent web = AppRun.waitForStarted(detail, WebActivity.class);
		WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
		FeedRun.idle();
		// The shadow WebView does not render pages, so the loaded URL is fetched directly to check
		// what the page serves.
		String url = shadowOf(FeedRun.webView(page.findViewById(R.id.webView))).getLastLoadedUrl();
		String html = FeedRun.get(url);
		assertTrue(html.contains("季度总结会"));
		assertTrue(html.contains("<form"));
	}

	/** 分享到系统分享：分享的是服务器给的分享页，页上是这条动态 */
	@Test
	public void shareGivesSharePage() throws Exception {
		MainActivity main = FeedRun.login("zhangsan");
		DetailActivity detail = FeedRun.openDetail(main, "季度总结会");
		// The chooser wraps the real send intent under EXTRA_INTENT, and the text comes from that
		// inner intent.
		String text = ((Intent) shareToSystem(detail).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// Takes everything from the first "http" to the end; text without "http" gives index -1,
		// and substring then throws.
		String url = text.substring(text.indexOf("http"));
		assertTrue(FeedRun.get(url).contains("季度总结会"));
	}

	/** 图文动态的页面带分享参数（cydetiaAppParamJson，页面经injs交给应用）：分享后服务器记下这个页面的转发 */
	@Test
	public void richFeedShareKeepsForward() throws Exception {
		JSONObject rich = new JSONObject().put("infoType", "13").put("content", new JSONObject().put("content", "新品发布会").toString())
				.put("text", new JSONObject().put("title", "新品发布会").put("content", "<p>周三下午两点</p>"));
		FeedRun.post(server, lisi, "/mobile/feed/insert", new JSONObject().put("feedUpload", new JSONObject().put("mFeed", rich)));
		MainActivity main = FeedRun.login("zhangsan");
		DetailActivity detail = FeedRun.openDetail(main, "新品发布会");
		WebView web = FeedRun.webView(detail.getWindow().getDecorView());
		// The rich detail loads its page asynchronously, so the test waits for the URL first.
		AppRun.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("richDetail"));
		String html = FeedRun.get(shadowOf(web).getLastLoadedUrl());
		// Cuts from the first '{' after the parameter name up to the last closing script tag, and
		// hands that text over as the page's parameter.
		String param = html.substring(html.indexOf('{', html.indexOf("cydetiaAppParamJson")), html.lastIndexOf("</script>"));
		Object injs = shadowOf(web).getJavascriptInterface("injs");
		Method getWebParam = injs.getClass().getMethod("getWebParam", String.class);
		getWebParam.setAccessible(true);// 网页的桥不受Java的访问检查（对象是匿名类）
		// The bridge's return value is turned into a string and discarded; only the side effect
		// matters.
		Thread page = new Thread(() -> FeedRun.unchecked(() -> String.valueOf(getWebParam.invoke(injs, param))));
		page.start();// 页面的脚本在另一线程调用
		// join makes the bridge call finish before the share starts.
		page.join();

		shareToSystem(detail);
		// Exactly one forward is recorded on the server.
		AppRun.waitFor(() -> server.forwards().size() == 1);
		assertEquals(((MFeed) detail.getIntent().getSerializableExtra("mFeed")).getFeedID(), server.forwards().get(0).get("pageID"));
		assertEquals("XITONG", server.forwards().get(0).get("targetType"));
	}

	/** 语音：经mobile.file.upload上传、如发送队列那样随动态发出（soundID），时间线上点语音即从file_download取回并播放 */
	@Test
	public void feedVoiceDownloadsAndPlays() throws Exception {
		MainActivity main = FeedRun.login("zhangsan");
		// Any bytes are enough here; the test only checks that the downloaded file matches them.
		byte[] voice = "ID3 语音：会议改到三点".getBytes(StandardCharsets.UTF_8);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.mp3");
		Files.write(file.toPath(), voice);
		MFeed feed = new MFeed();
		feed.setContent("{\"content\":\"听语音\"}");
		// upload returns the ID under which the server stores the file, and the feed points to it.
		feed.setSoundID(FileTest.upload(file));
		FileTest.post(feed);

		ListView timeline = (ListView) FeedRun.feedTab(main).getView().findViewById(R.id.timeline_lv);
		AppRun.waitFor(() -> FeedRun.position(timeline, "听语音") >= 0);
		int position = FeedRun.position(timeline, "听语音");
		// The local file the app is expected to download the sound into, named after the sound ID.
		File sound = FileUtil.findDownloadSound(feed.getSoundID() + ".mp3");
		// 3000 ms is the reported duration and 0 the preparation delay, so the shadow player can
		// start playing at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.fromFile(sound)), new ShadowMediaPlayer.MediaInfo(3000, 0));// 设备的播放器读出的时长
		timeline.getAdapter().getView(position, null, timeline).findViewById(R.id.voice_ll).performClick();
		MViewFeed row = (MViewFeed) timeline.getAdapter().getItem(position);
		AppRun.waitFor(() -> Integer.valueOf(1).equals(row.getPlayState()));// 播放中
		// Byte equality shows that the downloaded file is the uploaded one.
		assertArrayEquals(voice, Files.readAllBytes(sound.toPath()));
	}

	/** 详情右上角的分享面板中选系统分享，返回系统的分享选择 */
	private static Intent shareToSystem(DetailActivity detail) throws Exception {
		detail.getWindow().getDecorView().findViewById(R.id.topbar_right).performClick();
		Intent shareIntent = AppRun.waitForStarted(detail, ShareActivity.class);
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareIntent).setup().get();
		LinearLayout platforms = (LinearLayout) share.findViewById(R.id.platform_ll);
		View system = null;
		// Keeps the last child whose title matches; if none matches, system stays null and the
		// click below throws.
		for (int i = 0; i < platforms.getChildCount(); i++) {
			TextView title = (TextView) platforms.getChildAt(i).findViewById(R.id.adapter_shareitem_tv);
			if (title.getText().toString().equals(detail.getString(R.string.share_system))) {
				system = platforms.getChildAt(i);
			}
		}
		system.performClick();
		// Passes ShareActivity's result back to the detail, which then starts the system share.
		shadowOf(detail).receiveResult(shareIntent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
		Intent[] started = new Intent[1];
		// Each poll takes one started intent off the queue, so intents that are not the chooser
		// are skipped until the chooser appears.
		AppRun.waitFor(() -> (started[0] = shadowOf(detail).getNextStartedActivity()) != null
				&& Intent.ACTION_CHOOSER.equals(started[0].getAction()));
		return started[0];
	}

	/** 转发：转发页发出后，时间线上有这条转发，原动态转发数为1 */
	@Test
	public void forwardReachesTimeline() throws Exception {
		MainActivity main = FeedRun.login("zhangsan");
		DetailActivity detail = FeedRun.openDetail(main, "季度总结会");
		share(detail, R.id.ll_forward);
		FeedRun.clickListItem(0);// 转发为新消息、私聊、群聊
		NewActivity write = Robolectric.buildActivity(NewActivity.class, AppRun.waitForStarted(detail, NewActivity.class)).setup().get();
		((EditText) write.findViewById(R.id.new_et)).setText("大家都来");
		write.getWindow().getDecorView().findViewById(R.id.topRightTV).performClick();
		Intent upload;
		do {// 主页面另外启动了通知服务
			// Takes started services one at a time until UploadService; if it never appears,
			// upload becomes null and the loop throws.
			upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!upload.getComponent().getClassName().equals(UploadService.class.getName()));
		// Creating the service and sending one start command runs the upload that Robolectric
		// would otherwise only record.
		Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
		String feedID = feedID("季度总结会");
		// A forward count of 1 on the original shows the server registered the forward.
		AppRun.waitFor(() -> FeedRun.unchecked(() -> FeedRun.post(server, lisi, "/mobile/feed/show",
				new JSONObject().put("feedID", feedID))).contains("\"forwardNum\":1"));
		// The new forward must appear in zhangsan's own feed list as seen by lisi.
		assertTrue(FeedRun.post(server, lisi, "/mobile/feed/userFeed", new JSONObject().put("personID", "p0001").put("type", "1"))
				.contains("大家都来"));
	}

	/** 转发到私聊：动态详情和图文动态详情各选一人，打开与他的会话，会话里列出这条动态的消息；点它打开这条动态的详情 */
	@Test
	public void forwardToChat() throws Exception {
		JSONObject text = new JSONObject().put("title", "年会安排").put("summary", "地点在一楼大厅");
		JSONObject rich = new JSONObject().put("infoType", "13").put("text", text)
				.put("content", new JSONObject().put("content", "年会安排").toString());
		FeedRun.post(server, lisi, "/mobile/feed/insert", new JSONObject().put("feedUpload", new JSONObject().put("mFeed", rich)));
		MainActivity main = FeedRun.login("zhangsan");
		// Forwarding to chat needs the IM connection, so the test waits for it to be connected.
		AppRun.waitFor(() -> RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);

		ConversationActivity chat = forwardToChat(FeedRun.openDetail(main, "季度总结会"), "李四");
		ListView messages = (ListView) chat.findViewById(R.id.rc_list);
		AppRun.waitFor(() -> messages.getCount() == 1);
		// The message's extra carries the forwarded feed's ID; message also asserts that exactly
		// one message exists.
		assertEquals(feedID("季度总结会"), message("p0002").getExtra());
		View row = messages.getAdapter().getView(0, null, messages);// 动态消息模板：标题、摘要
		assertEquals(chat.getString(R.string.share_simple_name), ((TextView) row.findViewById(R.id.feed_message_title)).getText().toString());
		assertEquals("季度总结会", ((TextView) row.findViewById(R.id.feed_message_summary)).getText().toString());
		// Clicking the message row opens the detail of the feed it carries.
		messages.performItemClick(row, 0, 0);
		DetailActivity opened = Robolectric.buildActivity(DetailActivity.class, AppRun.waitForStarted(chat, DetailActivity.class)).setup().get();
		AppRun.waitFor(() -> opened.getIntent().getSerializableExtra("mFeed") != null);
		assertEquals(feedID("季度总结会"), ((MFeed) opened.getIntent().getSerializableExtra("mFeed")).getFeedID());

		DetailActivity richDetail = FeedRun.openDetail(main, "年会安排");
		chat = forwardToChat(richDetail, "王五");
		ListView richMessages = (ListView) chat.findViewById(R.id.rc_list);
		AppRun.waitFor(() -> richMessages.getCount() == 1);
		assertEquals(((MFeed) richDetail.getIntent().getSerializableExtra("mFeed")).getFeedID(), message("p0003").getExtra());
	}

	/** 详情的转发选私聊，选一人：应用打开与他的会话（rong://…/conversation/private） */
	private static ConversationActivity forwardToChat(DetailActivity detail, String name) throws Exception {
		share(detail, R.id.ll_forward);
		FeedRun.clickListItem(1);// 转发为新消息、私聊、群聊
		Intent intent = AppRun.waitForStarted(detail, ScopeOptionActivity.class);
		ScopeOptionActivity choose = Robolectric.buildActivity(ScopeOptionActivity.class, intent).setup().get();
		// Selects the person by name in the picker's contacts list.
		FeedRun.click((ListView) choose.findViewById(R.id.personScopeSelectView).findViewById(R.id.contact_lv), name);
		shadowOf(detail).receiveResult(intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		Intent[] open = new Intent[1];
		// Skips other started intents until a VIEW intent appears, which is the conversation open.
		AppRun.waitFor(() -> (open[0] = shadowOf(detail).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(open[0].getAction()));
		// The VIEW intent is implicit, so the package manager resolves it to check that it maps to
		// ConversationActivity.
		assertEquals(ConversationActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open[0], 0).activityInfo.name);
		return Robolectric.buildActivity(ConversationActivity.class, open[0]).setup().get();
	}

	/** 与某人的会话里的动态消息 */
	private static FeedMessageContent message(String personID) {
		// IM user IDs differ from person IDs, so the person ID is converted before the lookup.
		List<Message> messages = RongIM.getInstance().getMessages(ConversationType.PRIVATE, IMUserUtil.convertPIDToIMUserID(personID));
		assertEquals(1, messages.size());
		return (FeedMessageContent) messages.get(0).getContent();
	}

	/** 详情右上角的操作面板中点一项，结果交回详情 */
	private static void share(DetailActivity detail, int item) throws Exception {
		detail.getWindow().getDecorView().findViewById(R.id.topbar_right).performClick();
		Intent intent = AppRun.waitForStarted(detail, ShareActivity.class);
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		share.findViewById(item).performClick();
		// The panel's choice reaches the detail only through this result, and idling lets the
		// detail act on it.
		shadowOf(detail).receiveResult(intent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
		FeedRun.idle();
	}

	private static int rows(ListView list) {
		// Counts data rows only, and returns 0 before an adapter is set so polling can begin
		// early.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private String feedID(String text) throws Exception {
		String page = FeedRun.post(server, lisi, "/mobile/feed/searchFeed", new JSONObject().put("content", text).put("type", "1"));
		// Takes the first search hit; no hit makes getJSONObject(0) throw.
		return new JSONObject(page).getJSONArray("content").getJSONObject(0).getString("feedID");
	}

	private String praisers(String feedID) {
		// Returns the raw response body, which callers search for names.
		return FeedRun.unchecked(() -> FeedRun.post(server, lisi, "/mobile/feed/praisePerson", new JSONObject().put("feedID", feedID)));
	}
}
