/*
 * Checks that a user with a cached token, community, person ID and status 0 may open a PresetMenu
 * that has no access control set.
 */
package com.cydetia.view.main.util;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.mobile.android.framework.model.oauth.AccessToken;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.other.cache.DJCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VisitorCommunityUtilTest {

	/**
	 * 未设置访问控制的菜单缺省对所有人开放：社区成员可以进入
	 */
	@Test
	public void memberMayOpenMenuWithoutAccessControl() {
		Context context = RuntimeEnvironment.getApplication();
		// Clearing the static user cache first keeps a login left by another test class out of
		// this check.
		CacheUserData.cacheUserData = null;
		DJCacheUtil.keepToken(context, new AccessToken("t1", "r1", 0L));
		DJCacheUtil.keepCommunityID("c1");
		DJCacheUtil.keepPersonID(context, "p1");
		DJCacheUtil.keepStatusInt(context, 0);

		// A new PresetMenu carries no access-control settings, so the check must fall back to
		// letting the member in.
		assertTrue(VisitorCommunityUtil.checkPresetMenuAccessControl(context, new PresetMenu()));
	}
}
