/*
 * Builds the app's directory tree of download, upload and update subfolders on top of
 * FilePathUtil, and provides helpers to append, read, write, copy, move, delete and size files.
 * Every folder getter goes through getDir, so each call rechecks and recreates its path.
 * initAppFolder creates the whole tree up front after confirming storage is present. I/O failures
 * are wrapped in AppException, and streams are released in finally blocks through close.
 */
package com.cydetia.mobile.android.tools.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.mobile.android.framework.Exception.SDCardNoFoundException;
import com.cydetia.mobile.android.tools.sdcard.SDCardUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

/**
 * 应用文件目录及文件读写
 */
public class FileUtil extends FilePathUtil {

	/**
	 * Subfolder names. PICTURE, AVATAR and SOUND are reused under both the download and upload
	 * folders.
	 */
	private static final String DOWNLOAD = "download";
	private static final String UPLOAD = "upload";
	private static final String UPDATE = "update";
	private static final String PICTURE = "picture";
	private static final String AVATAR = "avatar";
	private static final String ATTACH = "attach";
	private static final String SOUND = "sound";

	/**
	 * 初始化应用目录，无存储卡时抛出异常
	 */
	public static void initAppFolder() {
		// Storage is checked first so that no directory is attempted when it is unavailable.
		if (!SDCardUtil.checkSDCardState()) {
			throw new SDCardNoFoundException();
		}
		getDownloadPictureFolder();
		getDownloadAvatarFolder();
		getDownloadAttachFolder();
		getDownloadSoundFolder();
		// The upload subfolders have no getters of their own, so they are created here directly
		// with getDir.
		getDir(getUploadFolder(), PICTURE);
		getDir(getUploadFolder(), AVATAR);
		getDir(getUploadFolder(), SOUND);
		getUpdateFolder();
		getOpenFolder();
	}

	public static File getDownloadFolder() {
		return getDir(getAppFileFolder(), DOWNLOAD);
	}

	private static File getUploadFolder() {
		return getDir(getAppFileFolder(), UPLOAD);
	}

	public static File getUpdateFolder() {
		return getDir(getAppFileFolder(), UPDATE);
	}

	public static File getDownloadPictureFolder() {
		return getDir(getDownloadFolder(), PICTURE);
	}

	public static File getDownloadAvatarFolder() {
		return getDir(getDownloadFolder(), AVATAR);
	}

	public static File getDownloadAttachFolder() {
		return getDir(getDownloadFolder(), ATTACH);
	}

	public static File getDownloadSoundFolder() {
		return getDir(getDownloadFolder(), SOUND);
	}

	/**
	 * 已上传图片的原图保存位置
	 */
	public static File findDownloadPictureOrig(String fileID) {
		// Only the path is built; the file itself is neither created nor checked. The find methods
		// below work the same way, while their folders are still created through getDir.
		return new File(getDownloadPictureFolder(), fileID);
	}

	public static File findDownloadAttach(String fileName) {
		return new File(getDownloadAttachFolder(), fileName);
	}

	public static File findDownloadSound(String fileName) {
		return new File(getDownloadSoundFolder(), fileName);
	}

	public static File findUploadPicture(String fileName) {
		return new File(getDir(getUploadFolder(), PICTURE), fileName);
	}

	public static File findUploadAvatar(String fileName) {
		return new File(getDir(getUploadFolder(), AVATAR), fileName);
	}

	public static File findUploadSound(String fileName) {
		return new File(getDir(getUploadFolder(), SOUND), fileName);
	}

	public static File findOpenFile(String fileName) {
		return new File(getOpenFolder(), fileName);
	}

	/**
	 * 生成图片文件名
	 */
	public static String createPictureName() {
		// Names come from a millisecond timestamp, so a clock reading of 1000 gives IMG_1000.jpg.
		// Two calls within the same millisecond produce the same name.
		return "IMG_" + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * 文件扩展名（不含点），无扩展名时返回空串
	 */
	public static String getExt(String fileName) {
		// The extension is the text after the last dot, unless that dot lies inside a directory
		// part. "a/b.c" gives "c". "a.b/c" gives "" because the dot at index 1 precedes the slash
		// at index 3. "a." gives "". A null name short-circuits to "" before lastIndexOf('/') is
		// reached.
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		if (dot == -1 || dot < fileName.lastIndexOf('/')) {
			return "";
		}
		return fileName.substring(dot + 1);
	}

	public static String getMIMEType(File file) {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExt(file.getName()).toLowerCase());
		return type == null ? "*/*" : type;
	}

	/**
	 * 本地路径转为图片加载地址
	 */
	public static String urlFromPath(String path) {
		return "file://" + path;
	}

	/**
	 * 按文件后缀显示附件图标（drawable名为 file_后缀_尺寸，无对应图标时用 file_other_尺寸）
	 */
	public static void fileView(Context context, ImageView imageView, String suffix, String size) {
		String pkg = context.getPackageName();
		// getIdentifier returns 0 when no drawable matches, and a null suffix skips the lookup
		// entirely. For example, suffix "PDF" with size "small" looks up file_pdf_small, and falls
		// back to file_other_small if that is missing.
		int id = suffix == null ? 0 : context.getResources().getIdentifier("file_" + suffix.toLowerCase() + "_" + size, "drawable", pkg);
		if (id == 0) {
			id = context.getResources().getIdentifier("file_other_" + size, "drawable", pkg);
		}
		imageView.setImageResource(id);
	}

	public static void appendFile(String content, File file) {
		// The single string is wrapped in a list so both overloads share one write path.
		appendFile(Collections.singletonList(content), file);
	}

	public static void appendFile(List<String> contents, File file) {
		OutputStream out = null;
		try {
			// Append mode keeps the existing content. Each string is written at the end as UTF-8,
			// with no separator between entries.
			out = new FileOutputStream(file, true);
			for (String content : contents) {
				out.write(content.getBytes("UTF-8"));
			}
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8002, e);
		} finally {
			close(out);
		}
	}

	public static byte[] getBytes(String path) {
		return getBytes(new File(path));
	}

	public static byte[] getBytes(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The whole file is read into memory, so the returned array is as large as the file.
			copy(in, out);
			return out.toByteArray();
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8002, e);
		} finally {
			close(in);
		}
	}

	public static void saveStreamToFile(InputStream in, String filePath) {
		OutputStream out = null;
		try {
			// Any existing file is overwritten. The input stream is not closed here and stays
			// owned by the caller.
			out = new FileOutputStream(filePath);
			copy(in, out);
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8002, e);
		} finally {
			close(out);
		}
	}

	public static void saveStringToFile(String content, String filePath) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(filePath);
			out.write(content.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8002, e);
		} finally {
			close(out);
		}
	}

	public static void saveBitmapToFile(Bitmap bitmap, File file) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// The output is always JPEG at quality 100, whatever format the bitmap came from.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8002, e);
		} finally {
			close(out);
		}
	}

	public static void copyFile(File src, File dest) {
		InputStream in = null;
		try {
			in = new FileInputStream(src);
			// saveStreamToFile closes only its output stream, so this method closes the input
			// itself in its finally block.
			saveStreamToFile(in, dest.getAbsolutePath());
		} catch (AppException e) {
			// Failures from saveStreamToFile are already AppException and are rethrown as they
			// are, so they are not wrapped twice.
			throw e;
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8002, e);
		} finally {
			close(in);
		}
	}

	public static void moveFile(String srcPath, File dest) {
		File src = new File(srcPath);
		// renameTo can fail, for example across file systems, and then the file is copied and the
		// source deleted. If copyFile throws, delete is never reached, so the source survives a
		// failed copy.
		if (!src.renameTo(dest)) {
			copyFile(src, dest);
			src.delete();
		}
	}

	public static boolean deleteFile(String path) {
		return deleteFile(new File(path));
	}

	/**
	 * 删除文件或目录（含子文件）
	 */
	public static boolean deleteFile(File file) {
		// A missing path counts as already deleted.
		if (!file.exists()) {
			return true;
		}
		// listFiles returns null for a plain file, so only directories recurse. Children are
		// removed first because a directory must be empty before it can be deleted. Child results
		// are ignored; only the final delete decides the return value.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		return file.delete();
	}

	/**
	 * 文件或目录大小（字节）
	 */
	public static long getFileSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		// A null listing (a plain file, or a directory that cannot be listed) makes the method use
		// the file's own length. Otherwise a directory's size is the sum over its subtree, so an
		// empty directory counts as 0.
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += getFileSize(child);
		}
		return size;
	}

	/**
	 * 格式化文件大小
	 */
	public static String FormetFileSize(long size) {
		// Thresholds are powers of 1024. 1023 gives "1023B", 1536 gives "1.50KB" and 1048576 gives
		// "1.00MB". Everything from 1073741824 up stays in GB.
		DecimalFormat df = new DecimalFormat("#0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1048576) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1073741824) {
			return df.format(size / 1048576.0) + "MB";
		}
		return df.format(size / 1073741824.0) + "GB";
	}

	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		// Copies in 8 KB chunks until the end of the stream. Neither stream is closed here; the
		// callers own both.
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
	}

	/**
	 * Null is tolerated so that finally blocks can call this when opening the stream failed. Close
	 * errors are swallowed so they never mask the exception already in flight.
	 */
	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}
}
