package com.cydetia.mobile.android.framework.component.media.exception;

/**
 * <p>Description: 录音暂停过程中异常</p>
 * 
 */
public class InSuspendException extends Exception {

}
