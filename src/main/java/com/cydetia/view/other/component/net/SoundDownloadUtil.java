/*
 * Fetches a voice clip by file ID for a community, returning a local path at once when the clip is
 * already on storage and otherwise downloading it on a worker thread. loadSound builds a
 * FileDownloadVo with the token, file ID and community ID as query parameters and hands it to
 * FileDownloadManager on a background thread. The result goes back through a Handler to an
 * ISoundCallback. downloadFile performs a GET for such a request itself, saves the body through a
 * temporary file, and turns error responses into a FileErrorException.
 */
package com.cydetia.view.other.component.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.android.tools.sdcard.SDCardUtil;
import com.cydetia.mobile.esn.model.common.MError;
import com.cydetia.view.ejia.R;
import com.cydetia.view.other.exception.FileErrorException;
import com.cydetia.view.other.exception.SDCardNoFoundException;
import com.cydetia.view.other.model.FileDownloadVo;
import com.cydetia.view.other.parser.ErrorParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class SoundDownloadUtil {
	
	/**
	 * Message codes sent from the worker thread to the handler; REQUEST_FAIL and LOCAL_FAIL both
	 * end in onSoundError.
	 */
	private static final int DOWNLOAD_SUCCESS = 0;
	private static final int REQUEST_FAIL = 1;
	private static final int LOCAL_FAIL = 2;

	/**
	 * Returns the cached path synchronously, or null while a download runs, in which case the
	 * callback reports later; when the SD card check fails it returns null and the callback is
	 * never called.
	 */
	public static String loadSound(final Context context, String accessToken, String communityID, final String fileID, final ISoundCallback callback) {
		String result = null;
		if (SDCardUtil.checkSDCardState()) {
			final FileDownloadVo vo = new FileDownloadVo();
			vo.isPost = false;
			vo.context = context;
			vo.requestUrl = R.string.file_download;
			// The cache lookup uses the file ID plus ".mp3", the same extension passed to the
			// download manager below.
			File sound = FileUtil.findDownloadSound(fileID+".mp3");
			if(sound.exists()){
				result = sound.getAbsolutePath();
			}else{
				vo.filePath = FileUtil.getDownloadSoundFolder().getAbsolutePath();
				vo.fileName = fileID;
				vo.requestDataMap = new HashMap<String, Object>();
				vo.requestDataMap.put("access_token", accessToken);
				vo.requestDataMap.put("fileID", fileID);
				vo.requestDataMap.put("communityID", communityID);
	
				// A Handler built without a Looper binds to the calling thread's Looper, so
				// loadSound must run on a thread that has one, and the callback runs on that
				// thread.
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case DOWNLOAD_SUCCESS:
							callback.onSoundLoaded((String) msg.obj);
							break;
						case REQUEST_FAIL:
						case LOCAL_FAIL:
							callback.onSoundError();
							break;
						}
					}
				};
	
				Thread thread = new Thread() {
					@Override
					public void run() {
						Message msg = Message.obtain();
						try {
							String path = FileDownloadManager.downloadFile(vo, ".mp3");
	
							// A null path from the manager is treated as a local failure.
							if (path == null) {
								msg.what = LOCAL_FAIL;
								handler.sendMessage(msg);
							} else {
								msg.what = DOWNLOAD_SUCCESS;
								msg.obj = path;
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A FileErrorException means the server answered with an error, so it
							// maps to REQUEST_FAIL; any other exception maps to LOCAL_FAIL.
							if (e instanceof FileErrorException) {
								msg.what = REQUEST_FAIL;
								handler.sendMessage(msg);
							} else {
								msg.what = LOCAL_FAIL;
								handler.sendMessage(msg);
							}
	
						}
						super.run();
					}
				};
				thread.start();
			}
		}
		return result;
	}
	
	/**
	 * 下载Sound
	 * 
	 * @throws FileErrorException
	 * @throws IOException
	 * @throws JSONException
	 * @throws SDCardNoFoundException
	 */
	public static String downloadFile(FileDownloadVo vo) throws IOException, JSONException, FileErrorException,
			SDCardNoFoundException {

		// Builds a GET URL from the base address for vo.requestUrl plus every entry of
		// requestDataMap as a query parameter, in HashMap iteration order.
		StringBuilder urlSb = new StringBuilder();

		urlSb.append(UrlUtil.getRequestUrl(vo.context, vo.requestUrl));
		HashMap<String, Object> map = vo.requestDataMap;
		String urlString = null;
		if (map != null && map.size() > 0) {
			urlSb.append("?");
			for (Map.Entry<String, Object> en : map.entrySet()) {
				urlSb.append(en.getKey() + "=" + en.getValue() + "&");
			}
			// Drops the trailing separator; with entries a=1 and b=2 the builder holds "?a=1&b=2&"
			// and this yields "?a=1&b=2".
			urlString = urlSb.substring(0, urlSb.length() - 1);
		} else {
			urlString = urlSb.toString();
		}

		String fileName = null;
		if (urlString != null) {
			// keep the access token out of the log
			Logger.I(SoundDownloadUtil.class.getSimpleName(), urlString.replaceAll("access_token=[^&]*", "access_token=***"));
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(30000);
			conn.setConnectTimeout(30000);
			conn.setRequestMethod("GET");
			conn.connect();

			int code = conn.getResponseCode();

			// Only 200 and 201 count as success; any other code goes to the error branch.
			if (code == 200 || code == 201) {
				InputStream is = conn.getInputStream();

				File folder = new File(vo.filePath);
				if (!folder.exists()) {
					folder.mkdirs();
				}
				
				// The body is written to a "_temp" file first and then renamed, so the final
				// ".amr" name only appears after the stream has been saved.
				File soundTempFile = new File(folder, vo.fileName+"_temp"+".amr");
				
				FileUtil.saveStreamToFile(is, soundTempFile.getAbsolutePath());
				
				File soundFile = new File(folder, vo.fileName + ".amr");

				if (soundTempFile != null) {
					soundTempFile.renameTo(soundFile);
				}
				conn.disconnect();
				fileName = soundFile.getAbsolutePath();

			} else {
				// The error body is read one char at a time as UTF-8, parsed into an MError, and
				// thrown inside a FileErrorException.
				java.io.Reader is = new java.io.InputStreamReader(conn.getErrorStream(), "UTF-8");
				StringBuilder sb = new StringBuilder();
				int ch;
				while ((ch = is.read()) != -1) {
					sb.append((char) ch);

				}
				Logger.E(SoundDownloadUtil.class.getSimpleName(), sb.toString());
				conn.disconnect();
				FileErrorException exception = new FileErrorException();
				ErrorParser parser = new ErrorParser();
				MError errorVo = parser.parse(sb.toString());
				exception.setErrorVo(errorVo);
				throw exception;
			}

		}

		return fileName;
	}

	/**
	 * Result callback for loadSound, invoked on the handler's thread with the downloaded file path
	 * or on failure.
	 */
	public interface ISoundCallback {

		void onSoundError();

		void onSoundLoaded(String fileName);
	}
}
