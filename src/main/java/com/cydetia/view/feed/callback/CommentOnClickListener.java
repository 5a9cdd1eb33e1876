/*
 * Routes a tap on a feed item's comment control to one of three activities, each receiving the
 * feed as the "mFeed" extra. The constructor sets the inherited valid-visitor flag from the
 * comment count once, while processClick rereads the count on every click, so the two can differ
 * if the feed's count changes after construction.
 */
package com.cydetia.view.feed.callback;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.feed.ui.CommentActivity;
import com.cydetia.view.feed.ui.CommentListActivity;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.feed.view.BaseFeedOnClickListener;

public class CommentOnClickListener extends BaseFeedOnClickListener {

    public CommentOnClickListener(MFeed feedModel, Context ctx) {
        super(feedModel, ctx);
        
        // A null count is treated as zero, so null or 0 sets the flag to true and 3 sets it to
        // false.
        if(feedModel.getCommentsNum() == null || feedModel.getCommentsNum().intValue() == 0) {
            setValidVisitor(true);
        } else {
            setValidVisitor(false);
        }
    }

    @Override
    public void processClick(View v) {
        // Null or zero comments opens CommentActivity with CATEGORY 0; otherwise an info type of
        // "13" opens CommentListActivity and any other type opens DetailActivity with mFrom 1.
        if(feed.getCommentsNum() == null || feed.getCommentsNum().intValue() == 0) {
            Intent commentIntent = new Intent(mContext, CommentActivity.class);
            commentIntent.putExtra("CATEGORY", 0);
            //组装MFeed类型的传参对象
            commentIntent.putExtra("mFeed", feed);
            mContext.startActivity(commentIntent);
        } else {
            if ("13".equals(feed.getInfoType())) {
                Intent intent = new Intent(mContext, CommentListActivity.class);
                intent.putExtra("mFeed", feed);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("mFrom", 1);
                intent.putExtra("mFeed", feed);
                mContext.startActivity(intent);
            }
            
        }
    }

}
