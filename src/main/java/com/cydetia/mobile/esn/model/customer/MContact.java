/*
 * Serializable contact type with no fields or methods, only a serialization ID.
 */
package com.cydetia.mobile.esn.model.customer;

import java.io.Serializable;

/**
 * 联系人
 */
public class MContact implements Serializable {

	private static final long serialVersionUID = -4310248555301035282L;
}
