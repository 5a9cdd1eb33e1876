/*
 * Binds group members to rows with an avatar, a name, an optional level badge and an owner or
 * admin label, and opens a member's profile when the row is tapped. getView fills a new or
 * recycled row through a ViewHolder kept in the view tag. It reads app-specific settings to pick
 * the placeholder avatar and to decide whether a badge is looked up from MemberIntegralDao.
 * Tapping a row starts PersonActivity with the member's id unless
 * VisitorCommunityUtil.isVisitorNeedAccess returns true.
 */
package com.cydetia.view.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.esn.model.groupInfo.MGroupPerson;
import com.cydetia.mobile.esn.model.personInfo.MMemberIntegral;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.provider.impl.MemberIntegralDao;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.util.Utils;

import java.util.List;

public class GroupUserAdapter extends MBaseAdapter{
	private String mAccessToken ;
	private String mUserID;
	private String mCommunityID;
	
	/**
	 * Caller's list, held by reference and read live by getCount, getItem and getView.
	 */
	private List<MGroupPerson> mUsers;

	public GroupUserAdapter(Context context,String accessToken,String userID,String communityID,List<MGroupPerson> users) {
		super(context);

		mAccessToken = accessToken;
		mUserID=userID;
		mCommunityID = communityID;

		mUsers = users;
	}

	@Override
	public int getCount() {
		return mUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return mUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so that the row click listener can capture this member.
		final MGroupPerson mUser = mUsers.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// 没有缓存，就新创建，有缓存就去使用缓存
			convertView = View.inflate(mContext, R.layout.adapter_group_user,null);
			holder.adapter_user_name = (TextView) convertView.findViewById(io.rong.imkit.R.id.user_name);
			holder.adapter_user_position = (TextView) convertView.findViewById(R.id.user_position);
			holder.adapter_group_master_state = (TextView) convertView.findViewById(R.id.group_master_state);
			holder.adapter_user_icon = (ImageView) convertView.findViewById(R.id.user_icon);
			holder.adapter_user_level = (ImageView) convertView.findViewById(R.id.adapter_user_level);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 头像
		//判断默认头像
		if(Configuration.getAppCode(mContext, R.string.app_code).equals("026")){
			holder.adapter_user_icon.setImageResource(R.drawable.user_head_def_xlt);
		}else if(mContext.getString(R.string.company_key).equals("6816471952741844684")){
			holder.adapter_user_icon.setImageResource(R.drawable.user_head_def_jth);
		}else{
			holder.adapter_user_icon.setImageResource(R.drawable.user_head_def);
		}

		if (!StringUtil.isEmpty(mUser.getpID())){
			ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(mUser.getpID(), "1"), holder.adapter_user_icon);
		}
		
		// The badge is handled only for app code "024": it is hidden first and shown only when the
		// DAO finds a record for the current person and this member with a non-zero level; for
		// other app codes its visibility is left as the row had it.
		if(Configuration.getAppCode(mContext, R.string.app_code).equals("024")){
			holder.adapter_user_level.setVisibility(View.GONE);
			MemberIntegralDao memberIntegralDao = new MemberIntegralDao(mContext);
			if(memberIntegralDao.findMemberByPid(DJCacheUtil.readPersonID(), mUser.getpID())!=null){
				MMemberIntegral mMemberIntegral = memberIntegralDao.findMemberByPid(DJCacheUtil.readPersonID(), mUser.getpID());
				if(mMemberIntegral.getLevel()!=0){
					holder.adapter_user_level.setVisibility(View.VISIBLE);
					holder.adapter_user_level.setBackgroundResource(Utils.getCrownDrawble(mMemberIntegral.getLevel()));
				}
			}
		}

		// 用户昵称
		holder.adapter_user_name.setText(StringUtil.filterNull(mUser.getpName()));

		// 是否是群主，是显示群主
		if (!StringUtil.isEmpty(mUser.getIsAdmin()) && "1005".equals(mUser.getIsAdmin())) {
			holder.adapter_group_master_state.setVisibility(View.VISIBLE);
			holder.adapter_group_master_state.setText(mContext.getResources().getString(R.string.group_the_master));
			holder.adapter_group_master_state.setBackgroundResource(R.drawable.bg_groupowner);

		} else if (!StringUtil.isEmpty(mUser.getGroupRoles())) {
			// 拥有管理角色之一，显示管理员
			if (mUser.getGroupRoles().contains("1001")||mUser.getGroupRoles().contains("1002")||mUser.getGroupRoles().contains("1003")||mUser.getGroupRoles().contains("1004")){
				holder.adapter_group_master_state.setVisibility(View.VISIBLE);
				holder.adapter_group_master_state.setBackgroundResource(R.drawable.bg_groupmanager);
				holder.adapter_group_master_state.setText(mContext.getResources().getString(R.string.group_the_admin));
			}else{
				holder.adapter_group_master_state.setVisibility(View.GONE);
			}
		} else {
			holder.adapter_group_master_state.setVisibility(View.GONE);
		}
		
		//点击跳转到个人详情页
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new listener is set on every bind and replaces the one from the row's previous
				// member; the visitor check decides whether navigation happens at all, and the
				// profile screen receives the member id under "personID".
				if(!VisitorCommunityUtil.isVisitorNeedAccess(mContext)){			
					Intent personIntent= new Intent(mContext,PersonActivity.class);
					personIntent.putExtra("personID", mUser.getpID());
					mContext.startActivity(personIntent);
				}
			}
		});

		return convertView;
	}
	/**
	 * Child views of one row, cached in the view's tag.
	 */
	class ViewHolder {
		TextView adapter_user_name ;//用户昵称
		TextView adapter_user_position ;//用户职位
		TextView adapter_group_master_state;//标记（是否是拥有者）
		ImageView adapter_user_icon;//头像	
		ImageView adapter_user_level;//用户级别
	}
}
