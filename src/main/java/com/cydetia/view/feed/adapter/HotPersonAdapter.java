/*
 * Renders a ranking of MRankingPerson rows with name, level, position, avatar, an optional crown
 * badge and top-three markers, and opens the person's page on tap. getView reuses a ViewHolder
 * stored in the row's tag and sets a build-specific default avatar before asking ImageLoader for
 * the remote one. It consults MemberIntegralDao for the crown badge only when the app code is
 * "024".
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
import com.cydetia.mobile.esn.model.community.MRankingPerson;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.provider.impl.MemberIntegralDao;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.util.Utils;
import com.cydetia.view.other.widget.TrackBackGroundView;

import java.util.List;

public class HotPersonAdapter extends MBaseAdapter {

	private List<MRankingPerson> list;

	public HotPersonAdapter(Context context, List<MRankingPerson> list) {
		super(context);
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
		final MRankingPerson rankPerson = list.get(position);
		// Only a fresh row gets a new holder; both paths then read the holder back from the tag
		// below.
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_hotperson, null);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.user_position = (TextView) convertView.findViewById(R.id.user_position);
			holder.user_level = (TrackBackGroundView) convertView.findViewById(R.id.user_level);
			holder.adapter_user_icon = (ImageView) convertView.findViewById(R.id.user_icon);
			holder.iv_user_level = (ImageView) convertView.findViewById(R.id.iv_user_level);
			holder.top_number = (ImageView) convertView.findViewById(R.id.top_number);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.user_name.setText(rankPerson.getpName());
		holder.user_level.setText(rankPerson.getLevel());
		holder.user_position.setText(rankPerson.getPos());

		// Outside this app code, iv_user_level is never touched, so it keeps whatever the layout
		// declares.
		if (Configuration.getAppCode(mContext, R.string.app_code).equals("024")) {
			MemberIntegralDao memberIntegralDao = new MemberIntegralDao(mContext);
			// The badge appears only when a member record exists for this pID under the current
			// user and its level is nonzero. That level picks the crown drawable through
			// Utils.getCrownDrawble.
			if (memberIntegralDao.findMemberByPid(DJCacheUtil.readPersonID(), rankPerson.getpID()) != null
					&& memberIntegralDao.findMemberByPid(DJCacheUtil.readPersonID(), rankPerson.getpID()).getLevel() != 0) {
				holder.iv_user_level.setVisibility(View.VISIBLE);
				holder.iv_user_level.setBackgroundResource(Utils.getCrownDrawble(memberIntegralDao.findMemberByPid(
						DJCacheUtil.readPersonID(), rankPerson.getpID()).getLevel()));
			} else {
				holder.iv_user_level.setVisibility(View.GONE);
			}
		}

		// The default avatar is set on every bind, so a recycled row whose person has no ID does
		// not keep the previous person's picture.
		if (Configuration.getAppCode(mContext, R.string.app_code).equals("026")) {
			holder.adapter_user_icon.setImageResource(R.drawable.user_head_def_xlt);
		} else if (mContext.getString(R.string.company_key).equals("6816471952741844684")) {
			holder.adapter_user_icon.setImageResource(R.drawable.user_head_def_jth);
		} else {
			holder.adapter_user_icon.setImageResource(R.drawable.user_head_def);
		}

		if (!StringUtil.isEmpty(rankPerson.getpID())) {
			ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(rankPerson.getpID(), "1"), holder.adapter_user_icon);
		}

		// The first three positions get a marker found by name, so position 0 maps to
		// head_ranking1 and position 2 to head_ranking3. INVISIBLE rather than GONE keeps the
		// space so later rows stay aligned.
		if (position < 3) {
			holder.top_number.setVisibility(View.VISIBLE);
			holder.top_number.setImageResource(mContext.getResources().getIdentifier("head_ranking" + (position + 1), "drawable", mContext.getPackageName()));
		} else {
			holder.top_number.setVisibility(View.INVISIBLE);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the visitor check asks for access, the tap does nothing.
				if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
					Intent intent = new Intent(mContext, PersonActivity.class);
					intent.putExtra("personID", rankPerson.getpID());
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView user_name;
		TextView user_position;
		TrackBackGroundView user_level;
		ImageView adapter_user_icon;
		ImageView top_number;

		ImageView iv_user_level;
	}
}
