/*
 * Serializable contact-record type declaring only its serialization ID and no members.
 */
package com.cydetia.mobile.esn.model.customer;

import java.io.Serializable;

/**
 * 联系记录
 */
public class MContactRecord implements Serializable {

	private static final long serialVersionUID = -2650092979149650803L;
}
