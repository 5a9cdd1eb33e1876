/*
 * Sends a POST request whose body is requestDataMap serialized to JSON by Gson, then handles the
 * response the same way as the GET variant. The stored JSESSIONID is sent as a cookie, and a new
 * one from Set-Cookie is saved in HttpClientFactory. A 200 or 201 status returns the raw or parsed
 * body, and any other status throws RequestErrorException. Timing, flow and success go to MLogger
 * in finally.
 */
package com.cydetia.view.other.component.net.impl;

import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.android.framework.provider.httpClient.HttpClientFactory;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.view.other.component.net.GZipUtil;
import com.cydetia.view.other.component.net.IRequestMethod;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.exception.RequestErrorException;
import com.cydetia.view.other.model.RequestVo;
import com.google.gson.Gson;

import java.util.Date;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 发送到后台的数据使用JSON格式
 */
public class RequestPost implements IRequestMethod {

	private static final String TAG = RequestPost.class.getSimpleName();

	@Override
	public Object request(RequestVo vo) throws Exception {
		String result = null;
		// Timing starts before the client is created, so executeTime includes serialization, the
		// request and parsing.
		long originTime = new Date().getTime();
		String method = null;
		int flow = 0;
		boolean isSuccess = false;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			// The URL is only the resolved base address: unlike the GET variant, it carries no
			// version or data parameters.
			HttpPost httppost = new HttpPost(UrlUtil.getRequestUrl(vo.context, vo.requestUrl));

			httppost.setHeader("Accept-Encoding", "gzip, deflate");
			String JSESSIONID = HttpClientFactory.getSession();
			if (JSESSIONID != null) {
				httppost.setHeader("Cookie", "JSESSIONID=" + JSESSIONID);
			}

			// Stays null if creating the request or resolving the URL throws, and MLogger still
			// receives that null.
			method = BaseHttpProvider.getUrlContext(httppost.getURI());

			HttpParams httpParameters = new BasicHttpParams();
			// Sets the connect timeout and the socket read timeout to 30000 ms each.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			httppost.setParams(httpParameters);

			Logger.D(TAG, "========request heade begin ========");
			Logger.E(TAG, "url:" + httppost.getURI());

			// A null map sends no body at all, while an empty map is serialized by Gson as "{}".
			if (vo.requestDataMap != null) {
				Gson gson = new Gson();
				String jsonString = gson.toJson(vo.requestDataMap);
				// The JSON is encoded as UTF-8, and the content type set below tells the server to
				// read the body as JSON.
				StringEntity se = new StringEntity(jsonString, "UTF-8");

				se.setContentType("application/json");
				httppost.setEntity(se);
				Logger.E(TAG, "param:" + jsonString);
			}

			for (Header header : httppost.getAllHeaders()) {
				Logger.D(TAG, header.getName() + " : " + header.getValue());
			}
			Logger.D(TAG, "========request heade end========");

			HttpResponse response = httpclient.execute(httppost);

			int code = response.getStatusLine().getStatusCode();

			// GZipUtil handles a compressed response, which the Accept-Encoding header above
			// allows.
			result = GZipUtil.getContent(response);

			Logger.D(TAG, "========response heade begin ========");

			for (Header header : response.getAllHeaders()) {

				String headName = header.getName();
				String headValue = header.getValue();
				Logger.D(TAG, headName + " : " + headValue);

				try {
					if ("Set-Cookie".equals(headName)) {
						if (headValue != null) {
							// Follows the same rule as the GET variant: only an exact
							// "JSESSIONID=value" pair is stored, with dots removed, and parse
							// errors are ignored.
							String[] pairArray = headValue.split(";");
							for (String pair : pairArray) {
								String[] dd = pair.split("=");
								if (dd.length == 2) {
									if ("JSESSIONID".equals(dd[0])) {
										HttpClientFactory.setSession(dd[1].replace(".", ""));
									}
								}
							}
						}
					}
				} catch (Exception e) {

				}
			}
			Logger.D(TAG, "========response heade end========");

			Logger.D(TAG, "========response body  begin ========");
			Logger.D(TAG, result);
			Logger.D(TAG, "========response body  end========");

			// Counted after the body is logged, as characters of the decoded text.
			flow = flow + result.length();
			// Only 200 and 201 count as success. isSuccess is set before parsing, so an exception
			// thrown by the parser is still reported as a success.
			if (code == 200 || code == 201) {
				isSuccess = true;
				if (vo.parser == null) {
					return result;
				} else {
					return vo.parser.parse(result);
				}
			} else {
				RequestErrorException exception = new RequestErrorException();
				// Without an errorParser, the exception carries no error object.
				if (vo.errorParser != null) {
					exception.setErrorVo(vo.errorParser.parse(result));
				}
				throw exception;
			}
		} finally {
			// Runs on return and on any thrown exception, so failed requests are logged with flow
			// 0 when no body was read.
			long executeTime = new Date().getTime() - originTime;
			MLogger.http(vo.context, method, executeTime, flow, isSuccess, null);
		}
	}

}
