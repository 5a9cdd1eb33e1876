/*
 * Shows saved search texts as list rows, each with a delete icon. The adapter holds the caller's
 * list by reference, so removals here change that same list. Tapping an icon removes the entry,
 * calls the activity's listener, redraws the rows and asks the feed service to delete the stored
 * entry by its id.
 */
package com.cydetia.view.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.FeedSearchModel;
import com.cydetia.view.feed.service.FeedService;
import com.cydetia.view.feed.ui.FeedSearchActivity;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.widget.IconView;

import java.util.List;

public class FeedSearchHintAdapter extends MBaseAdapter {
	List<FeedSearchModel> hintList;
	public FeedSearchActivity.DelListener listener;
	
	public FeedSearchHintAdapter(Context applications, List<FeedSearchModel> hintList, FeedSearchActivity.DelListener listener) {
		super(applications);
		this.hintList = hintList;
		this.listener = listener;
	}
	
	/**
	 * Swaps the backing list without redrawing, so the caller must call notifyDataSetChanged
	 * afterwards.
	 */
	public void setList(List<FeedSearchModel> hintList) {
		this.hintList = hintList;
	}
	
	@Override
	public int getCount() {
		return hintList.size();
	}

	@Override
	public Object getItem(int position) {
		return hintList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift once an entry is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FeedSearchModel model = hintList.get(position);
		ViewHolder viewHolder;
		// Rows are inflated once, with their child views cached in a ViewHolder tag that recycled
		// rows reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_feed_search, null);
			viewHolder.search_text = (TextView) convertView.findViewById(R.id.search_text);
			viewHolder.del_icon = (IconView)convertView.findViewById(R.id.del_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.search_text.setText(model.getSearchText());
		// The listener is set again on each bind, so a recycled row deletes the entry it now
		// shows, captured as the final model.
		viewHolder.del_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removal matches by equality and takes out only the first matching entry.
				hintList.remove(model);
				listener.delListener();
				notifyDataSetChanged();
				FeedService feedSearchService = ServiceFactory.getFeedService(mContext);
				feedSearchService.delOneHistory(model.get_id().toString(), null);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView search_text;
		IconView del_icon;
	}

}
