/*
 * Serializable sales-leader type with nothing declared but its serialization ID.
 */
package com.cydetia.mobile.esn.model.customer;

import java.io.Serializable;

/**
 * 销售负责人
 */
public class MSalesLeader implements Serializable {

	private static final long serialVersionUID = 8289725438213462617L;
}
