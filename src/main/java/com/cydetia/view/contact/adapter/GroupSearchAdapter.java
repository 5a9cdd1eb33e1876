/*
 * Binds a list of searched groups to rows that show an avatar, name, owner and member count,
 * creation day, description, a marker icon and an action button, and lets the user join or apply
 * to join a group from its row. getView reads the MGroup at the position and fills a new or
 * recycled row through a ViewHolder kept in the view tag. The button's label and click behavior
 * depend first on the group's user status and then on its join type. A click calls
 * GroupService.joinGroup; on success the callback writes the new status back into the same MGroup,
 * so later rebinds of that row show it, and updates the clicked button in place.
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
import com.cydetia.mobile.android.framework.handler.ITaskHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.view.contact.service.GroupService;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.widget.TrackBackGroundButton;

import java.util.List;

/**
 * 搜索的群列表的Adapter
 * 
 */
public class GroupSearchAdapter extends MBaseAdapter {

	/**
	 * Caller's list, held by reference; getCount, getItem and getView read it on every call, and
	 * join callbacks change its MGroup objects in place.
	 */
	private List<MGroup> mGroups;
	private String mCommunityID;
	private GroupService groupService;
	

	public GroupSearchAdapter(Context context, String communityID,
			List<MGroup> groups,ITaskHandler errorHandler) {
		super(context);
		mGroups = groups;

		mCommunityID = communityID;
		// Service used by the row buttons' click handlers to send join requests.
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
		// The row position doubles as the id, so ids stay stable only while the list is unchanged.
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listeners and join callbacks below can capture this group.
		final MGroup mGroup = mGroups.get(position);
		
		// A row is inflated and its children looked up only once; later binds reuse them through
		// the holder stored in the tag.
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			// 没有缓存，就新创建，有缓存就去使用缓存
			convertView = View.inflate(mContext, R.layout.adapter_search,null);
			holder.group_icon = (ImageView) convertView.findViewById(R.id.group_icon);
			holder.group_name = (TextView) convertView.findViewById(R.id.group_name);
			holder.group_desc = (TextView) convertView.findViewById(R.id.group_desc);
			holder.group_state = (TrackBackGroundButton) convertView.findViewById(R.id.group_state);  
			holder.group_sign = (ImageView) convertView.findViewById(R.id.group_sign);
			holder.group_master_member = (TextView) convertView.findViewById(R.id.group_master_member);
			holder.group_create_time = (TextView) convertView.findViewById(R.id.group_create_time);
			convertView.setTag(holder);
			
		}
		
		// Every field below is set on every bind, resets included, because a recycled row still
		// carries the previous group's values.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// 群图标
		holder.group_icon.setImageResource(R.drawable.group_head_def_small);
		// The default icon is set first so that a row with no group id, or one whose image is
		// still loading, does not keep the previous group's picture.
		if (!StringUtil.isEmpty(mGroup.getgID())){
			ImageLoader.displayImage(UrlUtil.getGroupAvatarUrl(mCommunityID,mGroup.getgID(), "1"), holder.group_icon);
		}
		// 群名称
		holder.group_name.setText(StringUtil.filterNull(mGroup.getgName()));
		// 群主 群成员数
		StringBuilder sb = new StringBuilder();
		sb.append(mContext.getResources().getString(R.string.group_master));
		// 判断群主是否存在，存在则显示，不存在则显示空格
		if (StringUtil.isEmpty(mGroup.getOwnerName())) {
			// An empty owner name becomes five spaces and a present one gets three trailing
			// spaces, which keeps a gap before the member count.
			sb.append("     ");
		} else {
			sb.append(mGroup.getOwnerName() + "   ");
		}
		// The member part is left out entirely when the count is null, so only the owner part is
		// shown.
		if (mGroup.getPersonNum()!=null){
			sb.append(mContext.getResources().getString(R.string.group_member) + mGroup.getPersonNum());
		}		
		holder.group_master_member.setText(sb.toString());
		// 群创建时间
		if (!StringUtil.isEmpty(mGroup.getCreateTime())) {
			// Only the text before the first space is kept, so a creation time of the form "day
			// time" shows just the day; a value with no space is shown whole.
			holder.group_create_time.setText(mContext.getResources().getString(R.string.group_creation_time)
							+ mGroup.getCreateTime().split(" ")[0]);
		}else{
			// Cleared explicitly so that a recycled row does not show another group's time.
			holder.group_create_time.setText("");
		}
		// 群描述
		if (!StringUtil.isEmpty(mGroup.getDesc())) {
			holder.group_desc.setVisibility(View.VISIBLE);
			holder.group_desc.setText(mGroup.getDesc());
		}else{
			holder.group_desc.setVisibility(View.GONE);
		}
		
	    //群标记状态 
		if ((mGroup.getStatus() != null) && (mGroup.getJoinType() != null) && ((mGroup.getJoinType()) == 25)){
			// The marker is hidden only when status is non-null and join type is 25; any other
			// combination, including a null status, shows it.
			holder.group_sign.setVisibility(View.GONE);
			
		}else{
			holder.group_sign.setVisibility(View.VISIBLE);
		}
				
		//群按钮状态		
		holder.group_state.setOnClickListener(null);
		// User status is tested before join type, so a group with user status 1008, 1009 or 1010
		// shows a non-clickable label even when its join type is 25.
		if ((mGroup.getUserStatus() != null) && (mGroup.getUserStatus() == 1008)) {//审核中
			holder.group_state.getLeftText().setText(mContext.getResources().getString(R.string.processing_reviewing));
			holder.group_state.getLeftText().setTextColor(mContext.getResources().getColor(R.color.color_999999));
			holder.group_state.setTrackSolid(false);
			holder.group_state.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
		}else if((mGroup.getUserStatus() != null) && ((mGroup.getUserStatus() == 1009) || (mGroup.getUserStatus() == 1010))){//已加入
			holder.group_state.getLeftText().setText(mContext.getResources().getString(R.string.btn_joined));
			holder.group_state.getLeftText().setTextColor(mContext.getResources().getColor(R.color.color_999999));
			holder.group_state.setTrackSolid(false);
			holder.group_state.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
		}else if((mGroup.getJoinType() != null) && (mGroup.getJoinType() == 25)){//加入
			holder.group_state.getLeftText().setText(mContext.getResources().getString(R.string.btn_join));
			holder.group_state.getLeftText().setTextColor(mContext.getResources().getColor(R.color.color_333333));
			holder.group_state.setTrackSolid(false);
			holder.group_state.setBackgroundColor(mContext.getResources().getColor(R.color.color_999999));

			// Join type 25 with no matching user status joins directly: joinGroup receives "2",
			// and success marks the group 1009, the status that the joined branch above renders.
			holder.group_state.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View v) {
					progressShow(mContext.getResources().getString(R.string.processing_joining), false);

					groupService.joinGroup(mCommunityID, mGroup.getgID(),"2", new DefaultDataCallbackHandler<Void, Void, Void>(errorHandler) {
								// The status is stored before the button is touched so that any
								// later getView of this position renders the joined label; the
								// clicked button is updated directly because the list is not
								// rebound here.
								@Override
								public void onSuccess(Void result) {
									// 设置加入以后的状态
									mGroup.setUserStatus(1009);
									
									TrackBackGroundButton tv = (TrackBackGroundButton) v;
									// 设置按钮为已加入
									tv.getLeftText().setText(
											mContext.getResources().getString(R.string.btn_joined));
									tv.getLeftText().setTextColor(
											mContext.getResources().getColor(
													R.color.color_999999));
									tv.setTrackColor(mContext.getResources().getColor(android.R.color.transparent));
									// Removing the listener stops a second join request from the
									// same button.
									tv.setOnClickListener(null);

									// -----发送广播,更新数据------//

									Intent msgIntent = new Intent();
									// Receivers elsewhere learn of the join from action "group",
									// type "group_join" and the updated group; passing MGroup as
									// an extra requires it to be Serializable or Parcelable.
									msgIntent.setAction("group");
									msgIntent.putExtra("type", "group_join");
									msgIntent.putExtra("group", mGroup);
									mContext.sendBroadcast(msgIntent);

									super.onSuccess(result);
								}

							});

				}
			});			
		}else{//申请加入
			// Any other group gets the apply button, filled with the theme's title color and
			// falling back to topbar_blue.
			holder.group_state.getLeftText().setText(mContext.getResources().getString(R.string.btn_join_apply));
			holder.group_state.getLeftText().setTextColor(mContext.getResources().getColor(io.rong.imkit.R.color.color_white));
			holder.group_state.setTrackSolid(true);
			holder.group_state.setBackgroundColor(ThemeEngine.getInstance().getColor("titleColor",R.color.topbar_blue));
			holder.group_state.setTrackColor(ThemeEngine.getInstance().getColor("titleColor",R.color.topbar_blue));

			holder.group_state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					progressShow(mContext.getResources().getString(R.string.processing_join_applying), false);

					// Applying sends "1" to joinGroup; on success the group is set to 1008, the
					// status that the review branch renders, and the button becomes the
					// non-clickable reviewing label.
					groupService.joinGroup(mCommunityID, mGroup.getgID(),"1", new DefaultDataCallbackHandler<Void, Void, Void>(errorHandler) {
						@Override
						public void onSuccess(Void result) {
							
							// 设置申请加入以后的状态
							mGroup.setUserStatus(1008);
							TrackBackGroundButton tv = (TrackBackGroundButton) v;
							// 设置按钮为审核中
							tv.getLeftText().setText(
									mContext.getResources().getString(R.string.processing_reviewing));
							tv.getLeftText().setTextColor(
									mContext.getResources().getColor(
											R.color.color_999999));
							tv.setTrackSolid(false);
							tv.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
							tv.setOnClickListener(null);
							
							super.onSuccess(result);
						}

					});

				
					
				}
				
			});
	
		}
		
		return convertView;
	}
	
	/**
	 * Shows an error toast with the error image; a null message shows nothing.
	 */
	protected void showErrorToast(String msg) {
		if (msg != null)
			DJToastUtil.showImageToast(mContext,msg,R.drawable.prompt_error,0);
	}
	
	/**
	 * Holds one row's child views so that getView looks them up only once per inflated row.
	 */
	class ViewHolder {


		TextView group_create_time;
		TextView group_master_member;
		ImageView group_sign;
		TrackBackGroundButton group_state;
		TextView group_desc; 
		TextView group_name;
		ImageView group_icon;
		
	}


}
