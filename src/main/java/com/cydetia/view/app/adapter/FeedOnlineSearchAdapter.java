/*
 * Binds each online search result (MSearchFeed) to a list row made of a FeedHeaderView header and
 * two text views. The header shows a default or loaded avatar, the author name, an optional tag, a
 * relative publish time and a visibility scope. The text views show the title and content rendered
 * from HTML. Because rows are recycled, getView resets header fields before filling them. Tapping
 * a row starts DetailActivity with the result's feed ID.
 */
package com.cydetia.view.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeedAuth;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.mobile.esn.model.feed.MSearchFeed;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.feed.view.FeedHeaderView;
import com.cydetia.view.main.adapter.MDataBaseAdapter;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.util.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 在线搜索
 */
public class FeedOnlineSearchAdapter extends MDataBaseAdapter<MSearchFeed> {

	/**
	 * The list is handed to MDataBaseAdapter; the getView overload below receives the item for
	 * each position as its first argument.
	 */
	public FeedOnlineSearchAdapter(Context context, List<MSearchFeed> list) {
		super(context, list);
	}

	@Override
	public View getView(final MSearchFeed mSearchFeed, int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Inflates and looks up the child views only for a new row; the holder stored as the tag
		// lets recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_feed_online_search, null);
			holder.publishView = (FeedHeaderView) convertView.findViewById(R.id.publishView);
			holder.feedTitle = (TextView) convertView.findViewById(R.id.feedTitle);
			holder.feedContent = (TextView) convertView.findViewById(R.id.feedContent);
			convertView.setTag(holder);
		}
		// Read back from the tag, so new and recycled rows take the same path from here on.
		holder = (ViewHolder) convertView.getTag();

		// A default avatar is chosen from the app code and company key and set before any remote
		// load, so a row with no author ID does not keep the previous row's photo.
		if (Configuration.getAppCode(mContext, R.string.app_code).equals("026")) {
			holder.publishView.getUserHead().setImageResource(R.drawable.user_head_def_xlt);
		} else if (mContext.getString(R.string.company_key).equals("6816471952741844684")) {
			holder.publishView.getUserHead().setImageResource(R.drawable.user_head_def_jth);
		} else {
			holder.publishView.getUserHead().setImageResource(R.drawable.user_head_def);
		}
		// Clears state left by an earlier bind; the author text stays empty when getAuthor() is
		// null.
		holder.publishView.getUserHead().setOnClickListener(null);
		holder.publishView.getPublishAuthor().setText("");

		// The tag is shown only when the tag object exists and its name is not blank; its track
		// and text colors come from the theme key "titleColor" with R.color.topbar_blue.
		if (mSearchFeed.getTag() != null && StringUtil.isNotBlank(mSearchFeed.getTag().getName())) {
			holder.publishView.getTagName().setTrackColor(
					ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
			holder.publishView.getTagName().setTextColor(
					ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
			holder.publishView.getTagName().setText(mSearchFeed.getTag().getName());
			holder.publishView.getTagName().setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the tag's space in the header is kept.
			holder.publishView.getTagName().setVisibility(View.INVISIBLE);
			holder.publishView.getTagName().setText("");
		}

		MFeedAuth author = mSearchFeed.getAuthor();
		if (author != null) {
			holder.publishView.getPublishAuthor().setText(StringUtil.filterNull(author.getAuthName()));
			// The avatar URL is requested only for a non-empty author ID; otherwise the default
			// head set above remains.
			if (!StringUtil.isEmpty(author.getAuthID())) {
				ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(author.getAuthID(), "1"),
						holder.publishView.getUserHead());
			}
		}

		// The publish time is formatted relative to the current moment; an empty value clears the
		// old text.
		if (!StringUtil.isEmpty(mSearchFeed.getPublishTime())) {
			holder.publishView.getPublishTime().setText(
					DateUtil.getDateFot(new Date(), mSearchFeed.getPublishTime()));
		} else {
			holder.publishView.getPublishTime().setText("");
		}

		// Scope display by range type: 1 shows a person count, for example 3 persons gives "3"
		// followed by R.string.base_feed_view_person; 2 shows the first person's name with the
		// group icon; any other non-null type shows the public label. A missing range or type, or
		// types 1 and 2 with no persons, hide the scope.
		MFeedRange range = mSearchFeed.getRange();
		List<MActionPerson> rangePerson = range != null ? range.getPersons() : null;
		if (range != null && range.getType() != null) {
			if (1 == range.getType().intValue()) {
				if (rangePerson != null && rangePerson.size() > 0) {
					holder.publishView.getScopeLL().setVisibility(View.VISIBLE);
					holder.publishView.getScopeName().setTextColor(
							skinManager.getColorValue(R.color.point_persons));
					holder.publishView.getScopeIV().setTextColor(
							skinManager.getColorValue(R.color.point_persons));
					holder.publishView.getScopeIV().setText(R.string.icon_limit);
					holder.publishView.getScopeName().setText(
							rangePerson.size() + mContext.getResources().getString(R.string.base_feed_view_person));
				} else {
					holder.publishView.getScopeLL().setVisibility(View.GONE);
				}
			} else if (2 == range.getType().intValue()) {
				if (rangePerson != null && rangePerson.size() > 0) {
					holder.publishView.getScopeLL().setVisibility(View.VISIBLE);
					holder.publishView.getScopeName().setText(rangePerson.get(0).getPersonName());
					holder.publishView.getScopeName().setTextColor(
							skinManager.getColorValue(R.color.point_group));
					holder.publishView.getScopeIV().setTextColor(
							skinManager.getColorValue(R.color.point_group));
					holder.publishView.getScopeIV().setText(R.string.icon_group);
				} else {
					holder.publishView.getScopeLL().setVisibility(View.GONE);
				}
			} else {
				holder.publishView.getScopeLL().setVisibility(View.VISIBLE);
				holder.publishView.getScopeName().setText(
						mContext.getResources().getString(R.string.base_feed_view_public));
				holder.publishView.getScopeName().setTextColor(
						skinManager.getColorValue(R.color.color_9d9d9d));
				holder.publishView.getScopeIV().setTextColor(
						skinManager.getColorValue(R.color.color_9d9d9d));
				holder.publishView.getScopeIV().setText(R.string.icon_public_new);
				// Only the public branch clears the scope's click listener.
				holder.publishView.getScopeLL().setOnClickListener(null);
			}
		} else {
			holder.publishView.getScopeLL().setVisibility(View.GONE);
		}

		// Cleared first so a recycled row does not keep earlier content when the current item has
		// none.
		holder.feedContent.setText(null);
		// With a title, the title goes to feedTitle and the content below it. Without a title, the
		// content is moved up into feedTitle and feedContent is hidden. For example, title "" and
		// content "abc" shows "abc" as the title.
		if (StringUtil.isNotEmpty(mSearchFeed.getTitle())) {
			holder.feedContent.setVisibility(View.VISIBLE);
			holder.feedTitle.setText(Html.fromHtml(mSearchFeed.getTitle()));
			if (StringUtil.isNotEmpty(mSearchFeed.getContent())) {
				holder.feedContent.setText(Html.fromHtml(mSearchFeed.getContent()));
			}
		} else {
			if (StringUtil.isNotEmpty(mSearchFeed.getContent())) {
				holder.feedTitle.setText(Html.fromHtml(mSearchFeed.getContent()));
			}
			holder.feedContent.setVisibility(View.GONE);
		}

		// A new listener is set on each bind, so the captured mSearchFeed is the item currently
		// shown in this row.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DetailActivity.class);
				intent.putExtra("feedID", mSearchFeed.getFeedID());
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches the three child views of one row; it is created once per inflated view.
	 */
	class ViewHolder {
		FeedHeaderView publishView;
		TextView feedTitle;
		TextView feedContent;
	}

}
