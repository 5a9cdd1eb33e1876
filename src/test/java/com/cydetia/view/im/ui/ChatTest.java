/*
 * End-to-end chat test against a stub server and the IM library. It logs in, waits for the IM
 * connection, seeds two contacts into the local address store, relaunches through SplashActivity
 * into MainActivity and switches to the messages tab. startChat opens the person picker and builds
 * the conversation page from the intent the picker starts. Text is typed and sent through the
 * page, while an image message is sent straight through RongIM. Finally the conversation list on
 * MainActivity is checked in order, and each entry is tapped.
 */
package com.cydetia.view.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.esn.im.util.IMUserUtil;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.AppRun;
import com.cydetia.view.contact.provider.impl.AddressDao;
import com.cydetia.view.ejia.R;
import com.cydetia.view.login.ui.SplashActivity;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.util.ConfigManager;
import com.cydetia.view.main.view.MyFragmentTabHost;
import com.cydetia.view.other.cache.DJCacheUtil;

import esnserver.EsnServer;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * 聊天：从“消息”页发起聊天，选人打开会话界面，输入的消息发出并列出（发送者名称来自服务器的人员信息）；
 * 点会话中的图片消息看大图；点会话列表中的单聊先经服务器检查：好友可聊，非好友提示
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	private EsnServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh stub server; tearDown stops it.
		server = AppRun.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void chatStartedFromListShowsTypedMessage() throws Exception {
		AppRun.login("zhangsan", "123456");
		// The sends below go through this client, so the test waits for it to report CONNECTED
		// first.
		AppRun.waitFor(() -> RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);
		// 准备：通讯录本由联系人页的刷新（url_list_all_contacts，联系人区）填入本地库，这里直接放入两人
		List<MContactPerson> persons = new ArrayList<MContactPerson>();
		persons.add(person("p0002", "李四"));
		persons.add(person("p0003", "王五"));
		// Rows are stored under the person and community IDs that login cached; startChat
		// positions 0 and 1 are expected to be these two in this order, as the title check shows.
		new AddressDao(app).insertToPerson(DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID(), persons);
		// 门户加载后底部菜单已缓存，再次启动应用时主页面有“消息”tab
		AppRun.waitFor(() -> ConfigManager.readBottoms(app) != null && !ConfigManager.readBottoms(app).isEmpty());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// MainActivity is built from the intent that SplashActivity starts, and its controller is
		// kept so that pause and resume can be driven later.
		ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class,
				AppRun.waitForStarted(splash, MainActivity.class)).setup();
		MainActivity main = mainController.get();
		((MyFragmentTabHost) main.findViewById(R.id.main_tabhost)).setCurrentTabByCode("header.bottomMenu.workQ");
		// The initiate-chat button exists only once the messages tab's page has been created.
		AppRun.waitFor(() -> main.findViewById(R.id.rec_initiate_chat) != null);

		ConversationActivity lisiChat = startChat(main, 0);
		// The conversation title shows the name of the chosen contact.
		assertEquals("李四", ((TextView) lisiChat.getWindow().getDecorView().findViewById(R.id.topTitleTV)).getText().toString());
		((EditText) lisiChat.findViewById(R.id.rc_edit_text)).setText("明天见");
		lisiChat.findViewById(R.id.rc_send_toggle).performClick();
		ListView messages = (ListView) lisiChat.findViewById(R.id.rc_list);
		// Exactly one row, formatted as sender name, colon, space, text.
		AppRun.waitFor(() -> messages.getCount() == 1 && "张三: 明天见".equals(messages.getItemAtPosition(0)));
		messages.performItemClick(null, 0, 0);// 点文字消息：什么也不打开
		// Tapping a text row must start nothing.
		assertNull(shadowOf(lisiChat).getNextStartedActivity());
		// The image address points at the stub server, so it resolves inside the test.
		Uri photo = Uri.parse(server.getBaseUrl() + "/cdn/file/photo.png");
		// Targets the same IM user ID as the open chat, so the image becomes the second row of
		// this conversation.
		sendImage(IMUserUtil.convertPIDToIMUserID("p0002"), photo);
		AppRun.waitFor(() -> messages.getCount() == 2);
		messages.performItemClick(null, 1, 1);// 点图片消息：看大图
		// The large-image page receives exactly the URI that getRemoteUri returned.
		assertEquals(photo, AppRun.waitForStarted(lisiChat, ImageMessageShowActivity.class).getParcelableExtra("photo"));

		Thread.sleep(1100);// 同一按钮1秒内的重复点击会被忽略
		ConversationActivity wangwuChat = startChat(main, 1);
		((EditText) wangwuChat.findViewById(R.id.rc_edit_text)).setText("在吗");
		wangwuChat.findViewById(R.id.rc_send_toggle).performClick();
		// Both conversations must exist in the IM client before the main page is checked.
		AppRun.waitFor(() -> RongIM.getInstance().getConversationList().size() == 2);

		// 回到主页面，会话列表：王五（最近）、李四
		mainController.pause().resume();
		ListView conversations = (ListView) main.findViewById(R.id.rc_list);
		assertEquals(2, conversations.getCount());
		// Position 1 is the older conversation, the one with p0002; tapping it starts a VIEW
		// intent whose data carries the targetId query parameter.
		conversations.performItemClick(null, 1, 1);
		final Intent[] open = new Intent[1];
		// Each poll pops one started intent; the assignment inside the lambda keeps it, so intents
		// that are not VIEW are skipped on later rounds.
		AppRun.waitFor(() -> (open[0] = shadowOf(main).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(open[0].getAction()));
		assertEquals(IMUserUtil.convertPIDToIMUserID("p0002"), open[0].getData().getQueryParameter("targetId"));
		// Position 0 is the newest conversation; the server check rejects it, and the not-a-friend
		// toast appears.
		conversations.performItemClick(null, 0, 0);
		AppRun.waitFor(() -> app.getString(R.string.friend_not).equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Clicks initiate-chat, builds the picker from the intent that MainActivity started, and
	 * clicks the row at the given position. Because the started intent may be implicit,
	 * resolveActivity confirms that it routes to ConversationActivity before the page is built
	 * from it.
	 */
	private ConversationActivity startChat(MainActivity main, int position) throws InterruptedException {
		main.findViewById(R.id.rec_initiate_chat).performClick();
		InitiateChatListActivity list = Robolectric.buildActivity(InitiateChatListActivity.class,
				AppRun.waitForStarted(main, InitiateChatListActivity.class)).setup().get();
		ListView persons = (ListView) list.findViewById(R.id.lv_chat_person);
		persons.performItemClick(null, position, position);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(ConversationActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
		return Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
	}

	/** 发一条图片消息（替身的ImageMessage只有应用读取的方法，这里给出图片地址） */
	private static void sendImage(String targetId, Uri photo) {
		// Builds a private message by hand; the anonymous ImageMessage returns only the remote
		// URI, and its parcel methods do nothing.
		Message message = new Message();
		message.setConversationType(ConversationType.PRIVATE);
		message.setTargetId(targetId);
		message.setContent(new ImageMessage() {
			public Uri getLocalUri() { return null; }
			public Uri getRemoteUri() { return photo; }
			public Uri getThumUri() { return null; }
			public int describeContents() { return 0; }
			public void writeToParcel(Parcel dest, int flags) { }
		});
		// The send callbacks are left empty; the result is observed through the message list count
		// instead.
		RongIM.getInstance().sendMessage(message, "", null, new IRongCallback.ISendMessageCallback() {
			public void onAttached(Message message) { }
			public void onSuccess(Message message) { }
			public void onError(Message message, RongIMClient.ErrorCode errorCode) { }
		});
	}

	/**
	 * Only the ID and name are set, which is all the picker and the title check need.
	 */
	private static MContactPerson person(String pID, String pName) {
		MContactPerson person = new MContactPerson();
		person.setpID(pID);
		person.setpName(pName);
		return person;
	}
}
