package com.cydetia.mobile.android.framework.component.media.exception;

/**
 * <p>Description: 录音太短</p>
 * 
 */
public class RecordTooShortException extends Exception {

}
