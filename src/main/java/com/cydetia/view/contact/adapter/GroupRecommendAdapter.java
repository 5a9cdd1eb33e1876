/*
 * Builds the pages of a horizontal pager of recommended groups. There is one page per entry in the
 * short group list, plus a final "more" page. instantiateItem inflates each page and fills it with
 * the group's avatar, its name, a summary line and up to five member avatars. On the final page it
 * hides that content and shows the "more" block instead. Tapping a group page opens GroupActivity
 * for that group. Tapping the "more" page sends every group from the full list to
 * GroupRecommendActivity as JSON. getPageWidth makes group pages narrower than the pager so the
 * next page shows at the edge.
 */
package com.cydetia.view.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.groupInfo.MGroupAndMembers;
import com.cydetia.mobile.esn.model.groupInfo.MGroupPerson;
import com.cydetia.view.contact.ui.GroupActivity;
import com.cydetia.view.contact.ui.GroupRecommendActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MPagerAdapter;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.component.net.UrlUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GroupRecommendAdapter extends MPagerAdapter {

	/**
	 * The groups shown as pages. Its size also marks the position of the "more" page, so it must
	 * not be null.
	 */
	private List<MGroupAndMembers> mGroupAndMembers;
	//群全部数据，包括所有信息
	private List<MGroupAndMembers> mAllGroupAndMembers;
	
	private String mAccessToken;
	private String mCommunityID;

	private List<View> viewList;

	public GroupRecommendAdapter(Context context, String accessToken,
			String communityID, List<MGroupAndMembers> groupAndMembers, List<MGroupAndMembers> allGroupAndMembers) {
		super(context);

		mGroupAndMembers = groupAndMembers;
		mAccessToken = accessToken;
		// Used only to build group avatar URLs.
		mCommunityID = communityID;
		viewList = new ArrayList<View>();
		//群全部数据，包括所有信息
		mAllGroupAndMembers=allGroupAndMembers;
	}

	@Override
	public int getCount() {
		// One extra page follows the groups. For example, 3 groups give 4 pages: positions 0–2 are
		// groups and position 3 is "more".
		return mGroupAndMembers.size() + 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, final int position, Object obj) {
		// A page is dropped from the container when it leaves the pager's range. instantiateItem
		// then inflates a new view rather than reusing this one.
		container.removeView((View) obj);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		View contentView = View.inflate(mContext,
				R.layout.adapter_recommend_group, null);
		
		RelativeLayout item_more_ll = (RelativeLayout)contentView.findViewById(R.id.item_more_ll);
		LinearLayout item_normal_ll = (LinearLayout)contentView.findViewById(R.id.item_normal_ll);
		
		// A position equal to the list size is the trailing "more" page.
		if(position==mGroupAndMembers.size()){
			item_more_ll.setVisibility(View.VISIBLE);
			item_normal_ll.setVisibility(View.GONE);
		}else{
			item_more_ll.setVisibility(View.GONE);
			item_normal_ll.setVisibility(View.VISIBLE);
			
			MGroupAndMembers groupAndMembers = mGroupAndMembers.get(position);
	
			TextView group_name = (TextView) contentView
					.findViewById(R.id.group_name);
			TextView group_msg = (TextView) contentView
					.findViewById(R.id.group_msg);
			ImageView group_head = (ImageView) contentView
					.findViewById(R.id.group_head);
			LinearLayout group_members = (LinearLayout) contentView
					.findViewById(R.id.group_members);
	
			// 填充数据
			group_head.setImageResource(R.drawable.group_head_def_small);
			if (!StringUtil.isEmpty(groupAndMembers.getGroup().getgID())) {
				ImageLoader.displayImage(
						UrlUtil.getGroupAvatarUrl(mCommunityID, groupAndMembers
								.getGroup().getgID(), "1"), group_head);
			}
			group_name.setText(StringUtil.filterNull(groupAndMembers.getGroup()
					.getgName()));
	
			List<MGroupPerson> members = groupAndMembers.getMembers();
			if (members != null && members.size() != 0) {
				
				StringBuilder sb = new StringBuilder();
				int count = members.size();
				
				// Takes at most the first two names, each followed by a comma, and skips null
				// names. count still covers all members. For example, members A, B and C give
				// "A,B", then the so-on text, then 3, then the joined text.
				for (int i = 0; i < 2 && i < members.size(); i++) {
					MGroupPerson mGroupPerson = members.get(i);
					if (mGroupPerson.getpName() != null) {
						sb.append(mGroupPerson.getpName() + ",");
					}
				}
				// Drops the trailing comma. If both names were null, the summary starts directly
				// with the so-on text.
				String str = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
				group_msg.setText(str
						+ mContext.getResources().getString(R.string.group_so_on)
						+ count
						+ mContext.getResources().getString(R.string.group_people_joined));
			} else {
				group_msg.setText(mContext.getResources().getString(R.string.group_no_dynamic));
			}
	
			if (members != null) {
				// Adds one avatar view for each of the first five members.
				for (int i = 0; i < 5 && i < members.size(); i++) {
					MGroupPerson mGroupPerson = members.get(i);
	
					//-- 群成员头像显示 --//
					View view = View.inflate(mContext, R.layout.view_iv, null);
					ImageView user_head = (ImageView) view
							.findViewById(R.id.user_head);
					// 用户头像
					//判断默认头像
					if(Configuration.getAppCode(mContext, R.string.app_code).equals("026")){
						user_head.setImageResource(R.drawable.user_head_def_xlt);
					}else if(mContext.getString(R.string.company_key).equals("6816471952741844684")){
						user_head.setImageResource(R.drawable.user_head_def_jth);
					}else{
						user_head.setImageResource(R.drawable.user_head_def);
					}
					if (!StringUtil.isEmpty(mGroupPerson.getpID())) {
						ImageLoader.displayImage(
								UrlUtil.getPersonAvatarUrl(mGroupPerson.getpID(),
										"1"), user_head);
					}
	
					group_members.addView(view);
				}
			}
		}		
		container.addView(contentView);
		viewList.add(contentView);
		
		// Uses the same position test as above to pick the click target.
		if(position==mGroupAndMembers.size()){
			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<MGroup> mGroupList=new ArrayList<MGroup>();
					// Gathers only the MGroup of each entry in the full list, which must be
					// non-null when the page is tapped.
					for (int i=0;i<mAllGroupAndMembers.size();i++){
						mGroupList.add(mAllGroupAndMembers.get(i).getGroup());
					}
					Intent intent=new Intent(mContext,GroupRecommendActivity.class);
					// The receiving screen reads the "groupList" extra as a JSON string.
					intent.putExtra("groupList",new Gson().toJson(mGroupList));
					mContext.startActivity(intent);
				}
			});
		}else{		
			// 群点击事件 --》》跳转到群详情
			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳转到群主页
					MGroup mGroup = mGroupAndMembers.get(position).getGroup();
					Intent intent = new Intent(mContext, GroupActivity.class);
					intent.putExtra("group", mGroup);
					mContext.startActivity(intent);
				}
			});
		}
		

		return contentView;
	}

	@Override
	public float getPageWidth(int position) {
		// Each group page takes 84% of the pager width. The "more" page takes the full width.
		float f = 0.84f;
		if (position == mGroupAndMembers.size()) {
			f = 1;
		}
		return f;
	}

}
