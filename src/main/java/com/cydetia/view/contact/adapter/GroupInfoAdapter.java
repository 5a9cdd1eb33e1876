/*
 * Renders each group in the list as a card showing its description, owner, member count and
 * creation date, plus one action button. The button's label, enabled state and click handler come
 * from the user's membership status. A join click, or a confirmed quit, calls GroupService in the
 * background. On success, the callback changes that group's status in place, may record
 * broadcastType for the host screen to read, and calls notifyDataSetChanged so getView redraws the
 * button. The host activity must be a GroupActivity, because the callbacks cast mActivity to it.
 */
package com.cydetia.view.contact.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.handler.ITaskHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.view.contact.service.GroupService;
import com.cydetia.view.contact.ui.GroupActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.util.Constants;

import java.util.ArrayList;

/**
 * 群信息：群简介、群主、成员数、创建时间，以及加入/退出群
 */
public class GroupInfoAdapter extends MBaseAdapter {

	/**
	 * Kept apart from the inherited context because the success callbacks cast it to GroupActivity
	 * to call showAllMessage.
	 */
	private Activity mActivity;
	private String mCommunityID;
	/**
	 * Stored as given, so the status changes made by joinGroup and quitGroup act on the same
	 * MGroup objects the caller holds.
	 */
	private ArrayList<MGroup> mGroupList;
	private GroupService groupService;
	/** 加入或退出后需通知其他页面的广播类型 */
	private String broadcastType;

	/**
	 * errorHandler is the inherited field, and it is handed to every join and quit callback
	 * created below.
	 */
	public GroupInfoAdapter(Activity activity, String communityID, ArrayList<MGroup> groupList, ITaskHandler errorHandler) {
		super(activity);
		this.mActivity = activity;
		this.mCommunityID = communityID;
		this.mGroupList = groupList;
		this.errorHandler = errorHandler;
		groupService = ServiceFactory.getGroupService(mContext);
	}

	/**
	 * Stays null until a free join or a direct quit succeeds, and then holds only the latest of
	 * those two outcomes; applications and quit requests leave it unchanged.
	 */
	public String getBroadcastType() {
		return broadcastType;
	}

	@Override
	public int getCount() {
		return mGroupList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGroupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listeners below can capture the group of this row.
		final MGroup group = mGroupList.get(position);
		if (convertView == null) {
			// A reused row keeps its old text, but each of the four labels below is overwritten. A
			// missing description shows a placeholder string, a null member count shows 0, and the
			// creation time keeps only the text before its first space.
			convertView = View.inflate(mContext, R.layout.adapter_group_info, null);
		}
		((TextView) convertView.findViewById(R.id.group_desc)).setText(
				StringUtil.isEmpty(group.getDesc()) ? mContext.getString(R.string.no_group_desc) : group.getDesc());
		((TextView) convertView.findViewById(R.id.group_master)).setText(
				mContext.getString(R.string.group_master) + StringUtil.filterNull(group.getOwnerName()));
		((TextView) convertView.findViewById(R.id.group_num)).setText(
				mContext.getString(R.string.title_group_members) + "：" + (group.getPersonNum() == null ? 0 : group.getPersonNum()));
		((TextView) convertView.findViewById(R.id.group_created)).setText(mContext.getString(R.string.group_creation_time)
				+ (StringUtil.isEmpty(group.getCreateTime()) ? "" : group.getCreateTime().split(" ")[0]));

		Button group_state = (Button) convertView.findViewById(R.id.group_state);
		// Cleared and disabled before the status branches because a recycled row may still carry
		// the listener of another group; the two pending-review states keep it this way.
		group_state.setOnClickListener(null);
		group_state.setEnabled(false);
		Integer userStatus = group.getUserStatus();
		// A null status matches none of these checks and falls through to the join branch.
		if (userStatus != null && userStatus == Constants.APPLY_JOIN_GROUP) {
			group_state.setText(R.string.processing_reviewing);
		} else if (userStatus != null && userStatus == Constants.APPLY_QUIT_GROUP) {
			group_state.setText(R.string.processing_quit_reviewing);
		} else if (userStatus != null && userStatus == Constants.HAVEN_JOIN_GROUP) {
			group_state.setText(R.string.btn_quit_group);
			group_state.setEnabled(true);
			// Quitting needs confirmation: only the submit button of the alert calls quitGroup,
			// and the cancel button has no listener.
			group_state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtil.showAlert(mContext, mContext.getString(R.string.alert_title_propmpt),
							mContext.getString(R.string.text_quit_group_confirm), mContext.getString(R.string.btn_cancel), null,
							mContext.getString(R.string.btn_submit), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									quitGroup(group);
								}
							}, true);
				}
			});
		} else {
			// Free groups show a plain join label, and all others show an apply label; the same
			// check decides the request type in joinGroup.
			group_state.setText(isFreeJoin(group) ? R.string.btn_join : R.string.btn_join_apply);
			group_state.setEnabled(true);
			group_state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					joinGroup(group);
				}
			});
		}
		return convertView;
	}

	/**
	 * A null join type counts as not free, so joining becomes an application.
	 */
	private boolean isFreeJoin(MGroup group) {
		return group.getJoinType() != null && group.getJoinType() == Constants.USERGROUP_JOINTYPE_FREEDOM;
	}

	private void joinGroup(final MGroup group) {
		// Evaluated once so the progress text, the type code sent and the success handling all
		// agree even if the group changes meanwhile.
		final boolean free = isFreeJoin(group);
		progressShow(mContext.getString(free ? R.string.processing_joining : R.string.processing_join_applying), false);
		// Sends "2" for a free join and "1" for an application; quitGroup likewise sends "1" when
		// approval is needed and "2" otherwise.
		groupService.joinGroup(mCommunityID, group.getgID(), free ? "2" : "1", new DefaultDataCallbackHandler<Void, Void, Void>(errorHandler) {
			@Override
			public void onSuccess(Void result) {
				if (free) {
					// A free join makes the user a member at once and records GROUP_JOIN for the
					// host screen.
					group.setUserStatus(Constants.HAVEN_JOIN_GROUP);
					broadcastType = Constants.GROUP_JOIN;
					((GroupActivity) mActivity).showAllMessage(true);
				} else {
					// An application only marks the group as under review, so the button shows the
					// reviewing label and stays disabled.
					group.setUserStatus(Constants.APPLY_JOIN_GROUP);
				}
				// Redraws the rows from the updated status before the default handler's own
				// success handling runs.
				notifyDataSetChanged();
				super.onSuccess(result);
			}
		});
	}

	private void quitGroup(final MGroup group) {
		// Calling equals on the constant means a null quit type counts as a direct quit.
		final boolean apply = Constants.USERGROUP_QUITTYPE_APPLY.equals(group.getQuitType());
		progressShow(mContext.getString(R.string.processing_quitting), false);
		groupService.quitGroup(mCommunityID, group.getgID(), apply ? "1" : "2", new DefaultDataCallbackHandler<Void, Void, Void>(errorHandler) {
			@Override
			public void onSuccess(Void result) {
				if (apply) {
					group.setUserStatus(Constants.APPLY_QUIT_GROUP);
				} else {
					// A direct quit sets status 0 and records GROUP_QUIT; a quit that needs
					// approval instead leaves the group pending under review.
					group.setUserStatus(0);
					broadcastType = Constants.GROUP_QUIT;
					((GroupActivity) mActivity).showAllMessage(false);
				}
				notifyDataSetChanged();
				super.onSuccess(result);
			}
		});
	}
}
