/*
 * Provides the HTTP plumbing that concrete providers extend: GET and JSON POST through the shared
 * HttpClient from HttpClientFactory, plus multipart upload, file download and CDN upload. GET,
 * POST, upload and download first swap the host name for an address from BaseApplication.httpdns
 * when one is known, and GET and POST still send the real name in the Host header. All four share
 * one JSESSIONID through HttpClientFactory: getResData stores it from Set-Cookie, and each request
 * sends it back as a cookie. GET, POST and upload add the access token and app version, and GET
 * and POST also add customID. GET, POST, upload and download each record path, duration, byte
 * count, success flag and log details through MLogger.http in a finally block.
 */
package com.cydetia.mobile.android.framework.provider;

import android.content.Context;

import com.cydetia.android.base.base64.Base64Util;
import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.DateUtil;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.android.base.util.UUIDUtil;
import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.android.base.cache.BaseApplication;
import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.mobile.android.framework.Exception.MError;
import com.cydetia.mobile.android.framework.Exception.NetWorkNoFoundException;
import com.cydetia.mobile.android.framework.Exception.UnAuthorizedException;
import com.cydetia.mobile.android.framework.model.attach.UploadFile;
import com.cydetia.mobile.android.framework.provider.httpClient.HttpClientFactory;
import com.cydetia.mobile.android.framework.provider.listener.CDNUploadListener;
import com.cydetia.mobile.android.framework.provider.listener.IDownloadListener;
import com.cydetia.mobile.android.tools.GZipUtil;
import com.cydetia.mobile.android.tools.PhoneUtil;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.mobile.android.tools.net.NetUtil;
import com.cydetia.mobile.android.tools.sdcard.SDCardUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * 基础网路请求类
 */
public abstract class BaseHttpProvider {
    /**
     * Log tag for every Logger call in this class.
     */
    private static final String TAG = BaseHttpProvider.class.getSimpleName();
    /** 默认socket超时时间（单位：毫秒） */
    private static final int DEFAULT_SO_TIMEOUT = 30 * 1000;
    /** 默认HTTP请求超时时间（单位：毫秒） */
    private static final int DEFAULT_CONN_TIMEOUT = 30 * 1000;

    /** 当前上下文 */
    protected Context mContext = null;
    
    /**
     * Static, so it is shared by every provider instance. It counts consecutive responses whose
     * error code is e1003, and any 200 or 201 in getResData resets it to 0; from the third in a
     * row, getResData throws UnAuthorizedException instead of AppException.
     */
    static int errorCount = 0;

    /**
     * The context is used for the network check, the app version, customID and the MLogger
     * records.
     */
    public BaseHttpProvider(Context context) {
        mContext = context;
    }

    /**
     * 执行get请求
     * 
     * @param url
     * @return
     * @throws AppException
     */
    protected String requestGet(String url) throws AppException {
        // Same as the map overload with no parameters, so only version, token and customID end up
        // in the query.
        return requestGet(url, null);
    }

    protected String requestGet(String url, Map<String, ?> params) throws AppException {
        // Passes null credentials, so no Authorization header is added.
        return requestGet(url, params, null, null);
    }

    /**
     * Builds the final query URL, sends it with the shared client and returns the body that
     * getResData decodes. Non-2xx statuses come back as exceptions from getResData. A null URL or
     * no network throws NetWorkNoFoundException before the timer starts, so such calls leave no
     * MLogger record.
     */
    public String requestGet(String httpurl, Map<String, ?> params, String userName,
            String password) throws AppException {
        // url may now carry an httpdns address; the original is parsed separately because the Host
        // header must keep the real host name.
        String url = getNewUrl(httpurl);
        URL oldUrl = null;
        try {
            oldUrl = new URL(httpurl);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        // getNewUrl returns its input when lookup or parsing fails, so url is null only when
        // httpurl itself is null.
        if (url == null || !NetUtil.checkNet(mContext)) {
            throw new NetWorkNoFoundException();
        }
        
        long start = new Date().getTime();

        Map<String, Object> logDesc = new HashMap<String, Object>();
        boolean isSuccess = false;
        // Holds the shortened path used as the MLogger key; it stays null if the call fails before
        // HttpGet is built.
        String context = null;
        int flow = 0;
        // 设置URLConnection对象
        try {
            StringBuilder httpurlBuf = new StringBuilder(url);
            if (url.indexOf("?") != -1) {
                // 获取请求参数
                httpurlBuf.append("&version=");
            } else {
                // 获取请求参数
                httpurlBuf.append("?version=");
            }
            // 增加版本号
            String versionName = "";
            versionName = PhoneUtil.getAppVersion(mContext);
            httpurlBuf.append(versionName);
            // 增加请求参数内容
            if (params != null && params.size() > 0) {
                // Any failure while building the query, including encoding, is raised as
                // AppException e8001.
                try {
                    Iterator<?> iter = params.entrySet().iterator();
                    while (iter.hasNext()) {
                        @SuppressWarnings("unchecked")
                        Entry<String, ?> entry = (Entry<String, ?>) iter.next();
                        // Keys are appended without encoding. A blank String or a null value still
                        // yields "key=" with an empty value, e.g. {"q":" "} adds "&q=".
                        httpurlBuf.append("&").append(entry.getKey()).append("=");
                        if (entry.getValue() instanceof String) {
                            // 含有中文时，进行URL编码
                            if (!StringUtil.isBlank((String) entry.getValue())) {
                                // Non-blank strings are URL-encoded as UTF-8, so a space becomes
                                // "+". Other types go in through their string form, unencoded.
                                httpurlBuf.append(URLEncoder
                                        .encode((String) entry.getValue(), "UTF-8"));
                            }
                        } else {
                            if (entry.getValue() != null) {
                                // A non-String value is appended through its toString form with no
                                // encoding.
                                httpurlBuf.append(entry.getValue());
                            }
                        }
                    }
                } catch (Exception e) {
                    // 编码异常
                    throw new AppException(ErrorCode.e8001, e);
                }
            }

            // 鉴权信息
            if (httpurlBuf.indexOf("access_token") == -1) {
                // The token is added only when the text "access_token" appears nowhere in the URL
                // so far. Because this is a substring test, a key or value containing that text
                // also suppresses it, and an empty token is skipped.
                String token = CacheUserData.getInstance().readToken();
                if (!StringUtil.isEmpty(token)) {
                    httpurlBuf.append("&").append("access_token").append("=").append(token);
                }
            }
            if (httpurlBuf.indexOf("customID") == -1) {
                // customID follows the same substring rule and is added only when not blank.
                String customID = BaseConfiguration.getCustomID(mContext);
                if (StringUtil.isNotBlank(customID)) {
                    httpurlBuf.append("&customID=").append(customID);
                }
            }
            url = httpurlBuf.toString();
            Logger.D(TAG, "========request heade begin ========");
            // maskToken hides the token value before the URL reaches the log; the URL is logged at
            // error level.
            Logger.E(TAG, "http URL:" + maskToken(url));

            logDesc.put("url", maskToken(url));

            HttpResponse response = null;
            try {
                // Spaces are replaced because HttpGet parses its argument as a URI, which rejects
                // raw spaces. Encoded parameters already turned their spaces into "+", so only
                // spaces in the base URL or in non-String values reach this step.
                HttpGet httpget = new HttpGet(url.replace(" ", "%20"));
                // Shortened path used only as the key of the MLogger record.
                context = getUrlContext(httpget.getURI());
                // @一些头部信息
                httpget.setHeader("Accept-Encoding", "gzip, deflate");
                // When url holds an httpdns address, this header lets the server see the original
                // domain.
                httpget.setHeader("Host", oldUrl.getHost());
                
                // The session id was saved by getResData from an earlier response, so requests
                // reuse one server session.
                String JSESSIONID = HttpClientFactory.getSession();
                if (null != JSESSIONID) {
                    httpget.addHeader("Cookie", "JSESSIONID=" + JSESSIONID);
                }

                // Both timeouts come from BaseConfiguration and default to 30000 ms.
                HttpParams param = new BasicHttpParams();
                // 设置连接超时和 Socket 超时,单位：毫秒
                int conn_timeout = BaseConfiguration.getInt("app.conn.timeout",
                        DEFAULT_CONN_TIMEOUT);
                HttpConnectionParams.setConnectionTimeout(param, conn_timeout);
                int soTimeout = BaseConfiguration.getInt("app.so.timeout",
                        DEFAULT_SO_TIMEOUT);
                HttpConnectionParams.setSoTimeout(param, soTimeout);
                httpget.setParams(param);
                // 设置配置认证管理器用户名及密码
                if (!StringUtil.isEmpty(userName) && !StringUtil.isEmpty(password)) {
                    // Sends "user:password" Base64-encoded as Basic auth, using the platform
                    // default charset, and only when both values are non-empty.
                    String str = userName + ":" + password;
                    byte[] encodedPassword = str.getBytes();
                    httpget.addHeader("Authorization", "Basic " + Base64Util.encode(encodedPassword));
                }
                
                // Headers are logged at debug level with the Authorization value replaced by
                // "***".
                Header[] headers = httpget.getAllHeaders();
                for (Header header : headers) {
                    Logger.D(TAG, header.getName() + " : "
                            + ("Authorization".equals(header.getName()) ? "***" : header.getValue()));
                }
                logDesc.put("head", httpget.getAllHeaders());
                Logger.D(TAG, "========request heade end========");

                response = HttpClientFactory.getInstance().execute(httpget);
                HttpEntity entity = response.getEntity();
                // getContentLength is -1 when the length is unknown, and the compound assignment
                // narrows the long to int, so flow can be -1.
                flow += entity.getContentLength();
            } catch (Exception e) {
                // A refused host connection maps to e3006 and every other failure to e8001, both
                // wrapping the cause.
                if (e instanceof HttpHostConnectException) {
                    AppException ae = new AppException(ErrorCode.e3006, e);
                    throw ae;
                }
                AppException ae = new AppException(ErrorCode.e8001, e);
                throw ae;
            }

            // Only 200 and 201 mark the log record successful; getResData applies the same rule
            // when deciding to return or throw.
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200 || statusCode == 201) {
                isSuccess = true;
            }

            // getResData decodes the body, stores any new session id and throws for statuses other
            // than 200 or 201.
            return getResData(response, logDesc);
        } finally {
            // Runs after success and after any exception, so every attempt that passed the network
            // check gets a record.
            long duration = new Date().getTime() - start;
            MLogger.http(mContext, context, duration, flow, isSuccess, logDesc);
        }
    }

    /**
     * 请求Post
     * @param url
     * @return
     * @throws AppException
     */
    protected String requestPost(String url) throws AppException {
        // Overload resolution picks the private String version, so this POST has no body and adds
        // no token, customID or version.
        return requestPost(url, "");
    }

    /**
     * 请求Post
     * @param url
     * @param paramsMap
     * @return
     * @throws AppException
     */
    protected String requestPost(String url, Map<String, Object> paramsMap) throws AppException {
        // The caller's map is modified: token, customID and version are written into it.
        if (paramsMap == null) {
            paramsMap = new HashMap<String, Object>();
        }
        // 鉴权信息
        if (!paramsMap.containsKey("access_token")) {
            // The caller's token wins; otherwise the cached token is put in as read, even when
            // empty.
            paramsMap.put("access_token", CacheUserData.getInstance().readToken());
        }
        if (!paramsMap.containsKey("customID")) {
            String customID = BaseConfiguration.getCustomID(mContext);
            if (StringUtil.isNotBlank(customID)) {
                paramsMap.put("customID", customID);
            }
        }
        // version is always overwritten, unlike token and customID, which keep caller values.
        paramsMap.put("version", PhoneUtil.getAppVersion(mContext));
        // The whole map becomes the JSON body sent by the private overload.
        String json = JSONUtil.toJSON(paramsMap);
        return requestPost(url, json);
    }

    /**
     * Sends json as the body and returns the body that getResData decodes. The host swap, network
     * check, headers, timeouts and error mapping match requestGet, but no query parameters are
     * added here.
     */
    private String requestPost(String httpurl, String json) throws AppException {
        String url = getNewUrl(httpurl);
        URL oldUrl = null;
        try {
            oldUrl = new URL(httpurl);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        if (url == null || !NetUtil.checkNet(mContext)) {
            throw new NetWorkNoFoundException();
        }
        
        long start = new Date().getTime();

        Map<String, Object> logDesc = new HashMap<String, Object>();
        boolean isSuccess = false;
        String context = null;
        int flow = 0;

        StringEntity entity = null;
        try {
            Logger.D(TAG, "========request heade begin ========");
            // The URL is logged as is; maskToken covers the JSON form of the token in the body.
            Logger.E(TAG, "http URL:" + url + "____" + maskToken(json));

            logDesc.put("url", url + "____" + maskToken(json));

            HttpResponse response = null;
            try {
                HttpPost httppost = new HttpPost(url);
                context = getUrlContext(httppost.getURI());
                // @设置请求头
                httppost.setHeader("Accept-Encoding", "gzip, deflate");
                httppost.setHeader("Host", oldUrl.getHost());

                String JSESSIONID = HttpClientFactory.getSession();
                if (null != JSESSIONID) {
                    // setHeader replaces any Cookie header instead of adding a second one.
                    httppost.setHeader("Cookie", "JSESSIONID=" + JSESSIONID);
                }

                HttpParams param = new BasicHttpParams();
                // 设置连接超时和 Socket 超时,单位：毫秒
                int conn_timeout = BaseConfiguration.getInt("app.conn.timeout",
                        DEFAULT_CONN_TIMEOUT);
                HttpConnectionParams.setConnectionTimeout(param, conn_timeout);
                int soTimeout = BaseConfiguration.getInt("app.so.timeout",
                        DEFAULT_SO_TIMEOUT);
                HttpConnectionParams.setSoTimeout(param, soTimeout);
                httppost.setParams(param);
                // A blank json sends a POST with no entity. Otherwise the body is UTF-8 bytes
                // typed application/json.
                if (!StringUtil.isBlank(json)) {
                    entity = new StringEntity(json, "UTF-8");
                    entity.setContentType("application/json");
                    httppost.setEntity(entity);
                }

                // Unlike the GET path, no value is masked here; this request carries no
                // Authorization header.
                for (Header header : httppost.getAllHeaders()) {
                    Logger.D(TAG, header.getName() + " : " + header.getValue());
                }
                Logger.D(TAG, "========request heade end========");

                // 获取响应字符串
                response = HttpClientFactory.getInstance().execute(httppost);
                HttpEntity entityResult = response.getEntity();
                flow += entityResult.getContentLength();
            } catch (Exception e) {
                if (e instanceof HttpHostConnectException) {
                    AppException ae = new AppException(ErrorCode.e3006, e);
                    throw ae;
                }
                AppException ae = new AppException(ErrorCode.e8001, e);
                throw ae;
            } finally {
                // Releases the request entity after execution or failure. An error here is only
                // logged, so it cannot replace the result or the original exception.
                if (entity != null) {
                    try {
                        entity.consumeContent();
                    } catch (Exception e) {
                        Logger.E(toString(), e);
                    }
                }
            }

            // Same 200/201 success rule as the GET path before handing off to getResData.
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200 || statusCode == 201) {
                isSuccess = true;
            }

            return getResData(response, logDesc);
        } finally {
            long duration = new Date().getTime() - start;
            MLogger.http(mContext, context, duration, flow, isSuccess, logDesc);
        }
    }

    /**
     * 上传文件（表单提交）
     *
     * @param requestUrl
     *            请求URL
     * @param params
     *            请求参数
     * @param file
     *            上传的文件
     * @return 服务端返回数据
     * @throws AppException
     */
    public String uploadFile(String requestUrl, Map<String, Object> params, UploadFile file)
            throws AppException {
        // Sends one multipart/form-data POST over HttpURLConnection instead of the shared client,
        // follows 3xx responses by calling itself, and returns the raw body on 200 or 201. Other
        // statuses are parsed as MError and thrown.
        long start = new Date().getTime();

        Map<String, Object> logDesc = new HashMap<String, Object>();
        boolean isSuccess = false;
        String context = null;
        int flow = 0;

        try {
            Logger.D(TAG, "========request heade begin ========");
            // Only the file name is logged, not the form fields.
            Logger.E(TAG, "http URL:" + requestUrl + "____" + file.getFilename());

            logDesc.put("url", requestUrl + "____" + file.getFilename());
            Logger.D(TAG, "========request heade end========");

            HttpURLConnection conn = null;
            DataOutputStream outStream = null;
            InputStream inStream = null;
            StringBuilder responseBody = new StringBuilder();
            int responseCode = -1;
            try {
                //设置HttpURLConnection对象
                URL url = new URL(requestUrl);

                // With a known address the URL host is replaced and the real name goes in the Host
                // property; otherwise the original URL is opened.
                String ip = BaseApplication.httpdns.getIpByHostAsync(url.getHost());
                if (ip != null) {
                    String newUrl = requestUrl.replaceFirst(url.getHost(), ip);
                    URL newUrlObj = new URL(newUrl);
                    conn = (HttpURLConnection) newUrlObj.openConnection();
                    conn.setRequestProperty("Host", url.getHost());
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                }
                // The log key comes from the original URL, not the address form.
                context = getUrlContext(url);
                // Both timeouts are read from configuration and default to 30000 ms.
                conn.setReadTimeout(BaseConfiguration.getInt("app.conn.timeout",
                		DEFAULT_CONN_TIMEOUT));// 读取超时 单位毫秒
                conn.setConnectTimeout(BaseConfiguration.getInt("app.so.timeout",
                		DEFAULT_SO_TIMEOUT));// 连接超时 单位毫秒
                conn.setDoInput(true);// 允许输入流
                conn.setDoOutput(true);// 允许输出流
                conn.setUseCaches(false);// 不允许使用缓存
                conn.setRequestMethod("POST");// 请求方式
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Charset", "UTF-8");// 设置编码
                // Every part starts with "--" plus this boundary, and the body ends with "--" plus
                // the boundary plus "--".
                conn.setRequestProperty("Content-Type",
                        "multipart/form-data; boundary=---7d4a6d158c9");

                // Reuses the session id saved by getResData so the upload joins the same server
                // session.
                String JSESSIONID = HttpClientFactory.getSession();
                if (null != JSESSIONID) {
                    conn.setRequestProperty("Cookie", "JSESSIONID=" + JSESSIONID);
                }

                //构建表单字段内容
                StringBuilder formSb = new StringBuilder();
                // The caller's map is modified: token and version are always overwritten here, and
                // customID is not added.
                if (params == null) {
                    params = new HashMap<String, Object>();
                }
                params.put("access_token", CacheUserData.getInstance().readToken());
                params.put("version", PhoneUtil.getAppVersion(mContext));
                // Each field becomes one part of the form "--boundary CRLF, Content-Disposition
                // with its name, blank line, value, CRLF". A null value is written as the text
                // "null".
                for (Entry<String, Object> entry : params.entrySet()) {
                    formSb.append("--");
                    formSb.append("---7d4a6d158c9");
                    formSb.append("\r\n");
                    formSb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                    formSb.append(entry.getValue());
                    formSb.append("\r\n");
                }
                // getOutputStream starts the request, so every request property must be set before
                // this line.
                outStream = new DataOutputStream(conn.getOutputStream());
                // Form text and headers are encoded with the platform default charset.
                outStream.write(formSb.toString().getBytes());

                //构建文件段头
                StringBuilder fileSb = new StringBuilder();
                fileSb.append("--");
                fileSb.append("---7d4a6d158c9");
                fileSb.append("\r\n");
                // The file part header carries the form name, the file name and the content type
                // taken from UploadFile.
                fileSb.append("Content-Disposition: form-data;" + "name=\"" + file.getFormName() + "\"" + ";" + "filename=\""
                        + file.getFilename() + "\"" + "\r\n");
                fileSb.append("Content-Type: " + file.getContentType() + "\r\n\r\n");
                outStream.write(fileSb.toString().getBytes());
                //发送文件数据
                if (file.getData() != null) {
                    outStream.write(file.getData(), 0, file.getData().length);
                    outStream.write("\r\n".getBytes());
                } else {
                    FileInputStream in = null;
                    try {
                        in = file.getInStream();
                        // Falls back to opening the file when UploadFile gives no stream.
                        if (in == null) {
                            in = new FileInputStream(file.getFile());
                        }
                        byte[] b = new byte[1024];
                        int len = 0;
                        while ((len = in.read(b)) != -1) {
                            outStream.write(b, 0, len);
                            outStream.flush();
                        }
                    } finally {
                        if (in != null) {
                            // Closes whichever stream was read, including one supplied by
                            // UploadFile.
                            in.close();
                        }
                    }
                    //文件数据结束后换行
                    outStream.write("\r\n".getBytes());
                }

                //最后添加分隔符
                byte[] end_data = ("--" + "---7d4a6d158c9" + "--" + "\r\n").getBytes();
                // The closing boundary ends the multipart body.
                outStream.write(end_data);
                outStream.flush();

                // 请求返回的状态
                responseCode = conn.getResponseCode();

                // 重定向
                if (needRedirect(responseCode)) {
                    String location = conn.getHeaderField("Location");
                    if (location == null) {
                        location = conn.getHeaderField("location");
                    }

                    if (!(location.startsWith("http://") || location.startsWith("https://"))) {
                        // 某些时候会省略host，只返回后面的path，所以需要重新拼接url
                        URL origUrl = new URL(requestUrl);
                        location = origUrl.getProtocol() + "://" + origUrl.getHost() + location;
                    }
                    // The recursive call sends the whole body again to the new location with the
                    // same params, now holding token and version. Each hop writes its own MLogger
                    // record.
                    return uploadFile(location, params, file);
                }

                // 读取返回值内容
                inStream = conn.getInputStream();
                // The body is read as UTF-8 one character at a time.
                InputStreamReader reader = new InputStreamReader(inStream, "UTF-8");
                int ch;
                while ((ch = reader.read()) != -1) {
                    responseBody.append((char) ch);
                }

                // Adds the response Content-Length, which is -1 when the length is unknown.
                flow += conn.getContentLength();
            } catch (Exception e) {
                if (e instanceof HttpHostConnectException) {
                    AppException ae = new AppException(ErrorCode.e3006, e);
                    throw ae;
                }
                // Failures while sending or reading are raised as e8002, unlike the e8001 used by
                // GET and POST.
                AppException ae = new AppException(ErrorCode.e8002, e);
                throw ae;
            } finally {
                // Disconnects and closes both streams. A failure while closing is also raised as
                // e8002 and replaces a pending return value.
                try {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (outStream != null) {
                        outStream.close();
                    }
                    if (inStream != null) {
                        inStream.close();
                    }
                } catch (Exception e) {
                    AppException ae = new AppException(ErrorCode.e8002, e);
                    throw ae;
                }
            }

            // Records the status for MLogger before the success check.
            logDesc.put("status", responseCode);
            Logger.D(TAG, "========response body  begin ========");
            Logger.D(TAG, responseBody.toString());
            Logger.D(TAG, "========response body  end========");
            // Returns the raw body; unlike getResData there is no gzip decoding and no Set-Cookie
            // capture.
            if (responseCode == 200 || responseCode == 201) {
                isSuccess = true;

                return responseBody.toString();
            }
            // Any other status is parsed as MError, and its code and stack are thrown with the
            // HTTP status.
            MError error = JSONUtil.parseJSON(responseBody.toString(), MError.class);
            logDesc.put("error:", error);
            throw new AppException(responseCode, error.getErrorCode(), error.getErrorStack());
        } finally {
            long duration = new Date().getTime() - start;
            MLogger.http(mContext, context, duration, flow, isSuccess, logDesc);
        }
    }
    
    /**
     * 根据请求异常进行封装业务错误信息
     * @param response
     * @param logDesc
     * @return
     * @throws AppException
     */
    protected String getResData(HttpResponse response, Map<String, Object> logDesc) throws AppException {
        // 解析返回的内容
        String res = GZipUtil.decode(response);
        // The body was already decoded above by GZipUtil from the response; next the headers are
        // logged and scanned for the session cookie.
        Logger.D(TAG, "========response heade begin ========");
        for (Header header : response.getAllHeaders()) {
            String key = header.getName();
            String val = header.getValue();
            Logger.D(TAG, key + " : " + val);
            // A malformed header is ignored so it cannot fail an otherwise usable response.
            try {
                // Splits on ";" and then "=", and stores a piece only if it has exactly one "="
                // and the name is exactly "JSESSIONID". For "JSESSIONID=abc; Path=/" this stores
                // "abc"; " JSESSIONID=x" with a leading space does not match. The session is
                // stored whatever the status code is.
                if ("Set-Cookie".equals(key) && null != val) {
                    String[] vs = val.split(";");
                    for (String v : vs) {
                        String[] js = v.split("=");
                        if (js.length == 2 && "JSESSIONID".equals(js[0])) {
                            HttpClientFactory.setSession(js[1]);
                        }
                    }
                }
            } catch (Exception e) {}
        }
        Logger.D(TAG, "========response heade end========");

        Logger.D(TAG, "========response body  begin ========");
        Logger.D(TAG, res);
        Logger.D(TAG, "========response body  end========");
        // The status is logged before deciding whether to return or throw.
        int responseCode = response.getStatusLine().getStatusCode();
        logDesc.put("status", responseCode);
        if (responseCode == 200 || responseCode == 201) {
            // Any 200 or 201 resets the shared e1003 counter.
            errorCount = 0;
            return res;
        }
        // For other statuses the body is parsed as an MError.
        MError error = JSONUtil.parseJSON(res, MError.class);
        logDesc.put("error:", error);
        if (error != null && error.getErrorCode() != null) {
            // With e1003, the first and second consecutive hits throw AppException e3000, and the
            // third and every later one throw UnAuthorizedException until a success resets the
            // count.
            if (ErrorCode.e1003.code() == error.getErrorCode()) {
                errorCount++;
                if (errorCount < 3) {
                    throw new AppException(responseCode, ErrorCode.e3000.code());
                }
                throw new UnAuthorizedException(responseCode);
            }
            // Any other server error code is passed through with the server's stack text.
            throw new AppException(responseCode, error.getErrorCode(), error.getErrorStack());
        }
        // With no parseable error or no error code, e3000 is thrown with whatever stack text
        // exists.
        throw new AppException(responseCode, ErrorCode.e3000, error != null ? error.getErrorStack() : null);
    }

    /**
     * 上传文件至七牛CDN上
     * 
     * @param communityID
     * @param uptoken
     * @param filePath
     * @param listener
     */
    public void uploadFileToCDN(final String communityID, String uptoken, String filePath, final CDNUploadListener listener) throws AppException {
        // A new UploadManager is made for each call.
        UploadManager uploadManager = new UploadManager();
        // The key is communityID/feed/yyyy/MM/dd/ followed by a UUID and the file extension when
        // there is one, e.g. "c1/feed/<date>/<uuid>.jpg" for "a.jpg".
        String key = getLocalFilePath(communityID) + UUIDUtil.getUUID();
        if (StringUtil.isNotEmpty(FileUtil.getExt(filePath))) {
            key += "." + FileUtil.getExt(filePath);
        }
        // The result arrives only through the handler's complete callback; the last argument
        // passes no upload options.
        uploadManager.put(filePath, key, uptoken,
                new UpCompletionHandler() {
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Success needs a listener and status 200, and it reports the hash and key
                        // from the response JSON. A missing field or a null res goes to onError.
                        // Without a listener, the outcome is dropped.
                        if (listener != null && info != null && 200 == info.statusCode) {
                            Map<String, String> data = null;
                            try {
                                data = new HashMap<String, String>();
                                data.put("hash", res.getString("hash"));
                                data.put("key", res.getString("key"));
                                listener.onSuccess(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onError();
                            }
                        } else if (listener != null) {
                            listener.onError();
                        }
                    }
                }, null);
    }

    /**
     * Builds the key prefix for CDN uploads; the date part adds three directory levels.
     */
    private String getLocalFilePath(String communityID) {
        // The current date is formatted as year, month and day separated by "/".
        String dateDir = DateUtil.format(DateUtil.currentDate(), "yyyy/MM/dd");
        return new StringBuilder().append(communityID).append(File.separator).append("feed").append(
                File.separator).append(dateDir).append(File.separator).toString();
    }

    /**
     * Downloads to destPath/fileName and returns that File. It returns null when the SD card is
     * unavailable, the final status is not 200 or 201, or any exception occurs. Exceptions are
     * printed, never thrown.
     */
    public File requestFile(String downloadUrl, String destPath, String fileName, IDownloadListener downloadListener) {
        long start = new Date().getTime();

        long duration = 0;
        boolean isSuccess = true;
        int flow = 0;

        Map<String, Object> logDesc = new HashMap<String, Object>();
        String context = null;

        // This early return comes before the try, so it writes no MLogger record.
        if (!SDCardUtil.checkSDCardState()) {
            return null;
        }

        Logger.E("downloadFile", downloadUrl);
        try {
            // 设置URLConnection对象
            URL url = new URL(downloadUrl);

            HttpURLConnection conn = null;
            // Same address swap as uploadFile: an httpdns address replaces the host and the real
            // name goes in Host.
            String ip = BaseApplication.httpdns.getIpByHostAsync(url.getHost());
            if (ip != null) {
                String newUrl = downloadUrl.replaceFirst(url.getHost(), ip);
                URL newUrlObj = new URL(newUrl);
                conn = (HttpURLConnection) newUrlObj.openConnection();
                conn.setRequestProperty("Host", url.getHost());
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            context = getUrlContext(url);
            // Uses the fixed 30000 ms defaults instead of the configured timeouts.
            conn.setReadTimeout(DEFAULT_CONN_TIMEOUT);// 读取超时 单位毫秒
            conn.setConnectTimeout(DEFAULT_SO_TIMEOUT);// 连接超时 单位毫秒
            conn.setRequestMethod("GET");
            conn.connect();

            // 请求返回的状态
            int responseCode = conn.getResponseCode();

            // 重定向
            if (needRedirect(responseCode)) {
                // Redirects are handled as in uploadFile: a path-only Location is joined to the
                // original protocol and host.
                String location = conn.getHeaderField("Location");
                if (location == null) {
                    location = conn.getHeaderField("location");
                }

                if (!(location.startsWith("http://") || location.startsWith("https://"))) {
                    // 某些时候会省略host，只返回后面的path，所以需要重新拼接url
                    URL origUrl = new URL(downloadUrl);
                    location = origUrl.getProtocol() + "://" + origUrl.getHost() + location;
                }
                // Each redirect hop is a recursive call with its own MLogger record.
                return requestFile(location, destPath, fileName, downloadListener);
            }

            // Returns null without reading the body and without calling the listener.
            if (responseCode != 200 && responseCode != 201) {
                return null;
            }

            InputStream is = conn.getInputStream();
            // Content-Length is also the total passed to downloadProgress, and it is -1 when the
            // server sends none.
            flow += conn.getContentLength();

            File fileFolder = new File(destPath);
            if (!fileFolder.exists()) {
                fileFolder.mkdirs();
            }
            // Writes to "<fileName>_temp" so a partial download never sits under the final name.
            File file = new File(fileFolder, fileName + "_temp");
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int cur = 0;
            int len = 0;
            if (downloadListener != null) {
                downloadListener.downloadStart();
            }
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                fos.flush();
                cur += len;
                if (downloadListener != null) {
                    // Reports the bytes written so far against the Content-Length total after each
                    // chunk.
                    downloadListener.downloadProgress(cur, flow);
                }
            }
            fos.close();
            conn.disconnect();
            // The temp file is renamed to the final name only after the stream has been fully
            // written.
            File f = new File(fileFolder, fileName);
            if (file != null) {
                file.renameTo(f);
            }
            if (downloadListener != null) {
                // downloadEnd is called only after the rename; the exception path never calls it.
                downloadListener.downloadEnd();
            }
            return f;
        } catch (Exception e) {
            // The error is printed and control falls through to the null return after the finally
            // block logs.
            e.printStackTrace();
        } finally {
            duration = new Date().getTime() - start;
            MLogger.http(mContext, context, duration, flow, isSuccess, logDesc);
        }
        return null;
    }

    /**
     * Any 3xx status counts as a redirect, 300 to 399 inclusive.
     */
    private boolean needRedirect(int code) {
        return (code >= 300 && code < 400);
    }

    private String getNewUrl(String httpurl) {
        String url = httpurl;
        try {
            URL oldUrl = new URL(httpurl);
            String ip = BaseApplication.httpdns.getIpByHostAsync(oldUrl.getHost());
            if (!StringUtil.isEmpty(ip)) {
                String newUrl = httpurl.replaceFirst(oldUrl.getHost(), ip);
                if ((newUrl.startsWith("http://") || newUrl.startsWith("https://"))) {
                    url = newUrl;
                } else {
                    url = oldUrl.getProtocol() + "://" + newUrl;
                }
            }
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        return url;
    }

    /** Hides the access token in text that goes to the log. */
    private static String maskToken(String text) {
        // Null passes through so callers can log unchecked values.
        if (text == null) {
            return null;
        }
        // The first pattern hides the query form up to the next "&", e.g.
        // "a=1&access_token=xyz&b=2" becomes "a=1&access_token=***&b=2". The second hides the JSON
        // form, allowing spaces around the colon.
        return text.replaceAll("access_token=[^&]*", "access_token=***")
                .replaceAll("\"access_token\"\\s*:\\s*\"[^\"]*\"", "\"access_token\":\"***\"");
    }

    /**
     * Removes the first literal segment and then every "mobile/" in the path, e.g.
     * "/api/mobile/user" gives "/api/user". The result is only a key for MLogger.
     */
    public static String getUrlContext(URL url) {
        return url.getPath().replace("/cydetia_mobile/", "").replace("mobile/", "");
    }
    
    /**
     * Same rule for URI, used by the GET and POST paths with the request's URI.
     */
    public static String getUrlContext(URI url) {
        return url.getPath().replace("/cydetia_mobile/", "").replace("mobile/", "");
    }
}
