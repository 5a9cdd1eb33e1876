/*
 * Drives publishing from NewActivity against a fresh EsnServer and checks the outcome on the
 * server, not only in the UI. Each chooser the publish page opens (scope, @, gallery, recorder) is
 * handled in the same way. The test captures the started intent, then either builds that activity
 * and clicks in it, or fabricates its result, and passes the result back with receiveResult.
 * publish() clicks send, then pulls the UploadService intent from the application's
 * started-service queue and runs the service by hand. Assertions fetch homeTimeline, atMe and file
 * download URLs with each account's token, so visibility is checked per account.
 */
package com.cydetia.view.feed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.view.AppRun;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.service.UploadService;
import com.cydetia.view.feed.ui.AtOptionActivity;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.feed.ui.NewActivity;
import com.cydetia.view.feed.ui.PersonListActivity;
import com.cydetia.view.feed.ui.RecordActivity;
import com.cydetia.view.feed.ui.ScopeOptionActivity;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.component.multimage.ui.ImageFolerActivity;
import com.cydetia.view.other.util.Constants;
import com.cydetia.view.other.widget.NineImageView;

import esnserver.EsnServer;

/**
 * 发布：可见范围与@的人员选择、修改可见范围、两张图片、语音
 */
@RunWith(RobolectricTestRunner.class)
public class FeedPublishTest {

	/**
	 * Started in setUp and stopped in tearDown, so every test sees a server with only the data it
	 * posts itself.
	 */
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

	/** 范围选李四、王五，@李四、王五：他们的时间线上有、各收到@，赵六看不到 */
	@Test
	public void scopeAndAtChoosersWithTwoPersons() throws Exception {
		MainActivity main = FeedRun.login("zhangsan");
		NewActivity write = write(main);
		write.findViewById(R.id.new_scope).performClick();
		pick(write, ScopeOptionActivity.class, R.id.personScopeSelectView, "李四", "王五");
		// After two persons are picked, the scope label is the appoint-person string followed by
		// the count in parentheses, e.g. "…(2)".
		assertEquals(write.getString(R.string.scope_option_appoint_person) + "(2)", ((TextView) write.findViewById(R.id.new_scope)).getText().toString());
		write.findViewById(R.id.new_at).performClick();
		// The @ chooser holds its contact list under scopeSelectView, while the scope chooser uses
		// personScopeSelectView. Both lists have the id contact_lv.
		pick(write, AtOptionActivity.class, R.id.scopeSelectView, "李四", "王五");
		((EditText) write.findViewById(R.id.new_et)).append("下周一评审");
		publish(write);

		// For each person in scope, a fresh token is fetched. The test then checks both that the
		// feed reached their timeline and that they got an @ notification with the same text.
		for (String username : new String[] { "lisi", "wangwu" }) {
			String token = FeedRun.token(server, username);
			AppRun.waitFor(() -> timeline(token).contains("下周一评审"));
			assertTrue(FeedRun.get(server.getBaseUrl() + "/cydetia_mobile/mobile/notification/atMe?communityID=c0001&access_token=" + token)
					.contains("下周一评审"));
		}
		// The account outside the scope is checked once without waiting, after both in-scope
		// accounts have already seen the feed.
		assertEquals(-1, timeline(FeedRun.token(server, "zhaoliu")).indexOf("下周一评审"));
	}

	/** 只给李四看的动态，从卡片上的范围打开人员列表，加王五：列表两人，王五此后可见 */
	@Test
	public void rangeUpdateFromCard() throws Exception {
		String zhangsan = FeedRun.token(server, "zhangsan");
		// The persons map (person ID to name) limits the feed's visibility to the one listed
		// person.
		JSONObject feed = new JSONObject().put("content", new JSONObject().put("content", "预算初稿").toString());
		FeedRun.post(server, zhangsan, "/mobile/feed/insert", new JSONObject().put("feedUpload",
				new JSONObject().put("mFeed", feed).put("persons", new JSONObject().put("p0002", "李四"))));
		String wangwu = FeedRun.token(server, "wangwu");
		// Baseline before the edit: the account to be added cannot see the feed yet.
		assertEquals(-1, timeline(wangwu).indexOf("预算初稿"));
		MainActivity main = FeedRun.login("zhangsan");
		ListView timeline = (ListView) FeedRun.feedTab(main).getView().findViewById(R.id.timeline_lv);
		AppRun.waitFor(() -> FeedRun.position(timeline, "预算初稿") >= 0);
		// Clicking scope_ll on a freshly built card is what starts PersonListActivity for this
		// feed.
		timeline.getAdapter().getView(FeedRun.position(timeline, "预算初稿"), null, timeline).findViewById(R.id.scope_ll).performClick();
		PersonListActivity range = Robolectric.buildActivity(PersonListActivity.class, AppRun.waitForStarted(main, PersonListActivity.class)).setup().get();
		ListView persons = (ListView) range.findViewById(R.id.list_lv);
		// rows() excludes header and footer views, so 1 means exactly the one person in the scope.
		assertEquals(1, rows(persons));
		// For the author, the top-right button of the person list opens AtOptionActivity to add
		// people.
		range.getWindow().getDecorView().findViewById(R.id.topRightTV).performClick();
		Intent intent = AppRun.waitForStarted(range, AtOptionActivity.class);
		AtOptionActivity add = Robolectric.buildActivity(AtOptionActivity.class, intent).setup().get();
		ListView rows = (ListView) add.findViewById(R.id.scopeSelectView).findViewById(R.id.contact_lv);
		FeedRun.click(rows, "王五");
		add.getWindow().getDecorView().findViewById(R.id.topRightTV).performClick();
		// The chooser's result code and intent are read only once it is finishing.
		AppRun.waitFor(add::isFinishing);
		// The result is passed back to the person list by hand. The list then grows to two, and
		// the server timeline is read directly afterwards without a wait.
		shadowOf(range).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals(2, rows(persons));
		assertTrue(timeline(wangwu).contains("预算初稿"));
	}

	/** 选两张图发布：图片经七牛替身传到CDN网关，详情里两张图从网关取回显示 */
	@Test
	public void twoPicturesThenShow() throws Exception {
		MainActivity main = FeedRun.login("zhangsan");
		NewActivity write = write(main);
		write.findViewById(R.id.new_pic).performClick();
		Intent gallery = AppRun.waitForStarted(write, ImageFolerActivity.class);
		ArrayList<String> paths = new ArrayList<String>();
		// Two solid pictures of different colour and size. Reading a pixel back yields the opaque
		// form, e.g. 0xff3366 becomes 0xffff3366 as listed in colours below.
		paths.add(picture(0xff3366, 40));
		paths.add(picture(0x33aa55, 60));
		// Simulates the gallery returning its selection as the "image_paths" string list.
		shadowOf(write).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("image_paths", paths));
		// picked[i] lines up with paths[i], and later with the i-th entry of the feed's pics
		// array.
		byte[][] picked = { Files.readAllBytes(Paths.get(paths.get(0))), Files.readAllBytes(Paths.get(paths.get(1))) };// 发出后移走
		((EditText) write.findViewById(R.id.new_et)).append("新工位");
		publish(write);
		String zhangsan = FeedRun.token(server, "zhangsan");
		AppRun.waitFor(() -> timeline(zhangsan).contains("新工位"));

		ListView timeline = (ListView) FeedRun.feedTab(main).getView().findViewById(R.id.timeline_lv);
		AppRun.waitFor(() -> {// 发出的动态换成服务器上带图的那条
			int i = FeedRun.position(timeline, "新工位");
			// The guard i < 0 covers the case where the card is not listed yet; getPics() can be
			// null before the server copy with pictures arrives.
			List<?> pics = i < 0 ? null : ((MViewFeed) timeline.getAdapter().getItem(i)).getFeed().getPics();
			return pics != null && pics.size() == 2;
		});
		DetailActivity detail = FeedRun.openDetail(main, "新工位");
		NineImageView pictures = FeedRun.header(detail, R.id.timeline_imgs);
		// Only VISIBLE children are counted, so any hidden slots in the nine-image view do not
		// change the result.
		assertEquals(2, visible(pictures));
		int[] colours = { 0xffff3366, 0xff33aa55 };
		for (int i = 0; i < 2; i++) {
			ImageView picture = (ImageView) pictures.getChildAt(i);
			// Pictures load asynchronously. Pixel (5,5) lies inside both the 40-px and the 60-px
			// image.
			AppRun.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
			assertEquals(colours[i], ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(5, 5));
		}
		// The first entry of the server's content array is taken as this feed.
		JSONArray pics = new JSONObject(timeline(zhangsan)).getJSONArray("content").getJSONObject(0).getJSONArray("pics");
		for (int i = 0; i < 2; i++) {
			JSONObject pic = pics.getJSONObject(i);
			// The download URL is cdnDomainHTTP joined directly with originalCDNAddr. The returned
			// bytes must equal the original file byte for byte.
			byte[] loaded = bytes(pic.getString("cdnDomainHTTP") + pic.getString("originalCDNAddr"));
			assertArrayEquals(picked[i], loaded);
		}
	}

	/** 录音：录音页交回的文件随动态发出，服务器上有这条语音动态和它的文件 */
	@Test
	public void voiceFeedWithItsFile() throws Exception {
		MainActivity main = FeedRun.login("zhangsan");
		NewActivity write = write(main);
		write.findViewById(R.id.new_record).performClick();
		Intent record = AppRun.waitForStarted(write, RecordActivity.class);
		File voice = File.createTempFile("voice", ".amr");
		// The file content is written here so the downloaded voice file can be compared byte for
		// byte.
		Files.write(voice.toPath(), "#!AMR\n语音".getBytes("UTF-8"));
		// The recorder's answer is simulated with Constants.RECORD_FINISH as the result code and
		// the file path under "recordPath".
		shadowOf(write).receiveResult(record, Constants.RECORD_FINISH, new Intent().putExtra("recordPath", voice.getPath()));
		byte[] recorded = Files.readAllBytes(voice.toPath());
		((EditText) write.findViewById(R.id.new_et)).append("听我说");
		publish(write);
		String zhangsan = FeedRun.token(server, "zhangsan");
		AppRun.waitFor(() -> timeline(zhangsan).contains("听我说"));
		JSONObject feed = new JSONObject(timeline(zhangsan)).getJSONArray("content").getJSONObject(0);
		// The voice file is fetched through the file download endpoint using the soundID the
		// server stored on the feed.
		assertArrayEquals(recorded, bytes(server.getBaseUrl() + "/cydetia_mobile/mobile/file/download?access_token=" + zhangsan
				+ "&fileID=" + feed.getString("soundID")));
	}

	/** 一张纯色的PNG图 */
	private static String picture(int rgb, int size) throws Exception {
		// TYPE_INT_RGB has no alpha channel, so every pixel is opaque whatever the high byte of
		// rgb.
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		// A temp file with a .png suffix; its path is what the gallery result hands to the publish
		// page.
		File file = File.createTempFile("pic", ".png");
		ImageIO.write(image, "png", file);
		return file.getPath();
	}

	private static int visible(ViewGroup group) {
		int count = 0;
		for (int i = 0; i < group.getChildCount(); i++) {
			count += group.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return count;
	}

	private static byte[] bytes(String url) throws Exception {
		// Reads the whole response body into memory.
		InputStream in = new URL(url).openStream();
		byte[] bytes = in.readAllBytes();
		in.close();
		return bytes;
	}

	/** 什么都没写不发布，提示内容不能为空，页面还在 */
	@Test
	public void emptyFeedIsNotPublished() throws Exception {
		NewActivity write = write(FeedRun.login("zhangsan"));
		((EditText) write.findViewById(R.id.new_et)).setText("   ");
		write.getWindow().getDecorView().findViewById(R.id.topRightTV).performClick();
		assertEquals(write.getString(R.string.tips_no_empty), ShadowToast.getTextOfLatestToast());
		// The publish page must stay open when the content is rejected.
		assertFalse(write.isFinishing());
	}

	/** 范围内的李四看张三的动态：范围人员列表里没有加人的按钮（只有作者可改） */
	@Test
	public void onlyAuthorMayEditRange() throws Exception {
		String zhangsan = FeedRun.token(server, "zhangsan");
		JSONObject feed = new JSONObject().put("content", new JSONObject().put("content", "预算初稿").toString());
		FeedRun.post(server, zhangsan, "/mobile/feed/insert", new JSONObject().put("feedUpload",
				new JSONObject().put("mFeed", feed).put("persons", new JSONObject().put("p0002", "李四").put("p0003", "王五"))));
		MainActivity main = FeedRun.login("lisi");
		ListView timeline = (ListView) FeedRun.feedTab(main).getView().findViewById(R.id.timeline_lv);
		AppRun.waitFor(() -> FeedRun.position(timeline, "预算初稿") >= 0);
		timeline.getAdapter().getView(FeedRun.position(timeline, "预算初稿"), null, timeline).findViewById(R.id.scope_ll).performClick();
		PersonListActivity range = Robolectric.buildActivity(PersonListActivity.class, AppRun.waitForStarted(main, PersonListActivity.class)).setup().get();
		assertEquals(2, rows((ListView) range.findViewById(R.id.list_lv)));
		TextView add = (TextView) range.getWindow().getDecorView().findViewById(R.id.topRightTV);
		// Passes if the top-right view is hidden or shows some label other than the add-person
		// text.
		assertTrue(add.getVisibility() != View.VISIBLE || !add.getText().toString().equals(range.getString(R.string.btn_add_person)));
	}

	/** 动态页签右下角的发布按钮打开发布页 */
	private static NewActivity write(MainActivity main) throws Exception {
		FeedRun.feedTab(main).getView().findViewById(R.id.writeFeed).performClick();
		// The tab's write button only starts an intent; NewActivity is built from it and set up
		// here.
		return Robolectric.buildActivity(NewActivity.class, AppRun.waitForStarted(main, NewActivity.class)).setup().get();
	}

	/** 从发布页打开的人员选择页中选几人，点完成，结果交回发布页 */
	private static void pick(Activity write, Class<? extends Activity> chooser, int view, String... names) throws Exception {
		// The chooser's intent is captured before it is built, and the same intent is later passed
		// back to receiveResult.
		Intent intent = AppRun.waitForStarted(write, chooser);
		Activity choose = Robolectric.buildActivity(chooser, intent).setup().get();
		ListView rows = (ListView) choose.findViewById(view).findViewById(R.id.contact_lv);
		for (String name : names) {
			FeedRun.click(rows, name);
		}
		choose.getWindow().getDecorView().findViewById(R.id.topRightTV).performClick();
		// Delivers the chooser's result code and intent to the publish page, as the system would
		// on return.
		shadowOf(write).receiveResult(intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
	}

	/** 发布，把发布页交给的上传服务跑起来 */
	private static void publish(NewActivity write) {
		write.getWindow().getDecorView().findViewById(R.id.topRightTV).performClick();
		Intent upload;
		do {// 主页面另外启动了通知服务
			// Each call pops the next queued service intent. Non-upload intents are skipped; if
			// the queue runs out first, upload is null and getComponent throws.
			upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!upload.getComponent().getClassName().equals(UploadService.class.getName()));
		// create() and then startCommand with flags 0 and startId 1 run the upload on the test
		// thread.
		Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
	}

	private String timeline(String token) {
		// unchecked turns the checked exception into an AssertionError so the fetch can sit inside
		// wait conditions.
		return FeedRun.unchecked(() -> FeedRun.get(server.getBaseUrl() + "/cydetia_mobile/mobile/feed/homeTimeline?communityID=c0001&access_token=" + token));
	}

	private static int rows(ListView list) {
		// Adapter count minus header and footer views, e.g. 1 header + 2 persons + 1 footer gives
		// 2.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
