/*
 * Binds a list of MGroup records to rows that show an avatar, name, owner, member count and a
 * public marker. When the list belongs to another user, each row also gets a state button. Rows
 * are recycled through a ViewHolder kept in the view tag, so each bind resets every field. A
 * state-button click sends joinGroup through the GroupService built in the constructor, and on
 * success it changes the MGroup's user status in place and restyles the clicked button, so later
 * binds show the new state without reloading. Tapping a row opens GroupActivity with that group
 * and its position.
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
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.view.contact.service.GroupService;
import com.cydetia.view.contact.ui.GroupActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.widget.TrackBackGroundButton;

import java.util.List;

/**
 * 个人群组adapter
 */
public class PersonGroupAdapter extends MBaseAdapter {
	
	/**
	 * Held by reference, so the caller's later edits to this list are seen by the next getCount or
	 * getView; it must not be null, since getCount calls size() on it.
	 */
	private List<MGroup> mGroups;
	
	private String mAccessToken;
	
	/**
	 * Used both to build avatar URLs and as the community argument of joinGroup.
	 */
	private String mCommunityID;
	
	// 是否为他人的群组（true：他人，false：自己）
	private boolean isOther;
	
	private GroupService groupService;
	
	public PersonGroupAdapter(Context context, String accessToken, String communityID, List<MGroup> groups, boolean isOther) {
		super(context);
		mGroups = groups;
		mAccessToken = accessToken;
		mCommunityID = communityID;
		this.isOther = isOther;
		groupService = ServiceFactory.getGroupService(mContext);
	}
	
	@Override
	public int getCount() {
		return mGroups.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row index, so it changes whenever items are inserted or removed
		// before that row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Read before the recycling check and declared final so the anonymous click listeners
		// below capture this row's group.
		final MGroup mGroup = mGroups.get(position);
		if(convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_group, null);
			holder.adapter_group_icon = (ImageView) convertView.findViewById(R.id.group_icon);
			holder.adapter_group_name = (TextView) convertView.findViewById(R.id.group_name);
			holder.adapter_group_master = (TextView) convertView.findViewById(R.id.group_master);
			holder.adapter_group_num = (TextView) convertView.findViewById(R.id.group_num);
			holder.adapter_group_state= (TrackBackGroundButton) convertView.findViewById(R.id.group_state);
			holder.adapter_group_publiced = (ImageView) convertView.findViewById(R.id.group_publiced);
			
			convertView.setTag(holder);
		}
		
		// Taken back from the tag for both freshly inflated and recycled views.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		//群默认头像
		holder.adapter_group_icon.setImageResource(R.drawable.group_head_def_small);
		//群图标
		if(!StringUtil.isEmpty(mGroup.getgID())) {
			// The default drawable set just above keeps a recycled row from showing the previous
			// group's avatar while loading or when the group ID is empty.
			ImageLoader.displayImage(UrlUtil.getGroupAvatarUrl(mCommunityID, mGroup.getgID(), "1"), holder.adapter_group_icon);
		}
		//群名称
		holder.adapter_group_name.setText(StringUtil.filterNull(mGroup.getgName()));
		//群主
		if(!StringUtil.isEmpty(mGroup.getOwnerName())) {
			holder.adapter_group_master.setText(mContext.getResources().getString(R.string.group_master) + mGroup.getOwnerName());
		}else{
			// Cleared explicitly; without it a recycled row would keep the previous group's owner
			// text.
			holder.adapter_group_master.setText("");
		}
		//群成员
		if(mGroup.getPersonNum() != null) {
			holder.adapter_group_num.setText(mContext.getResources().getString(R.string.group_member) + mGroup.getPersonNum());
		}else {
			holder.adapter_group_num.setText("");
		}
		//是否是公开圈		
		if(mGroup.getStatus() != null && mGroup.getJoinType() != null && mGroup.getJoinType() == 25) {
			// Hidden only when status is non-null and joinType is 25; for example joinType 25 with
			// a null status still shows the marker.
			holder.adapter_group_publiced.setVisibility(View.GONE);
		}else {
			holder.adapter_group_publiced.setVisibility(View.VISIBLE);
		}
		
		if(isOther) {
			holder.adapter_group_state.setVisibility(View.VISIBLE);
			// Clears any listener left from a recycled row, so the pending and joined branches,
			// which set none, stay non-clickable.
			holder.adapter_group_state.setOnClickListener(null);
			// User status is checked before joinType, so a group with joinType 25 and status 1009
			// shows as joined, not joinable.
			if(mGroup.getUserStatus() != null && mGroup.getUserStatus() == 1008) {//待审核
				holder.adapter_group_state.getLeftText().setText(mContext.getResources().getString(R.string.processing_reviewing));
				holder.adapter_group_state.getLeftText().setTextColor(mContext.getResources().getColor(R.color.color_999999));
				holder.adapter_group_state.setTrackSolid(false);
				holder.adapter_group_state.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
			}else if(mGroup.getUserStatus() != null && (mGroup.getUserStatus() == 1009 || mGroup.getUserStatus() == 1010)) {//已加入
				holder.adapter_group_state.getLeftText().setText(mContext.getResources().getString(R.string.btn_joined));
				holder.adapter_group_state.getLeftText().setTextColor(mContext.getResources().getColor(R.color.color_999999));
				holder.adapter_group_state.setTrackSolid(false);
				holder.adapter_group_state.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
			}else if(mGroup.getJoinType() != null && mGroup.getJoinType() == 25) {//加入
				holder.adapter_group_state.getLeftText().setText(mContext.getResources().getString(R.string.btn_join));
				holder.adapter_group_state.getLeftText().setTextColor(mContext.getResources().getColor(R.color.color_333333));
				holder.adapter_group_state.setTrackSolid(false);
				holder.adapter_group_state.setBackgroundColor(mContext.getResources().getColor(R.color.color_999999));
				holder.adapter_group_state.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						progressShow(mContext.getResources().getString(R.string.processing_joining), false);
						// On success the status becomes 1009, so a rebind after scrolling takes
						// the joined branch; v is the clicked button itself, hence the cast.
						groupService.joinGroup(mCommunityID, mGroup.getgID(), "2", new DefaultDataCallbackHandler<Void, Void, Void>(errorHandler) {
							@Override
							public void onSuccess(Void t) {
								//刷新群成员
								mGroup.setUserStatus(1009);	
								//刷新 按钮
								TrackBackGroundButton tv = (TrackBackGroundButton) v;					
								tv.getLeftText().setText(mContext.getResources().getString(R.string.btn_joined));
								tv.getLeftText().setTextColor(mContext.getResources().getColor(R.color.color_999999));
								tv.setTrackColor(mContext.getResources().getColor(android.R.color.transparent));
								tv.setOnClickListener(null);
								// The base handler runs only after the row has been updated.
								super.onSuccess(t);
							}
						});
					}
				});
			}else {//申请
				// Reached for every remaining case, including a null user status with a null
				// joinType.
				holder.adapter_group_state.getLeftText().setText(mContext.getResources().getString(R.string.btn_join_apply));
				holder.adapter_group_state.getLeftText().setTextColor(mContext.getResources().getColor(io.rong.imkit.R.color.color_white));
				holder.adapter_group_state.setTrackSolid(true);
				holder.adapter_group_state.setTrackColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
				holder.adapter_group_state.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						progressShow(mContext.getResources().getString(R.string.processing_join_applying), false);
						// On success the status becomes 1008, so the next bind shows the
						// pending-review label from the first branch.
						groupService.joinGroup(mCommunityID, mGroup.getgID(), "1", new DefaultDataCallbackHandler<Void, Void, Void>(errorHandler) {
							@Override
							public void onSuccess(Void t) {											
								//刷新是否是群成员
								mGroup.setUserStatus(1008);	
								//刷新 按钮
								TrackBackGroundButton tv = (TrackBackGroundButton) v;
								tv.getLeftText().setText(mContext.getResources().getString(R.string.processing_reviewing));
								tv.getLeftText().setTextColor(mContext.getResources().getColor(R.color.color_999999));
								tv.setTrackSolid(false);
								tv.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent)); 
								tv.setOnClickListener(null);
								super.onSuccess(t);
							}
						});
					}
				});
			}
		}else {
			// For the user's own groups the button is hidden entirely.
			holder.adapter_group_state.setVisibility(View.GONE);
		}
		// Replaced on every bind so the recycled view opens the group and position now shown, not
		// the ones from its earlier use.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent groupIntent = new Intent(mContext, GroupActivity.class);
				// Passing MGroup as an extra requires it to be Serializable or Parcelable.
				groupIntent.putExtra("group", mGroup);
				groupIntent.putExtra("position", position);
				mContext.startActivity(groupIntent);
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the child views found once per inflation, so recycled rows skip the findViewById
	 * lookups.
	 */
	class ViewHolder {
		ImageView adapter_group_icon;
		
		TextView adapter_group_name;
		
		TextView adapter_group_master;
		
		TextView adapter_group_num;
		
		TrackBackGroundButton adapter_group_state;
		
		ImageView adapter_group_publiced;
	}
	
	/**
	 * Null messages are ignored; any other message is shown as a toast with the error icon.
	 */
	protected void showErrorToast(String msg) {
		if (msg != null) {
			DJToastUtil.showImageToast(mContext,msg,R.drawable.prompt_error,0);
		}
	}
}
