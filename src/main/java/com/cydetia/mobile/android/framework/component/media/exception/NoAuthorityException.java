package com.cydetia.mobile.android.framework.component.media.exception;

/**
 * <p>Description: 没有录音权限异常</p>
 * 
 */
public class NoAuthorityException extends Exception {

}
