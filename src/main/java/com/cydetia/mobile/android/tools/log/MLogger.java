/*
 * Builds user-behaviour log records as key/value maps and passes them to the log service from
 * BaseServiceFactory. A session runs from begin, which calls init to close or upload the previous
 * session and start a new log ID through MLogFile, to end, which turns the request counters
 * gathered by http into requestInfo records and marks the session ended. Page and click calls go
 * through operate, and error calls go through error; each builder stamps the current log ID, and
 * add lays globalMap under the record's own fields before dispatch. Static maps hold page start
 * times, global parameters and request counters, and every record-producing path returns early
 * when BaseConfiguration.getLogOpen() is false.
 */
package com.cydetia.mobile.android.tools.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.TrafficStats;
import android.os.Build;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.DateUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.android.base.util.UUIDUtil;
import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.android.base.cache.CacheUserData;
import com.cydetia.mobile.android.framework.model.mLog.MLog;
import com.cydetia.mobile.android.framework.model.mLog.MLogConstant;
import com.cydetia.mobile.android.framework.model.mLog.MLogFile;
import com.cydetia.mobile.android.framework.model.mLog.RequestInfo;
import com.cydetia.mobile.android.framework.receiver.MLogFileReceiver;
import com.cydetia.mobile.android.framework.service.BaseServiceFactory;
import com.cydetia.mobile.android.framework.service.LocationService;
import com.cydetia.mobile.android.tools.NetworkUtil;
import com.cydetia.mobile.android.tools.PhoneUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户行为日志统计工具类
 */
public class MLogger {

    /**
     * Key under which each record stores the current session's log ID, read from
     * MLogFile.readLogID at build time.
     */
    private static final String COLUMN_ID = "logID";

    public static final String MLOG_CACHE = "mlog_cache";

    /**
     * Page ID to start timestamp, written by onStart and read by onStop; entries are never
     * removed, so a page stopped without a start yields a null startTime, and a second stop reuses
     * the old start.
     */
    private static Map<String, String> startTimeMap = new HashMap<String, String>();

    /**
     * Merged into every record by add, beneath the record's own keys.
     */
    private static Map<String, Object> globalMap = new HashMap<String, Object>();

    /**
     * Request name to call count and byte total, filled by http and drained into requestInfo
     * records by end.
     */
    private static Map<String, RequestInfo> reqMap = new HashMap<String, RequestInfo>();

    /**
     * 初始化日志
     *
     * @param context
     */
    public static void init(Context context) {

        // If the previous session recorded its end, pending logs are uploaded; otherwise an end
        // record without endTime is written for the stale session, and that branch does not
        // upload.
        if (MLogFile.isEnd(context)) {// 检测上次是否正常结束
            BaseServiceFactory.getLogService(context).upload();
        } else {// 不正常的话
            end(context, false);
        }
        // The new UUID becomes the log ID read by every record until the next init.
        MLogFile.LogStart(context, UUIDUtil.getUUID());
    }

    /**
     * 开始
     *
     * @param context
     */
    public static void begin(Context context) {

        // When logging is off, init is skipped too, so the previous session is neither closed nor
        // uploaded.
        if (!BaseConfiguration.getLogOpen()) {
            return;
        }

        // init must run first so the clientLog record below reads the new session's log ID rather
        // than the old one.
        init(context);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put(COLUMN_ID, MLogFile.readLogID(context));
        param.put("userID", CacheUserData.getInstance()
                .readPersonID());
        param.put("appID",
                BaseConfiguration.getAppCode(context));
        param.put("appVersion",
                PhoneUtil.getAppVersion(context));
        param.put("deviceID",
                NetworkUtil.getDeviceId(context));
        param.put("deviceType",
                MLogConstant.DEVICE_TYPE.android.ordinal());
        param.put("model", PhoneUtil.getModel());
        param.put("systemName", Build.MANUFACTURER);
        param.put("systemVersion", PhoneUtil.getVersion());
        param.put("screenSize",
                PhoneUtil.getDisplayMetrics(context));
        param.put("network",
                NetworkUtil.getNetType(context).ordinal());
        param.put("carrier",
                NetworkUtil.getNetworkOperator(context));
        // Longitude and latitude are joined with a comma, e.g. "120.1,30.2".
        param.put("location",
                LocationService.getLongitude() + ","
                        + LocationService.getLatitude());
        param.put("storageUsed",
                PhoneUtil.getRemainMemory());
        // TrafficStats returns cumulative byte counts for the app's UID; if package lookup fails,
        // only networkUsed is dropped and the record is still written.
        try {
            ApplicationInfo appinfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).applicationInfo;
            long rx = TrafficStats.getUidRxBytes(appinfo.uid);// 下行
            long tx = TrafficStats.getUidTxBytes(appinfo.uid);// 上行
            param.put("networkUsed", rx + tx);
        } catch (Exception e) {
        }
        param.put("startTime",
                DateUtil.currentTimestampToString());

        // Record types are stored as enum ordinals, so reordering LOG_TYPE changes the stored
        // codes.
        add(context, MLogConstant.LOG_TYPE.clientLog.ordinal(), param);
    }

    /**
     * 结束
     *
     * @param context
     */
    public static void end(Context context) {
        // The current session gets an endTime; init passes false for a stale session instead.
        end(context, true);
    }

    /**
     * 结束
     *
     * @param context
     */
    public static synchronized void end(Context context, boolean isCurr) {

        if (!BaseConfiguration.getLogOpen())
            return;

        Map<String, Object> param = new HashMap<String, Object>();
        param.put(COLUMN_ID, MLogFile.readLogID(context));
        try {
            ApplicationInfo appinfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).applicationInfo;
            long rx = TrafficStats.getUidRxBytes(appinfo.uid);// 下行
            long tx = TrafficStats.getUidTxBytes(appinfo.uid);// 上行
            param.put("networkUsed", (rx + tx));

            // With isCurr false, no endTime is written, because the stale session's end time is
            // not known here.
            if (isCurr) {
                param.put("endTime",
                        DateUtil.currentTimestampToString());
            }

            param.put("location",
                    LocationService.getLongitude() + ","
                            + LocationService.getLatitude());

            // Each accumulated request becomes its own requestInfo record ahead of the
            // clientLogEnd record, and the map is then cleared so the next session counts from
            // zero; an exception earlier in this block skips the flush but still writes the end
            // record.
            if (!reqMap.isEmpty()) {
                RequestInfo info;
                for (Map.Entry<String, RequestInfo> entry : reqMap.entrySet()) {
                    info = entry.getValue();
                    request(context, entry.getKey(), info.getRequestTime(),
                            info.getNetworkUsed());
                }
                reqMap.clear();
            }
        } catch (Exception e) {
        }

        add(context, MLogConstant.LOG_TYPE.clientLogEnd.ordinal(), param);

        // The end flag must be written after the end record, so the next init takes the upload
        // branch.
        MLogFile.LogEnd(context);
    }

    /**
     * 开始
     */
    public static void onStart(Context context) {
        // The page ID is the context's simple class name, e.g. "MainActivity", and must match the
        // ID later passed to onStop.
        String pageID = context.getClass().getSimpleName();
        onStart(context, pageID);
    }

    /**
     * 开始
     */
    public static void onStart(Context context, String pageID) {
        // A repeated start for the same page overwrites the earlier time.
        startTimeMap.put(pageID, DateUtil.currentTimestampToString());
    }

    /**
     * 结束
     */
    public static void onStop(Context context, String communityID) {
        String pageID = context.getClass().getSimpleName();
        onStop(context, communityID, pageID, null, null);
    }

    /**
     * 结束
     */
    public static void onStop(Context context, String communityID, String pageID) {
        onStop(context, communityID, pageID, null, null);
    }

    /**
     * 结束
     */
    public static void onStop(Context context, String communityID,
                              String pageID, String tag) {
        onStop(context, communityID, pageID, tag, null);
    }

    /**
     * 结束
     */
    public static void onStop(Context context, String communityID,
                              String pageID, String tag, Map<String, Object> dict) {
        // A view record spans the stored start time and the current time.
        operate(context, communityID,
                MLogConstant.OPERATION_TYPE.view.ordinal(), pageID, tag,
                startTimeMap.get(pageID), DateUtil.currentTimestampToString(),
                dict);
    }

    /**
     * 页面开始
     */
    public static void onPageBegin(Context context, String pageID) {
        onStart(context, pageID);
    }

    /**
     * 页面结束
     */
    public static void onPageEnd(Context context, String pageID) {
        onStop(context, null, pageID, null);
    }

    /**
     * 页面结束
     */
    public static void onPageEnd(Context context, String pageID, String tag) {
        onStop(context, null, pageID, tag);
    }

    /**
     * 页面结束
     */
    public static void onPageEnd(Context context, String communityID,
                                 String pageID, String tag, Map<String, Object> dict) {
        onStop(context, communityID, pageID, tag, dict);
    }

    /**
     * 按钮事件
     */
    public static void onEvent(Context context, String communityID,
                               String eventID) {
        onEvent(context, communityID, eventID, null, null);
    }

    /**
     * 按钮事件
     */
    public static void onEvent(Context context, String communityID,
                               String eventID, String tag) {
        onEvent(context, communityID, eventID, tag, null);
    }

    /**
     * 按钮事件
     */
    public static void onEvent(Context context, String communityID,
                               String eventID, String tag, Map<String, Object> dict) {
        // A click is an instant: startTime is now and endTime is null.
        operate(context, communityID,
                MLogConstant.OPERATION_TYPE.click.ordinal(), eventID, tag,
                DateUtil.currentTimestampToString(), null, dict);
    }

    /**
     * 服务端错误
     */
    public static void onServerError(Context context, AppException e) {
        onServerError(context, e, null);
    }

    /**
     * 服务端错误
     */
    public static void onServerError(Context context, AppException e,
                                     Map<String, Object> dict) {

        // Server errors use errorType 0 and take the code and exception ID from the AppException;
        // neither a stack trace nor dict reaches the record.
        onError(context, 0,
                e.getErrorCode(), e.getExceptionId(), null, null);
    }

    /**
     * 客户端错误
     */
    public static void onError(Context context, int errorType, int errorCode,
                               String stackTrace) {
        onError(context, errorType, errorCode, null, stackTrace, null);
    }

    /**
     * 客户端错误
     */
    public static void onError(Context context, int errorType, int errorCode,
                               String stackTrace, Map<String, Object> dict) {
        onError(context, errorType, errorCode, null, stackTrace, dict);
    }

    /**
     * 客户端错误
     */
    public static void onError(Context context, int errorType, int errorCode,
                               String exceptionID, String stackTrace, Map<String, Object> dict) {
        // An error code equal to ErrorCode.e8000's code is dropped without any record.
        if (errorCode == ErrorCode.e8000.code()) {
            return;
        }
        // errorPage is the simple class name of the context that reported the error.
        error(context, errorType,
                context.getClass().getSimpleName(), errorCode, exceptionID,
                stackTrace, dict);
    }

    /**
     * http请求
     */
    public static void http(Context context, String requestName,
                            long requestTime, boolean isSuccess, Object response) {
        // With dataLen 0, only the call count grows.
        http(context, requestName, requestTime, 0, isSuccess, response);
    }

    /**
     * http请求
     */
    public static void http(Context context, String requestName,
                            long requestTime, long dataLen, boolean isSuccess, Object response) {
        RequestInfo info;
        // Get-or-create the counter, so the first call for a name starts at zero.
        if (reqMap.containsKey(requestName)) {
            info = reqMap.get(requestName);
        } else {
            info = new RequestInfo();
            info.setNetworkUsed(0);
            info.setRequestTime(0);
            reqMap.put(requestName, info);
        }
        // requestTime counts calls rather than time: three calls with 100, 200 and 0 bytes give
        // requestTime 3 and networkUsed 300.
        info.setRequestTime(info.getRequestTime() + 1);
        info.setNetworkUsed((int) (info.getNetworkUsed() + dataLen));
    }

    /**
     * 全局参数
     *
     * @param key
     * @param value
     */
    public static void putGlobal(String key, Object value) {
        globalMap.put(key, value);
    }

    /**
     * 全局参数
     *
     * @param key
     */
    public static void removeGlobal(String key) {
        globalMap.remove(key);
    }

    /**
     * 操作日志
     */
    private static void operate(Context context, String communityID,
                                int operationType, String operationName, String operationTag,
                                String startTime, String endTime, Map<String, Object> extended) {

        if (!BaseConfiguration.getLogOpen()) {
            return;
        }

        Map<String, Object> param = new HashMap<String, Object>();
        param.put(COLUMN_ID, MLogFile.readLogID(context));
        param.put("operationType", operationType);
        param.put("operationName", operationName);
        param.put("operationTag", operationTag);
        param.put("communityID", communityID);
        param.put("userID", CacheUserData.getInstance()
                .readPersonID());
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        param.put("extended", extended);

        add(context, MLogConstant.LOG_TYPE.operationInfo.ordinal(), param);
    }

    /**
     * 错误日志
     */
    private static void error(Context context, int errorType,
                              String errorPage, int errorCode, String exceptionID,
                              String stackTrace, Map<String, Object> extended) {

        if (!BaseConfiguration.getLogOpen()) {
            return;
        }

        Map<String, Object> param = new HashMap<String, Object>();
        param.put(COLUMN_ID, MLogFile.readLogID(context));
        param.put("errorType", errorType);
        param.put("errorPage", errorPage);
        param.put("errorTime",
                DateUtil.currentTimestampToString());
        param.put("errorCode", errorCode);
        param.put("exceptionID", exceptionID);
        param.put("stackTrace", stackTrace);
        param.put("extended", extended);

        add(context, MLogConstant.LOG_TYPE.errorInfo.ordinal(), param);
    }

    /**
     * 请求日志
     */
    private static void request(Context context, String requestName,
                                Integer requestTime, Integer networkUsed) {

        if (!BaseConfiguration.getLogOpen()) {
            return;
        }

        Map<String, Object> param = new HashMap<String, Object>();
        param.put(COLUMN_ID, MLogFile.readLogID(context));
        param.put("requestName", requestName);
        param.put("requestTime", requestTime);
        param.put("networkUsed", networkUsed);

        add(context, MLogConstant.LOG_TYPE.requestInfo.ordinal(), param);
    }

    private static void add(Context context, int type,
                            Map<String, Object> param) {

        if (!BaseConfiguration.getLogOpen()) {
            return;
        }

        MLog log = new MLog();
        log.setType(String.valueOf(type));

        Map<String, Object> p = null;
        // p stays null only when there is no param and no globals; globals go in first so param
        // overrides them, e.g. a global userID "a" and a param userID "b" yield "b".
        if (param != null || !globalMap.isEmpty()) {
            p = new HashMap<String, Object>();
            p.putAll(globalMap);
            if (param != null) {
                p.putAll(param);
            }
        }
        log.setValue(p);

        add(context, log);
    }

    private static void add(Context context, MLog log) {

        if (!BaseConfiguration.getLogOpen()) {
            return;
        }

        BaseServiceFactory.getLogService(context).add(log);
    }

    /**
     * Moves the entries returned by MLogQueue.get() to MLogFileReceiver.addLog, skipping the call
     * when StringUtil.isNotEmpty rejects the list.
     */
    public static void toCache(Context context) {
        List<MLog> list = MLogQueue.get();

        if (StringUtil.isNotEmpty(list)) {
            MLogFileReceiver.addLog(context, list);
        }
    }
}
