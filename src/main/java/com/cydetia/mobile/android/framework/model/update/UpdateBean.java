/*
 * Holds one upgrade rule as public mutable fields: an error code and message, download URL, latest
 * version, update strategy, and notice text with its start and end times, plus a one-line text
 * summary.
 */
package com.cydetia.mobile.android.framework.model.update;

/**
 * 升级规则类
 */
public class UpdateBean {

    /**
     * Starts at -1 rather than 0 until something assigns it; no other field has a non-default
     * initial value.
     */
    public int errorCode = -1;

    /**
     * 失败原因
     */
    public String message;

    /**
     * 更新的URL
     */
    public String downloadUrl;

    /**
     * 最新版本
     */
    public String latestVersion;

    /**
     * 更新策略
     */
    public int updateStrategy;

    /**
     * 升级通告内容
     */
    public String noticeContent;

    /**
     * 升级通告开始时间
     */
    public String noticeStartTime;

    /**
     * 升级通告结束时间
     */
    public String noticeEndTime;

    @Override
    public String toString() {
        // The three notice fields are left out of this summary.
        return "UpdateBean [errorCode=" + errorCode + ", downloadUrl=" + downloadUrl + ", message=" + message
                + ", latestVersion=" + latestVersion + ", updateStrategy=" + updateStrategy + "]";
    }
}
