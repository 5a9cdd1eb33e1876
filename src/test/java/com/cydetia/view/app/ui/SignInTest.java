package com.cydetia.view.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.mobile.android.framework.model.MNativeLocation;
import com.cydetia.mobile.esn.model.groupInfo.MSignGroup;
import com.cydetia.view.AppRun;
import com.cydetia.view.app.model.MPersonSignInState;
import com.cydetia.view.contact.CommunityJobsTest;
import com.cydetia.view.contact.ContactJobsTest;
import com.cydetia.view.contact.ui.MCommunityActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.ui.CommonActivity;

import esnserver.EsnServer;

/**
 * 签到：门户的签到栏目 → 签到页（未定位时提示，定位后签到，日历标出今天）→ 签到统计栏目中小组的签到人数及签到的人
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	private EsnServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
		CacheUserData.cacheUserData = null;// 登录的令牌留在静态缓存里，别的测试类会当作已登录
	}

	@Test
	public void signInShowsInGroupStatistics() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("lisi");
		ShadowWebView page = PortalBridgeTest.portal(main);
		Object dj = page.getJavascriptInterface("dj");
		// Tag m0010 is the sign-in column, which starts SigninActivity.
		PortalBridgeTest.invoke(dj, "touchPortalTopic", "{\"tagID\":\"m0010\"}");
		SigninActivity signin = Robolectric.buildActivity(SigninActivity.class, AppRun.waitForStarted(main, SigninActivity.class)).setup().get();

		signin.findViewById(R.id.signin_btn).performClick();
		// The first click comes before any location, so signing in is refused with this toast.
		assertEquals("正在定位，请稍候", ShadowToast.getTextOfLatestToast());
		MNativeLocation location = new MNativeLocation();// 设备给出的定位
		location.setLng("121.47");
		location.setLat("31.23");
		location.setAddr("上海市黄浦区人民广场");
		// Feeds the location straight into the page, as the device callback would.
		signin.onLocationChanged(location);
		assertEquals("上海市黄浦区人民广场", ((TextView) signin.findViewById(R.id.signin_location)).getText().toString());
		Thread.sleep(1100);// 同一按钮1秒内的重复点击会被忽略
		signin.findViewById(R.id.signin_btn).performClick();
		AppRun.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
		GridView calendar = (GridView) signin.findViewById(R.id.calendar_gv);
		// The days are concatenated without a separator, so equality with today's date means today
		// is the only marked day.
		AppRun.waitFor(() -> signedDays(calendar).equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));// 本月的签到历史

		PortalBridgeTest.invoke(dj, "touchPortalTopic", "{\"tagID\":\"m0011\"}");
		Intent statistics = AppRun.waitForStarted(main, CommonActivity.class);
		CommonActivity common = Robolectric.buildActivity(CommonActivity.class, statistics).setup().get();
		ListView groups = (ListView) common.findViewById(R.id.contact_lv);
		// Waits until the adapter holds more than the header rows plus one.
		AppRun.waitFor(() -> groups.getAdapter().getCount() > groups.getHeaderViewsCount() + 1);
		// The first group comes right after the headers.
		MSignGroup first = (MSignGroup) groups.getAdapter().getItem(groups.getHeaderViewsCount());
		assertEquals("产品研发组", first.getgName());
		assertEquals(1, first.getSignNum().intValue());
		// Lisi's sign-in counts as 1 of the group's 2 members.
		assertEquals(2, first.getPersonNum().intValue());

		// Clicks the row view itself to open the member list.
		groups.getAdapter().getView(groups.getHeaderViewsCount(), null, groups).performClick();
		Intent persons = AppRun.waitForStarted(common, PersonSignInListActivity.class);
		PersonSignInListActivity list = Robolectric.buildActivity(PersonSignInListActivity.class, persons).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.list_lv);
		AppRun.waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals("李四", ((MPersonSignInState) rows.getAdapter().getItem(0)).getSignStatus().get(0).getPersonName());

		// 切到云帆读书会：李四在云帆科技的签到不算读书分享组的
		AppRun.portal(main).findViewById(R.id.button_menu).performClick();// 我的社区
		MainActivity club = CommunityJobsTest.chooseReadingClub(main, AppRun.waitForStarted(main, MCommunityActivity.class));
		PortalBridgeTest.invoke(PortalBridgeTest.portal(club).getJavascriptInterface("dj"), "touchPortalTopic", "{\"tagID\":\"m0011\"}");
		CommonActivity clubCommon = Robolectric.buildActivity(CommonActivity.class, AppRun.waitForStarted(club, CommonActivity.class)).setup().get();
		ListView clubGroups = (ListView) clubCommon.findViewById(R.id.contact_lv);
		AppRun.waitFor(() -> clubGroups.getAdapter().getCount() > clubGroups.getHeaderViewsCount() + 1);
		MSignGroup reading = (MSignGroup) clubGroups.getAdapter().getItem(clubGroups.getHeaderViewsCount());
		assertEquals("读书分享组", reading.getgName());
		// The reading club's group has 0 sign-ins, because Lisi signed in under the other
		// community.
		assertEquals(0, reading.getSignNum().intValue());
	}

	/** 日历上标出签到的日子 */
	private static String signedDays(GridView calendar) {
		StringBuilder days = new StringBuilder();
		for (int i = 0; i < calendar.getAdapter().getCount(); i++) {
			// Each cell is freshly inflated, and a visible sign_iv marks a signed day.
			if (calendar.getAdapter().getView(i, null, calendar).findViewById(R.id.sign_iv).getVisibility() == View.VISIBLE) {
				days.append(new SimpleDateFormat("yyyy-MM-dd").format((Date) calendar.getAdapter().getItem(i)));
			}
		}
		return days.toString();
	}
}
