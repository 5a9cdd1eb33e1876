/*
 * Binds a plain-text feed item into row views inherited from BaseFeedView, for both the item's own
 * content and the forwarded content it quotes. Each bind hides the blog layout, shows the message
 * layout, builds styled text once and caches it on the MViewFeed, and shows the expand button from
 * a line count also cached there. A count of -1 means not yet measured, so the first bind measures
 * after layout and stores the result for later binds. The last method sets the pinned-item text.
 */
package com.cydetia.view.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedAuth;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.other.context.GlobalApplication;
import com.cydetia.view.other.util.SpannableUtil;
import com.cydetia.view.other.widget.MTextView;

import java.util.List;

/**
 * [动态类型]
 */
public class NNFeedView extends BaseFeedView {

	public NNFeedView(Context context, GlobalApplication app, Integer adapterType) {
		super(context, app, adapterType);
	}

	public NNFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	public void setupContentView(final MViewFeed viewFeed) {
		feed_blog.setVisibility(View.GONE);
		feed_message.setVisibility(View.VISIBLE);

		MFeed mFeed = viewFeed.getFeed();
		// Hidden on every bind because the row may be reused; the measuring runnable below only
		// ever turns it on.
		timeline_apostrophe.setVisibility(View.GONE);// 按钮标签

		// 动态内容
		if (StringUtil.isNotBlank(mFeed.getContent())) {
			// Only for range type 2 in a group list is the first listed person's ID passed as the
			// group ID, e.g. persons [A, B] gives A; a null or empty list leaves null.
			String toGroupID = null;
			if (mFeed.getRange() != null && 2 == mFeed.getRange().getType()) {
				if (FEED_VIEW_GROUP.equals(adapterType)) {
					List<MActionPerson> persons = mFeed.getRange().getPersons();
					if (persons != null && persons.size() != 0) {
						toGroupID = persons.get(0).getPersonID();
					}
				}
			}
			if (!StringUtil.isEmpty(mFeed.getContent())) {
				timeline_content.setVisibility(View.VISIBLE);
				timeline_content.setMovementMethod(MTextView.LocalLinkMovementMethod.getInstance());
				String tagName = null;
				if (FEED_VIEW_THEME != adapterType) {
					tagName = mFeed.getTagNames();
				}
				// Built once per item and kept on viewFeed, so rebinding a recycled row reuses the
				// same spannable.
				if (viewFeed.getSpannableContent() == null) {
					viewFeed.setSpannableContent(SpannableUtil.getSpannableString(mContext, mFeed, mFeed.getContent(),
							mFeed.getFeedID(), toGroupID, true, tagName));
				}
				timeline_content.setText(viewFeed.getSpannableContent());

				if (FEED_VIEW_DETAIL != adapterType) {// 详情不设置按钮标签
					// The stored count decides, e.g. 8 lines shows the button and 7 hides it.
					if (viewFeed.getLineCount() != -1) {
						if (viewFeed.getLineCount() > 7) {
							timeline_apostrophe.setVisibility(View.VISIBLE);
						} else {
							timeline_apostrophe.setVisibility(View.GONE);
						}
					} else {
						// getLineCount is only meaningful after layout, so measuring is posted to
						// run later; storing the count lets later binds skip this.
						timeline_content.post(new Runnable() {
							@Override
							public void run() {
								if (timeline_content.getLineCount() > 7) {
									timeline_apostrophe.setVisibility(View.VISIBLE);
								}
								viewFeed.setLineCount(timeline_content.getLineCount());
							}
						});
					}
				}
			} else {
				timeline_content.setVisibility(View.GONE);
			}
		} else {
			timeline_content.setVisibility(View.GONE);
		}
	}

	@Override
	public void setupContentFwdView(final MViewFeed viewFeed) {
		// 被转发动态
		feed_blog_fwd.setVisibility(View.GONE);
		feed_message_fwd.setVisibility(View.VISIBLE);
		MFeed mFeed = viewFeed.getFeed();
		timeline_apostrophe_fwd.setVisibility(View.GONE);// 按钮标签

		MFeedAuth authorFwd = mFeed.getAuthorFwd();
		// 原作者
		if (authorFwd != null && !StringUtil.isEmpty(authorFwd.getAuthName())) {
			// An empty name is set when there is no author so a reused row doesn't keep the
			// previous item's name.
			timeline_user_name_fwd.setText(authorFwd.getAuthName() + ":");
		} else {
			timeline_user_name_fwd.setText("");
		}

		// 内容
		if (!StringUtil.isEmpty(mFeed.getContentFwd())) {
			String toGroupIDFwd = null;
			if (mFeed.getRangeFwd() != null && 2 == mFeed.getRangeFwd().getType()) {
				if (FEED_VIEW_GROUP.equals(adapterType)) {
					List<MActionPerson> persons = mFeed.getRangeFwd().getPersons();
					if (persons != null && persons.size() != 0) {
						toGroupIDFwd = persons.get(0).getPersonID();
					}
				}
			}

			// Whitespace-only forwarded text passes the outer check but is hidden here.
			if (StringUtil.isNotBlank(mFeed.getContentFwd())) {
				timeline_content_fwd.setVisibility(View.VISIBLE);
				timeline_content_fwd.setMovementMethod(MTextView.LocalLinkMovementMethod.getInstance());

				if (viewFeed.getSpannableContentFwd() == null) {
					// Forwarded tag names are passed whatever the list type, unlike the item's own
					// content.
					viewFeed.setSpannableContentFwd(SpannableUtil.getSpannableString(mContext, mFeed,
							mFeed.getContentFwd(), mFeed.getFeedID(), toGroupIDFwd, true, mFeed.getTagNamesFwd()));
				}
				timeline_content_fwd.setText(viewFeed.getSpannableContentFwd());

				if (FEED_VIEW_DETAIL != adapterType) {// 详情不设置按钮标签
					if (viewFeed.getLineCountFwd() != -1) {
						if (viewFeed.getLineCountFwd() > 7) {
							timeline_apostrophe_fwd.setVisibility(View.VISIBLE);
						} else {
							timeline_apostrophe_fwd.setVisibility(View.GONE);
						}
					} else {
						timeline_content_fwd.post(new Runnable() {
							@Override
							public void run() {
								if (timeline_content_fwd.getLineCount() > 7) {
									timeline_apostrophe_fwd.setVisibility(View.VISIBLE);
								}
								viewFeed.setLineCountFwd(timeline_content_fwd.getLineCount());
							}
						});
					}
				}
			} else {
				timeline_content_fwd.setVisibility(View.GONE);
			}
		} else {
			timeline_content_fwd.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setSettopView(MViewFeed viewFeed) {
		if (viewFeed != null && viewFeed.getFeed() != null && !StringUtil.isEmpty(viewFeed.getFeed().getContent())) {
			String text = viewFeed.getFeed().getContent();
			settop_content.setText(SpannableUtil.getText(text, true));
		} else {
			// Clears the text when the item or its content is missing, so a reused view shows
			// nothing stale.
			settop_content.setText(null);
		}
	}
}
