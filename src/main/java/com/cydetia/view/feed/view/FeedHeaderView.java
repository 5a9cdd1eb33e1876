/*
 * Header block of a feed item with views for the author avatar and level, name, publish time,
 * scope, tag and a hidden-tag container. initView inflates the header layout into this view and
 * looks up each child once. The class sets no content itself; callers fill the header through the
 * getters, which return null until initView has run.
 */
package com.cydetia.view.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.view.base.MRelativeLayout;
import com.cydetia.view.other.widget.IconView;

public class FeedHeaderView extends MRelativeLayout {

    private ImageView userHead;
    private ImageView iv_user_level;
    private TextView publishAuthor;
    private TextView publishTime;
    private IconView scopeIV;
    private LinearLayout scopeLL;
    private TextView scopeName;
    private TagView tagName;
    private LinearLayout hiddenTag;

    /**
     * Exposed so callers can fill the tag; like the other getters, it returns the view found in
     * initView.
     */
    public TagView getTagName() {
        return tagName;
    }

    public FeedHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FeedHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedHeaderView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Inflating with this view as root attaches the layout's views as children, which the
        // lookups below depend on.
        inflate(mContext, R.layout.view_feed_head, this);

        userHead = (ImageView) findViewById(R.id.user_head);
        iv_user_level = (ImageView) findViewById(R.id.iv_user_level);
        publishAuthor = (TextView) findViewById(R.id.publish_author);
        publishTime = (TextView) findViewById(R.id.publish_time);
        scopeLL = (LinearLayout) findViewById(R.id.scope_ll);
        scopeIV = (IconView) findViewById(R.id.scope_icon);
        scopeName = (TextView) findViewById(R.id.scope_name);
        tagName = (TagView) findViewById(R.id.tag_name);
        hiddenTag = (LinearLayout) findViewById(R.id.hidden_tag);
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
    }

    public ImageView getUserHead() {
        return userHead;
    }

    public ImageView getUserLevel() {
        return iv_user_level;
    }

    public LinearLayout getScopeLL() {
        return scopeLL;
    }

    public IconView getScopeIV() {
        return scopeIV;
    }

    public TextView getScopeName() {
        return scopeName;
    }

    public TextView getPublishAuthor() {
        return publishAuthor;
    }

    public TextView getPublishTime() {
        return publishTime;
    }

    public LinearLayout getHiddenTag() {
        return hiddenTag;
    }
}
