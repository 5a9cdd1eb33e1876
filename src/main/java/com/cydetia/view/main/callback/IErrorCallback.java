/*
 * Single-method callback that an IDataCallback can hold, meant for the case where an approval
 * becomes invalid.
 */
package com.cydetia.view.main.callback;

/***************************************************************************
 * *
 *  审批无效时                                                                            *
 * *
 ***************************************************************************/
public interface IErrorCallback {
	
	public void approveInvalid();

}
