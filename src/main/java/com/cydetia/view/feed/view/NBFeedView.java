/*
 * Renders feed items in their text form and, for forwarded blog entries, the forwarded blog card.
 * setupContentView turns the feed content into styled text through SpannableUtil, caches that text
 * and the measured line count on the MViewFeed, and shows the continuation marker for text over
 * seven lines outside the detail view. setupContentFwdView fills the forwarded panel from the Fwd
 * fields and opens BlogDetailActivity on click. It parses the content as FeedContent JSON and
 * falls back to the raw text as the title. setSettopView shows the pinned text through
 * SpannableUtil.
 */
package com.cydetia.view.feed.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedAuth;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.FeedContent;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.ui.BlogDetailActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.context.GlobalApplication;
import com.cydetia.view.other.util.ResourceUtils;
import com.cydetia.view.other.util.SpannableUtil;
import com.cydetia.view.other.widget.MTextView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public class NBFeedView extends BaseFeedView {

    public NBFeedView(Context context, GlobalApplication application, Integer adapterType) {
        super(context, application, adapterType);
    }

    public NBFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupContentView(MViewFeed viewFeed) {
        feed_blog.setVisibility(GONE);
        feed_message.setVisibility(VISIBLE);
        final MFeed mFeed = viewFeed.getFeed();
        // The marker is reset to hidden first; only the line-count checks below can show it again.
        timeline_apostrophe.setVisibility(View.GONE);
        if (StringUtil.isNotBlank(mFeed.getContent())) {
            String toGroupID = null;

            // A group ID is passed to the span builder only in the group list, and only when the
            // range has type 2 and at least one person; the first person's ID is used.
            if (mFeed.getRange() != null && 2 == mFeed.getRange().getType() && FEED_VIEW_GROUP.equals(adapterType)) {
                List<MActionPerson> persons = mFeed.getRange().getPersons();

                if (persons != null && persons.size() != 0) {
                    toGroupID = persons.get(0).getPersonID();
                }
            }

            if (!StringUtil.isEmpty(mFeed.getContent())) {
                timeline_content.setVisibility(VISIBLE);
                timeline_content.setMovementMethod(MTextView.LocalLinkMovementMethod.getInstance());

                String tagName = null;

                // Theme lists pass no tag name to the span builder.
                if (FEED_VIEW_THEME != adapterType) {
                    tagName = mFeed.getTagNames();
                }

                // The styled text is built once per MViewFeed and reused on later binds, so later
                // changes to the feed content are not reflected.
                if (viewFeed.getSpannableContent() == null) {
                    viewFeed.setSpannableContent(SpannableUtil.getSpannableString(mContext, mFeed, mFeed.getContent(), mFeed.getFeedID(), toGroupID,
                            true, tagName));
                }
                timeline_content.setText(viewFeed.getSpannableContent());
                if (FEED_VIEW_DETAIL != adapterType) {
                    // A stored count of -1 means not yet measured. Otherwise the cached count
                    // decides the marker without waiting for layout: 8 lines shows it, 7 hides it.
                    if (viewFeed.getLineCount() != -1) {
                        if (viewFeed.getLineCount() > 7) {
                            timeline_apostrophe.setVisibility(View.VISIBLE);
                        } else {
                            timeline_apostrophe.setVisibility(View.GONE);
                        }
                    } else {
                        // getLineCount is only meaningful after the text is laid out, so measuring
                        // is posted to run afterwards. The result is stored so later binds of this
                        // feed take the cached branch above.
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
                timeline_content.setVisibility(GONE);
            }
        } else {
            timeline_content.setVisibility(GONE);
        }
    }

    @Override
    public void setupContentFwdView(MViewFeed viewFeed) {

        feed_blog_fwd.setVisibility(VISIBLE);
        feed_message_fwd.setVisibility(GONE);
        final MFeed mFeed = viewFeed.getFeed();

        // The icon uses the forwarded feed's tag names, not the outer feed's.
        title_iv_fwd.setText(ResourceUtils.getBlogIcon(mContext, mApplication.getIconByTagNames(mFeed.getTagNamesFwd())));

        MFeedAuth authorFwd = mFeed.getAuthorFwd();
        if (authorFwd != null && !StringUtil.isEmpty(authorFwd.getAuthName())) {
            // A trailing colon is appended, so an author name N is shown as N:
            timeline_user_name_fwd.setText(authorFwd.getAuthName() + ":");
        } else {
            timeline_user_name_fwd.setText("");
        }
        timeline_tag_fwd.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(mFeed.getContentFwd())) {
            Gson gson = new Gson();
            // Starting from an empty FeedContent means a parse exception still leaves an object,
            // whose title is then set to the raw forwarded text.
            FeedContent feedContent = new FeedContent();
            try {
                feedContent = gson.fromJson(mFeed.getContentFwd(), FeedContent.class);
            } catch (JsonParseException e) {
                feedContent.title = mFeed.getContentFwd();
            }
            if (!StringUtil.isEmpty(feedContent.title)) {
                title_tv_fwd.setText(feedContent.title);
            } else {
                title_tv_fwd.setText("");
            }
            if (!StringUtil.isEmpty(feedContent.summary)) {
                summary_tv_fwd.setVisibility(VISIBLE);
                summary_tv_fwd.setText(feedContent.summary);
            } else {
                summary_tv_fwd.setVisibility(GONE);
            }
        } else {
            title_tv_fwd.setText("");
        }

        List<MAttachment> mPics = mFeed.getPicsFwd();
        // As in the main card, only the first forwarded picture is shown, with the default picture
        // set before loading.
        if (mPics != null && mPics.size() != 0) {
            blog_img_fwd.setVisibility(VISIBLE);
            blog_img_fwd.setImageResource(R.drawable.icon_blog_picture_def);
            String url = UrlUtil.getImageUrl(DJCacheUtil.readCommunityID(), mPics.get(0), 3);
            ImageLoader.displayImage(url, blog_img_fwd);
        } else {
            blog_img_fwd.setVisibility(GONE);
        }

        // 点击日记列表 进入日记详情界面
        blog_ll_fwd.setOnClickListener(new BaseFeedOnClickListener(mFeed, mContext) {
            @Override
            public void processClick(View v) {
                // Clicks do nothing unless the forwarded source info ID is present. The extras
                // carry the forwarded IDs, and mBlogContent is left out when the forwarded content
                // fails to parse.
                if (!StringUtil.isEmpty(mFeed.getSourceInfoIDFwd())) {
                    Intent regIntent = new Intent(mContext, BlogDetailActivity.class);
                    regIntent.putExtra("mBlogID", mFeed.getSourceInfoIDFwd());
                    regIntent.putExtra("feedID", mFeed.getFeedIDFwd());
                    if (StringUtil.isNotBlank(mFeed.getContentFwd())) {
                        Gson gson = new Gson();
                        try {
                            regIntent.putExtra("mBlogContent", gson.fromJson(mFeed.getContentFwd(), FeedContent.class).summary);
                        } catch (JsonParseException e) {
                            // 内容不是JSON格式
                        }
                    }

                    mContext.startActivity(regIntent);
                }

            }
        });
    }

    @Override
    protected void setSettopView(MViewFeed viewFeed) {
        // A null feed or empty content clears the pinned text; otherwise the raw content goes
        // through SpannableUtil.getText without JSON parsing.
        if (viewFeed != null && viewFeed.getFeed() != null && !StringUtil.isEmpty(viewFeed.getFeed().getContent())) {
            String text = viewFeed.getFeed().getContent();
            settop_content.setText(SpannableUtil.getText(text, true));
        } else {
            settop_content.setText(null);
        }
    }
}
