/*
 * Lists the feeds under one topic, titled with the topic wrapped in '#'. A top-right button opens
 * the post composer for this topic through IntentUtil.insertTopic. loadPage asks the feed service
 * for 20 feeds at a time, filtered by group, topic ID, title, a fixed list of info types and the
 * cached community. convert turns each MFeed page into MViewFeed items for FeedAdapter.
 */
package com.cydetia.view.feed.ui;

import android.view.View;
import android.widget.BaseAdapter;

import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.FeedAdapter;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.view.BaseFeedView;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.util.IntentUtil;
import com.cydetia.view.other.util.ObjUtil;

import java.util.List;

/**
 * 话题下的动态列表，可参与话题发布动态
 */
public class TopicActivity extends BaseListActivity<MFeed, MViewFeed> {

	@Override
	protected String getListTitle() {
		return "#" + getIntent().getStringExtra("topicTitle") + "#";
	}

	@Override
	protected void findView() {
		super.findView();
		topbarView.setRightTV(R.string.topic_join);
	}

	@Override
	protected void setListener() {
		super.setListener();
		topbarView.setRightTVClickListener(this);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new FeedAdapter(mApplication, mContext, dataList, BaseFeedView.FEED_VIEW_TOPIC);
	}

	@Override
	protected void loadPage(int page) {
		// Page 1 passes null as the time cursor, so it starts from the beginning; later pages pass
		// the inherited lastTime.
		ServiceFactory.getFeedService(mContext).getTopicFeed(page, 20, getIntent().getStringExtra("groupID"),
				getIntent().getStringExtra("topicID"), getIntent().getStringExtra("topicTitle"), "1,3,5,11,13",
				DJCacheUtil.readCommunityID(), page == 1 ? null : lastTime, pageHandler(page));
	}

	@Override
	protected List<MViewFeed> convert(List<MFeed> content) {
		return ObjUtil.convertFeedToViewFeed(content);
	}

	@Override
	protected void onClickEvent(View v) {
		// Joining uses only the topic title, so the new post starts with that topic.
		if (v.getId() == R.id.topRightTV) {
			IntentUtil.insertTopic(mContext, getIntent().getStringExtra("topicTitle"));
		} else {
			super.onClickEvent(v);
		}
	}

	@Override
	public String getPageID() {
		return "Topic";
	}
}
