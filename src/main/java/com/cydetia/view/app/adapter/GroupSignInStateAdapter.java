/*
 * Shows one row per sign-in group: a group avatar, the group name, a circular progress of signed
 * members against all members, and a "signed/total" label. The adapter's count and items come
 * directly from the list, and each item's ID is its position. Tapping a row opens
 * PersonSignInListActivity with the group as the "signGroup" extra.
 */
package com.cydetia.view.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.esn.model.groupInfo.MSignGroup;
import com.cydetia.view.app.ui.PersonSignInListActivity;
import com.cydetia.view.app.widget.CirclePercentView;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.util.Constants;
import com.cydetia.view.other.view.CircleImageView;

import java.util.List;

public class GroupSignInStateAdapter extends MBaseAdapter {
	/**
	 * Held by reference, so changes to the caller's list show up here after the adapter is
	 * notified.
	 */
	private List<MSignGroup> list;

	private String mAccessToken;
	/**
	 * Used to build each group's avatar URL.
	 */
	private String mCommunityID;

	public GroupSignInStateAdapter(Context context, String accessToken, String communityID,
			List<MSignGroup> list) {
		super(context);
		this.list = list;
		this.mAccessToken = accessToken;
		this.mCommunityID = communityID;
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
		// Position doubles as the ID, so IDs are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MSignGroup group = list.get(position);
		ViewHolder holder = null;
		// Views are inflated and looked up only for new rows; recycled rows reuse the holder
		// stored as the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_group_signin, null);
			holder.group_icon = (CircleImageView) convertView.findViewById(R.id.group_icon);
			holder.group_name = (TextView) convertView.findViewById(R.id.group_name);
			holder.sign_percent = (CirclePercentView) convertView.findViewById(R.id.sign_percent);
			holder.sign_status = (TextView) convertView.findViewById(R.id.sign_status);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		
        // The avatar is requested only when the group ID is non-empty.
        if(!StringUtil.isEmpty(group.getgID())){
        	ImageLoader.displayImage(UrlUtil.getGroupAvatarUrl(mCommunityID, group.getgID(), "1"), holder.group_icon);
        }

		holder.group_name.setText(StringUtil.filterNull(group.getgName()));
		
		 // With both counts present, the progress uses total then signed, and the label reads
		 // signed/total; for example 5 of 12 gives "5/12". Otherwise the progress is set with 0
		 // signed and the label is cleared.
		 if (null != group.getSignNum() && null != group.getPersonNum()) {
			 holder.sign_percent.setProgress(group.getPersonNum(), group.getSignNum(),Constants.CIRCLE_PERCENT_STATIC);

			 holder.sign_status.setText(group.getSignNum() + "/" + group.getPersonNum());
		 } else {
			 holder.sign_percent.setProgress(group.getPersonNum(), 0,Constants.CIRCLE_PERCENT_STATIC);
			 holder.sign_status.setText("");
		 }
		 
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,PersonSignInListActivity.class);
				// putExtra with an object requires MSignGroup to be Serializable or Parcelable, so
				// the group travels to the next screen as a whole.
				intent.putExtra("signGroup", group);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		CircleImageView group_icon;
		TextView group_name;
		CirclePercentView sign_percent;
		TextView sign_status;
	}
}
