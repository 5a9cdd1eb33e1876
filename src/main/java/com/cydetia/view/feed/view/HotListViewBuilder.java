/*
 * Builds and binds the rows of a ranked "hot" list: section headers with a "more" link, section
 * tails, an empty placeholder, picture-feed cards, a horizontal pager of groups and a strip of up
 * to five ranked people. Each build method reuses the convertView it is given. Only when that view
 * is null does it inflate a layout and, for most rows, cache child views in a holder tag; it then
 * rebinds the model on every call. Header, tail and item taps start other activities with extras
 * copied from the bound model. Praise taps go through POnClickListener, which toggles the feed's
 * praise locally, broadcasts the change, redraws through setPraise and then sends the insert or
 * delete request to FeedService.
 */
package com.cydetia.view.feed.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.community.MRankingPerson;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedAction;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMini;
import com.cydetia.mobile.esn.model.personInfo.MMemberIntegral;
import com.cydetia.view.contact.ui.GroupActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.callback.CommentOnClickListener;
import com.cydetia.view.feed.model.MHotPicFeedRow;
import com.cydetia.view.feed.model.MRankGroupView;
import com.cydetia.view.feed.model.MRankPersonView;
import com.cydetia.view.feed.model.PlazaHead;
import com.cydetia.view.feed.model.PlazaTail;
import com.cydetia.view.feed.service.FeedService;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.feed.ui.FeedReadActionActivity;
import com.cydetia.view.feed.ui.HotFeedActivity;
import com.cydetia.view.feed.ui.HotGroupActivity;
import com.cydetia.view.feed.ui.HotPersonActivity;
import com.cydetia.view.feed.ui.HotPicsActivity;
import com.cydetia.view.main.adapter.MPagerAdapter;
import com.cydetia.view.main.provider.impl.MemberIntegralDao;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.main.view.ViewBuilder;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.DateUtil;
import com.cydetia.view.other.util.PhoneUtil;
import com.cydetia.view.other.util.Utils;
import com.cydetia.view.other.widget.IconView;
import com.cydetia.view.other.widget.MViewPager;
import com.cydetia.view.other.widget.RoundImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * View生成器
 */
public class HotListViewBuilder extends ViewBuilder {
	/**
	 * Row-kind code given to the constructor; buildView compares it against the HotViewType codes.
	 */
	private int viewType;
	/**
	 * Community ID read from the cache once, at construction; only group avatar URLs use it, while
	 * the picture and person URLs read the cache again at bind time.
	 */
	private String mCommunityID;
	
	public HotListViewBuilder(Context mContext, int viewType) {
		super(mContext);
		this.viewType = viewType;
		mCommunityID = DJCacheUtil.readCommunityID();
	}
	
	
	
	
	/**
	 * Pairs each row kind with an int code from 4 to 12; viewType() exposes that code for
	 * comparison with the int given to the builder.
	 */
	public enum HotViewType {
		ViewTypeHotPerson(4),
		ViewTypeHotFeed(5),
		ViewTypeHotPic(6),
		ViewTypeHotWeekFeed(7),
		ViewTypeHotWeekPic(8),
		ViewTypeNoData(9),
		ViewTypeHead(10),
		ViewTypeTail(11),
		ViewTypeGroup(12);
		int viewType;
		
		HotViewType(int viewType) {
			this.viewType = viewType;
		}
		
		public int viewType() {
			return viewType;
		}
	}




	@Override
	public View buildView(View convertView) {
		// The only branch is empty, so whatever viewType holds this method returns null; the typed
		// build methods below produce the rows.
		if(viewType == HotViewType.ViewTypeHotPerson.viewType()) {
			
			
		}
		return null;
	}

	public View buildHeadView(final PlazaHead head,View convertView) {
		// A fresh view is inflated and its title and "more" container are cached in the tag; a
		// recycled view already carries its HeadViewHolder.
		if(convertView == null) {
			HeadViewHolder vh = new HeadViewHolder();
			convertView = View.inflate(mContext, R.layout.view_hot_title, null);
			vh.tv = (TextView)convertView.findViewById(R.id.hot_title);
			vh.hot_more = (LinearLayout)convertView.findViewById(R.id.hot_more);
			convertView.setTag(vh);
		}
		HeadViewHolder vh = (HeadViewHolder)convertView.getTag();
		vh.tv.setText(head.getWidgetName());
		// The "more" link is shown and wired only when the head asks for it; otherwise it is set
		// to GONE so a recycled header does not keep a link from another section.
		if(head.getShowMore()) {
			vh.hot_more.setVisibility(View.VISIBLE);
			vh.hot_more.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String widgetType = head.getWidgetType();
					String widgetName = head.getWidgetName();
					String widgetId = head.getWidgetId();
					int pageCount = head.getPageCount();
					
					// The widget's type, name, ID and page count travel in a Bundle so the target
					// list can load the same widget.
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("widgetType", widgetType);
					bundle.putString("widgetName", widgetName);
					bundle.putString("widgetId", widgetId);
					bundle.putInt("pageCount", pageCount);
					intent.putExtras(bundle);
					// The widget type code picks the screen: "2" or "3" pictures, "4" or "5"
					// feeds, "1" people, "6" groups.
					if("2".equals(widgetType) || "3".equals(widgetType))
						intent.setClass(mContext, HotPicsActivity.class);
					else if("4".equals(widgetType) || "5".equals(widgetType))
						intent.setClass(mContext, HotFeedActivity.class);
					else if("1".equals(widgetType))
						intent.setClass(mContext, HotPersonActivity.class);
					else if("6".equals(widgetType))
						intent.setClass(mContext, HotGroupActivity.class);
					mContext.startActivity(intent);
				}
			});
		} else
			vh.hot_more.setVisibility(View.GONE);
		return convertView;
	}

	public View buildTailView(final PlazaTail tail,View convertView) {
		if(convertView == null) {
			TailViewHolder vh = new TailViewHolder();
			convertView = View.inflate(mContext, R.layout.view_tail_more, null);
			vh.message_more_bt =  convertView.findViewById(R.id.message_more);
			vh.content =  (LinearLayout)convertView.findViewById(R.id.content);
			convertView.setTag(vh);
		}
		TailViewHolder vh = (TailViewHolder)convertView.getTag();
		// Picture widgets ("2" or "3") get a 10dp top padding on the content area, converted to
		// pixels by PhoneUtil.dip2px.
		if("3".equals(tail.getWidgetType()) || "2".equals(tail.getWidgetType())) {
			vh.content.setPadding(0, PhoneUtil.dip2px(mContext, 10), 0, 0);
		} 
		
		// The whole tail row is the click target, and unlike the header only the picture and feed
		// type codes are mapped to a screen here.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String widgetType = tail.getWidgetType();
				String widgetName = tail.getWidgetName();
				String widgetId = tail.getWidgetId();
				int pageCount = tail.getPageCount();
				
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("widgetType", widgetType);
				bundle.putString("widgetName", widgetName);
				bundle.putString("widgetId", widgetId);
				bundle.putInt("pageCount", pageCount);
				intent.putExtras(bundle);
				if("2".equals(widgetType) || "3".equals(widgetType))
					intent.setClass(mContext, HotPicsActivity.class);
				else if("4".equals(widgetType) || "5".equals(widgetType))
					intent.setClass(mContext, HotFeedActivity.class);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * The empty placeholder binds no data, so a recycled view is returned unchanged.
	 */
	public View buildEmptyView(View convertView) {
		if(convertView == null) {
			convertView = View.inflate(mContext, R.layout.view_hot_empty, null);
		}
		return convertView;
	}
	
	public View buildHotPicView(final MHotPicFeedRow mHotFeedRow,View convertView) {
		if(convertView == null) {
			// The holder caches every child lookup of the picture card so later binds skip
			// findViewById.
			HotPicViewHolder vh = new HotPicViewHolder();
			convertView = View.inflate(mContext, R.layout.view_hot_pics_all,null);
			vh.pic_feed = convertView.findViewById(R.id.pic_feed);
			vh.Feedicon = (ImageView) convertView.findViewById(R.id.feed_icon);
			vh.iv_user_level=(ImageView) convertView.findViewById(R.id.iv_user_level);
			vh.Userhead = (RoundImageView) convertView.findViewById(R.id.user_icon);
			vh.user_name = (TextView) convertView.findViewById(R.id.user_name);
			vh.feed_time = (TextView) convertView.findViewById(R.id.feed_time);
			vh.comment_ll = (LinearLayout) convertView.findViewById(R.id.comment_ll);
			vh.timeline_comments_num=(TextView) convertView.findViewById(R.id.timeline_comments_num);
			vh.praise_ll = (LinearLayout) convertView.findViewById(R.id.praise_ll);
			vh.praise_statue = (IconView) convertView.findViewById(R.id.praise_statue);
			vh.praise_num = (TextView) convertView.findViewById(R.id.praise_num);
			vh.read_ll = (LinearLayout) convertView.findViewById(R.id.read_ll);
			vh.read_num = (TextView) convertView.findViewById(R.id.read_num);
			convertView.setTag(vh);
		}
		HotPicViewHolder vh = (HotPicViewHolder)convertView.getTag();
			// With no feed the card becomes INVISIBLE rather than GONE, so the row keeps its
			// space.
			if(mHotFeedRow.getmFeed() != null) {
				vh.pic_feed.setVisibility(View.VISIBLE);
				vh.user_name.setText(mHotFeedRow.getmFeed().getAuthor().getAuthName());
				
				/*等级皇冠和积分改版动态显示*/
				if (Configuration.getAppCode(mContext, R.string.app_code).equals("024")) {
				vh.iv_user_level.setVisibility(View.GONE);
				MemberIntegralDao mIntegralDao = new MemberIntegralDao(mContext);
				// 根据PID和ZID查询积分实体
				if (mIntegralDao.findMemberByPid(
						DJCacheUtil.readPersonID(), mHotFeedRow.getmFeed().getAuthor().getAuthID()) != null) {
					MMemberIntegral mMemberIntegral = mIntegralDao.findMemberByPid(
							DJCacheUtil.readPersonID(), mHotFeedRow.getmFeed().getAuthor().getAuthID());
					if (mMemberIntegral.getLevel() != 0) {
						vh.iv_user_level.setVisibility(View.VISIBLE);
						vh.iv_user_level.setBackgroundResource(Utils.getCrownDrawble(mMemberIntegral.getLevel()));

					}

				}
				}
				// The publish time is formatted relative to now by DateUtil.getDateFot; an empty
				// time clears the text so a recycled row shows no earlier value.
				if(!StringUtil.isEmpty(mHotFeedRow.getmFeed().getPublishTime())) {
					vh.feed_time.setText(DateUtil.getDateFot(new Date(), mHotFeedRow.getmFeed().getPublishTime()));
				} else {
					vh.feed_time.setText("");
				}
				// The placeholder is set before the asynchronous load so a recycled card does not
				// show the previous feed's picture while the new one loads.
				vh.Feedicon.setImageResource(R.drawable.pic_default);
				// The feed's own first picture is preferred; the first forwarded picture is used
				// only when the feed has none of its own.
				if(mHotFeedRow.getmFeed().getPics() != null && mHotFeedRow.getmFeed().getPics().size() > 0) {
					ImageLoader.displayImage(
							UrlUtil.getImageUrl(DJCacheUtil
									.readCommunityID(), (MAttachment) mHotFeedRow.getmFeed()
									.getPics().get(0),
									3),
									vh.Feedicon);
				} else if(mHotFeedRow.getmFeed().getPicsFwd() != null && mHotFeedRow.getmFeed().getPicsFwd().size() > 0) {
					ImageLoader.displayImage(
							UrlUtil.getImageUrl(DJCacheUtil
									.readCommunityID(), (MAttachment) mHotFeedRow.getmFeed()
									.getPicsFwd().get(0),
									3),
									vh.Feedicon);
				}
				// A default avatar is chosen from the app code, then from the company key, and the
				// remote avatar is loaded over it.
				if(Configuration.getAppCode(mContext, R.string.app_code)
						.equals("026")){
					vh.Userhead.setImageResource(R.drawable.user_head_def_xlt);
				}else{
					// 特定公司使用专属默认头像
					if(mContext.getString(R.string.company_key).equals("6816471952741844684")){
						vh.Userhead.setImageResource(R.drawable.user_head_def_jth);
					}else { 
					 vh.Userhead.setImageResource(R.drawable.user_head_def);
					}
				}
				ImageLoader.displayImage(
						UrlUtil.getPersonAvatarUrl(mHotFeedRow.getmFeed().getAuthor().getAuthID(), "1"),
						vh.Userhead);
			
				// setPraise sets the praise colours, count text and click handler for this feed.
				setPraise(mHotFeedRow.getmFeed(),vh.praise_ll, vh.praise_statue, vh.praise_num);
			
				vh.timeline_comments_num.setVisibility(View.VISIBLE);
				// A non-null, nonzero count is shown as a number (12 gives "12"); null or 0 shows
				// the btn_recommend label instead.
				if(mHotFeedRow.getmFeed().getCommentsNum() != null && mHotFeedRow.getmFeed().getCommentsNum().intValue() != 0) {
					vh.timeline_comments_num.setText(""+mHotFeedRow.getmFeed().getCommentsNum());
				} else {
					vh.timeline_comments_num.setText(mContext.getResources().getString(R.string.btn_recommend));
				}
				vh.comment_ll.setOnClickListener(new CommentOnClickListener(mHotFeedRow.getmFeed(), mContext));
				// The read count comes from the feed's read action; without one the text is "1".
				if(mHotFeedRow.getmFeed().getRead() != null) {
					vh.read_num.setText(""+mHotFeedRow.getmFeed().getRead().getCount());
				} else {
					vh.read_num.setText("1");
				}
				vh.read_ll.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,FeedReadActionActivity.class);
						intent.putExtra("feed", mHotFeedRow.getmFeed());
						mContext.startActivity(intent);
					}
				});
				// processClick opens DetailActivity with the listener's feed field as the "mFeed"
				// extra.
				vh.pic_feed.setOnClickListener(new BaseFeedOnClickListener(mHotFeedRow.getmFeed(), mContext) {
					
					@Override
					public void processClick(View v) {
					    Intent intent = new Intent(mContext,DetailActivity.class);
					    intent.putExtra("mFeed", feed);
					    mContext.startActivity(intent);
					}
				});
			} else {
				vh.pic_feed.setVisibility(View.INVISIBLE);
			}
		return convertView;
	}
	
	/**
	 * With no praise action on the feed nothing is bound, so the handler, colours and text keep
	 * whatever they already had.
	 */
	private void setPraise(MFeed mFeed,LinearLayout praise_ll,IconView praise_statue,TextView praise_num) {
		MFeedAction mPraise = mFeed.getPraise();
	    if(mPraise != null) {
 	       	praise_ll.setOnClickListener(new POnClickListener(mContext,mFeed,praise_ll, praise_statue, praise_num));
 	       	// Praised feeds use color_ff8d8d from the skin manager and others use color_999999, on
 	       	// both the icon and the count.
 	       	if(mPraise.isOperated()) {
				praise_statue.setTextColor(skinManager.getColorValue(R.color.color_ff8d8d));
				praise_num.setTextColor(skinManager.getColorValue(R.color.color_ff8d8d));
			} else {
				praise_statue.setTextColor(skinManager.getColorValue(R.color.color_999999));
				praise_num.setTextColor(skinManager.getColorValue(R.color.color_999999));
			}
 	       	Integer count = mPraise.getCount();
			 // Counts above 99 are capped, so 150 gives "99+" and 42 gives "42"; null or 0 shows
			 // the btn_praise label.
			 if(count!=null && count != 0) {
				 praise_num.setText((count>99)?"99+":count+"");
              }else {
            	  praise_num.setText(mContext.getResources().getString(R.string.btn_praise));
              }
		}
	}
	
	/**
	 * Without a holder, each call finds the pager again and installs a new adapter built from mgv,
	 * so a recycled row always shows the current groups.
	 */
	public View buildHotGroupView(MRankGroupView mgv,View convertView) {
		if(convertView == null) 
			convertView = View.inflate(mContext, R.layout.view_hot_group_all, null);
		MViewPager hot_group_vp = (MViewPager)convertView.findViewById(R.id.hot_group_vp);
		HotGroupAdapter hga = new HotGroupAdapter(mContext, mgv);
		hot_group_vp.setAdapter(hga);
		return convertView;
	}
	
	/**
	 * Pages one inflated view per MGroupMini; viewList collects every page that has been
	 * instantiated.
	 */
	class HotGroupAdapter extends MPagerAdapter{
		private List<MGroupMini> groups;
		private List<View> viewList;
		
		public HotGroupAdapter(Context context,MRankGroupView mgv) {
			super(context);
			this.groups = mgv.getGroups();
			viewList = new ArrayList<View>();
		}
		
		@Override
		public int getCount() {
			// The page count is the size of the group list.
			return groups.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so an identity check
			// matches a view to its key.
			return arg0 == arg1;
		}
		
		  @Override
          public void destroyItem(ViewGroup container, int position,Object object)
          {
              container.removeView((View) object);
          }

          @Override
          public Object instantiateItem(ViewGroup container, int position)
          {
              // Every page inflates a fresh layout; pages are not recycled.
              final MGroupMini mGroup = groups.get(position);
              View contentView = View.inflate(mContext, R.layout.view_hot_group, null);
              LinearLayout item_normal_ll = (LinearLayout)contentView.findViewById(R.id.item_normal_ll);
  			  item_normal_ll.setVisibility(View.VISIBLE);
  			TextView group_name = (TextView)contentView.findViewById(R.id.group_name);
  			TextView group_msg = (TextView)contentView.findViewById(R.id.group_msg);
  			ImageView group_head = (ImageView)contentView.findViewById(R.id.group_head);
  			TextView group_desc = (TextView) contentView.findViewById(R.id.group_desc);
  			// The stats line joins the nonzero counts: 8 members and 3 shares give "8" plus the
  			// persons label, ",", then "3" plus the shares label. With only shares there is no
  			// leading comma, and with both null or 0 group_msg is left untouched.
  			StringBuilder sb = new StringBuilder();
  			if(!StringUtil.isEmpty(mGroup.getgName())) {
  				group_name.setText(mGroup.getgName());
  			}
  			if(mGroup.getPersonNum() != null && mGroup.getPersonNum().intValue() != 0) {
  				sb.append(mGroup.getPersonNum().intValue())
  				   .append(mContext.getResources().getString(R.string.hot_list_view_persons));
  			}
  			if(mGroup.getFeedNum() != null && mGroup.getFeedNum().intValue() != 0) {
  				if(sb.length() > 0)
  					sb.append(",");
  				sb.append(mGroup.getFeedNum().intValue())
  				   .append(mContext.getResources().getString(R.string.hot_list_view_shares));
  			}
  			if(sb.length() > 0) { 
  				group_msg.setText(sb.toString());
  			}
  			        // The description is hidden when empty, so the row shrinks.
  			        if(!StringUtil.isEmpty(mGroup.getDesc())) {
          				group_desc.setVisibility(View.VISIBLE);
          				group_desc.setText(mGroup.getDesc());
          			} else {
          				group_desc.setVisibility(View.GONE);
          			}
  			// The avatar is fetched only when the group has a logo, using the community ID cached
  			// at construction and the group ID.
  			if(!StringUtil.isEmpty(mGroup.getLogo())) {
  				 ImageLoader.displayImage(UrlUtil.getGroupAvatarUrl(mCommunityID,mGroup.getgID(),
  					  "1"), group_head);
  			}
  			
  			 contentView.setOnClickListener(new OnClickListener() {
  		          	 @Override
  		          	 public void onClick(View v) {
  		          		Intent intent = new Intent(mContext,GroupActivity.class);
  		          		intent.putExtra("groupID", mGroup.getgID());
  		          		intent.putExtra("from",2);
  		          		mContext.startActivity(intent);
  		          	 }
  		          	 });
              // The page is added to the container and returned as the key that isViewFromObject
              // compares.
              container.addView(contentView);
              viewList.add(contentView);
              return contentView;
          }
		
		/**
		 * Every page but the last takes 90% of the width so the next one peeks in. With 4 groups,
		 * positions 0 to 2 give 0.9 and position 3 gives 1.0.
		 */
		public float getPageWidth(int position) {
			return (position==groups.size()-1)?1.f:0.9f;  
		}

	}

	public View buildHotPersonView(MRankPersonView mpv,View convertView) {
		if(convertView == null) {
			convertView = View.inflate(mContext, R.layout.view_hot_person_all, null);
		}
		List<MRankingPerson> pList = mpv.getPersons();
		LinearLayout hotpersoncontent = (LinearLayout)convertView.findViewById(R.id.hotpersoncontent);
		// Fills the slots already in the layout, at most five. Slot i shows person i if the list
		// has one and a placeholder otherwise; for example, 3 persons in 5 slots leave slots 3 and
		// 4 as placeholders.
		for(int i = 0; i < hotpersoncontent.getChildCount();i++) {
			View child = hotpersoncontent.getChildAt(i);
			if(i >= 5)
				break;
			View have_person = child.findViewById(R.id.have_person);
			View no_person = child.findViewById(R.id.no_person);
			ImageView topnumber = (ImageView)child.findViewById(R.id.topnumber);
			RoundImageView head = (RoundImageView)child.findViewById(R.id.user_icon);
			/*等级皇冠和积分变更动态显示*/
			ImageView level=(ImageView) child.findViewById(R.id.iv_user_level);
			if(i < pList.size()) {
				have_person.setVisibility(View.VISIBLE);
				no_person.setVisibility(View.INVISIBLE);
				final MRankingPerson mUser = pList.get(i);
				/*积分等级和皇冠动态显示*/
				if (Configuration.getAppCode(mContext, R.string.app_code).equals("024")) {
				// Same crown rule as the picture card: hidden, then shown only for a nonzero
				// stored level of this person.
				level.setVisibility(View.GONE);
				MemberIntegralDao mIntegralDao = new MemberIntegralDao(mContext);
				// 根据PID和ZID查询积分实体
				if (mIntegralDao.findMemberByPid(
						DJCacheUtil.readPersonID(), mUser.getpID()) != null) {
					MMemberIntegral mMemberIntegral = mIntegralDao.findMemberByPid(
							DJCacheUtil.readPersonID(), mUser.getpID());
					if (mMemberIntegral.getLevel() != 0) {
						level.setVisibility(View.VISIBLE);
						level.setBackgroundResource(Utils.getCrownDrawble(mMemberIntegral.getLevel()));

					}

				}

				}
				// The first three ranks get a badge found by resource name, "head_ranking1" to
				// "head_ranking3"; later ranks hide it.
				if(i < 3) {
					topnumber.setVisibility(View.VISIBLE);
					topnumber.setImageResource(mContext.getResources()
							.getIdentifier("head_ranking" + (i+1), "drawable", mContext.getPackageName()));
				} else 
					topnumber.setVisibility(View.INVISIBLE);
				  if(Configuration.getAppCode(mContext, R.string.app_code)
							.equals("026")){
					    head.setImageResource(R.drawable.user_head_def_xlt);
				}else{
					// 特定公司使用专属默认头像
					if(mContext.getString(R.string.company_key).equals("6816471952741844684")){
						head.setImageResource(R.drawable.user_head_def_jth);
					}else { 
					 head.setImageResource(R.drawable.user_head_def);
					}
				}
				// The remote avatar is requested only when the person has an ID, so otherwise the
				// default stays.
				if(!StringUtil.isEmpty(mUser.getpID())) {
					ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(mUser.getpID(), "2"), head);
				}
				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The person page opens only when VisitorCommunityUtil.isVisitorNeedAccess
						// returns false.
						if(!VisitorCommunityUtil.isVisitorNeedAccess(mContext)){
							Intent intent = new Intent(mContext,PersonActivity.class);
							intent.putExtra("personID", mUser.getpID());
							mContext.startActivity(intent);
						}
					}
				});
			} else {
				have_person.setVisibility(View.INVISIBLE);
				no_person.setVisibility(View.VISIBLE);
				// Clearing the listener keeps a recycled empty slot from opening the person it
				// showed before.
				child.setOnClickListener(null);
			}
		}
		return convertView;
	}

		/**
		 * Caches the child views of the picture card, including the crown image used for app code
		 * "024".
		 */
		private class HotPicViewHolder {
			View  pic_feed;
			ImageView Feedicon;
			RoundImageView Userhead;
			TextView user_name;
			TextView feed_time;
			public LinearLayout comment_ll;
			  TextView timeline_comments_num;
			LinearLayout praise_ll;
			IconView praise_statue;
			TextView praise_num;
			public LinearLayout read_ll;
	        public TextView read_num;
	        /*等级和皇冠动态显示*/
	        ImageView iv_user_level;
		}                 
		
		/**
		 * Caches the title text and the "more" container of a section header.
		 */
		class HeadViewHolder {
			TextView tv;
			LinearLayout hot_more;
		}
	
		/**
		 * Caches the views of a section tail; only content is read, for the picture padding.
		 */
		class TailViewHolder {
			View message_more_bt;
			LinearLayout content;
		}
		
		/**
		 * Keeps the praise row's views so that, after toggling, it can redraw them through
		 * setPraise.
		 */
		class POnClickListener extends BaseFeedOnClickListener{
			LinearLayout praise_ll;
	    	IconView praise_statue;
	    	TextView praise_num;
	    	
	    	public POnClickListener(Context context,MFeed mFeed,LinearLayout praise_ll,IconView praise_statue,TextView praise_num) {
	    		super(mFeed, context,false);
	    		this.praise_ll = praise_ll;
	    		this.praise_statue = praise_statue;
	    		this.praise_num = praise_num;
		    	/*判断是否需要权限访问*/
				setValidVisitor(true);
	    	}

			@Override
			public void processClick(View v) {
				
				// A feed without a praise action only gets a toast, and nothing is changed.
				if(feed.getPraise() == null) {
					DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.hot_list_view_no_praise));
					return;
				}
				
				// The new state is the opposite of the current one: unpraised becomes praised and
				// praised becomes unpraised.
				boolean isPraise = false;
				if(!feed.getPraise().isOperated()) {
					isPraise = true;
				} 
				
				feed.getPraise().setOperated(isPraise);
				// A null count counts as 0; praising adds one and undoing subtracts one, so 5
				// becomes 6, and back to 5 on undo.
				int count = (feed.getPraise().getCount() == null) ? 0 : feed.getPraise().getCount();
				feed.getPraise().setCount((isPraise)?count+1:count-1);
			     if(isPraise) {
		        	   // On praise an entry for the current user, with mUserID and the cached
		        	   // "personName", is put at the front of the praiser list when the list
		        	   // exists.
		        	   MActionPerson actionPerson = new MActionPerson();
		        	   actionPerson.setPersonID(mUserID);
		        	   actionPerson.setPersonName(DJCacheUtil.read("personName"));
		        	   if(feed.getPraise().getPersonList() != null) {
		        		   feed.getPraise().getPersonList().add(0, actionPerson);
		        	   }
		           } else {
		        	   if(feed.getPraise().getPersonList() != null) {
		        		   // On undo only the first entry whose person ID equals mUserID is
		        		   // removed; the break stops the loop there.
		        		   for(int i = 0;i<feed.getPraise().getPersonList().size();i++) {
		        			   MActionPerson actionPerson = (MActionPerson) feed.getPraise().getPersonList().get(i);
		        			   if(actionPerson != null && mUserID.equals(actionPerson.getPersonID())){
		        				   feed.getPraise().getPersonList().remove(i);
		        				   break;
		        			   }
		        		   }
		        	   }
		           }
			     // Broadcasts action "feed" with type list ["feed_praise"] and the updated feed,
			     // for receivers registered for that action.
			     Intent intent = new Intent();
				   intent.setAction("feed");
			       List<String> broadcastTypeList = new ArrayList<String>();
			       broadcastTypeList.add("feed_praise");
			       intent.putExtra("type", (Serializable)broadcastTypeList); 
			       intent.putExtra("feed", feed);
				   mContext.sendBroadcast(intent);
			       // The row is redrawn before the server request, so the new state shows at once.
			       setPraise(feed, praise_ll, praise_statue, praise_num);
			     FeedService feedService = ServiceFactory.getFeedService(mContext);
				 // The new state picks insertPraise or deletePraise, called with the feed ID and
				 // the cached community ID; on error either one shows the praise-failed toast.
				 if(isPraise) {
				     feedService.insertPraise(feed.getFeedID(), DJCacheUtil.readCommunityID(), new DataCallbackHandler<Void, Void, Void>() {
				    	 
				    	 public void onSuccess(Void result) {
				    		 super.onSuccess(result);
				    	 }
				    	 
				    	 public void onError(AppException exception) {
				    		 super.onError(exception);
				    		 DJToastUtil.showMessage(mContext,  mContext.getResources().getString(R.string.hot_list_view_praise_failed));
				    	 }
				     });
				 } else {
					 feedService.deletePraise(feed.getFeedID(), DJCacheUtil.readCommunityID(), new DataCallbackHandler<Void, Void, Void>() {
				    	 public void onSuccess(Void result) {
				    		 super.onSuccess(result);
				    	 }
				    	 public void onError(AppException exception) {
				    		 super.onError(exception);
				    		 DJToastUtil.showMessage(mContext,  mContext.getResources().getString(R.string.hot_list_view_praise_failed));
				    	 }
					 });
				 }
			}
			
			
		}
}
