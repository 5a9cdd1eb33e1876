/*
 * Maps integer view-type codes to the feed view classes that render them. Each constant pairs a
 * code with a BaseFeedView subclass, and both static helpers scan all constants in declaration
 * order.
 */
package com.cydetia.view.feed.model;

import com.cydetia.view.feed.view.BFeedView;
import com.cydetia.view.feed.view.BaseFeedView;
import com.cydetia.view.feed.view.NBFeedView;
import com.cydetia.view.feed.view.NNFeedView;
import com.cydetia.view.feed.view.PFeedView;

/**
 * 消息ViewType工具类
 *
 */
public enum ViewType {

	ViewTypeDefault(0, NNFeedView.class),
	ViewTypeNB(1, NBFeedView.class),
	ViewTypeBB(2, BFeedView.class),
	ViewTypeP(3, PFeedView.class),;
	
	public int viewType;
	Class<? extends BaseFeedView> viewClass;
	ViewType(int viewType, Class<? extends BaseFeedView> viewClass) {
		this.viewType = viewType;
		this.viewClass = viewClass;
	}
	
	public Class<? extends BaseFeedView> viewClass() {
		return viewClass;
	}
	
	/**
	 * Returns the class of the first constant whose code matches, e.g. 2 gives BFeedView.class; an
	 * unknown code such as 7 returns null, so callers must check for it.
	 */
	public static Class<? extends BaseFeedView> classWithViewType(int viewType) {
		for (int i = 0; i < ViewType.values().length; i++) {
			if (viewType == ViewType.values()[i].viewType) {
				return ViewType.values()[i].viewClass();
			}
		}
		return null;
	}
	
	/**
	 * Same scan as classWithViewType but reports only whether a match exists, e.g. 3 gives true
	 * and 5 gives false.
	 */
	public static boolean containsValue(int viewType) {
		for (int i = 0; i < ViewType.values().length; i++) {
			if (viewType == ViewType.values()[i].viewType) {
				return true;
			}
		}
		return false;
	}
    
}
