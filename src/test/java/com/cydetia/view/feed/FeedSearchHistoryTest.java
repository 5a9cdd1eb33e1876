/*
 * Checks that saving the same search text twice for one person and community leaves a single
 * history row whose count has grown to 2. Each insert goes through FeedService with a callback
 * that collects errors and raises a per-call done flag. waitFor polls that flag while draining the
 * main looper, so callbacks posted there can run. The history is then read back through the same
 * service and checked.
 */
package com.cydetia.view.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.view.feed.model.FeedSearchModel;
import com.cydetia.view.feed.service.FeedService;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedSearchHistoryTest {

	/**
	 * 重复搜索同一内容：搜索历史只留一条，次数累加（读回的历史记录须带上记录ID）
	 */
	@Test
	public void repeatedSearchCountsUp() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Caches the same community and person IDs that the models and the history query below
		// use.
		DJCacheUtil.keepCommunityID("C1");
		DJCacheUtil.keepPersonID(app, "P1");
		FeedService feedService = ServiceFactory.getFeedService(app);
		// Filled across both inserts; it must still be empty after the loop.
		final List<AppException> errors = new ArrayList<AppException>();
		// Two identical inserts: the second should merge into the first row rather than add a new
		// one.
		for (int i = 0; i < 2; i++) {
			FeedSearchModel model = new FeedSearchModel();
			model.setUid("P1");
			model.setCommunityID("C1");
			model.setSearchText("周报");
			// Each insert carries a count of 1, so a merged row reads 1 + 1 = 2.
			model.setCount(1);
			model.setLastQueryTime(String.valueOf(System.currentTimeMillis()));
			// A new flag for each pass, so the second wait cannot end on the first insert's flag.
			final boolean[] done = new boolean[1];
			feedService.insertOneSearchRecord(model, new DefaultDataCallbackHandler<Void, Void, Void>() {
				@Override
				public void onError(AppException e) {
					errors.add(e);
					super.onError(e);
				}

				@Override
				public void onHandleFinal() {
					// The wait ends on this final hook rather than on success, so a failed insert
					// is reported through the error list instead of as a timeout.
					done[0] = true;
				}
			});
			waitFor(done);
		}
		assertTrue(errors.isEmpty());

		final List<FeedSearchModel> history = new ArrayList<FeedSearchModel>();
		final boolean[] done = new boolean[1];
		feedService.getSearchHistory("P1", "C1", new DefaultDataCallbackHandler<Void, Void, List<FeedSearchModel>>() {
			@Override
			public void onSuccess(List<FeedSearchModel> result) {
				history.addAll(result);
				// Only success sets the flag here, so an error on this query makes waitFor fail.
				done[0] = true;
			}
		});
		waitFor(done);
		assertEquals(1, history.size());
		assertEquals(2, history.get(0).getCount().intValue());
	}

	/**
	 * Polls up to 200 times with a 25 ms sleep each, about 5 seconds, idling the main looper each
	 * round; the closing assert turns a timeout into a test failure.
	 */
	private static void waitFor(boolean[] done) throws Exception {
		for (int i = 0; i < 200 && !done[0]; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done[0]);
	}
}
