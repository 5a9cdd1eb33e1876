/*
 * Binds contact search results to list rows. Each row shows an avatar, the name with the search
 * term highlighted, and the department and position, and a tap opens the person's page. getView
 * reuses row views through a ViewHolder kept as the view tag. It then resets every field for the
 * current item, because a recycled row may still hold another contact's data.
 */
package com.cydetia.view.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.view.contact.model.MSearchContactView;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.other.component.net.UrlUtil;

import java.util.List;

@SuppressWarnings("rawtypes")
public class ContactAdapter extends MBaseAdapter {

	/**
	 * Held by reference: getCount and getItem read it directly, so callers that change it must
	 * call notifyDataSetChanged.
	 */
	private List<MSearchContactView> list;

	public ContactAdapter(Context applications, List<MSearchContactView> list) {
		super(applications);
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MSearchContactView mUser = (MSearchContactView) list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.adapter_contact_user, null);
			viewHolder.adapter_user_name = (TextView) convertView
					.findViewById(io.rong.imkit.R.id.user_name);
			viewHolder.adapter_user_msg = (TextView) convertView
					.findViewById(R.id.adapter_user_msg);
			viewHolder.adapter_user_icon = (ImageView) convertView
					.findViewById(R.id.user_icon);
			viewHolder.alpha = (TextView) convertView.findViewById(R.id.alpha);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The default avatar is picked by app code first, then by company key, and is set before
		// any remote load so a recycled row never keeps the previous contact's picture while
		// loading or when there is no ID.
		if (Configuration.getAppCode(mContext, R.string.app_code).equals("026")) {
			viewHolder.adapter_user_icon.setImageResource(R.drawable.user_head_def_xlt);
		} else if(mContext.getString(R.string.company_key).equals("6816471952741844684")) {
			viewHolder.adapter_user_icon.setImageResource(R.drawable.user_head_def_jth);
		} else {
			viewHolder.adapter_user_icon.setImageResource(R.drawable.user_head_def);
		}
		
		// A remote avatar is requested only when the person ID is present; otherwise the default
		// from above stays.
		if (!StringUtil.isEmpty(mUser.getpID())) {
			ImageLoader.displayImage(
					UrlUtil.getPersonAvatarUrl(mUser.getpID(), "1"),
					viewHolder.adapter_user_icon);
		}
		// The alpha view is always hidden in this adapter.
		viewHolder.alpha.setVisibility(View.GONE);
		if (StringUtil.isNotBlank(mUser.getTerm())) {
			// Every occurrence of the term is wrapped in a red font tag and rendered with
			// Html.fromHtml, for example name "Zhang Wei" with term "Wei" becomes "Zhang <font
			// color='red'>Wei</font>"; String.contains makes the match case-sensitive.
			if (mUser.getpName().contains(mUser.getTerm())) {
				String newTerm = "<font color='red'>" + mUser.getTerm()
						+ "</font>";
				String newName = mUser.getpName().replace(mUser.getTerm(),
						newTerm);
				viewHolder.adapter_user_name.setText(Html.fromHtml(newName));
			} else {
				viewHolder.adapter_user_name.setText(mUser.getpName());
			}
		} else {
			viewHolder.adapter_user_name.setText(mUser.getpName());
		}

		// The subtitle is the department, then two spaces and the position, so a position with no
		// department starts with two spaces; with both empty the text is cleared so a recycled row
		// drops its old subtitle.
		if (StringUtil.isEmpty(mUser.getPos())
				&& StringUtil.isEmpty(mUser.getDep())) {
			viewHolder.adapter_user_msg.setText("");
		} else {
			StringBuilder sb = new StringBuilder();
			if (!StringUtil.isEmpty(mUser.getDep()))
				sb.append(mUser.getDep());
			if (!StringUtil.isEmpty(mUser.getPos()))
				sb.append("  " + mUser.getPos());
			viewHolder.adapter_user_msg.setText(sb.toString());
		}
		// The listener is replaced on every bind so a tap opens PersonActivity with this row's
		// person ID under "personID".
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersonActivity.class);
				intent.putExtra("personID", mUser.getpID());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches the four child lookups so a recycled row skips findViewById.
	 */
	private class ViewHolder {
		TextView adapter_user_name;
		TextView adapter_user_msg;
		ImageView adapter_user_icon;
		TextView alpha;
	}

}
