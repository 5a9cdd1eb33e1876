/*
 * Robolectric tests for the group flows. Groups are opened from the portal page, joined or left,
 * and searched, along with their members. Some groups need approval to join or leave; for these
 * one user sends a request, the test logs in the group owner on the same device, and the owner
 * answers in the requests list of the message tab. Other tests cover free joining, quitting with a
 * group message, and answering invites. Results are checked mostly through service calls to the
 * local server, and the list helpers rows and firstRow are reused by the "Me" tests.
 */
package com.cydetia.view.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroupPerson;
import com.cydetia.view.AppRun;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMessage;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.view.contact.adapter.GroupInfoAdapter;
import com.cydetia.view.contact.ui.GroupActivity;
import com.cydetia.view.contact.ui.GroupSearchActivity;
import com.cydetia.view.app.ui.GroupMembersOnlineSearchActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.FeedAdapter;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.ui.CommonActivity;

import esnserver.EsnServer;

/**
 * 小组：门户打开的小组（群信息），须审核的小组申请加入或退出，群主在“消息”tab的通知中心的请求里同意或拒绝；
 * 我的小组与推荐、全部小组与加入、小组搜索与成员搜索、退出自由小组及小组消息；邀请入群、入社区的同意与拒绝
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

	/**
	 * One server instance per test, started in setUp and stopped in tearDown.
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

	/** 门户网页调用 dj 的方法（按名称，带JSON，不在主线程），如同页面里的脚本 */
	public static void portal(MainActivity main, String method, String json) throws Exception {
		// Through Robolectric's shadow WebView, the object registered as the "dj" JavaScript
		// interface is fetched, and reflection finds its public method of that name taking one
		// String. getMethod throws NoSuchMethodException if no such method exists.
		View portal = AppRun.portal(main);
		Object dj = shadowOf((WebView) portal.findViewById(R.id.appView)).getJavascriptInterface("dj");
		Method call = dj.getClass().getMethod(method, String.class);
		// The call runs on its own thread, as the Javadoc says, and join makes portal return only
		// after the method has returned. An exception from the call is rethrown on that thread, so
		// it ends that thread and does not reach the caller of portal.
		Thread js = new Thread(() -> {
			try {
				call.invoke(dj, json);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		js.start();
		js.join();
	}

	/** 门户网页调用 dj.showGroup(JSON)，打开小组页面 */
	static GroupActivity openGroupFromPortal(MainActivity main, String groupID) throws Exception {
		// The JSON is built by concatenation without escaping, which holds for IDs like g0002 that
		// contain no quotes or backslashes.
		portal(main, "showGroup", "{\"groupID\":\"" + groupID + "\"}");
		Intent intent = AppRun.waitForStarted(main, GroupActivity.class);
		return Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
	}

	/** 门户打开的通用页面（菜单编码对应的页面） */
	static Fragment openCommon(MainActivity main, String method, String json) throws Exception {
		portal(main, method, json);
		// The portal call only records the started CommonActivity; the test builds it from that
		// intent and takes the fragment shown in contentFL.
		CommonActivity common = Robolectric.buildActivity(CommonActivity.class, AppRun.waitForStarted(main, CommonActivity.class))
				.setup().get();
		return common.getSupportFragmentManager().findFragmentById(R.id.contentFL);
	}

	/** “消息”tab的消息中心，切到“请求” */
	static ListView openRequests(MainActivity main) throws Exception {
		// Clicking the notification entry of tab m0003 starts a CommonActivity that hosts the
		// notification center.
		ContactJobsTest.openTab(main, "m0003").getView().findViewById(R.id.message_notification).performClick();
		CommonActivity common = Robolectric.buildActivity(CommonActivity.class, AppRun.waitForStarted(main, CommonActivity.class))
				.setup().get();
		View center = common.getSupportFragmentManager().findFragmentById(R.id.contentFL).getView();
		((LinearLayout) center.findViewById(R.id.notification_top)).getChildAt(3).performClick();// 请求
		ListView requests = (ListView) center.findViewById(R.id.notification_lv);
		// The wait needs an adapter, at least one row beyond headers and footers, and a first row
		// with an agree button, so the caller can click that button at once.
		AppRun.waitFor(() -> requests.getAdapter() != null && requests.getAdapter().getCount() > requests.getHeaderViewsCount()
				+ requests.getFooterViewsCount() && firstRow(requests).findViewById(R.id.button_agree) != null);
		return requests;
	}

	/** 服务器上待我处理的请求数 */
	static int pending(MainActivity main) {
		// The list holds the callback's answer; staying empty means the server has not replied
		// yet.
		List<Integer> count = new ArrayList<Integer>();
		// The count is the size of the first page of up to 20 notifications in community c0001, so
		// it never exceeds 20.
		ServiceFactory.getNotificationHttpService(main).getOperationNotifications(0, "c0001", 1, 20,
				new DataCallbackHandler<Void, Void, MPageObject<MInviteNotification>>() {
					@Override
					public void onSuccess(MPageObject<MInviteNotification> result) {
						count.add(result.getContent().size());
					}
				});
		try {
			AppRun.waitFor(() -> !count.isEmpty());
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		return count.get(0);
	}

	/** 列表中表头与表尾之间的行 */
	static List<Object> rows(ListView list) {
		List<Object> rows = new ArrayList<Object>();
		// getAdapter().getCount() includes headers and footers, so the loop starts after the
		// headers and stops before the footers. With 1 header, 2 rows and no footer, the count is
		// 3 and i takes 1 and 2.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			rows.add(list.getAdapter().getItem(i));
		}
		return rows;
	}

	/** 列表第一行（表头之后）的视图 */
	static View firstRow(ListView list) {
		// Each call builds a new row view from the adapter with no view to reuse, so callers call
		// it again inside waitFor to see updated text instead of keeping an old view.
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}

	/**
	 * Returns the person IDs from the first page of up to 20 members of the group in community
	 * c0001, in the order the server sends them.
	 */
	private List<String> members(MainActivity main, String groupID) throws InterruptedException {
		List<String> members = new ArrayList<String>();
		boolean[] done = new boolean[1];
		ServiceFactory.getGroupService(main).getGroupMembers(1, 20, groupID, "c0001",
				new DataCallbackHandler<Void, Void, MPageObject<MGroupPerson>>() {
					@Override
					public void onSuccess(MPageObject<MGroupPerson> result) {
						for (MGroupPerson person : result.getContent()) {
							members.add(person.getpID());
						}
						done[0] = true;
					}
				});
		// Blocks until onSuccess has run, so the returned list is complete.
		AppRun.waitFor(() -> done[0]);
		return members;
	}

	@Test
	public void joinWithApprovalAcceptedByOwner() throws Exception {
		// The applicant requests to join g0002, a group that needs approval; the state button
		// should change from 申请加入 to 审核中.
		MainActivity lisi = ContactJobsTest.mainWithTabs("lisi");
		GroupActivity group = openGroupFromPortal(lisi, "g0002");
		ListView info = (ListView) group.findViewById(R.id.group_lv);
		// The test waits for at least one data row before reading the first row's state button.
		AppRun.waitFor(() -> info.getAdapter() != null && info.getAdapter().getCount() > info.getHeaderViewsCount() + info.getFooterViewsCount());
		View state = firstRow(info).findViewById(R.id.group_state);
		assertEquals("申请加入", ((TextView) state).getText().toString());
		state.performClick();
		AppRun.waitFor(() -> "审核中".equals(((TextView) firstRow(info).findViewById(R.id.group_state)).getText().toString()));

		MainActivity wangwu = ContactJobsTest.switchUser("wangwu");// 群主
		ListView requests = openRequests(wangwu);
		// Before approval, only p0003 and p0001 are members, so the check below can only pass
		// after the owner agrees.
		assertEquals("[p0003, p0001]", members(wangwu, "g0002").toString());
		firstRow(requests).findViewById(R.id.button_agree).performClick();
		// Each poll queries the server again. The lambda cannot throw the checked
		// InterruptedException, so it is wrapped.
		AppRun.waitFor(() -> {
			try {
				return members(wangwu, "g0002").contains("p0002");
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** 小组载入后成员先看到小组动态 */
	private static void waitForFeeds(GroupActivity group) throws InterruptedException {
		// The wait passes once the list's adapter is a HeaderViewListAdapter wrapping a
		// FeedAdapter, meaning the group page shows its feeds.
		ListView list = (ListView) group.findViewById(R.id.group_lv);
		AppRun.waitFor(() -> list.getAdapter() instanceof android.widget.HeaderViewListAdapter
				&& ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof FeedAdapter);
	}

	/** 小组页面的“群信息”：第一行的状态按钮 */
	private static TextView stateButton(GroupActivity group) throws InterruptedException {
		// The wait needs the info adapter wrapped in a HeaderViewListAdapter and exactly one data
		// row, so the button returned is the group's state button and not a feed row.
		ListView info = (ListView) group.findViewById(R.id.group_lv);
		AppRun.waitFor(() -> info.getAdapter() instanceof android.widget.HeaderViewListAdapter
				&& ((android.widget.HeaderViewListAdapter) info.getAdapter()).getWrappedAdapter() instanceof GroupInfoAdapter
				&& rows(info).size() == 1);
		return (TextView) firstRow(info).findViewById(R.id.group_state);
	}

	private static String state(GroupActivity group) throws InterruptedException {
		return stateButton(group).getText().toString();
	}

	@Test
	public void myGroupsRecommendedAllGroupsAndFreeJoin() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		View mine = openCommon(main, "showGroupList", "{}").getView();
		ListView myGroups = (ListView) mine.findViewById(R.id.contact_lv);
		ViewPager recommend = (ViewPager) mine.findViewById(R.id.recommend_vp);
		// Both conditions are checked together because the list and the recommendation pager load
		// separately.
		AppRun.waitFor(() -> rows(myGroups).size() == 2 && recommend.getVisibility() == View.VISIBLE);
		assertEquals(2, recommend.getAdapter().getCount());// 羽毛球俱乐部，及“更多”

		// Tag m0012 opens the list of all groups, which should have three rows.
		Fragment all = openCommon(main, "touchPortalTopic", "{\"tagID\":\"m0012\"}");// 全部小组
		ListView allGroups = (ListView) all.getView().findViewById(R.id.contact_lv);
		AppRun.waitFor(() -> rows(allGroups).size() == 3);
		// The third data row sits at header count plus 2; with one header that is position 3, and
		// its group must be g0003.
		int badminton = allGroups.getHeaderViewsCount() + 2;
		assertEquals("g0003", ((MGroup) allGroups.getItemAtPosition(badminton)).getgID());
		// A null view and id 0 are enough here; only the position is needed to open the group.
		allGroups.performItemClick(null, badminton, 0);
		GroupActivity group = Robolectric.buildActivity(GroupActivity.class,
				AppRun.waitForStarted(all.getActivity(), GroupActivity.class)).setup().get();
		// The badminton group, g0003, is free to join, so one click turns 加入 into 退出群组 without any
		// approval step.
		assertEquals("加入", state(group));
		stateButton(group).performClick();
		AppRun.waitFor(() -> "退出群组".equals(((TextView) firstRow((ListView) group.findViewById(R.id.group_lv))
				.findViewById(R.id.group_state)).getText().toString()));

		// The list is opened again so it loads fresh: it now has three groups, and the
		// recommendation pager is hidden.
		View again = openCommon(main, "showGroupList", "{}").getView();
		ListView myGroupsNow = (ListView) again.findViewById(R.id.contact_lv);
		AppRun.waitFor(() -> rows(myGroupsNow).size() == 3);
		assertEquals(View.GONE, again.findViewById(R.id.recommend_vp).getVisibility());
	}

	@Test
	public void groupSearchThenMemberSearch() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		portal(main, "showGroupSearch", "{}");
		GroupSearchActivity search = Robolectric.buildActivity(GroupSearchActivity.class,
				AppRun.waitForStarted(main, GroupSearchActivity.class)).setup().get();
		EditText term = (EditText) search.findViewById(R.id.search_et);
		ListView found = (ListView) search.findViewById(R.id.search_lv);
		term.setText("组");
		term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Only two groups match the term; the badminton club and the reading club's group are left
		// out.
		AppRun.waitFor(() -> found.getAdapter().getCount() == 2);// 产品研发组、客户服务组，无羽毛球俱乐部，也无云帆读书会的小组
		// Adapter position 0 is used, so this clicks the first search result.
		found.performItemClick(null, 0, 0);
		GroupActivity group = Robolectric.buildActivity(GroupActivity.class,
				AppRun.waitForStarted(search, GroupActivity.class)).setup().get();
		ListView list = (ListView) group.findViewById(R.id.group_lv);
		waitForFeeds(group);
		// The members view replaces the feeds in the same list; two members are expected, with the
		// owner first.
		group.findViewById(R.id.group_members_ll).performClick();
		AppRun.waitFor(() -> rows(list).size() == 2);
		assertEquals("张三", ((MGroupPerson) rows(list).get(0)).getpName());
		TextView owner = (TextView) firstRow(list).findViewById(R.id.group_master_state);
		assertEquals(View.VISIBLE, owner.getVisibility());
		assertEquals("群主", owner.getText().toString());

		// The view at header count minus 1 is the last header, the members' search bar; its
		// searchRL click starts the member search.
		View header = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);// 成员的搜索栏
		header.findViewById(R.id.searchRL).performClick();
		GroupMembersOnlineSearchActivity members = Robolectric.buildActivity(GroupMembersOnlineSearchActivity.class,
				AppRun.waitForStarted(group, GroupMembersOnlineSearchActivity.class)).setup().get();
		EditText name = (EditText) members.findViewById(R.id.search_et);
		ListView matched = (ListView) members.findViewById(R.id.search_lv);
		// The term "li" should match exactly one member of this group.
		name.setText("li");
		name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppRun.waitFor(() -> matched.getAdapter().getCount() == 1);
		assertEquals("李四", ((MGroupPerson) matched.getAdapter().getItem(0)).getpName());
	}

	@Test
	public void quitFreeGroupShowsInItsMessages() throws Exception {
		// A member leaves g0001, a free group: the confirm dialog's positive button is clicked,
		// and the state returns to 加入 with no approval.
		MainActivity lisi = ContactJobsTest.mainWithTabs("lisi");
		GroupActivity group = openGroupFromPortal(lisi, "g0001");
		// For a member, the group page opens on its feeds, so the info tab must be selected before
		// the state button can be read.
		waitForFeeds(group);// 成员：动态在前
		group.findViewById(R.id.group_nav_info_ll).performClick();
		assertEquals("退出群组", state(group));
		stateButton(group).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_pos).performClick();// 确认退出
		AppRun.waitFor(() -> "加入".equals(((TextView) firstRow((ListView) group.findViewById(R.id.group_lv))
				.findViewById(R.id.group_state)).getText().toString()));

		MainActivity zhangsan = ContactJobsTest.switchUser("zhangsan");
		// After the quit, the owner's view of g0001 has only p0001 left.
		assertEquals("[p0001]", members(zhangsan, "g0001").toString());
		GroupActivity own = openGroupFromPortal(zhangsan, "g0001");
		ListView list = (ListView) own.findViewById(R.id.group_lv);
		waitForFeeds(own);
		// The public-messages tab should list exactly one message, reporting the quit.
		own.findViewById(R.id.group_nav_public_ll).performClick();// 公共消息
		AppRun.waitFor(() -> rows(list).size() == 1);
		assertEquals("李四退出了产品研发组", ((MGroupMessage) rows(list).get(0)).getGroupMessage());
	}

	@Test
	public void quitWithApprovalAcceptedByOwner() throws Exception {
		// In g0002, leaving needs approval, so confirming only moves the state to 退群审核中.
		MainActivity zhangsan = ContactJobsTest.mainWithTabs("zhangsan");
		GroupActivity group = openGroupFromPortal(zhangsan, "g0002");
		waitForFeeds(group);
		group.findViewById(R.id.group_nav_info_ll).performClick();
		stateButton(group).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_pos).performClick();
		AppRun.waitFor(() -> "退群审核中".equals(((TextView) firstRow((ListView) group.findViewById(R.id.group_lv))
				.findViewById(R.id.group_state)).getText().toString()));
		assertEquals("[p0003, p0001]", members(zhangsan, "g0002").toString());// 审核前仍是成员

		MainActivity wangwu = ContactJobsTest.switchUser("wangwu");
		// The first request row is answered with agree, and the test polls until only p0003
		// remains a member.
		firstRow(openRequests(wangwu)).findViewById(R.id.button_agree).performClick();
		AppRun.waitFor(() -> {
			try {
				return "[p0003]".equals(members(wangwu, "g0002").toString());
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	@Test
	public void joinRequestRefusedByOwner() throws Exception {
		MainActivity lisi = ContactJobsTest.mainWithTabs("lisi");
		GroupActivity group = openGroupFromPortal(lisi, "g0002");
		// stateButton waits for the info list to load before the click, which should change the
		// state to 审核中.
		stateButton(group).performClick();
		AppRun.waitFor(() -> "审核中".equals(((TextView) firstRow((ListView) group.findViewById(R.id.group_lv))
				.findViewById(R.id.group_state)).getText().toString()));

		MainActivity wangwu = ContactJobsTest.switchUser("wangwu");
		firstRow(openRequests(wangwu)).findViewById(R.id.button_refuse).performClick();
		// The test polls the server until the owner has no pending requests, which shows the
		// refusal was recorded.
		AppRun.waitFor(() -> pending(wangwu) == 0);

		MainActivity again = ContactJobsTest.switchUser("lisi");
		// After the refusal, membership is unchanged and the applicant sees 申请加入 again.
		assertEquals("[p0003, p0001]", members(again, "g0002").toString());
		assertEquals("申请加入", state(openGroupFromPortal(again, "g0002")));
	}

	@Test
	public void invitesAcceptedOrRefusedChangeMembership() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		ListView requests = openRequests(main);
		// This user starts with two pending invites: the newest, to a community, comes first, and
		// the group invite comes second.
		assertEquals(2, rows(requests).size());
		// Both row views are built before either button is clicked, so the second position is read
		// while both invites are still listed.
		View community = requests.getAdapter().getView(requests.getHeaderViewsCount(), null, requests);// 最新：邀请入云帆读书会
		View group = requests.getAdapter().getView(requests.getHeaderViewsCount() + 1, null, requests);// 邀请入羽毛球俱乐部
		community.findViewById(R.id.button_refuse).performClick();
		group.findViewById(R.id.button_agree).performClick();
		AppRun.waitFor(() -> {
			try {
				return members(main, "g0003").contains("p0001");
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});
		// The refused community invite leaves this user in c0001 only, while the accepted group
		// invite adds p0001 to g0003.
		assertEquals("[c0001]", CommunityJobsTest.myCommunities(ServiceFactory.getCommunityService(main)).toString());
		AppRun.waitFor(() -> pending(main) == 0);
	}
}
