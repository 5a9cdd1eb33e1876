/*
 * Converts between a PID and an IM user ID by wrapping or unwrapping two characters at each end.
 */
package com.cydetia.mobile.esn.im.util;

/*
 * IM  聊天用户 工具类
 */
public class IMUserUtil {

    /*
     * 将PID转化为IM的用户ID
     */
    public static String convertPIDToIMUserID(final String pPID) {

        // For example, "12345" becomes "451234512". Input shorter than two characters throws.
        return pPID.substring(pPID.length() - 2, pPID.length()) + pPID + pPID.substring(0, 2);
    }

    /*
     * 将IMUserid转化为PID
     */
    public static String convertIMUserIDToPID(final String pIMUserID) {

        return pIMUserID.substring(2, pIMUserID.length() - 2);
    }
}
