/*
 * Serializable customer-phase type declaring nothing but its serialization ID.
 */
package com.cydetia.mobile.esn.model.customer;

import java.io.Serializable;

/**
 * 客户阶段
 */
public class MClientelePhase implements Serializable {

	private static final long serialVersionUID = -8750821502206218635L;
}
