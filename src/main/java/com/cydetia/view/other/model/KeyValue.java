/*
 * Serializable generic pair with public key and value fields.
 */
package com.cydetia.view.other.model;

import java.io.Serializable;

/**
 * 键值对
 */
public class KeyValue<K, V> implements Serializable {

	private static final long serialVersionUID = 1L;

	public K key;
	public V value;
}
