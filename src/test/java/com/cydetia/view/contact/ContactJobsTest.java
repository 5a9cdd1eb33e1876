/*
 * Robolectric tests for the contacts tab: its full list of people, the local address book it fills
 * when the tab is tapped again, and the online person search. Each test runs against a local
 * server started before it and stopped after it. The static helpers here log users in, switch
 * users on the same device, open or re-tap a bottom tab and read names from a list. The group and
 * "Me" test classes reuse them, so their behaviour is shared by all three suites.
 */
package com.cydetia.view.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.AppRun;
import com.cydetia.view.app.ui.ContactOnlineSearchActivity;
import com.cydetia.view.contact.provider.impl.AddressDao;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.util.ConfigManager;
import com.cydetia.view.main.view.MyFragmentTabHost;
import com.cydetia.view.other.cache.DJCacheUtil;

import esnserver.EsnServer;

/**
 * 通讯录：底部“通讯录”tab的全部联系人（按拼音，访客不在其中），再点一次tab填充本地通讯录；人员搜索
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

	/**
	 * One server instance per test, created in setUp and stopped in tearDown; every login and
	 * service call in the test goes to it.
	 */
	private EsnServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** 登录后门户取回底部菜单，主页面补上各tab */
	public static MainActivity mainWithTabs(String username) throws InterruptedException {
		// These three fields are static, so they outlive the activities of an earlier test in the
		// same process; nulling them before login makes the new login start without that test's
		// cached user, community and bottom menu.
		CacheUserData.cacheUserData = null;// 上一个测试的静态缓存
		ConfigManager.mCommunityID = null;
		ConfigManager.bottoms = null;
		return AppRun.waitForTabs(AppRun.login(username, "123456"));
	}

	/** 同一台设备上换另一个人登录，再进入主页面（各tab都在） */
	public static MainActivity switchUser(String username) throws InterruptedException {
		// A one-element array lets the anonymous callback set a flag that the lambda passed to
		// waitFor can read.
		boolean[] done = new boolean[1];
		ServiceFactory.getLoginService(RuntimeEnvironment.getApplication()).login(username, "123456", null,
				new DataCallbackHandler<Void, Void, MPersonCard>() {
					@Override
					public void onSuccess(MPersonCard result) {
						done[0] = true;
					}
				});
		AppRun.waitFor(() -> done[0]);
		// A new MainActivity is built after the second login so its tabs come from the user now
		// logged in; unlike mainWithTabs, the static caches are not cleared first.
		return AppRun.waitForTabs(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	/** 切到某个底部tab，返回其页面 */
	public static Fragment openTab(MainActivity main, String menuID) {
		((MyFragmentTabHost) main.findViewById(R.id.main_tabhost)).setCurrentTabByTag(menuID);
		// Tab switches commit fragment transactions asynchronously; running the pending ones here
		// makes the tab's fragment findable by its tag right away instead of returning null.
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentByTag(menuID);
	}

	/** 点一下当前底部tab（tab的按钮只在TabHost自己的列表里，按其标签触摸） */
	public static void retapTab(MainActivity main, String menuID) {
		// The tab host's touch handler picks the tab by the touched view's tag, so a new View
		// tagged with the menu ID is enough to reach it.
		View indicator = new View(main);
		indicator.setTag(menuID);
		// A single ACTION_DOWN at (0,0), with down time and event time both set to now.
		long now = SystemClock.uptimeMillis();
		((MyFragmentTabHost) main.findViewById(R.id.main_tabhost)).onTouch(indicator,
				MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	/**
	 * Only positions between the headers and footers are read. With 1 header, 1 footer and
	 * getCount() 5, i runs 1 to 3 and yields 3 names. Rows that are not MContactPerson are added
	 * through String.valueOf.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			Object item = list.getItemAtPosition(i);
			names.add(item instanceof MContactPerson ? ((MContactPerson) item).getpName() : String.valueOf(item));
		}
		return names;
	}

	@Test
	public void allContactsAtoZAndAddressBook() throws Exception {
		MainActivity main = mainWithTabs("zhangsan");
		Fragment tab = openTab(main, "m0006");
		ListView contacts = (ListView) tab.getView().findViewById(R.id.contact_lv);
		// The list fills asynchronously, so the test waits until exactly three names are present
		// before checking their order.
		AppRun.waitFor(() -> names(contacts).size() == 3);
		// The expected order follows pinyin (li, wang, zhang), not the Unicode order of the
		// characters.
		assertEquals("[李四, 王五, 张三]", names(contacts).toString());// 赵六是访客

		AddressDao addressBook = new AddressDao(main);
		// The address book for person p0001 in community c0001 is empty until the tab is tapped a
		// second time.
		assertEquals(0, addressBook.findAllPersonByUid("p0001", "c0001").size());
		retapTab(main, "m0006");
		// The result is checked through the DAO, not the UI, by polling until all three contacts
		// are stored.
		AppRun.waitFor(() -> addressBook.findAllPersonByUid("p0001", "c0001").size() == 3);
	}

	@Test
	public void personSearchFromContacts() throws Exception {
		MainActivity main = mainWithTabs("zhangsan");
		Fragment tab = openTab(main, "m0006");
		// Robolectric only records the activity started by this click, so the test takes the
		// started intent and builds the search activity from it.
		tab.getView().findViewById(R.id.searchRL).performClick();
		Intent intent = AppRun.waitForStarted(main, ContactOnlineSearchActivity.class);
		ContactOnlineSearchActivity search = Robolectric.buildActivity(ContactOnlineSearchActivity.class, intent).setup().get();
		EditText term = (EditText) search.findViewById(R.id.search_et);
		ListView results = (ListView) search.findViewById(R.id.search_lv);

		term.setText("  ");// 空白不搜索
		term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The condition is already true, so this call does not wait for any search result; the
		// zero count is checked right after it.
		AppRun.waitFor(() -> true);
		assertEquals(0, results.getAdapter().getCount());

		term.setText("wang");
		term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The term "wang" is expected to match exactly one person, whose ID is checked below.
		AppRun.waitFor(() -> results.getAdapter().getCount() == 1);
		assertEquals("p0003", ((com.cydetia.view.contact.model.MSearchContactView) results.getAdapter().getItem(0)).getpID());
	}
}
