/*
 * Checks ShareUtils.onActivityResult for two chosen platforms on a bare Activity. The listener
 * answers getShareMessage by calling shareMessage with a title and a URL. For the system platform
 * this must start a chooser wrapping an ACTION_SEND whose text ends with the title, a space and
 * the URL. For WeChat with no package installed, nothing starts and the not-supported toast shows.
 */
package com.cydetia.view.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.component.webview.model.js.JSShowOptMenuParam;
import com.cydetia.view.share.ShareFactory;
import com.cydetia.view.share.model.ShareMessage;

/**
 * 分享菜单选了平台后：系统分享交给系统的分享选择器，微信未安装时提示不支持
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

	@Test
	public void chosenPlatformShares() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShareUtils shareUtils = new ShareUtils(activity);
		shareUtils.setShareListenr(new ShareUtils.IShare() {
			@Override
			public void getShareMessage(ShareUtils utils, int platform) {
				ShareMessage message = new ShareMessage();
				message.setTitle("年会通知");
				message.setUrl("http://web.example/feed/1");
				utils.shareMessage(null, message);
			}

			@Override
			public void getShareMessageForWeb(ShareUtils utils, int platform, JSShowOptMenuParam menuParam) {
			}

			@Override
			public void shareOperate(int operate) {
			}
		});

		// REQUEST_SHARE with result code 1 and the platform extra is what routes the call into the
		// listener and then into shareMessage.
		shareUtils.onActivityResult(ShareUtils.REQUEST_SHARE, 1, new Intent().putExtra("platform", ShareFactory.PLATFORM_SYSTEM));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Only the ending is checked, so any text before "title URL" is allowed.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("年会通知 http://web.example/feed/1"));

		shareUtils.onActivityResult(ShareUtils.REQUEST_SHARE, 1, new Intent().putExtra("platform", ShareFactory.PLATFORM_WEIXIN));
		// Runs the work posted to the main looper, such as the toast, before the checks.
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.wx_nonsupport_wechat), ShadowToast.getTextOfLatestToast());
	}
}
