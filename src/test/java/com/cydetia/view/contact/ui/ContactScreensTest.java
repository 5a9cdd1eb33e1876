/*
 * Checks that the contacts menu screen, the group space and the personal page can be built from
 * intents alone, with no server. The community and person IDs are cached first, then each screen
 * is created with the extras a caller would pass. After each creation the main looper is idled,
 * and the test asserts that the screen's list has at least one header view, which shows the layout
 * was inflated and its header attached.
 */
package com.cydetia.view.contact.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.ui.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

	/**
	 * 通讯录（菜单 sm.menu.contacts）、群空间、个人主页按调用方传入的参数打开，所用布局、文字、图片都存在
	 */
	@Test
	public void contactsGroupAndPersonScreensOpen() {
		Context app = RuntimeEnvironment.getApplication();
		// Both IDs are cached before any activity is built, so the screens already find them when
		// they are created.
		DJCacheUtil.keepCommunityID("C1");
		DJCacheUtil.keepPersonID(app, "P1");

		CommonActivity contacts = Robolectric.buildActivity(CommonActivity.class,
				new Intent(app, CommonActivity.class).putExtra("code", "sm.menu.contacts")).setup().get();
		// Idling runs work posted during setup, so headers added from posted tasks are counted as
		// well.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((ListView) contacts.findViewById(R.id.contact_lv)).getHeaderViewsCount() > 0);// 搜索栏

		GroupActivity group = Robolectric.buildActivity(GroupActivity.class,
				new Intent(app, GroupActivity.class).putExtra("groupID", "G1").putExtra("from", 2)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((ListView) group.findViewById(R.id.group_lv)).getHeaderViewsCount() > 0);// 群信息、导航

		PersonActivity person = Robolectric.buildActivity(PersonActivity.class,
				new Intent(app, PersonActivity.class).putExtra("personID", "P2").putExtra("pName", "张三")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((ListView) person.findViewById(R.id.person_lv)).getHeaderViewsCount() > 0);// 个人信息头
	}
}
