/*
 * Public-field holder for one piece of feed text with its type, title, summary and LinkMap arrays.
 */
package com.cydetia.view.feed.model;

import com.cydetia.view.other.model.LinkMap;

public class FeedContent {

	
	public String type;
	public String title;
	public String summary;
	public String content;
	public LinkMap[] at;
	public LinkMap[] link;
	public LinkMap[] topic;
	public LinkMap[] others;

	
}
