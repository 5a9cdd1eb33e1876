/*
 * Declares feed summary fields and an author object with no accessors, so only code inside the
 * class or reflection-based serialization can reach them.
 */
package com.cydetia.view.app.model;

import com.cydetia.mobile.esn.model.feed.MFeedAuth;

import java.io.Serializable;

/**
 * 提供给门户页面（JSON）的动态摘要，字段与 MFeed 同名
 */
public class PortalFeed implements Serializable {

	private static final long serialVersionUID = 1L;

	private String feedID;
	private String infoType;
	private String content;
	private String publishTime;
	private Integer commentsNum;
	private MFeedAuth author;
}
