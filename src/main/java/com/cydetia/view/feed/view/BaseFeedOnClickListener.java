/*
 * Marks a feed as read when it is clicked, then hands the click to the subclass's processClick.
 * readFeed sets an operated read action on the feed. It can broadcast the change and store the
 * updated feed in the local feed service. When a token is cached, it also reports the read to the
 * server. Visitor validation can block the whole click.
 */
package com.cydetia.view.feed.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedAction;
import com.cydetia.view.feed.service.FeedActionService;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 带有消息阅读标记的事件监听器
 */
public abstract class BaseFeedOnClickListener implements View.OnClickListener {

    protected MFeed feed;

    protected Context mContext;

    protected boolean canBroadcast = true;

    /**
     * When true, onClick asks VisitorCommunityUtil.isVisitorNeedAccess first, and a true answer
     * skips both marking and processClick.
     */
    protected boolean validVisitor = false;  // 游客需要验证

    public BaseFeedOnClickListener(MFeed feed, Context mContext) {
        this.feed = feed;
        this.mContext = mContext;
    }

    public BaseFeedOnClickListener(MFeed feed, Context mContext, boolean canBroadcast) {
        this.feed = feed;
        this.mContext = mContext;
        this.canBroadcast = canBroadcast;
    }

    public abstract void processClick(View v);

    /**
     * readFeed runs before processClick, so the subclass always sees the feed with its read action
     * already operated.
     */
    public void onClick(View v) {
        if (!validVisitor || (validVisitor && !VisitorCommunityUtil.isVisitorNeedAccess(mContext))) {
            readFeed(feed, mContext);
            processClick(v);
        }
    }

    public static void readFeed(MFeed feed, Context mContext) {
        readFeed(feed, mContext, true);
    }

    /**
     * Returns at once on a null feed, and does nothing when the read action is already operated,
     * so repeated clicks are counted once. Example: an unoperated read with count 2 becomes count
     * 3, operated.
     */
    public static void readFeed(MFeed feed, Context mContext, boolean canBroadcast) {
        FeedActionService feedActionService = ServiceFactory.getFeedActionService(mContext);
        if (feed == null) {
            return;
        }

        // 清除该消息未读标记
        if ((feed.getRead() == null || !feed.getRead().isOperated())) {
            String cid = DJCacheUtil.readCommunityID();
            MFeedAction read;
            if (feed.getRead() != null) {
                read = feed.getRead();
                read.setCount(read.getCount() + 1);
            } else {
                read = new MFeedAction();
                read.setCount(1);
            }
            read.setOperated(true);
            feed.setRead(read);

            // The broadcast and the local feed update both depend on canBroadcast; the server call
            // below does not.
            if (canBroadcast) {
                Intent msgIntent = new Intent();
                msgIntent.setAction("feed");

                List<String> typeList = new ArrayList<String>();
                typeList.add("feed_read");
                // The cast selects the putExtra overload that takes a Serializable, so receivers
                // read the list back with getSerializableExtra.
                msgIntent.putExtra("type", (Serializable) typeList);
                msgIntent.putExtra("feed", feed);
                mContext.sendBroadcast(msgIntent);
                ServiceFactory.getFeedService(mContext).updateFeed(cid, feed);
            }

            // The read is only reported when a token is cached. The anonymous handler overrides
            // nothing, so the reply is left to DefaultDataCallbackHandler.
            if (StringUtil.isNotEmpty(DJCacheUtil.readToken())) {
                feedActionService.feedUnreadCount(feed.getFeedID(), cid, new DefaultDataCallbackHandler<Void, Void, Void>() {

                });
            }
        }
    }

    public void setValidVisitor(boolean validVisitor) {
        this.validVisitor = validVisitor;
    }
}
