/*
 * Turns a list of MViewFeed entries into list rows, choosing each row's BaseFeedView class from
 * its feed's ViewType and building it by reflection. getItemViewType lets the list hand back a
 * recycled row of the same type, and getView rebinds it to the current entry. The adapter type and
 * the topSeq of this feed and the next one decide whether the bold separator line is shown.
 */
package com.cydetia.view.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.model.ViewType;
import com.cydetia.view.feed.util.FeedViewUtils;
import com.cydetia.view.feed.view.BaseFeedView;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.other.context.GlobalApplication;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * 更新用户动态列表
 * 
 */
@SuppressWarnings("rawtypes")
public class FeedAdapter extends MBaseAdapter {
	private GlobalApplication mApplication;
	private List<MViewFeed> list;

	/**
	 * Given to each new row's constructor, and it picks the separator rule in getView.
	 */
	private Integer adapterType;
	private Integer subAdapterType;

	public FeedAdapter(GlobalApplication applications, Context context,
			List<MViewFeed> list, Integer adapterType) {
		super(context);
		mApplication = applications;
		this.list = list;
		this.adapterType = adapterType;
	}

	public void setSubAdapterType(Integer subAdapterType) {
		this.subAdapterType = subAdapterType;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// One view type per ViewType constant, so each viewType value must fall between zero and
		// this count minus one.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		ViewType viewType = FeedViewUtils.viewTypeWithFeed(list.get(position)
				.getFeed());
		return viewType.viewType;
	}

	/*
	 * convertView不一定是正好给当前position填充，convertView可能是已经存在的其他行的feedView；
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MFeed mFeed = list.get(position).getFeed();
		// A row is built only when nothing is recycled; if the reflective constructor fails,
		// convertView stays null.
		if (convertView == null) {
			int viewType = getItemViewType(position);
			Class<? extends BaseFeedView> viewClass = ViewType
					.classWithViewType(viewType);
			try {
				Constructor<? extends BaseFeedView> constructor = viewClass
						.getConstructor(new Class[] { Context.class,
								GlobalApplication.class, Integer.class });
				convertView = (BaseFeedView) constructor.newInstance(
						mContext, mApplication, adapterType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (mFeed != null) {
			BaseFeedView feedView = (BaseFeedView) convertView;
			// Every bind resets the sub type and the feed, because a recycled row may still hold
			// another entry.
			feedView.setSubAdapterType(subAdapterType);
			feedView.buildView();
			feedView.setFeed(position, list.get(position));

			// 加分隔线, 必须先布局,再设置参数
			if ((BaseFeedView.FEED_VIEW_GROUP == adapterType
					|| BaseFeedView.FEED_VIEW_HOME == adapterType || BaseFeedView.FEED_VIEW_THEME == adapterType)
					&& !StringUtil.isEmpty(mFeed.getTopSeq())
					&& BaseFeedView.FEED_VIEW_DETAIL != adapterType) {
				if (list.get(position) != null && list.get(position).getFeed() != null && StringUtil.isNotBlank(list.get(position).getFeed().getTopSeq())) {
					// The size check comes first, so position+1 is never read past the end.
					if(position+1 >= list.size() || (list.get(position+1) != null && list.get(position+1).getFeed() != null && StringUtil.isBlank(list.get(position+1).getFeed().getTopSeq()))) {
						feedView.setBoldLine(View.VISIBLE);
					} else {
						feedView.setBoldLine(View.GONE);
					}
				} else {
					feedView.setBoldLine(View.GONE);
				}
			} else {
				feedView.setBoldLine(View.VISIBLE);
			}
		}

		return convertView;
	}
}
