package com.cydetia.view.contact;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.community.MCommunityInfo;
import com.cydetia.view.AppRun;
import com.cydetia.view.contact.service.CommunityService;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.model.KeyValue;

import esnserver.EsnServer;

/**
 * 社区（公开调用）：搜索社区、加入、我的社区、退出社区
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

	private static <T> T await(java.util.function.Consumer<DataCallbackHandler<Void, Void, T>> call) throws InterruptedException {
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

	private static List<String> myCommunities(CommunityService service) throws InterruptedException {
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
}
