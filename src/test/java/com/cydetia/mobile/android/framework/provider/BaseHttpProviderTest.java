package com.cydetia.mobile.android.framework.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.mobile.android.base.cache.AccessTokenKeeper;
import com.cydetia.mobile.android.framework.Exception.UnAuthorizedException;
import com.cydetia.mobile.android.framework.model.oauth.AccessToken;
import com.cydetia.mobile.android.framework.provider.Synch.Impl.SynchProviderHttpImpl;
import com.cydetia.mobile.esn.model.common.MBasicTransInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import com.cydetia.mobile.android.base.cache.BaseApplication;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseHttpProviderTest {

	private HttpServer server;
	/**
	 * Written by the server thread and read after the call returns. They hold only the most recent
	 * request, so assert on them before the next request.
	 */
	private String lastQuery;
	private String lastBody;

	/** 测试用的提供者：调用基类的GET/POST */
	static class TestProvider extends BaseHttpProvider {
		/**
		 * Exposes the protected requestGet and requestPost of BaseHttpProvider so the tests can
		 * call them with any URL.
		 */
		TestProvider(Context context) {
			super(context);
		}

		String get(String url) {
			return requestGet(url);
		}

		String post(String url, Map<String, Object> params) {
			return requestPost(url, params);
		}
	}

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the OS choose a free port. The real port is read back below, which is why
		// esn.server can only be set after start().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cydetia_mobile/mobile/synch/basic", new Answer(200, "{\"mobileHost\":\"http://m.example\",\"time\":1000}"));
		server.createContext("/cydetia_mobile/mobile/feed/add", new Answer(200, "{\"success\":true}"));
		server.createContext("/cydetia_mobile/mobile/feed/bad", new Answer(400, "{\"errorCode\":2001,\"errorStack\":\"内容不能为空\"}"));
		server.createContext("/cydetia_mobile/mobile/feed/unauth", new Answer(401, "{\"errorCode\":1003}"));
		server.start();
		System.setProperty("esn.server", "http://127.0.0.1:" + server.getAddress().getPort());
		BaseApplication.httpdns = HttpDns.getService(RuntimeEnvironment.getApplication(), "test");
		// The token is stored before any request so that the query and the body can carry it. Its
		// expiry is one hour (3600000 ms) after now.
		AccessTokenKeeper.keep(new AccessToken("tok123", "ref456", System.currentTimeMillis() + 3600000L));
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * GET带版本号和令牌；POST以JSON提交，参数中加入令牌和版本号
	 */
	@Test
	public void getAndPostSendVersionAndToken() {
		Context context = RuntimeEnvironment.getApplication();
		MBasicTransInfo info = new SynchProviderHttpImpl(context).findBasicInfo();
		assertEquals("http://m.example", info.getMobileHost());
		// lastQuery comes from the findBasicInfo call, because no other request has been made yet.
		assertTrue(lastQuery, lastQuery.contains("version=1.0"));
		assertTrue(lastQuery, lastQuery.contains("access_token=tok123"));

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("content", "你好");
		String res = new TestProvider(context).post(System.getProperty("esn.server") + "/cydetia_mobile/mobile/feed/add", params);
		assertEquals("{\"success\":true}", res);
		assertTrue(lastBody, lastBody.contains("\"content\":\"你好\""));
		assertTrue(lastBody, lastBody.contains("\"access_token\":\"tok123\""));
		assertTrue(lastBody, lastBody.contains("\"version\":\"1.0\""));
	}

	/**
	 * 服务端错误转为AppException（带HTTP状态和错误码）；连续三次未授权时抛出UnAuthorizedException
	 */
	@Test
	public void errorAnswersMapToAppException() {
		TestProvider provider = new TestProvider(RuntimeEnvironment.getApplication());
		String host = System.getProperty("esn.server") + "/cydetia_mobile/mobile/feed/";
		// 成功应答使未授权计数清零
		provider.get(host + "add");
		try {
			provider.get(host + "bad");
			fail();
		} catch (AppException e) {
			assertEquals(400, e.getResponseCode());
			assertEquals(2001, e.getErrorCode());
			assertEquals("内容不能为空", e.getMessage());
			assertNotNull(e.getExceptionId());
		}
		// The first two 401 answers in a row must still surface as a plain AppException with
		// e3000.
		for (int i = 0; i < 2; i++) {
			try {
				provider.get(host + "unauth");
				fail();
			} catch (UnAuthorizedException e) {
				fail("unauthorized too early");
			} catch (AppException e) {
				assertEquals(ErrorCode.e3000.code(), e.getErrorCode());
			}
		}
		// The third 401 in a row is the one that must raise UnAuthorizedException, carrying the
		// server's 401 and e1003.
		try {
			provider.get(host + "unauth");
			fail();
		} catch (UnAuthorizedException e) {
			assertEquals(401, e.getResponseCode());
			assertEquals(ErrorCode.e1003.code(), e.getErrorCode());
		}
	}

	/**
	 * Not static, so handle() can record the request into the test's fields.
	 */
	private class Answer implements HttpHandler {
		private int status;
		private String body;

		Answer(int status, String body) {
			this.status = status;
			this.body = body;
		}

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			lastQuery = exchange.getRequestURI().getRawQuery();
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int len;
			// Drains the whole request body before answering. For a GET, lastBody ends up empty.
			while ((len = in.read(b)) != -1) {
				buf.write(b, 0, len);
			}
			lastBody = buf.toString("UTF-8");
			byte[] out = body.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			// The length must be the UTF-8 byte count, not String.length(). For example, 内容不能为空 is
			// 6 chars but 18 bytes.
			exchange.sendResponseHeaders(status, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		}
	}
}
