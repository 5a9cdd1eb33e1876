/*
 * Serializable customer-category type with no fields or methods beyond its serialization ID.
 */
package com.cydetia.mobile.esn.model.customer;

import java.io.Serializable;

/**
 * 客户类别
 */
public class MClienteleCategory implements Serializable {

	private static final long serialVersionUID = -1245781994443384013L;
}
