/*
 * Renders a feed item whose content is a blog entry. setupContentView switches the row to the blog
 * panel and fills the title, summary, icon and first picture from the MFeed. It also makes a click
 * on the panel open BlogDetailActivity. The feed content is expected to be JSON that maps onto
 * FeedContent; when it fails to parse, the raw text is shown as the title instead. setSettopView
 * applies the same fallback to the pinned-item text.
 */
package com.cydetia.view.feed.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.FeedContent;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.ui.BlogDetailActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.context.GlobalApplication;
import com.cydetia.view.other.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public class BFeedView extends BaseFeedView {

    public BFeedView(Context context, GlobalApplication application, Integer adapterType) {
        super(context, application, adapterType);
    }

    public BFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupContentView(MViewFeed viewFeed) {
        // Both panels are set on every bind so that a view reused for another feed type does not
        // keep the other panel visible.
        feed_blog.setVisibility(VISIBLE);
        feed_message.setVisibility(GONE);
        final MFeed mFeed = viewFeed.getFeed();
        // The blog icon is chosen from the feed's tag names through the application's tag-to-icon
        // lookup.
        title_iv.setText(ResourceUtils.getBlogIcon(mContext, mApplication.getIconByTagNames(mFeed.getTagNames())));
        if (StringUtil.isNotBlank(mFeed.getContent())) {
            FeedContent feedContent = null;

            // A parse failure leaves feedContent null, so the raw content stays as the title and
            // the summary block below is skipped; summary_tv then keeps whatever visibility it
            // already had.
            try {
                feedContent = JSONUtil.parseJSON(mFeed.getContent(), FeedContent.class);
            } catch (AppException | JsonParseException e) {
                title_tv.setText(mFeed.getContent());
            }

            if (feedContent != null) {
                // An empty title is written as an empty string rather than skipped, so text left
                // by an earlier bind is cleared.
                if (!StringUtil.isEmpty(feedContent.title)) {
                    title_tv.setText(feedContent.title);
                } else {
                    title_tv.setText("");
                }

                // The summary uses a blank check, so a whitespace-only summary hides the view,
                // while the title check above only rejects null or empty text.
                if (StringUtil.isNotBlank(feedContent.summary)) {
                    summary_tv.setVisibility(VISIBLE);
                    summary_tv.setText(feedContent.summary);
                } else {
                    summary_tv.setVisibility(GONE);
                }
            }
        } else {
            title_tv.setText("");
        }

        List<MAttachment> mPics = mFeed.getPics();

        // Only the first attachment is shown. The default picture is set before displayImage so
        // the slot shows a placeholder rather than an earlier image while the URL loads.
        if (mPics != null && mPics.size() != 0) {
            blog_img.setVisibility(VISIBLE);
            blog_img.setImageResource(R.drawable.icon_blog_picture_def);
            String url = UrlUtil.getImageUrl(DJCacheUtil.readCommunityID(), mPics.get(0), 3);
            ImageLoader.displayImage(url, blog_img);
        } else {
            blog_img.setVisibility(GONE);
        }

        // 点击日记列表 进入日记详情界面
        blog_ll.setOnClickListener(new BaseFeedOnClickListener(mFeed, mContext) {
            @Override
            public void processClick(View v) {
                // Without a source info ID there is no blog to open, so the click does nothing.
                if (!StringUtil.isEmpty(mFeed.getSourceInfoID())) {
                    Intent regIntent = new Intent(mContext, BlogDetailActivity.class);
                    regIntent.putExtra("mBlogID", mFeed.getSourceInfoID());
                    regIntent.putExtra("feedID", mFeed.getFeedID());

                    // The summary is passed as mBlogContent only when the content parses to a
                    // non-null object; on a parse error the extra is left out and the detail
                    // screen still opens.
                    if (StringUtil.isNotBlank(mFeed.getContent())) {
                        Gson gson = new Gson();
                        try {
                            FeedContent clickContent = gson.fromJson(mFeed.getContent(), FeedContent.class);
                            if (clickContent != null) {
                                regIntent.putExtra("mBlogContent", clickContent.summary);
                            }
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
        // A null feed or blank content clears the pinned text. Content such as {"title":"A"} shows
        // A, while text that fails to parse as JSON is shown as is.
        if (viewFeed != null && viewFeed.getFeed() != null && StringUtil.isNotBlank(viewFeed.getFeed().getContent())) {
            Gson gson = new Gson();
            FeedContent feedContent = null;
            try {
                feedContent = gson.fromJson(viewFeed.getFeed().getContent(), FeedContent.class);
            } catch (JsonParseException e) {
                // 内容不是JSON格式
            }
            settop_content.setText(feedContent != null ? feedContent.title : viewFeed.getFeed().getContent());
        } else {
            settop_content.setText(null);
        }
    }
}
