// Stand-in for the ESN server, which can't be had here: the answers of one area, computed from what EsnData holds.
package esnserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import esnserver.EsnServer.Call;
import esnserver.EsnServer.EsnError;

/**
 * 头像、图片、文件：上传的文件存在EsnData.mFiles，下载取回；头像、图片没有上传过的给一张占位图（头像白底上一个圆，图片一块浅灰）；文件短链
 */
class FileAnswers {

	/** 徽章图标（web.host之下，无需登录） */
	static final String BADGE_ICON = "/badge/icon";

	private final EsnData mData;
	/** 短链码 → 文件ID */
	final Map<String, String> mShortChains = new HashMap<String, String>();
	private byte[] mPlaceholder;
	private byte[] mAvatarPlaceholder;

	FileAnswers(EsnData data) {
		mData = data;
	}

	/** 本区的路径 */
	void route(EsnServer server) {
		server.routeUrl("avatar_download", this::avatar);
		server.routeUrl("picture_download", this::picture);
		server.routeUrl("file_upload", this::upload);
		server.routeUrl("file_download", this::download);
		server.routeUrl("url_file_short_chain", this::shortChain);
		server.routeHost("web.host", "/file/short", this::shortFile);
		server.routeHost("web.host", BADGE_ICON, this::picture);
	}

	/** 人员（userID）、小组（isGroup=1时的userID）或社区（communityID）的头像：上传过的，否则占位图 */
	Object avatar(Call call) throws Exception {
		String id = call.param("userID") != null ? call.param("userID") : mData.community(call);
		byte[] avatar = mData.mAvatars.get(id);
		return avatar != null ? avatar : avatarPlaceholder();
	}

	/** 门户、动态中的图片及徽章图标：上传过的，否则占位图 */
	Object picture(Call call) throws Exception {
		byte[] picture = mData.mFiles.get(String.valueOf(call.param("fileID")));
		return picture != null ? picture : placeholder();
	}

	/** 文件上传（multipart，部分名file）：答以新文件的fileID */
	Object upload(Call call) {
		byte[] file = call.mParts.get("file");
		if (file == null) {
			throw EsnError.of(400, 3000, "没有上传的文件");
		}
		String fileID = EsnData.newID();
		mData.mFiles.put(fileID, file);
		Map<String, String> result = new HashMap<String, String>();
		result.put("fileID", fileID);
		return result;
	}

	/** 文件下载：按fileID（或fileURL），服务器没有的文件按MError应答 */
	Object download(Call call) {
		String fileID = call.param("fileID") != null ? call.param("fileID") : String.valueOf(call.param("fileURL"));
		byte[] file = mData.mFiles.get(fileID);
		if (file == null) {
			throw EsnError.of(404, 3000, "文件不存在");
		}
		return file;
	}

	/** 文件的短链：web.host下无需登录的下载地址 */
	Object shortChain(Call call) throws Exception {
		mData.community(call);
		String fileID = String.valueOf(call.param("fileID"));
		if (!mData.mFiles.containsKey(fileID)) {
			throw EsnError.of(404, 3000, "文件不存在");
		}
		String code = EsnData.md5(fileID).substring(0, 8);
		mShortChains.put(code, fileID);
		return EsnData.ok(mData.mServer.host("web.host") + "/file/short?c=" + code);
	}

	Object shortFile(Call call) {
		byte[] file = mData.mFiles.get(mShortChains.get(call.param("c")));
		if (file == null) {
			throw EsnError.of(404, 3000, "文件不存在");
		}
		return file;
	}

	/** 空白占位图（PNG） */
	private byte[] placeholder() throws Exception {
		if (mPlaceholder == null) {
			BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					image.setRGB(x, y, 0xdddddd);
				}
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ImageIO.write(image, "png", bytes);
			mPlaceholder = bytes.toByteArray();
		}
		return mPlaceholder;
	}

	/** 头像的占位图（PNG）：白底上一个实心圆，与图片的占位图（也是门户的底图）分得开 */
	private byte[] avatarPlaceholder() throws Exception {
		if (mAvatarPlaceholder == null) {
			BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, 64, 64);
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setColor(new Color(0x9ec9ef));
			g.fillOval(0, 0, 64, 64);
			g.dispose();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ImageIO.write(image, "png", bytes);
			mAvatarPlaceholder = bytes.toByteArray();
		}
		return mAvatarPlaceholder;
	}
}
