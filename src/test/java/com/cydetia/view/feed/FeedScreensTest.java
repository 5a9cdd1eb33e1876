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

import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedAuth;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.service.UploadService;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.feed.ui.NewActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.ui.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedScreensTest {

	/**
	 * 全部动态（菜单 header.bottomMenu.allFeed）与动态详情按调用方传入的参数打开，所用布局、文字、图片都存在
	 */
	@Test
	public void timelineAndFeedDetailOpen() {
		Context app = RuntimeEnvironment.getApplication();
		DJCacheUtil.keepCommunityID("C1");
		DJCacheUtil.keepPersonID(app, "P1");

		CommonActivity timeline = Robolectric.buildActivity(CommonActivity.class,
				new Intent(app, CommonActivity.class).putExtra("code", "header.bottomMenu.allFeed")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView timelineList = (ListView) timeline.findViewById(R.id.timeline_lv);
		assertNotNull(timelineList.getAdapter());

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
	 * 发布动态：发布页面交给发送队列，时间线置顶显示该动态，服务器不可达时标为发送失败
	 */
	@Test
	public void publishedFeedShowsOnTimelineQueue() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		DJCacheUtil.keepCommunityID("C1");
		DJCacheUtil.keepPersonID(app, "P1");
		CommonActivity timeline = Robolectric.buildActivity(CommonActivity.class,
				new Intent(app, CommonActivity.class).putExtra("code", "header.bottomMenu.allFeed")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final ListView timelineList = (ListView) timeline.findViewById(R.id.timeline_lv);

		NewActivity write = Robolectric.buildActivity(NewActivity.class,
				new Intent(app, NewActivity.class).putExtra("from", 0)).setup().get();
		((EditText) write.findViewById(R.id.new_et)).setText("周五团建");
		write.getWindow().getDecorView().findViewById(R.id.topRightTV).performClick();
		assertTrue(write.isFinishing());

		Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
		Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
		for (int i = 0; i < 200 && firstFailedState(timelineList) != 2; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, firstFailedState(timelineList));
		MViewFeed queued = (MViewFeed) timelineList.getAdapter().getItem(timelineList.getHeaderViewsCount());
		assertTrue(queued.getFeed().getContent().contains("周五团建"));
	}

	private static int firstFailedState(ListView list) {
		int position = list.getHeaderViewsCount();
		if (list.getAdapter().getCount() <= position + list.getFooterViewsCount()) {
			return -1;
		}
		return ((MViewFeed) list.getAdapter().getItem(position)).getFailedFeed();
	}
}
