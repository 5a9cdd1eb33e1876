/*
 * Tests of Configuration under Robolectric. setUp points the esn.server system property at a local
 * host before each test, and tearDown clears it, so every URL that is asserted depends on that
 * value. The tests check three things: the mobile host is joined to a resource path, experience
 * mode swaps in a host kept in CacheAppData, and feature switches are read from string resources.
 */
package com.cydetia.view.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.view.ejia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

	private Context context;

	@Before
	public void setUp() {
		// configfile.properties 中的服务器地址都取自这一个设置
		System.setProperty("esn.server", "http://localhost:18080");
		// Each test reads resources and cached values through the Robolectric application context.
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// System properties are global to the JVM, so clearing the property keeps it from
		// affecting test classes that run later.
		System.clearProperty("esn.server");
	}

	/**
	 * 接口地址 = 配置的移动端服务器 + urls.xml 中的路径
	 */
	@Test
	public void mobileUrlIsConfiguredHostPlusResourcePath() {
		// The expected value is the esn.server value followed by the path for the home timeline.
		assertEquals("http://localhost:18080/cydetia_mobile/mobile/feed/homeTimeline", Configuration.getHomeTimeline(context));
	}

	/**
	 * 体验模式下改用同步下发的体验平台地址
	 */
	@Test
	public void experienceModeUsesExperienceHost() {
		// The experience host is read from CacheAppData under mobile.host.exp, so it must be kept
		// before experience mode is switched on.
		CacheAppData.keep(context, "mobile.host.exp", "http://localhost:18081/exp_mobile");
		Configuration.setMISEXP(context, Configuration.ExpState.ExpStateExperience);

		assertEquals("http://localhost:18081/exp_mobile/mobile/comment/list", Configuration.getComments(context));

		// Setting the mode back to ExpStateNo brings back the configured host and leaves the
		// stored mode off when the test ends.
		Configuration.setMISEXP(context, Configuration.ExpState.ExpStateNo);
		assertEquals("http://localhost:18080/cydetia_mobile/mobile/comment/list", Configuration.getComments(context));
	}

	/**
	 * 功能开关按字符串资源的值 "Y" 判断
	 */
	@Test
	public void switchIsReadFromResources() {
		// The test expects im_switch to hold "Y" and PortalTransitionAnimation to hold some other
		// value.
		assertTrue(Configuration.isSupport(context, R.string.im_switch));
		assertFalse(Configuration.isSupport(context, R.string.PortalTransitionAnimation));
	}
}
