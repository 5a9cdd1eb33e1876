/*
 * Shows rows of person slots whose view IDs are looked up by name, "sign_child_1" to
 * "sign_child_4". getView hides all four slots, then fills one slot per MDateMood in the item's
 * sign status list. Each filled slot shows a mood face, the person's name and an avatar. The loop
 * relies on each status list fitting the slots present in the layout.
 */
package com.cydetia.view.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.esn.model.feed.mood.MDateMood;
import com.cydetia.view.app.model.MPersonSignInState;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.util.Expression;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.widget.CircleWithCirqueImageView;

import java.util.List;

public class PersonSignInStateAdapter extends MBaseAdapter {
	/**
	 * Held by reference; getCount and getItem read it directly.
	 */
	private List<MPersonSignInState> signInStateList;
	private String mAccessToken;
	private String mCommunityID;

	public PersonSignInStateAdapter(Context context, String accessToken, String communityID,
			List<MPersonSignInState> signInStateList) {
		super(context);
		this.signInStateList = signInStateList;
		this.mAccessToken = accessToken;
		this.mCommunityID = communityID;
	}

	@Override
	public int getCount() {
		return signInStateList.size();
	}

	@Override
	public Object getItem(int position) {
		return signInStateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no holder here, so each bind looks up the slot views by name again.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.adapter_personsignin_state, null);
		}
		final MPersonSignInState personSignInState = (MPersonSignInState) signInStateList.get(position);
		// Hides all four slots first, so a recycled row that showed four people and now holds two
		// keeps slots 3 and 4 hidden; INVISIBLE keeps their spacing.
		for (int i = 0; i < 4; i++) {
			convertView
					.findViewById(
							mContext.getResources().getIdentifier("sign_child_" + (i + 1), "id",
									mContext.getPackageName())).setVisibility(View.INVISIBLE);
		}
		// Entry i fills the slot named sign_child_(i+1), so list order decides slot order.
		for (int i = 0; i < personSignInState.getSignStatus().size(); i++) {

			MDateMood personMood = (MDateMood) personSignInState.getSignStatus().get(i);
			View child = convertView.findViewById(mContext.getResources().getIdentifier(
					"sign_child_" + (i + 1), "id", mContext.getPackageName()));
			child.setVisibility(View.VISIBLE);
			final CircleWithCirqueImageView user_head = (CircleWithCirqueImageView) child.findViewById(R.id.user_head);
			TextView user_name = (TextView) child.findViewById(io.rong.imkit.R.id.user_name);
			ImageView signInStatus = (ImageView) child.findViewById(R.id.signInStatus);
			// A non-empty mood string is mapped to a drawable through Expression; an empty one
			// shows face00; the icon is made visible in both cases.
			if (!StringUtil.isEmpty(personMood.getMood())) {
				signInStatus.setVisibility(View.VISIBLE);
				signInStatus.setImageResource(Expression.getExpressionByFaceStr(personMood.getMood()));
			} else {
				signInStatus.setVisibility(View.VISIBLE);
				signInStatus.setImageResource(R.drawable.face00);
			}

			if (!StringUtil.isEmpty(personMood.getPersonName())) {
				user_name.setText(personMood.getPersonName());
			} else {
				user_name.setText("");
			}
			
            // A default head is set before any remote load, so a person with no ID or an avatar
            // still loading does not show another row's photo.
            if (Configuration.getAppCode(mContext, R.string.app_code).equals("026")) {
            	user_head.setImageResource(R.drawable.user_head_def_xlt);
			} else if(mContext.getString(R.string.company_key).equals("6816471952741844684")){
	        	user_head.setImageResource(R.drawable.user_head_def_jth);
	        }else{
	        	user_head.setImageResource(R.drawable.user_head_def);
	        }
			
            // The avatar is fetched only for a non-empty person ID.
            if(!StringUtil.isEmpty(personMood.getPersonID())){
            	ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(personMood.getPersonID(), "2"),user_head);
            	
            }

		}

		return convertView;
	}

}
