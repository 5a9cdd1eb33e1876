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

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.community.MCommunityInfo;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.view.AppRun;
import com.cydetia.view.contact.adapter.AddCommunityAdapter;
import com.cydetia.view.contact.ui.CommunityCategoryActivity;
import com.cydetia.view.contact.ui.MCommunityActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.ui.MenuActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.contact.service.CommunityService;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.model.KeyValue;

import esnserver.EsnServer;

/**
 * 社区：搜索社区、加入、我的社区、退出社区（公开调用）；菜单键的“我的社区”及切换社区（此后全部小组和“我”页面是该社区的）；全部社区的分类、分类下的社区及加入
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

	private EsnServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static <T> T await(java.util.function.Consumer<DataCallbackHandler<Void, Void, T>> call) throws InterruptedException {
		List<T> result = new ArrayList<T>();
		call.accept(new DataCallbackHandler<Void, Void, T>() {
			@Override
			public void onSuccess(T value) {
				result.add(value);
			}
		});
		AppRun.waitFor(() -> !result.isEmpty());
		return result.get(0);
	}

	static List<String> myCommunities(CommunityService service) throws InterruptedException {
		List<String> ids = new ArrayList<String>();
		for (KeyValue<MCommunity, Integer> kv : CommunityJobsTest.<List<KeyValue<MCommunity, Integer>>>await(
				callback -> service.getCommunityMsg(null, null, callback))) {
			ids.add(kv.key.getcID());
		}
		return ids;
	}

	@Test
	public void searchJoinAndQuitCommunity() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		CommunityService service = ServiceFactory.getCommunityService(main);
		MPageObject<MCommunity> found = await(callback -> service.getSearchCommunity(1, 20, "读书", "1000", callback));
		assertEquals(1, found.getContent().size());
		assertEquals(Integer.valueOf(1), found.getContent().get(0).getStatus());// 未加入
		assertEquals("[c0001]", myCommunities(service).toString());

		MCommunityInfo joined = await(callback -> service.joinCommunity("p0001", "c0002", callback));
		assertEquals(Integer.valueOf(0), joined.getCommunity().getStatus());
		assertEquals("[c0001, c0002]", myCommunities(service).toString());

		MReturnObject quit = await(callback -> service.quitCommunity("c0002", callback));
		assertEquals(true, quit.isSuccess());
		assertEquals("[c0001]", myCommunities(service).toString());
	}

	@Test
	public void myCommunitiesFromTheMenuKeyAndSwitch() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("lisi");
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Intent options = AppRun.waitForStarted(main, MenuActivity.class);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, options).setup().get();
		menu.findViewById(R.id.option_1).performClick();// 我的社区
		shadowOf(main).receiveResult(options, shadowOf(menu).getResultCode(), null);
		MCommunityActivity mine = Robolectric.buildActivity(MCommunityActivity.class, AppRun.waitForStarted(main, MCommunityActivity.class))
				.setup().get();
		ListView list = (ListView) mine.findViewById(R.id.list_lv);
		AppRun.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("云帆读书会", ((MCommunity) list.getAdapter().getItem(1)).getcName());
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals(528, shadowOf(mine).getResultCode());// 已切换社区
		assertEquals("c0002", DJCacheUtil.readCommunityID());
		assertEquals("云帆读书会", DJCacheUtil.read("communityName"));

		// 此后全部小组和“我”页面都是云帆读书会的
		Fragment all = GroupJobsTest.openCommon(main, "touchPortalTopic", "{\"tagID\":\"m0012\"}");// 全部小组
		ListView groups = (ListView) all.getView().findViewById(R.id.contact_lv);
		AppRun.waitFor(() -> GroupJobsTest.rows(groups).size() == 2);
		assertEquals("读书分享组", ((MGroup) GroupJobsTest.rows(groups).get(0)).getgName());
		assertEquals("书评写作组", ((MGroup) GroupJobsTest.rows(groups).get(1)).getgName());
		ListView me = (ListView) ContactJobsTest.openTab(main, "m0004").getView().findViewById(R.id.listView);
		AppRun.waitFor(() -> GroupJobsTest.rows(me).size() == 2);
		assertEquals("[我的书评, 发送队列]", MeJobsTest.titles(me).toString());
	}

	@Test
	public void catalogueCategoryCommunitiesAndJoin() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		GroupJobsTest.portal(main, "touchPortalTopic", "{\"tagID\":\"m0013\"}");// 全部社区
		CommunityCategoryActivity catalogue = Robolectric.buildActivity(CommunityCategoryActivity.class,
				AppRun.waitForStarted(main, CommunityCategoryActivity.class)).setup().get();
		ListView list = (ListView) catalogue.findViewById(R.id.list_lv);
		AppRun.waitFor(() -> list.getAdapter().getCount() == 1);// 一行两个分类
		View categories = list.getAdapter().getView(0, null, list);
		assertEquals("企业", ((TextView) categories.findViewById(R.id.left_tag)).getText().toString());
		categories.findViewById(R.id.right_tag).performClick();// 兴趣
		AppRun.waitFor(() -> list.getAdapter() instanceof AddCommunityAdapter && list.getAdapter().getCount() == 1);
		View community = list.getAdapter().getView(0, null, list);
		assertEquals("加入", ((TextView) community.findViewById(R.id.community_state_tv)).getText().toString());
		community.findViewById(R.id.community_state_ll).performClick();
		AppRun.waitForStarted(catalogue, MainActivity.class);// 加入后进入该社区
		assertEquals("c0002", DJCacheUtil.readCommunityID());
		assertEquals("[c0001, c0002]", myCommunities(ServiceFactory.getCommunityService(main)).toString());
	}
}
