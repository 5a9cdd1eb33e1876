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

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroupPerson;
import com.cydetia.view.AppRun;
import com.cydetia.view.contact.ui.GroupActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.ui.NotificationFragment;

import esnserver.EsnServer;

/**
 * 小组：门户打开的小组（群信息），须审核的小组申请加入，群主在通知中心的请求里同意后成为成员
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

	private EsnServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** 门户网页调用 dj.showGroup(JSON)（按名称，不在主线程），打开小组页面 */
	static GroupActivity openGroupFromPortal(MainActivity main, String groupID) throws Exception {
		View portal = ContactJobsTest.openTab(main, "m0001").getView();
		Object dj = shadowOf((WebView) portal.findViewById(R.id.appView)).getJavascriptInterface("dj");
		Method showGroup = dj.getClass().getMethod("showGroup", String.class);
		Thread js = new Thread(() -> {
			try {
				showGroup.invoke(dj, "{\"groupID\":\"" + groupID + "\"}");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		js.start();
		js.join();
		Intent intent = AppRun.waitForStarted(main, GroupActivity.class);
		return Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
	}

	/** 列表第一行（表头之后）的视图 */
	static View firstRow(ListView list) {
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}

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
		AppRun.waitFor(() -> done[0]);
		return members;
	}

	@Test
	public void joinWithApprovalAcceptedByOwner() throws Exception {
		MainActivity lisi = ContactJobsTest.mainWithTabs("lisi");
		GroupActivity group = openGroupFromPortal(lisi, "g0002");
		ListView info = (ListView) group.findViewById(R.id.group_lv);
		AppRun.waitFor(() -> info.getAdapter().getCount() > info.getHeaderViewsCount() + info.getFooterViewsCount());
		View state = firstRow(info).findViewById(R.id.group_state);
		assertEquals("申请加入", ((TextView) state).getText().toString());
		state.performClick();
		AppRun.waitFor(() -> "审核中".equals(((TextView) firstRow(info).findViewById(R.id.group_state)).getText().toString()));

		MainActivity wangwu = ContactJobsTest.switchUser("wangwu");// 群主
		NotificationFragment notices = new NotificationFragment();
		Bundle args = new Bundle();
		args.putString("notifytype", "2");// 请求
		notices.setArguments(args);
		wangwu.getSupportFragmentManager().beginTransaction().add(android.R.id.content, notices).commit();
		wangwu.getSupportFragmentManager().executePendingTransactions();
		ListView requests = (ListView) notices.getView().findViewById(R.id.notification_lv);
		AppRun.waitFor(() -> requests.getAdapter().getCount() > requests.getHeaderViewsCount() + requests.getFooterViewsCount());
		assertEquals("[p0003, p0001]", members(wangwu, "g0002").toString());
		firstRow(requests).findViewById(R.id.button_agree).performClick();
		AppRun.waitFor(() -> {
			try {
				return members(wangwu, "g0002").contains("p0002");
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});
	}
}
