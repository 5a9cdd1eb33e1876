/*
 * Fills pre-inflated child views of feed containers with form links, attachments and locations,
 * picks a ViewType from a feed's type codes, sums list row heights and wraps a feed for the small
 * view. Each setup method follows the same path: it shows the container when the list has entries,
 * walks the children already in it, binds child i to item i, and hides children with no item or a
 * null item. Items beyond the child count are never shown. Click listeners capture the bound item
 * and start an activity with it as an extra. All members are static and share no state.
 */
package com.cydetia.view.feed.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedWeb;
import com.cydetia.mobile.esn.model.feed.MLocation;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.model.ViewType;
import com.cydetia.view.feed.ui.MapViewActivity;
import com.cydetia.view.feed.view.BaseFeedOnClickListener;
import com.cydetia.view.feed.view.FormView;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.attach.FileActivity;
import com.cydetia.view.other.component.skin.SkinManager;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.widget.EllipsizingTextView;

import java.util.List;

/**
 * 
 * 小视图Utils类
 *
 */
public class FeedViewUtils {

	/**
	 * 表单处理设置
	 * @param mContext
	 * @param feed
	 * @param feedID 动态ID
	 * @param form_ll 表单容器
	 * @param mformList 表单
	 */
	public static void setupFeedWeb(Context mContext, MFeed feed, String feedID, LinearLayout form_ll, List<MFeedWeb> mformList) {
		// A null or empty list hides the whole container and leaves its children as they were.
		if (null != mformList && mformList.size()!=0) {
			form_ll.setVisibility(View.VISIBLE);
			SkinManager skinManager = SkinManager.getInstance(mContext);

			for (int i = 0; i < form_ll.getChildCount(); i++) {
				// Every child must be a FormView or the cast throws. The child count caps what is
				// shown: 3 children and 5 forms show only the first 3 forms.
				final FormView formView = (FormView) form_ll.getChildAt(i);
				if (i < mformList.size() && mformList.get(i) != null) {
					formView.setVisibility(View.VISIBLE);
					final MFeedWeb feedWeb = mformList.get(i);

					// Type 1 and 4 differ only in background colour and icon. Any type other than
					// 1, 2 or 4 falls through to the last branch.
					if (1 == feedWeb.getType()) {
						formView.getForm_image().setBackgroundResource(R.color.color_fe8932);
						formView.getForm_image().setTextColor(skinManager.getColorValue(io.rong.imkit.R.color.color_white));
						formView.getForm_image().setText(R.string.icon_form);
						formView.getForm_name().setText(feedWeb.getTitle());
						formView.setFormDetail(feedWeb.getSummary());
					} else if (2 == feedWeb.getType()) {
						// Type 2 shows the icon on a transparent background at text size 45, uses
						// a fixed label in place of the item's title, and clears the detail text.
						formView.getForm_image().setBackgroundResource(android.R.color.transparent);
						formView.getForm_image().setTextColor(skinManager.getColorValue(R.color.color_fe8932));
						formView.getForm_image().setTextSize(45f);
						formView.getForm_image().setText(R.string.icon_form);
						formView.getForm_name().setText(mContext.getResources().getString(R.string.btn_check_content));
						formView.setFormDetail(null);
					} else if (4 == feedWeb.getType()) {
						formView.getForm_image().setBackgroundResource(R.color.topbar_blue);
						formView.getForm_image().setTextColor(skinManager.getColorValue(io.rong.imkit.R.color.color_white));
						formView.getForm_image().setText(R.string.icon_phone);
						formView.getForm_name().setText(feedWeb.getTitle());
						formView.setFormDetail(feedWeb.getSummary());
					} else {
						formView.getForm_image().setBackgroundResource(R.color.color_6666cc);
						formView.getForm_image().setTextColor(skinManager.getColorValue(io.rong.imkit.R.color.color_white));
						formView.getForm_image().setText(R.string.common_iconLeft26_plugInTrade);
						formView.getForm_name().setText(feedWeb.getTitle());
						formView.setFormDetail(feedWeb.getSummary());
					}
					//跳转其对应的页面
					formView.setOnClickListener(new BaseFeedOnClickListener(feed, mContext) {

						@Override
						public void processClick(View v) {
							Intent mIntent = new Intent(mContext, WebActivity.class);
							mIntent.putExtra("web_url", feedWeb.getUrl());
							mIntent.putExtra("category", 11);
							mIntent.putExtra("sourceID", feedID);
							mIntent.putExtra("sourceType", "1");
							mContext.startActivity(mIntent);
						}
					});
				} else {
					// Hides this child when there is no item at this index or the item is null.
					formView.setVisibility(View.GONE);
				}
			}
		} else {
			form_ll.setVisibility(View.GONE);
		}
	}

	/**
	 * 附件的处理
	 * @param mContext
	 * @param feed
	 * @param attachment_ll 附件容器
	 * @param mFiles 附件
	 */
	public static void setupFeedFiles(Context mContext, MFeed feed, LinearLayout attachment_ll, List<MAttachment> mFiles) {
		if (mFiles != null && mFiles.size()!=0) {
			attachment_ll.setVisibility(View.VISIBLE);

			// The children are treated like the form rows above. Here any View works, but each
			// must contain attach_icon, attach_name and attach_size.
			for (int i = 0; i < attachment_ll.getChildCount(); i++) {
				final View file_rl = attachment_ll.getChildAt(i);
				if (i < mFiles.size() && mFiles.get(i) != null) {
					file_rl.setVisibility(View.VISIBLE);
					final MAttachment mAttachment = mFiles.get(i);

					ImageView attach_icon = (ImageView)file_rl.findViewById(R.id.attach_icon);
					EllipsizingTextView attach_name = (EllipsizingTextView)file_rl.findViewById(R.id.attach_name);
					TextView attach_size = (TextView)file_rl.findViewById(R.id.attach_size);

					FileUtil.fileView(mContext, attach_icon, mAttachment.getFileSuffix(), "45");
					attach_name.setText(mAttachment.getFileName());
					attach_name.setMaxLines(2);

					// A null size sets empty text, so no earlier text stays in the row.
					if(mAttachment.getFileSize() != null) {
						attach_size.setText(FileUtil.FormetFileSize(mAttachment.getFileSize().longValue()));
					} else {
						attach_size.setText("");
					}

					file_rl.setOnClickListener(new BaseFeedOnClickListener(feed, mContext) {

						@Override
						public void processClick(View v) {
							Intent intent = new Intent(mContext, FileActivity.class);
							// The token and community ID are read from the cache when the row is
							// clicked, not when it is bound.
							intent.putExtra("accessToken", DJCacheUtil.readToken());
							intent.putExtra("communityID", DJCacheUtil.readCommunityID());
							intent.putExtra("mAttachment", mAttachment);
							mContext.startActivity(intent);
						}
					});
				} else {
					file_rl.setVisibility(View.GONE);
				}
			}
		} else {
			attachment_ll.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns ViewTypeDefault unless a rule below matches, including when feed is null. Example:
	 * infoType "3", a non-empty forward ID, forward status "1" and forward infoType "5" give
	 * ViewTypeNB. The same feed with forward status "0" gives Default.
	 */
	public static ViewType viewTypeWithFeed(MFeed feed) {
		ViewType viewType = ViewType.ViewTypeDefault;

		if (feed != null) {
			if ("1".equals(feed.getInfoType())
					|| "3".equals(feed.getInfoType())
					|| "7".equals(feed.getInfoType())) {
				if (!StringUtil.isEmpty(feed.getFeedIDFwd())) {
					if (!"1".equals(feed.getFeedStatusFwd())) {
						viewType = ViewType.ViewTypeDefault;
					} else {
						if ("1".equals(feed.getInfoTypeFwd()) || "3".equals(feed.getInfoTypeFwd())) {
							viewType = ViewType.ViewTypeDefault;
						} else if ("2".equals(feed.getInfoTypeFwd()) || "5".equals(feed.getInfoTypeFwd())) {
							viewType = ViewType.ViewTypeNB;
						} else if ("11".equals(feed.getInfoTypeFwd())){
							viewType = ViewType.ViewTypeDefault;
						} else {
							viewType = ViewType.ViewTypeDefault;
						}
					}
				} else {
					viewType = ViewType.ViewTypeDefault;
				}
			} else if ("2".equals(feed.getInfoType()) || "5".equals(feed.getInfoType())) {
				// A subType other than "0", "1" or "2" keeps ViewTypeDefault.
				if ("0".equals(feed.getSubType())) {
					viewType = ViewType.ViewTypeBB;
				} else if ("1".equals(feed.getSubType()) || "2".equals(feed.getSubType())) {
					viewType = ViewType.ViewTypeNB;
				}
			} else if ("11".equals(feed.getInfoType())) {
				if (!StringUtil.isEmpty(feed.getFeedIDFwd())) {
					viewType = ViewType.ViewTypeDefault;
				} else {
					viewType = ViewType.ViewTypeDefault;
				}
			} else if ("13".equals(feed.getInfoType())) {
				// InfoType "13" always maps to ViewTypeP, whatever the other fields hold.
				viewType = ViewType.ViewTypeP;
			}
		}

		return viewType;
	}


	/**
	 * 计算listView的总高度
	 * @param lv
	 * @return
	 */
	public static int countPullLvHeight(ListView lv){ 
		int totalHeight = 0; 
		ListAdapter adapter = lv.getAdapter(); 
		int len = adapter.getCount();
		for (int i = 1; i < len - 2; i++) {  
			// Passing null as convertView makes the adapter build a fresh view for each row.
			View listItem = adapter.getView(i, null, lv); 
			if (listItem != null) {
				try { 
					// measure(0, 0) is an UNSPECIFIED spec, so each row takes its natural height.
					// If it throws, the trace is printed and the height read afterwards is still
					// added.
					listItem.measure(0, 0); 
				} catch (Exception e) { 
					e.printStackTrace();
				} 
				totalHeight += listItem.getMeasuredHeight(); 
			}
		} 
		return totalHeight; 
	}

	//定位处理显示
	@SuppressWarnings("deprecation")
	public static void setupLocation(Context mContext, MFeed feed, ViewGroup location_ll, List<MLocation> lbs) {
		if (null != lbs && lbs.size()!=0) {
			location_ll.setVisibility(View.VISIBLE);

			for (int i = 0; i < location_ll.getChildCount(); i++) {
				final View locationView = location_ll.getChildAt(i);
				// Both sub-layouts are looked up for every child, even ones that will be hidden.
				// Each child must contain both ids.
				LinearLayout canEditLocation_ll = (LinearLayout) locationView.findViewById(R.id.canEditLocation_ll);
				LinearLayout unEditLocation_ll = (LinearLayout) locationView.findViewById(R.id.unEditLocation_ll);

				if (i < lbs.size() && lbs.get(i) != null) {
					final MLocation mLocation = lbs.get(i);
					locationView.setVisibility(View.VISIBLE);

					// A fixed location shows the read-only panel with name, address and GPS
					// timestamp. Otherwise the editable panel shows only the name.
					if (mLocation.getFixed()) {
						canEditLocation_ll.setVisibility(View.GONE);
						unEditLocation_ll.setVisibility(View.VISIBLE);

						TextView loc_name = (TextView) locationView.findViewById(R.id.loc_name);
						TextView loc_address = (TextView) locationView.findViewById(R.id.loc_address);
						TextView loc_time = (TextView) locationView.findViewById(R.id.loc_time);

						loc_name.setText(mLocation.getName());
						loc_address.setText(mLocation.getAddr());
						loc_time.setText(mLocation.getGpsTimestamp());

					} else {
						unEditLocation_ll.setVisibility(View.GONE);
						canEditLocation_ll.setVisibility(View.VISIBLE);

						TextView location_name = (TextView) locationView.findViewById(R.id.location_name);
						location_name.setText(mLocation.getName());
					}

					// Clicking either kind of location opens the map screen with the MLocation as
					// the "location" extra.
					locationView.setOnClickListener(new BaseFeedOnClickListener(feed, mContext) {

						@Override
						public void processClick(View v) {
							Intent mIntent = new Intent(mContext, MapViewActivity.class);
							mIntent.putExtra("location", mLocation);
							mContext.startActivity(mIntent);
						}
					});

				} else {
					locationView.setVisibility(View.GONE);
				}

			}
		} else {
			location_ll.setVisibility(View.GONE);
		}
	}

	/**
	 * 动态对象转小视图对象
	 * @param mFeed
	 * @return MViewFeed
	 */
	public static MViewFeed feedToViewFeed(MFeed mFeed) {
		// Only the feed is set on the new MViewFeed; its other fields keep their defaults.
		MViewFeed mViewFeed = new MViewFeed();
		mViewFeed.setFeed(mFeed);
		return mViewFeed;
	}

}
