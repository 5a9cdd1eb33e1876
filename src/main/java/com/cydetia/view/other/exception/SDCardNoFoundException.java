/*
 * Checked exception with only the default constructor and no fields.
 */
package com.cydetia.view.other.exception;

public class SDCardNoFoundException extends Exception {

	private static final long serialVersionUID = -6396855484011006720L;

}
