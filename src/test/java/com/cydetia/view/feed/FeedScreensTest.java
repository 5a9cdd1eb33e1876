/*
 * Two screen tests that manage their own setup instead of using AppRun. The first opens the
 * all-feed timeline and a locally built feed detail from cached IDs and only checks their
 * structure. The second starts an EsnServer on a free port and logs in through the app's login
 * service. It opens the timeline, publishes from NewActivity, runs the queued UploadService by
 * hand, and waits until the first timeline row is the sent feed with no failure flag. Both use the
 * local waitFor, which polls every 20 ms, idles the main looper between checks, and fails after 20
 * seconds.
 */
package com.cydetia.view.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedAuth;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.service.UploadService;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.feed.ui.NewActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.ui.CommonActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import esnserver.EsnServer;

@RunWith(RobolectricTestRunner.class)
public class FeedScreensTest {

	/**
	 * 全部动态（菜单 header.bottomMenu.allFeed）与动态详情按调用方传入的参数打开，所用布局、文字、图片都存在
	 */
	@Test
	public void timelineAndFeedDetailOpen() {
		Context app = RuntimeEnvironment.getApplication();
		// Community and person IDs are cached directly instead of logging in.
		DJCacheUtil.keepCommunityID("C1");
		DJCacheUtil.keepPersonID(app, "P1");

		CommonActivity timeline = Robolectric.buildActivity(CommonActivity.class,
				new Intent(app, CommonActivity.class).putExtra("code", "header.bottomMenu.allFeed")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView timelineList = (ListView) timeline.findViewById(R.id.timeline_lv);
		// Only the presence of an adapter is asserted for the timeline.
		assertNotNull(timelineList.getAdapter());

		// The feed is built locally with content as a JSON string, so the detail screen is checked
		// without any server data.
		MFeed feed = new MFeed();
		feed.setFeedID("F1");
		feed.setCommunityID("C1");
		feed.setInfoType("1");
		feed.setContent("{\"content\":\"今天发布新版本\"}");
		MFeedAuth author = new MFeedAuth();
		author.setAuthID("P2");
		author.setAuthName("张三");
		feed.setAuthor(author);
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
				new Intent(app, DetailActivity.class).putExtra("mFeed", feed)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView comments = (ListView) detail.findViewById(R.id.mulistview);
		assertEquals(3, comments.getHeaderViewsCount());// 动态卡片、计数、赞与阅读
		assertTrue(comments.getFooterViewsCount() > 0);// 评论加载状态
	}

	/**
	 * 发布动态：发布页面交给发送队列，发送到服务器成功后时间线刷新，列出服务器上的这条动态
	 */
	@Test
	public void publishedFeedReachesServerTimeline() throws Exception {
		// Port 0 lets the system pick a free port; getBaseUrl reports the one chosen.
		EsnServer server = EsnServer.start(0);
		// Set before login, so it is in place for every call that follows.
		System.setProperty("esn.server", server.getBaseUrl());
		try {
			Context app = RuntimeEnvironment.getApplication();
			// A one-element array lets the anonymous callback set a flag the waiting code can
			// read.
			final boolean[] loggedIn = new boolean[1];
			// Only onSuccess is overridden, so a failed login leaves the flag false and waitFor
			// times out.
			ServiceFactory.getLoginService(app).login("zhangsan", "123456", null, new DataCallbackHandler<Void, Void, MPersonCard>() {
				@Override
				public void onSuccess(MPersonCard result) {
					loggedIn[0] = true;
				}
			});
			waitFor(() -> loggedIn[0]);
			CommonActivity timeline = Robolectric.buildActivity(CommonActivity.class,
					new Intent(app, CommonActivity.class).putExtra("code", "header.bottomMenu.allFeed")).setup().get();
			final ListView timelineList = (ListView) timeline.findViewById(R.id.timeline_lv);

			NewActivity write = Robolectric.buildActivity(NewActivity.class,
					new Intent(app, NewActivity.class).putExtra("from", 0)).setup().get();
			((EditText) write.findViewById(R.id.new_et)).setText("周五团建");
			write.getWindow().getDecorView().findViewById(R.id.topRightTV).performClick();
			// Sending finishes the publish page at once; the upload itself happens later in the
			// service.
			assertTrue(write.isFinishing());

			// Here the first started service must be the upload. Unlike FeedPublishTest, no
			// MainActivity has queued other services.
			Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
			Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
			waitFor(() -> {
				MViewFeed first = firstFeed(timelineList);
				// getFailedFeed() == 0 is required along with the text, so a row still marked as
				// failed does not count.
				return first != null && first.getFailedFeed() == 0 && first.getFeed().getContent().contains("周五团建");
			});
		} finally {
			server.stop();
		}
	}

	private static MViewFeed firstFeed(ListView list) {
		// The first feed sits right after the headers. E.g. 1 header and 1 footer with count 2
		// gives null; count 3 gives the item at position 1.
		int position = list.getHeaderViewsCount();
		if (list.getAdapter().getCount() <= position + list.getFooterViewsCount()) {
			return null;
		}
		return (MViewFeed) list.getAdapter().getItem(position);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The deadline is checked before each sleep, and the looper is idled after it so posted
		// callbacks can change the condition.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
