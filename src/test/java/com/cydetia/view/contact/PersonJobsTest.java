/*
 * Drives the person page end to end under Robolectric against a server started before each test
 * and stopped after it. Each test logs in or switches users through ContactJobsTest, clicks a
 * contacts row to start PersonActivity, and builds the started intent into a live activity. Friend
 * requests, blacklisting, friend deletion, the blacklist screen and the details screen are then
 * checked through the bottom button's text, toasts, dialogs and the next started activity. The
 * helpers openPerson, contact and menu work together: openPerson returns only once the bottom
 * button shows some text, and menu must only be called once the top-right button is visible.
 */
package com.cydetia.view.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.AppRun;
import com.cydetia.view.contact.provider.impl.AddressDao;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.me.ui.AddFriendActivity;
import com.cydetia.view.me.ui.BlackPersonsListActivity;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.me.ui.PersonDetailActivity;
import com.cydetia.view.other.widget.TrackBackGroundButton;
import com.cydetia.view.setting.ui.SettingActivity;

import esnserver.EsnServer;

/**
 * 个人页：从通讯录打开，加好友（对方在通知中心的请求里同意）后发消息进入会话；加入、移出黑名单，删除好友；个人详情；黑名单页面；
 * 被对方屏蔽时发不了消息、加不了好友
 */
@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest {

	/**
	 * A new server is started in setUp and stopped in tearDown, so no test shares a server
	 * instance with another.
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

	/** 通讯录tab里点一个人，打开其个人页，等其信息载入 */
	static PersonActivity openPerson(MainActivity main, String name) throws InterruptedException {
		Fragment tab = ContactJobsTest.openTab(main, "m0006");
		ListView contacts = (ListView) tab.getView().findViewById(R.id.contact_lv);
		// Blocks until exactly three data rows are bound, so a fixture with a different number of
		// contacts would stall this wait.
		AppRun.waitFor(() -> GroupJobsTest.rows(contacts).size() == 3);
		// Starts after the header views, because those positions hold headers rather than
		// MContactPerson items and the cast would fail on them; if no name matches, nothing is
		// clicked.
		for (int i = contacts.getHeaderViewsCount(); i < contacts.getCount(); i++) {
			if (name.equals(((MContactPerson) contacts.getItemAtPosition(i)).getpName())) {
				contacts.performItemClick(null, i, 0);
				break;
			}
		}
		// Robolectric only records the started intent, so the person page has to be built and set
		// up from it here.
		PersonActivity person = Robolectric.buildActivity(PersonActivity.class, AppRun.waitForStarted(main, PersonActivity.class))
				.setup().get();
		// The button text is empty until the person's data arrives, so a non-empty text means the
		// friend state can be read.
		AppRun.waitFor(() -> contact(person).length() > 0);
		return person;
	}

	/** 底部按钮：加为好友或发消息 */
	private static String contact(PersonActivity person) {
		// Returns the right-hand label of the bottom button, which is the text the tests compare
		// against "加为好友" or "发消息".
		return ((TrackBackGroundButton) person.findViewById(R.id.contactButton)).getRightText().getText().toString();
	}

	/** 右上角菜单的第i项，再确认 */
	private static void menu(PersonActivity person, int i) throws InterruptedException {
		// 1100 ms leaves 100 ms of margin over the one-second window.
		Thread.sleep(1100);// 同一视图1秒内的第二次点击被忽略
		person.findViewById(R.id.topbar_right).performClick();
		ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
		items.performItemClick(null, i + 1, 0);// 第0行是标题
		// After the item click, the latest dialog is the confirmation, not the menu, so its
		// positive button confirms the chosen action.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_pos).performClick();
	}

	@Test
	public void addFriendAnsweredThenSendMessage() throws Exception {
		MainActivity zhangsan = ContactJobsTest.mainWithTabs("zhangsan");
		PersonActivity wangwu = openPerson(zhangsan, "王五");
		assertEquals("加为好友", contact(wangwu));
		// 头部的底色是主题色，其上白字的名字看得见
		View header = wangwu.findViewById(R.id.layout_header_image);
		// If the text colour matched the header's background colour, the white name would not be
		// visible.
		assertNotEquals(((TextView) wangwu.findViewById(R.id.person_username)).getCurrentTextColor(),
				((ColorDrawable) header.getBackground()).getColor());
		// While the two are not friends, the button starts AddFriendActivity instead of a chat.
		wangwu.findViewById(R.id.contactButton).performClick();
		AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class,
				AppRun.waitForStarted(wangwu, AddFriendActivity.class)).setup().get();
		((EditText) add.findViewById(R.id.et_add_msg)).setText("我是产品部的张三");
		add.getWindow().getDecorView().findViewById(R.id.topRightTV).performClick();// 发送
		// The add page finishes only after the request is sent, so this marks the request as
		// delivered.
		AppRun.waitFor(add::isFinishing);

		MainActivity owner = ContactJobsTest.switchUser("wangwu");
		GroupJobsTest.firstRow(GroupJobsTest.openRequests(owner)).findViewById(R.id.button_agree).performClick();
		// Zero pending requests means the agree click has been processed.
		AppRun.waitFor(() -> GroupJobsTest.pending(owner) == 0);

		MainActivity again = ContactJobsTest.switchUser("zhangsan");
		// A fresh page is opened, because the earlier one still holds the old friend state.
		PersonActivity friend = openPerson(again, "王五");
		// openPerson waits for any text, so this waits for the friend state in particular.
		AppRun.waitFor(() -> "发消息".equals(contact(friend)));
		friend.findViewById(R.id.contactButton).performClick();
		Intent chat = shadowOf(friend).getNextStartedActivity();
		// The URI is also the failure message; the pattern requires a private conversation whose
		// targetId contains the chosen person's ID.
		assertTrue(chat.getDataString(), chat.getDataString().matches("rong://.*/conversation/private\\?targetId=.*p0003.*"));
	}

	@Test
	public void blockUnblockDeleteFriendAndBlackList() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		PersonActivity lisi = openPerson(main, "李四");// 好友
		assertEquals("发消息", contact(lisi));
		// The menu button appears only after the page has loaded, and clicking before that would
		// find no menu.
		AppRun.waitFor(() -> lisi.findViewById(R.id.topbar_right).getVisibility() == View.VISIBLE);
		menu(lisi, 1);// 删除好友、加入黑名单
		AppRun.waitFor(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));

		ContactJobsTest.openTab(main, "m0004").getView().findViewById(R.id.topbar_right).performClick();// 我 → 设置
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, AppRun.waitForStarted(main, SettingActivity.class))
				.setup().get();
		settings.findViewById(R.id.my_black_list_rl).performClick();
		BlackPersonsListActivity blacks = Robolectric.buildActivity(BlackPersonsListActivity.class,
				AppRun.waitForStarted(settings, BlackPersonsListActivity.class)).setup().get();
		ListView list = (ListView) blacks.findViewById(R.id.black_person_lv);
		// Exactly one row is expected, the person blocked just before.
		AppRun.waitFor(() -> GroupJobsTest.rows(list).size() == 1);
		assertEquals("李四", ((MContactPerson) GroupJobsTest.rows(list).get(0)).getpName());

		// The same index now toggles the block off, because the item's action follows the current
		// blacklist state.
		menu(lisi, 1);// 删除好友、移出黑名单
		AppRun.waitFor(() -> "已移出黑名单".equals(ShadowToast.getTextOfLatestToast()));
		// Index 0 deletes the friend, which turns the button back to "加为好友".
		menu(lisi, 0);
		AppRun.waitFor(() -> "加为好友".equals(contact(lisi)));
		assertEquals("加为好友", contact(openPerson(ContactJobsTest.switchUser("lisi"), "张三")));// 对方那里也不再是好友
	}

	/** 带图标的提示（ToastUtil.showImageToast）的文字 */
	private static String imageToast() {
		android.widget.Toast toast = ShadowToast.getLatestToast();
		// A missing toast or a toast without a custom view gives null instead of a failed lookup,
		// so plain-text toasts read as null.
		return toast == null || toast.getView() == null ? null
				: ((TextView) toast.getView().findViewById(R.id.Tvtoast_message)).getText().toString();
	}

	@Test
	public void blockedByTheOtherCannotAddOrMessage() throws Exception {
		MainActivity lisi = ContactJobsTest.mainWithTabs("lisi");
		PersonActivity zhangsan = openPerson(lisi, "张三");// 好友
		AppRun.waitFor(() -> zhangsan.findViewById(R.id.topbar_right).getVisibility() == View.VISIBLE);
		menu(zhangsan, 1);// 删除好友、加入黑名单
		AppRun.waitFor(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
		// wangwu is not zhangsan's friend, so index 0 in the stranger's menu is the block action.
		MainActivity wangwu = ContactJobsTest.switchUser("wangwu");
		PersonActivity stranger = openPerson(wangwu, "张三");
		AppRun.waitFor(() -> stranger.findViewById(R.id.topbar_right).getVisibility() == View.VISIBLE);
		menu(stranger, 0);// 加入黑名单
		AppRun.waitFor(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));

		MainActivity main = ContactJobsTest.switchUser("zhangsan");
		PersonActivity friend = openPerson(main, "李四");
		List<Integer> blackType = new ArrayList<Integer>();// 页面查过的屏蔽状态：2对方屏蔽了我（其后的查询答复时，页面先发的也已答复）
		// The IDs are passed exactly as the fixture uses them; only onSuccess adds a value, so a
		// failed call leaves the list empty and the next wait does not end.
		ServiceFactory.getPersonService(main).checkInBlackList("c0001", "p0002", new DataCallbackHandler<Void, Void, MReturnData<Integer>>() {
			@Override
			public void onSuccess(MReturnData<Integer> result) {
				blackType.add(result.getContent());
			}
		});
		AppRun.waitFor(() -> !blackType.isEmpty());
		assertEquals(Integer.valueOf(2), blackType.get(0));
		friend.findViewById(R.id.contactButton).performClick();
		// The block is reported as an image toast and no chat is started.
		assertEquals("对方已将你加入黑名单，无法发送消息", imageToast());
		assertEquals(null, shadowOf(friend).getNextStartedActivity());

		PersonActivity other = openPerson(main, "王五");
		other.findViewById(R.id.contactButton).performClick();
		AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class,
				AppRun.waitForStarted(other, AddFriendActivity.class)).setup().get();
		// The request is sent with an empty message.
		add.getWindow().getDecorView().findViewById(R.id.topRightTV).performClick();
		AppRun.waitFor(() -> "对方拒绝了你的好友申请".equals(imageToast()));
		// Unlike a successful request, a rejected one leaves the add page open.
		assertEquals(false, add.isFinishing());
	}

	@Test
	public void personDetailFromProfile() throws Exception {
		MainActivity main = ContactJobsTest.mainWithTabs("zhangsan");
		ContactJobsTest.openTab(main, "m0006");
		ContactJobsTest.retapTab(main, "m0006");// 填充本地通讯录：个人页只对其中的人开放详情
		// The details entry depends on the local contacts store, so this waits for its three
		// persons before opening the page.
		AppRun.waitFor(() -> new AddressDao(main).findAllPersonByUid("p0001", "c0001").size() == 3);
		PersonActivity wangwu = openPerson(main, "王五");
		View space = wangwu.findViewById(R.id.space_rl);
		// The details click listener is attached only after loading, and clicking sooner would do
		// nothing.
		AppRun.waitFor(() -> shadowOf(space).getOnClickListener() != null);
		space.performClick();
		PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class,
				AppRun.waitForStarted(wangwu, PersonDetailActivity.class)).setup().get();
		ListView info = (ListView) detail.findViewById(R.id.list_lv);
		AppRun.waitFor(() -> info.getAdapter().getCount() == 1);
		// With a null convertView, the adapter builds a new row whose texts are then joined
		// together.
		String shown = texts(info.getAdapter().getView(0, null, info));
		assertTrue(shown, shown.contains("王五") && shown.contains("客服部"));
	}

	/** 视图里全部文字 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			// The trailing space keeps texts from adjacent views apart; EditText and Button are
			// TextViews, so their text is included too.
			return ((TextView) view).getText() + " ";
		}
		StringBuilder texts = new StringBuilder();
		// Children are visited depth-first in order; a leaf that is neither a TextView nor a
		// ViewGroup contributes an empty string.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}
}
