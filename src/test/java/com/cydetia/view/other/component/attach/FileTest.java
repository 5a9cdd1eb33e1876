/*
 * Before each test it starts a local EsnServer and logs in zhangsan through the login service;
 * after each test it clears the static user cache. The first test uploads a text file with
 * FileUploadService. It opens FileActivity for that file and for an unknown ID and clicks download
 * in each, then fetches the file again through the short-chain URL that the file service returns.
 * The second test uploads a PNG avatar through NetUtil, deletes the cached avatar and compares the
 * image loader's disk-cache bytes. upload and post are public static so that other test classes,
 * such as QrcodeTest, can reuse them.
 */
package com.cydetia.view.other.component.attach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Intent;

import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.AppRun;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.callback.IFileUploadCallback;
import com.cydetia.view.main.model.UploadFileList;
import com.cydetia.view.main.service.ServiceCallsTest;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.attach.provider.FileUploadService;
import com.cydetia.view.other.component.net.NetUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.model.FileBean;
import com.cydetia.view.other.model.FormFile;
import com.cydetia.view.other.util.AvatarUtil;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import esnserver.EsnServer;

/**
 * 文件：经mobile.file.upload上传，文件页下载回同样的内容；服务器没有的文件提示其错误；文件的短链取回同一文件；上传的头像由头像加载取回
 */
@RunWith(RobolectricTestRunner.class)
public class FileTest {

	private EsnServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
		app = RuntimeEnvironment.getApplication();
		// The login must finish first, because upload, open and post read the token, community ID
		// and person ID from DJCacheUtil.
		ServiceCallsTest.<MPersonCard>await(handler -> ServiceFactory.getLoginService(app).login("zhangsan", "123456", null, handler));
	}

	@After
	public void tearDown() {
		server.stop();
		CacheUserData.cacheUserData = null;// 登录的令牌留在静态缓存里，别的测试类会当作已登录
	}

	@Test
	public void uploadedFileDownloadsAndUnknownFails() throws Exception {
		// The text is UTF-8 encoded, so content.length counts bytes, and that byte count is the
		// size later checked on the downloaded file.
		byte[] content = "周报：本周完成支付对接\n".getBytes(StandardCharsets.UTF_8);
		File file = new File(app.getCacheDir(), "周报.txt");
		Files.write(file.toPath(), content);
		String fileID = upload(file);
		// The attachment's name differs from the local file's name, and the download is looked up
		// by the attachment name, so the result comes from the server and not from the local copy.
		MAttachment attachment = attachment(fileID, "weekly.txt", content.length);
		FileActivity page = open(attachment);
		page.findViewById(R.id.btn_download).performClick();
		File downloaded = FileUtil.findDownloadAttach(attachment.getFileName());
		// The file can exist while it is still being written, so the wait also requires its full
		// byte length before the bytes are compared.
		AppRun.waitFor(() -> downloaded.exists() && downloaded.length() == content.length);
		assertArrayEquals(content, Files.readAllBytes(downloaded.toPath()));

		// f-none is an ID the server has no file for, so clicking download should only produce the
		// error toast.
		FileActivity missing = open(attachment("f-none", "丢失.txt", 10));
		missing.findViewById(R.id.btn_download).performClick();
		AppRun.waitFor(() -> "文件不存在".equals(ShadowToast.getTextOfLatestToast()));

		// The short chain comes back in the message field of MReturnObject and is used as a plain
		// URL.
		MReturnObject chain = ServiceCallsTest.await(handler -> ServiceFactory.getFileService(app).getFileShortChain(fileID,
				DJCacheUtil.readCommunityID(), handler));
		assertNotNull(chain.getMessage());
		// The URL is opened with no access token attached, and it must still return the uploaded
		// bytes.
		InputStream in = new URL(chain.getMessage()).openStream();
		assertArrayEquals(content, in.readAllBytes());
		in.close();
	}

	/** 头像：如“我”页面那样经NetUtil上传到avatar_upload并清掉缓存的头像，应用再加载时取到这张图；别人的头像仍是占位图 */
	@Test
	public void uploadedAvatarIsLoaded() throws Exception {
		String mine = UrlUtil.getPersonAvatarUrl(DJCacheUtil.readPersonID(), "2");
		// Loading before the upload stores the server's placeholder in the disk cache. Those bytes
		// are kept to compare with another person's avatar later.
		ImageLoader.loadImageSync(mine);
		byte[] placeholder = cached(mine);
		BufferedImage image = new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB);
		// One red pixel at (40, 40) marks the image; all other pixels stay at zero.
		image.setRGB(40, 40, 0xff0000);
		File avatar = new File(app.getCacheDir(), "avatar.png");
		ImageIO.write(image, "png", avatar);
		Map<String, String> params = new HashMap<String, String>();
		// The access token travels as a form parameter next to the file part.
		params.put("access_token", DJCacheUtil.readToken());
		NetUtil.uploadFile(UrlUtil.getRequestUrl(app, R.string.avatar_upload), params, new FormFile("file", avatar.getName(), avatar, null), app);
		// Deleting the local avatar makes the next load fetch from the server again instead of
		// reusing the placeholder cached above.
		AvatarUtil.deleteUserAvatar(app, DJCacheUtil.readPersonID());

		ImageLoader.loadImageSync(mine);
		// The comparison is byte for byte, so the disk cache must hold the PNG exactly as it was
		// uploaded.
		assertArrayEquals(Files.readAllBytes(avatar.toPath()), cached(mine));
		String lisi = UrlUtil.getPersonAvatarUrl("p0002", "2");
		ImageLoader.loadImageSync(lisi);
		// p0002 uploaded nothing, so that person's cached avatar must match the placeholder
		// captured before the upload.
		assertArrayEquals(placeholder, cached(lisi));
	}

	/** 图片加载存在磁盘缓存里的内容 */
	private static byte[] cached(String url) throws Exception {
		// The fully qualified name is needed because the imported ImageLoader is a different class
		// from the Universal Image Loader singleton that owns the disk cache.
		return Files.readAllBytes(DiskCacheUtils.findInCache(url, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache()).toPath());
	}

	/** 发动态（发送队列上传附件后的调用） */
	public static void post(MFeed feed) throws Exception {
		// The one-element array is a flag that the callback sets and the lambda reads.
		final boolean[] sent = new boolean[1];
		// Only the feed and the current community ID are given. A failed post never sets the flag,
		// so the wait below is never satisfied.
		ServiceFactory.getFeedService(RuntimeEnvironment.getApplication()).insertFeed(null, false, feed, DJCacheUtil.readCommunityID(), null,
				null, null, null, null, null, 0, new DataCallbackHandler<Void, Void, MReturnObject>() {
					@Override
					public void onSuccess(MReturnObject result) {
						sent[0] = true;
					}
				});
		AppRun.waitFor(() -> sent[0]);
	}

	/** 动态附件的上传：FileUploadService写回服务器给的fileID */
	public static String upload(File file) throws Exception {
		FileBean bean = new FileBean();
		bean.filePath = file.getAbsolutePath();
		UploadFileList<FileBean> files = new UploadFileList<FileBean>();
		files.add(bean);
		// The error callbacks below leave done false, so a failed upload shows up only as the wait
		// at the end not being met.
		final boolean[] done = new boolean[1];
		new FileUploadService(RuntimeEnvironment.getApplication()).uploadFile(DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID(), 1, files, new IFileUploadCallback() {
			public void onSuccess(UploadFileList<FileBean> result, boolean requestSignatrue) {
				done[0] = true;
			}

			public void onUploadError(UploadFileList<FileBean> fileList, Object ex, boolean requestSignatrue) {
			}

			public void onLocaleError(UploadFileList<FileBean> fileList, String ex, boolean requestSignatrue) {
			}

			public void onNoNetwork(UploadFileList<FileBean> fileList, String ex, boolean requestSignatrue) {
			}
		});
		AppRun.waitFor(() -> done[0]);
		// The service writes the server's fileID back into this same bean, so reading it after
		// done becomes true yields the ID to download or reference.
		return bean.fileID;
	}

	private static MAttachment attachment(String fileID, String name, long size) {
		// Builds only the ID, name and size that FileActivity needs to show and download a file.
		MAttachment attachment = new MAttachment();
		attachment.setFileID(fileID);
		attachment.setFileName(name);
		attachment.setFileSize(size);
		return attachment;
	}

	/** 动态里点附件打开文件页（FeedViewUtils所建的Intent） */
	private FileActivity open(MAttachment attachment) {
		Intent intent = new Intent(app, FileActivity.class);
		// These extras mirror what the feed view puts in the intent when an attachment is tapped.
		intent.putExtra("accessToken", DJCacheUtil.readToken());
		intent.putExtra("communityID", DJCacheUtil.readCommunityID());
		intent.putExtra("mAttachment", attachment);
		// setup() runs the lifecycle through resume, so the download button exists before the test
		// clicks it.
		return Robolectric.buildActivity(FileActivity.class, intent).setup().get();
	}
}
