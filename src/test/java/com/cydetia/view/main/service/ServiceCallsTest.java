/*
 * Calls services taken from ServiceFactory directly, as the app wires them, against a fresh stub
 * server with a login done in setUp. await hands a call a handler that stores either a value or an
 * error, waits through AppRun.waitFor until one arrives, and fails unless it was a success.
 * awaitError waits for an error instead. await is public and static so other test classes can log
 * in through it. tearDown stops the server and clears the static login cache.
 */
package com.cydetia.view.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.mobile.esn.model.topic.MTopic;
import com.cydetia.view.AppRun;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.other.cache.DJCacheUtil;

import esnserver.EsnServer;

/**
 * 没有页面发起的公开调用，按应用的接法经ServiceFactory：支付单的提交与确认、步数、性能数据、服务流程分配；栏目与话题的查找
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallsTest {

	private EsnServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
		app = RuntimeEnvironment.getApplication();
		// A login runs before every test; the p0001 check confirms the seeded account.
		MPersonCard card = await(handler -> ServiceFactory.getLoginService(app).login("zhangsan", "123456", null, handler));
		assertEquals("p0001", card.getpID());
	}

	@After
	public void tearDown() {
		server.stop();
		CacheUserData.cacheUserData = null;// 登录的令牌留在静态缓存里，别的测试类会当作已登录
	}

	/** 提交的支付单未付；只有测试自己标记后才确认为已付；不存在的单不算已付 */
	@Test
	public void paymentStaysUnpaid() throws Exception {
		String cID = DJCacheUtil.readCommunityID();
		// The cast narrows the handler to the type this method takes; await always creates a
		// DefaultDataCallbackHandler, so the cast holds.
		MReturnData<String> checked = await(handler -> ServiceFactory.getPaymentService(app).checkPayment(cID, "会员年费", "一年",
				"o1001", "m01", "99.00", "wxpay", cID, (DefaultDataCallbackHandler<Void, Void, MReturnData<String>>) handler));
		assertTrue(checked.isSuccess());

		MReturnData<String> confirmed = await(handler -> ServiceFactory.getPaymentService(app).confirmPayment(cID, "o1001", "wxpay",
				(DefaultDataCallbackHandler<Void, Void, MReturnData<String>>) handler));
		assertFalse(confirmed.isSuccess());
		// Before any marking the server answers that the order is not successful, with the content
		// unpaid.
		assertEquals("unpaid", confirmed.getContent());
		// An unknown order still arrives through onSuccess, since await asserts success; only the
		// returned data reports failure.
		MReturnData<String> unknown = await(handler -> ServiceFactory.getPaymentService(app).confirmPayment(cID, "o9999", "wxpay",
				(DefaultDataCallbackHandler<Void, Void, MReturnData<String>>) handler));
		assertFalse(unknown.isSuccess());

		// Server-side hook that marks o1001 as paid, after which confirming succeeds.
		server.markPaid("o1001");
		confirmed = await(handler -> ServiceFactory.getPaymentService(app).confirmPayment(cID, "o1001", "wxpay",
				(DefaultDataCallbackHandler<Void, Void, MReturnData<String>>) handler));
		assertTrue(confirmed.isSuccess());
	}

	/** 步数两次提交都记下；性能数据被接受；流程分配给出分配ID，缺表单时是错误 */
	@Test
	public void stepsPerformanceAndFlowAreKept() throws Exception {
		String first = await(handler -> ServiceFactory.getStepCountService(app).refreshStep("{\"stepNum\":3200,\"date\":\"2026-12-10\"}", handler));
		String second = await(handler -> ServiceFactory.getStepCountService(app).refreshStep("{\"stepNum\":5100,\"date\":\"2026-12-11\"}", handler));
		// The server reports how many step records it holds, 1 after the first call and 2 after
		// the second; on failure the raw response is shown.
		assertTrue(first, first.contains("\"message\":\"1\""));
		assertTrue(second, second.contains("\"message\":\"2\""));

		Map<String, Object> performance = new HashMap<String, Object>();
		performance.put("pageID", "AppHome");
		performance.put("loadTime", 420);
		// The type argument is given explicitly because nothing here fixes T and the result is not
		// used.
		ServiceCallsTest.<Void>await(handler -> ServiceFactory.getPerformanceService(app).commitPerformanceData(performance, handler));

		String cID = DJCacheUtil.readCommunityID();
		MReturnObject flow = await(handler -> ServiceFactory.getServiceFlowService(app).getDistribution("fl01", cID, "1", "form01", handler));
		assertTrue(flow.isSuccess());
		assertNotNull(flow.getMessage());
		// With no form, the call ends in onError; awaitError returns that exception.
		AppException missing = awaitError(handler -> ServiceFactory.getServiceFlowService(app).getDistribution("fl01", cID, "1", null, handler));
		assertNotNull(missing);
	}

	/** 本地库还没有的栏目向服务器取；话题检索答以名称含检索词的预设话题，不存在的栏目为空 */
	@Test
	public void menuAndTopicLookups() throws Exception {
		String cID = DJCacheUtil.readCommunityID();
		// m0010 is not yet in the local store, so it is fetched from the server.
		PresetMenu menu = await(handler -> ServiceFactory.getTopicService(app).loadPresetMenuByID(cID, "m0010", handler));
		assertEquals("sm.menu.signon", menu.getCode());
		assertEquals("签到", menu.getmName());
		List<MTopic> topics = await(handler -> ServiceFactory.getTopicService(app).search(cID, null, "公告", handler));
		assertEquals(1, topics.size());
		assertEquals("t0001", topics.get(0).getTopicID());
		// An unknown menu comes back as a null success, not as an error.
		PresetMenu unknown = await(handler -> ServiceFactory.getTopicService(app).loadPresetMenuByID(cID, "m9999", handler));
		assertNull(unknown);
	}

	/** 按应用的接法调用，等回调；出错时测试失败 */
	@SuppressWarnings("unchecked")
	public static <T> T await(Consumer<DataCallbackHandler<Void, Void, T>> call) throws InterruptedException {
		// Slot 0 holds the value and slot 1 holds TRUE or the exception. Slot 1 marks completion
		// because a successful value can itself be null, as for the unknown menu.
		final Object[] result = new Object[2];
		call.accept(new DefaultDataCallbackHandler<Void, Void, T>() {
			@Override
			public void onSuccess(T res) {
				result[0] = res;
				result[1] = Boolean.TRUE;
			}

			@Override
			public void onError(AppException ex) {
				result[1] = ex;
			}
		});
		AppRun.waitFor(() -> result[1] != null);
		// On an error this assert fails and shows the exception held in the slot.
		assertEquals(Boolean.TRUE, result[1]);
		return (T) result[0];
	}

	/**
	 * Only onError is overridden, so a success never fills the slot and never ends the wait.
	 */
	static AppException awaitError(Consumer<DataCallbackHandler<Void, Void, MReturnObject>> call) throws InterruptedException {
		final AppException[] error = new AppException[1];
		call.accept(new DefaultDataCallbackHandler<Void, Void, MReturnObject>() {
			@Override
			public void onError(AppException ex) {
				error[0] = ex;
			}
		});
		AppRun.waitFor(() -> error[0] != null);
		return error[0];
	}
}
