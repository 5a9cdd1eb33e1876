/*
 * Holds int status codes for request outcomes. The general codes run from 0 to 4, and the
 * file-download codes reuse values 0 to 3 with matching meanings, so a value alone does not tell
 * which set it came from.
 */
package com.cydetia.view.other.component.net;

public class ServiceConstantUtil
{

    /**
     * 请求成功
     */
    public static final int REQUEST_SUCCESS = 1;

    /**
     * 请求失败
     */
    public static final int REQUEST_ERROR = 2;

    /**
     * 无网络
     */
    public static final int NO_NETWORK = 0;

    /**
     * 本地存储错误
     */
    public static final int LOCALE_ERROR = 3;

    public static final int REQUEST_ERROR_NO_PROT = 4;
    
    
    /**
     * 文件下载请求成功
     */
    public static final int FILE_REQUEST_SUCCESS = 1;
    /**
     * 文件下载请求失败
     */
    public static final int FILE_REQUEST_ERROR = 2;
    /**
     * 文件下载无网络
     */
    public static final int FILE_NO_NETWORK = 0;
    /**
     * 文件下载本地存储错误
     */
    public static final int FILE_LOCALE_ERROR = 3;
}
