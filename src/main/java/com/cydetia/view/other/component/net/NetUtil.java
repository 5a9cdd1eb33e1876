/*
 * Checks connectivity, and uploads one file plus plain key-value fields as a multipart form over
 * HttpURLConnection. uploadFile writes each field part, then the file part streamed from disk,
 * then the closing boundary, and only then reads the response code. Status 200 or 201 counts as
 * success and returns the response body. Any other status reads the error stream and throws
 * FileErrorException carrying the body and its parsed error.
 */
package com.cydetia.view.other.component.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cydetia.mobile.android.tools.PhoneUtil;
import com.cydetia.view.other.exception.FileErrorException;
import com.cydetia.view.other.model.FormFile;
import com.cydetia.view.other.parser.ErrorParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 网络状态与文件上传
 */
public class NetUtil {

	/**
	 * Each part starts with -- plus this string, and the body ends with the same marker followed
	 * by --.
	 */
	private static final String BOUNDARY = "----CydetiaFormBoundary";

	public static boolean hasNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which counts as no network.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 以multipart表单上传文件，返回服务端结果；服务端返回错误时抛出带错误信息的FileErrorException
	 */
	public static String uploadFile(String requestUrl, Map<String, String> params, FormFile formFile, Context context)
			throws IOException, FileErrorException {
		// The app version is sent on the URL as a query parameter.
		HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl + "?version=" + PhoneUtil.getAppVersion(context))
				.openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Example: the entry token=abc writes --BOUNDARY, a Content-Disposition line naming
			// token, a blank line, then abc and CRLF.
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
					+ entry.getValue() + "\r\n").getBytes("UTF-8"));
		}
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + formFile.getParameterName()
				+ "\"; filename=\"" + formFile.getFileName() + "\"\r\nContent-Type: " + formFile.getContentType() + "\r\n\r\n")
				.getBytes("UTF-8"));
		InputStream in = new FileInputStream(formFile.getFile());
		try {
			copy(in, out);
		} finally {
			in.close();
		}
		// The leading CRLF ends the file data before the final --BOUNDARY-- marker.
		out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();

		// getResponseCode completes the request with the body written above and waits for the
		// status.
		int code = conn.getResponseCode();
		boolean success = code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED;
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		// An error response has to be read from getErrorStream, which can be null when the server
		// sent no body; the result is then an empty string.
		InputStream response = success ? conn.getInputStream() : conn.getErrorStream();
		if (response != null) {
			copy(response, result);
			response.close();
		}
		conn.disconnect();
		String body = result.toString("UTF-8");
		if (!success) {
			FileErrorException ex = new FileErrorException(body);
			// The thrown exception carries both the raw body as its message and ErrorParser's
			// parse of that body.
			ex.setErrorVo(new ErrorParser().parse(body));
			throw ex;
		}
		return body;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		// Copies in 4 KB chunks until the end of the stream, writing only the bytes each read
		// returned.
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
