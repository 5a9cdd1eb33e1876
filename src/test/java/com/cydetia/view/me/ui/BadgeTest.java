/*
 * Starts a local EsnServer before each test and logs in as zhangsan. It then opens PersonActivity
 * for two people, using the same intent the contact list builds, and polls the badge provider's
 * local store until the expected number of badges appears for each person. The lookup key joins
 * the cached community ID, the logged-in user's ID and the viewed person's ID. The test expects
 * each person's badges in order and none of the other person's.
 */
package com.cydetia.view.me.ui;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.view.AppRun;
import com.cydetia.view.app.model.BadgePerson;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.cache.DJCacheUtil;

import esnserver.EsnServer;

/**
 * 徽章：个人页向服务器取这个人的徽章，存入本地供页面顶部显示；别人的徽章不在其中
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeTest {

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

	@Test
	public void personPageKeepsHisBadges() throws Exception {
		// Logging in fills the DJCacheUtil community and person IDs that badgesShownOn reads.
		MainActivity main = AppRun.login("zhangsan", "123456");
		List<BadgePerson> zhangsan = badgesShownOn(main, "p0001", "张三", 2);
		assertEquals("优秀员工", zhangsan.get(0).getBadgeTitle());
		assertEquals("服务之星", zhangsan.get(1).getBadgeTitle());
		assertEquals("技术能手", badgesShownOn(main, "p0002", "李四", 1).get(0).getBadgeTitle());
	}

	/** 通讯录点人打开个人页（AllContactFragment所建的Intent），等页面存下徽章 */
	private static List<BadgePerson> badgesShownOn(MainActivity main, String personID, String name, int count) throws Exception {
		Intent intent = new Intent(main, PersonActivity.class);
		intent.putExtra("personID", personID);
		intent.putExtra("pName", name);
		// setup() takes the activity through create, start and resume, which is where the page
		// asks the server for the badges.
		Robolectric.buildActivity(PersonActivity.class, intent).setup();
		BadgePerson find = new BadgePerson();
		find.setCommunityID(DJCacheUtil.readCommunityID());
		find.setUserID(DJCacheUtil.readPersonID());
		find.setPersonID(personID);
		// A one-element array lets the lambda keep the latest query result, because a lambda may
		// only capture effectively final locals.
		final List<?>[] badges = new List<?>[1];
		// The wait ends only when the count matches exactly, so a store holding more or fewer rows
		// than count keeps the loop waiting.
		AppRun.waitFor(() -> (badges[0] = ProviderFactory.getBadgePersonBDProvider(main).findOneBadgePerson(find)).size() == count);
		// The cast is unchecked because Java cannot create an array of List<BadgePerson>.
		@SuppressWarnings("unchecked")
		List<BadgePerson> result = (List<BadgePerson>) badges[0];
		return result;
	}
}
