/*
 * Sorts feeds with pinned ones (non-blank topSeq) first, highest topSeq first, then unpinned by
 * publishTime, newest first.
 */
package com.cydetia.view.feed.util;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.view.feed.model.MViewFeed;

import java.util.Comparator;

public class TimeComparator implements Comparator<MViewFeed> {

	public int compare(MViewFeed object1, MViewFeed object2) {
		boolean isTop1 = StringUtil.isNotBlank(object1.getFeed().getTopSeq());
		boolean isTop2 = StringUtil.isNotBlank(object2.getFeed().getTopSeq());
		if (isTop1 && isTop2) {
			// The string comparison sorts "9" ahead of "10".
			return object2.getFeed().getTopSeq().compareTo(object1.getFeed().getTopSeq());
		} else if (!isTop1 && !isTop2) {
			return object2.getFeed().getPublishTime().compareTo(object1.getFeed().getPublishTime());
		} else if (isTop1) {
			return -1;
			
		} else {
			return 1;
		}
	}
}
