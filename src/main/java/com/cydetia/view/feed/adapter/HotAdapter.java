/*
 * Renders a mixed plaza list into one list view: feed items, ranked persons and groups, picture
 * rows, and head and tail markers. getItemViewType classifies each object by its simple class
 * name, and for feeds also by its info and forward fields. getView dispatches on that type. Feed
 * types go to BaseFeedView subclasses built by reflection, and every other type goes to a
 * HotListViewBuilder method. The count is cached and refreshed only in notifyDataSetChanged, so
 * changes to the shared list appear only after that call.
 */
package com.cydetia.view.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.feed.model.MHotPicFeedRow;
import com.cydetia.view.feed.model.MRankGroupView;
import com.cydetia.view.feed.model.MRankPersonView;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.model.PlazaHead;
import com.cydetia.view.feed.model.PlazaTail;
import com.cydetia.view.feed.model.ViewType;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.feed.view.BaseFeedView;
import com.cydetia.view.feed.view.HotListViewBuilder;
import com.cydetia.view.feed.view.HotListViewBuilder.HotViewType;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.other.context.GlobalApplication;

import java.lang.reflect.Constructor;
import java.util.List;

@SuppressWarnings("rawtypes")
public class HotAdapter extends MBaseAdapter {
	private GlobalApplication mApplication;
	private List<Object> dataList;
	/**
	 * Returned by getCount instead of the live size, so added or removed items show only after
	 * notifyDataSetChanged.
	 */
	private int dataCount;

	public HotAdapter(GlobalApplication applications, Context context,
			List<Object> list) {
		super(context);
		this.dataList = list;
		this.dataCount = list.size();
		this.mApplication = applications;
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// The type space is the two enums together; getView tests ViewType values first, so a
		// HotViewType value equal to a ViewType value would be drawn as a feed.
		return HotListViewBuilder.HotViewType.values().length
				+ ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// NoData is the fallback for unknown classes and for MHotPicFeedRow types other than "2"
		// and "3".
		int viewType = HotViewType.ViewTypeNoData.viewType();
		Object o = dataList.get(position);
		// Matching uses the simple class name, so a subclass with a different name falls through
		// to NoData.
		String className = o.getClass().getSimpleName();
		if ("MRankPersonView".equals(className)) {
			// 活跃人物展示
			viewType = HotViewType.ViewTypeHotPerson.viewType();
		} else if ("MViewFeed".equals(className)) {
			// 动态----同用户动态列表
			MFeed mFeed = ((MViewFeed) dataList.get(position)).getFeed();
			if (mFeed == null) {
				viewType = ViewType.ViewTypeDefault.viewType;
			} else {
				viewType = ViewType.ViewTypeDefault.viewType;
				// Only three feed cases leave Default. Info type "2" or "5" with sub type "0"
				// gives BB, and with sub type "1" or "2" gives NB. Info type "1", "3" or "7"
				// forwarding a feed with forward status "1" and forward info type "2" or "5" also
				// gives NB. For example, info type "1", status "1" and forward type "5" gives NB.
				if ("1".equals(mFeed.getInfoType()) || "3".equals(mFeed.getInfoType()) || "7".equals(mFeed.getInfoType())) {
					// 状态
					if (!StringUtil.isEmpty(mFeed.getFeedIDFwd())) {
						if (!"1".equals(mFeed.getFeedStatusFwd())) {
							// 转发的内容被删除
							viewType = ViewType.ViewTypeDefault.viewType;
						} else if ("1".equals(mFeed.getInfoTypeFwd()) || "3".equals(mFeed.getInfoTypeFwd())) {
							// 转发的原始是状态
							viewType = ViewType.ViewTypeDefault.viewType;
						} else if ("2".equals(mFeed.getInfoTypeFwd()) || "5".equals(mFeed.getInfoTypeFwd())) {
							// 转发的原始是文章
							viewType = ViewType.ViewTypeNB.viewType;
						} else if ("11".equals(mFeed.getInfoTypeFwd())) {
							// 转发的原始是问答
							viewType = ViewType.ViewTypeDefault.viewType;
						} else {
							viewType = ViewType.ViewTypeDefault.viewType;
						}
					} else {
						viewType = ViewType.ViewTypeDefault.viewType;
					}
				} else if ("2".equals(mFeed.getInfoType()) || "5".equals(mFeed.getInfoType())) {
					// 文章
					if ("0".equals(mFeed.getSubType())) {
						// 长文
						viewType = ViewType.ViewTypeBB.viewType;
					} else {
						// 短文
						if ("1".equals(mFeed.getSubType()) || "2".equals(mFeed.getSubType())) {
							viewType = ViewType.ViewTypeNB.viewType;
						}
					}
				} else if ("11".equals(mFeed.getInfoType())) {
					// 问答
					if (!StringUtil.isEmpty(mFeed.getFeedIDFwd())) {
						// 已回答
						viewType = ViewType.ViewTypeDefault.viewType;
					}
				}
			}
		} else if ("PlazaHead".equals(className)) {
			viewType = HotViewType.ViewTypeHead.viewType();
		} else if ("PlazaTail".equals(className)) {
			viewType = HotViewType.ViewTypeTail.viewType();
		} else if ("MHotPicFeedRow".equals(className)) {
			String type = ((MHotPicFeedRow) o).getType();
			if ("2".equals(type)) {
				viewType = HotViewType.ViewTypeHotWeekPic.viewType();
			} else if ("3".equals(type)) {
				viewType = HotViewType.ViewTypeHotPic.viewType();
			}
		} else if ("MRankGroupView".equals(className)) {
			viewType = HotViewType.ViewTypeGroup.viewType();
		}
		return viewType;
	}

	@Override
	public int getCount() {
		return dataCount;
	}

	@Override
	public void notifyDataSetChanged() {
		// The cached count is refreshed before super notifies, so the list reads the new size when
		// it redraws.
		dataCount = dataList.size();
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);

		// Feed rows are views built in plaza mode; the bind mode is chosen per item below.
		if (ViewType.containsValue(viewType)) {
			final MViewFeed mViewFeed = (MViewFeed) dataList.get(position);
			if (convertView == null) {
				Class<? extends BaseFeedView> viewClass = ViewType
						.classWithViewType(viewType);
				try {
					Constructor<? extends BaseFeedView> constructor = viewClass
							.getConstructor(new Class[] { Context.class,
									GlobalApplication.class, Integer.class });
					convertView = (BaseFeedView) constructor.newInstance(
							mContext, mApplication, BaseFeedView.FEED_VIEW_PLAZA);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			BaseFeedView feedView = (BaseFeedView) convertView;
			feedView.buildView();

			int type;
			// Widget type "4" binds as the daily plaza, anything else as the weekly plaza.
			if ("4".equals(mViewFeed.getWidgetType())) {
				type = BaseFeedView.FEED_VIEW_DAILY_PLAZA;
			} else {
				type = BaseFeedView.FEED_VIEW_WEEK_PLAZA;
			}

			// The bold line shows only when the next item is also an MViewFeed; for feed, feed,
			// PlazaTail, the first feed shows it and the second hides it.
			if ((position != dataList.size() - 1
					&& "MViewFeed".equals(dataList.get(position + 1).getClass()
							.getSimpleName()))) {
				feedView.setBoldLine(View.VISIBLE);
			} else {
				feedView.setBoldLine(View.GONE);
			}
			feedView.setFeed(position, mViewFeed, type);
			// Replaced on every bind so a tap opens DetailActivity with this row's feed under
			// "mFeed".
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, DetailActivity.class);
					intent.putExtra("mFeed", mViewFeed.getFeed());
					mContext.startActivity(intent);
				}
			});

		} else if (HotViewType.ViewTypeHotPerson.viewType() == viewType) {
			// 热门人物展示
			MRankPersonView mpv = (MRankPersonView) dataList.get(position);
			// A new builder is made for every bind of a non-feed row, and convertView is passed in
			// so the builder can reuse it.
			HotListViewBuilder builder = new HotListViewBuilder(mContext,
					viewType);
			convertView = builder.buildHotPersonView(mpv, convertView);

		} else if (HotViewType.ViewTypeHotPic.viewType() == viewType
				|| HotViewType.ViewTypeHotWeekPic.viewType() == viewType) {
			// 广场配图展示
			MHotPicFeedRow picRow = (MHotPicFeedRow) dataList.get(position);
			HotListViewBuilder builder = new HotListViewBuilder(mContext,
					viewType);
			convertView = builder.buildHotPicView(picRow, convertView);

		} else if (HotViewType.ViewTypeNoData.viewType() == viewType) {
			// 无数据时
			HotListViewBuilder builder = new HotListViewBuilder(mContext,
					viewType);
			// The empty view ignores the item, so unknown objects also render as the no-data row.
			convertView = builder.buildEmptyView(convertView);

		} else if (HotViewType.ViewTypeHead.viewType() == viewType) {
			PlazaHead head = (PlazaHead) dataList.get(position);
			HotListViewBuilder builder = new HotListViewBuilder(mContext,
					viewType);
			convertView = builder.buildHeadView(head, convertView);

		} else if (HotViewType.ViewTypeTail.viewType() == viewType) {
			PlazaTail tail = (PlazaTail) dataList.get(position);
			HotListViewBuilder builder = new HotListViewBuilder(mContext,
					viewType);
			convertView = builder.buildTailView(tail, convertView);

		} else if (HotViewType.ViewTypeGroup.viewType() == viewType) {
			MRankGroupView mgv = (MRankGroupView) dataList.get(position);
			HotListViewBuilder builder = new HotListViewBuilder(mContext,
					viewType);
			convertView = builder.buildHotGroupView(mgv, convertView);

		}
		return convertView;

	}

}
