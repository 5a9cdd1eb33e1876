package com.cydetia.mobile.android.framework.component.media.exception;

/**
 * <p>Description: 录音过程中异常</p>
 * 
 */
public class InRecordingException extends Exception {

}
