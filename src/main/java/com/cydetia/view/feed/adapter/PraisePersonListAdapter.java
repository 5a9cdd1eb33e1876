/*
 * Shows people as name-and-avatar rows and opens PersonActivity for the tapped person unless the
 * visitor check blocks it. Each bind reuses the ViewHolder in the row's tag, resets the avatar to
 * a build-specific default, and then loads the remote avatar when a person ID exists.
 */
package com.cydetia.view.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.other.component.net.UrlUtil;

import java.util.List;

public class PraisePersonListAdapter extends MBaseAdapter {

	private List<MActionPerson> personList;

	public PraisePersonListAdapter(Context context, List<MActionPerson> personList) {
		super(context);
		this.personList = personList;
	}

	@Override
	public int getCount() {
		return personList.size();
	}

	@Override
	public Object getItem(int position) {
		return personList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MActionPerson mUser = personList.get(position);
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_person_list, null);
			holder.adapter_user_name = (TextView) convertView
					.findViewById(R.id.user_name);
			holder.adapter_user_icon = (ImageView) convertView
					.findViewById(R.id.user_icon);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The default is chosen by app code first and then by company key, and it is set on every
		// bind. A recycled row therefore shows the default, not the previous person, when the ID
		// is empty.
		if (Configuration.getAppCode(mContext, R.string.app_code).equals("026")) {
			holder.adapter_user_icon.setImageResource(R.drawable.user_head_def_xlt);
		} else if (mContext.getString(R.string.company_key).equals("6816471952741844684")) {
			holder.adapter_user_icon.setImageResource(R.drawable.user_head_def_jth);
		} else {
			holder.adapter_user_icon.setImageResource(R.drawable.user_head_def);
		}

		// An empty person ID skips the remote load and leaves the default avatar in place.
		if (!StringUtil.isEmpty(mUser.getPersonID())) {
			ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(mUser.getPersonID(), "1"),
					holder.adapter_user_icon);
		}

		// The name is reset on every bind after passing through StringUtil.filterNull, so a
		// recycled row always gets new text.
		holder.adapter_user_name.setText(StringUtil.filterNull(mUser.getPersonName()));

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the visitor check asks for access, the tap opens nothing.
				if (!VisitorCommunityUtil
						.isVisitorNeedAccess(mContext)) {
					Intent personIntent = new Intent(mContext,
							PersonActivity.class);
					personIntent.putExtra("personID", mUser.getPersonID());
					mContext.startActivity(personIntent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView adapter_user_name;
		ImageView adapter_user_icon;
	}

}
