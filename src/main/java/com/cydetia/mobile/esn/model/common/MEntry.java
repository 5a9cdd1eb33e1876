/*
 * Generic serializable key-value type that declares no fields or methods, only its serialization
 * ID.
 */
package com.cydetia.mobile.esn.model.common;

import java.io.Serializable;

/**
 * 键值对条目
 */
public class MEntry<K, V> implements Serializable {

	private static final long serialVersionUID = -158092847045414605L;
}
