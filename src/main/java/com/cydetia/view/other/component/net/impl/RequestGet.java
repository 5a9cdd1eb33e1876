/*
 * Runs a GET request described by a RequestVo. The URL is built from the resource id, the app
 * version and each entry of requestDataMap, and any stored JSESSIONID is sent as a cookie. The
 * response body is read through GZipUtil, and a JSESSIONID in Set-Cookie is saved in
 * HttpClientFactory for later requests. A 200 or 201 status returns the raw or parsed body, and
 * any other status throws RequestErrorException. The finally block reports timing, byte flow and
 * success to MLogger on every exit path.
 */
package com.cydetia.view.other.component.net.impl;

import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.android.framework.provider.httpClient.HttpClientFactory;
import com.cydetia.mobile.android.tools.PhoneUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.view.other.component.net.GZipUtil;
import com.cydetia.view.other.component.net.IRequestMethod;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.exception.RequestErrorException;
import com.cydetia.view.other.model.RequestVo;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RequestGet implements IRequestMethod {
	private static final String TAG = RequestGet.class.getSimpleName();

	@Override
	public Object request(RequestVo vo) throws Exception {

		String result = null;
		// Timing starts before the URL is built, so executeTime covers URL building, the request
		// and parsing.
		long originTime = new Date().getTime();
		// Stays null if anything fails before the URI is resolved below, and MLogger still
		// receives that null.
		String method = null;
		int flow = 0;
		boolean isSuccess = false;
		try {
			HttpClient httpclient = new DefaultHttpClient();

			StringBuilder urlSb = new StringBuilder();

			urlSb.append(UrlUtil.getRequestUrl(vo.context, vo.requestUrl));
			// The version is always the first parameter, so every map entry can be appended with a
			// leading '&'.
			urlSb.append("?version=").append(PhoneUtil.getAppVersion(vo.context));
			HashMap<String, Object> map = vo.requestDataMap;
			String urlString = null;
			if (map != null && map.size() > 0) {
				for (Map.Entry<String, Object> en : map.entrySet()) {
					// Only String values are encoded as UTF-8, so "a b" becomes "a+b"; other
					// values use their toString, so Integer 5 becomes "5". Keys are not encoded,
					// and HashMap gives the entries no fixed order.
					if (en.getValue() instanceof String) {
						urlSb.append("&").append(en.getKey()).append("=").append(URLEncoder.encode((String) en.getValue() , "UTF-8"));
					} else {
						urlSb.append("&").append(en.getKey()).append("=").append(en.getValue());
					}
				}
				urlString = urlSb.substring(0, urlSb.length());
			} else {
				urlString = urlSb.toString();
			}

			HttpGet httpget = new HttpGet(urlString);

			httpget.setHeader("Accept-Encoding", "gzip, deflate");
			// The session id is shared across requests through HttpClientFactory, and the
			// Set-Cookie handling below updates it.
			String JSESSIONID = HttpClientFactory.getSession();
			if (JSESSIONID != null) {
				httpget.setHeader("Cookie", "JSESSIONID=" + JSESSIONID);
			}

			method = BaseHttpProvider.getUrlContext(httpget.getURI());

			HttpParams httpParameters = new BasicHttpParams();
			// Sets the connect timeout and the socket read timeout to 30000 ms each.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			httpget.setParams(httpParameters);

			Logger.D(TAG, "========request heade begin ========");
			Logger.E(TAG, "url:" + urlString);
			for (Header header : httpget.getAllHeaders()) {
				Logger.D(TAG, header.getName() + " : " + header.getValue());
			}
			Logger.D(TAG, "========request heade end========");

			HttpResponse response = httpclient.execute(httpget);

			int code = response.getStatusLine().getStatusCode();

			// flow counts characters of the decoded body, not bytes received.
			result = GZipUtil.getContent(response);

			flow = flow + result.length();

			Logger.D(TAG, "========response heade begin ========");

			for (Header header : response.getAllHeaders()) {

				String headName = header.getName();
				String headValue = header.getValue();
				Logger.D(TAG, headName + " : " + headValue);

				try {
					// The header is split on ';' and then on '='. A pair updates the session only
					// when it has exactly two parts and its name is exactly "JSESSIONID", and dots
					// are removed: "JSESSIONID=ab.c1; Path=/" stores "abc1". Errors here are
					// swallowed so they don't abort the response.
					if ("Set-Cookie".equals(headName)) {
						if (headValue != null) {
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

			// Only 200 and 201 count as success; 204, for example, goes to the error branch.
			if (code == 200 || code == 201) {
				// This is set before parsing, so an exception thrown by the parser is still
				// reported to MLogger as a success.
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
			// Runs on return and on any thrown exception; flow stays 0 if the body was never read.
			long executeTime = new Date().getTime() - originTime;
			MLogger.http(vo.context, method, executeTime, flow, isSuccess, null);
		}
	}

}
