/*
 * Serializable customer type that declares no fields or methods, only its serialization ID.
 */
package com.cydetia.mobile.esn.model.customer;

import java.io.Serializable;

/**
 * 客户
 */
public class MClientele implements Serializable {

	private static final long serialVersionUID = 2446758182315222171L;
}
