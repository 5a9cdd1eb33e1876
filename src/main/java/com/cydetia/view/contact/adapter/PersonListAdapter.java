/*
 * Binds a list of people, each a key-value pair, to list rows that show an avatar and a name, and
 * opens PersonActivity for a tapped row. getView inflates a row only when no recycled view is
 * given, and stores a ViewHolder as the row's tag so reused rows skip the view lookups. The pair's
 * key drives both the avatar URL and the personID extra, and its value is the shown name.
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
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.model.KeyValue;

import java.util.List;

public class PersonListAdapter extends MBaseAdapter {

	/**
	 * Each key is handed on as the person ID and each value is the display name, with a null value
	 * filtered through StringUtil.filterNull.
	 */
	private List<KeyValue<String, String>> personList;
	private String mAccessToken;
	private String mCommunityID;

	static class ViewHolder {
		TextView adapter_user_name;
		ImageView adapter_user_icon;
	}

	public PersonListAdapter(Context context, String accessToken, String communityId, List<KeyValue<String, String>> personList) {
		super(context);
		this.personList = personList;
		this.mAccessToken = accessToken;
		this.mCommunityID = communityId;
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
		final KeyValue<String, String> mUser = personList.get(position);
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_person_list, null);
			holder.adapter_user_name = (TextView) convertView.findViewById(io.rong.imkit.R.id.user_name);
			holder.adapter_user_icon = (ImageView) convertView.findViewById(R.id.user_icon);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();

		// A default head image, picked by app code or company key, is set on every bind, so a
		// recycled row does not keep the previous person's avatar when this person's key is empty.
		if (Configuration.getAppCode(mContext, R.string.app_code).equals("026")) {
			holder.adapter_user_icon.setImageResource(R.drawable.user_head_def_xlt);
		}else if(mContext.getString(R.string.company_key).equals("6816471952741844684")){
			holder.adapter_user_icon.setImageResource(R.drawable.user_head_def_jth);
		} else {
			holder.adapter_user_icon.setImageResource(R.drawable.user_head_def);
		}
		if (!StringUtil.isEmpty(mUser.key))
			ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(mUser.key, "1"), holder.adapter_user_icon);
		holder.adapter_user_name.setText(StringUtil.filterNull(mUser.value));
		// The listener is set again on each bind and captures this position's pair, so a recycled
		// row opens the person it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent personIntent = new Intent(mContext, PersonActivity.class);
				personIntent.putExtra("personID", mUser.key);
				mContext.startActivity(personIntent);
			}
		});

		return convertView;
	}
}
