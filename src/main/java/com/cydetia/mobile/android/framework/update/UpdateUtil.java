/*
 * Fetches update information for the app from a version server and keeps a notice time window that
 * later calls check against the current time. checkUpdateInMain sends a GET request whose query
 * carries app, device, OS and web view version details, and turns the JSON reply into an
 * UpdateBean. keepUpdate stores the bean's notice start and end times under two CacheAppData keys.
 * checkIsUpdate reads those same keys, so it can only return true after keepUpdate has stored a
 * window.
 */
package com.cydetia.mobile.android.framework.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.cydetia.android.base.util.DateUtil;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.model.update.UpdateBean;
import com.cydetia.mobile.android.tools.PhoneUtil;
import com.cydetia.mobile.android.tools.log.Logger;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 
 * 功能：升级
 *
 */
public class UpdateUtil {

	/**
	 * Returns null on a status other than 200 or 201, a null body, or any exception. A missing or
	 * non-integer errorCode in the reply also ends here as null.
	 */
	public static UpdateBean checkUpdateInMain(Context context) {
		try {
			HttpClient client = new DefaultHttpClient();

			StringBuilder sb = new StringBuilder();
			sb.append(BaseConfiguration.getVersionHost(context));

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("cVersion", PhoneUtil.getAppVersion(context));
			params.put("app", BaseConfiguration.getAppCode(context));
			params.put("cType", "2");
			params.put("deviceBrand", Build.MANUFACTURER);
			params.put("deviceType", PhoneUtil.getModel());
			params.put("deviceArch", PhoneUtil.getRuntimeAbi());
			params.put("osVersion", PhoneUtil.getVersion());
			// 标记需要具体哪些信息，比如这里的 请求参数增加了 ("specificCheck", true)
			params.put("specificCheck", true);
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
			String webviewVersion = settings.getString("webViewVersion", "");
			String xwalkVersion = settings.getString("xwalkViewVersion", "");
			params.put("webviewVersion", webviewVersion);
			params.put("xwalkVersion", xwalkVersion);

			String reqUrl = "";
			if (params != null && params.size() > 0) {
				sb.append("?");
				for (Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator(); it.hasNext();) {
					Entry<String, Object> entry = it.next();
					// URLEncoder encodes spaces as "+", which is changed to "%20". Keys are
					// appended unencoded. HashMap gives no fixed parameter order.
					sb.append(entry.getKey() + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8").replace("+", "%20") + "&");
				}
				// Drops the trailing "&" left by the loop. For example "host?app=x&cType=2&"
				// becomes "host?app=x&cType=2".
				reqUrl = sb.substring(0, sb.length() - 1);
			} else {
				reqUrl = sb.toString();
			}

			// Encodes any spaces still left outside the encoded values, such as in the host part.
			reqUrl = reqUrl.replace(" ", "%20");
			Logger.D(UpdateUtil.class.getSimpleName(), reqUrl);
			HttpGet get = new HttpGet(reqUrl);

			HttpParams httpParams = new BasicHttpParams();
			// Connection and read timeouts are each 5000 ms.
			HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 5 * 1000);
			get.setParams(httpParams);

			HttpResponse response = client.execute(get);
			int ret = response.getStatusLine().getStatusCode();
			if (ret == HttpStatus.SC_OK || ret == HttpStatus.SC_CREATED) {
				String responseStr = EntityUtils.toString(response.getEntity(), "UTF-8");
				if (responseStr == null) {
					return null;
				}
				Logger.D(UpdateUtil.class.getSimpleName(), responseStr);
				UpdateBean u = new UpdateBean();
				// On a blank body the bean is returned with errorCode left as UpdateBean sets it.
				if (!StringUtil.isBlank(responseStr)) {
					JSONObject messageJSON = new JSONObject(responseStr);
					u.errorCode = messageJSON.getInt("errorCode");
					if (u.errorCode == 0) {

						JSONObject content = messageJSON.getJSONObject("content");
						// parseJSON builds a new bean from "content" alone, so the errorCode read
						// above is lost and must be set again on the next line.
						u = JSONUtil.parseJSON(content.toString(), UpdateBean.class);
						u.errorCode = 0;
					}
				}
				return u;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void keepUpdate(Context context, UpdateBean update) {
		// A null update clears both times to empty strings, which checkIsUpdate treats as having
		// no window.
		if (update == null) {
			CacheAppData.keep(context, "noticeStartTime", "");
			CacheAppData.keep(context, "noticeEndTime", "");
		} else {
			CacheAppData.keep(context, "noticeStartTime", update.noticeStartTime);
			CacheAppData.keep(context, "noticeEndTime", update.noticeEndTime);
		}
	}

	public static boolean checkIsUpdate(Context context) {
		try {
			String startUpdate = CacheAppData.read(context, "noticeStartTime");
			String endUpdate = CacheAppData.read(context, "noticeEndTime");
			// Both times must be present. A parse failure is swallowed by the catch and yields
			// false.
			if (StringUtil.isNotEmpty(startUpdate) && StringUtil.isNotEmpty(endUpdate)) {
				Date startUpdateDate = DateUtil.parse(startUpdate);
				Date endUpdateDate = DateUtil.parse(endUpdate);
				Date now = new Date();
				// Both bounds are exclusive: at exactly the start or end time the result is false.
				if (now.after(startUpdateDate) && now.before(endUpdateDate)) {
					return true;
				} else if (now.after(endUpdateDate)) {
					// Once the window has passed, both keys are cleared, so later calls skip
					// parsing. A window that has not yet begun is kept.
					keepUpdate(context, null);
				}
			}
		} catch (Exception e) {

		}
		return false;
	}
}
