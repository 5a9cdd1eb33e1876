/*
 * Serializable type with no fields beyond its serial version ID.
 */
package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;

/**
 * 动态中的表单
 */
public class MFeedForm implements Serializable {

	private static final long serialVersionUID = 3953534150356888952L;
}
