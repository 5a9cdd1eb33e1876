/*
 * Renders each complete person record in a list as one profile block. getView inflates a new row
 * for every call, fills the business-card section through getCard and the basic-details section
 * through getBasic, and shows a "see more" link on the viewer's own profile. When getBasic returns
 * null because no basic field has a value, getView shows a "no info" notice in its place. The isMe
 * flag is set once in the constructor and read by both getView and getBasic. Tapping a card field
 * starts a dial, SMS, email or web activity through the adapter's context.
 */
package com.cydetia.view.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;
import com.cydetia.mobile.esn.model.personInfo.MPersonComplete;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.webview.ui.WebActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PersonInfoAdapter extends BaseAdapter {
	/**
	 * When true, empty basic-detail rows are not hidden, and the "see more" link can appear.
	 */
	boolean isMe = false;

	private Context mContext;

	/**
	 * Held by reference as passed to the constructor; getCount and getItem read it directly.
	 */
	private List<MPersonComplete> mInfos;

	public PersonInfoAdapter(Context context, ArrayList<MPersonComplete> infoList, boolean isMe) {
		this.mContext = context;
		this.mInfos = infoList;
		this.isMe = isMe;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final MPersonComplete mPersonAll = mInfos.get(position);
		// A fresh row is inflated on every call, so the card and basic containers start empty
		// before views are added below.
		convertView = View.inflate(mContext, R.layout.view_person_info_all, null);

		ViewHolder holder = new ViewHolder();
		holder.person_info_cards = (LinearLayout) convertView.findViewById(R.id.person_info_cards);

		// 名片信息
		MPersonCard card = mPersonAll.getCard();
		View cardView = null;
		// Either one card view is added and the container shown, or the whole card container is
		// hidden.
		if (card != null) {
			holder.person_info_cards.setVisibility(View.VISIBLE);
			cardView = getCard(mContext, card);
			holder.person_info_cards.addView(cardView);
		} else {
			holder.person_info_cards.setVisibility(View.GONE);
		}

		// 基本信息
		holder.person_basic_info = (LinearLayout) convertView.findViewById(R.id.person_basic_info);

		// 查看更多
		holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
		holder.rl_more = (RelativeLayout) convertView.findViewById(R.id.rl_more);
		holder.tv_more.setText(mContext.getResources().getString(R.string.btn_info_more));
		holder.tv_more.setTextColor(mContext.getResources().getColor(R.color.color_3268b8));
		// The link needs all three conditions: isMe, a filled-column count of exactly 1, and an
		// app_code resource other than "088". Comparing with Integer.valueOf(1).equals means a
		// null count gives false rather than an unboxing error.
		if (isMe && Integer.valueOf(1).equals(mPersonAll.getCount().getFilledCol()) && !mContext.getString(R.string.app_code).equals("088")) {
			holder.rl_more = (RelativeLayout) convertView.findViewById(R.id.rl_more);
			holder.rl_more.setVisibility(View.VISIBLE);
			holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
			holder.tv_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, WebActivity.class);
					// The URL comes from a cached value whose key is "ColInfoFormID_" followed by
					// the current community ID. For example, community ID X reads the key
					// "ColInfoFormID_X". Category 15 and the title go to WebActivity as extras.
					intent.putExtra("web_url", Configuration.getQueryInformationUrl(mContext, DJCacheUtil.read("ColInfoFormID_" + DJCacheUtil.readCommunityID())));
					intent.putExtra("category", 15);
					intent.putExtra("title", mContext.getResources().getString(R.string.title_see_more));
					mContext.startActivity(intent);

				}
			});
		} else {
			holder.rl_more.setVisibility(View.GONE);
		}

		View personView = null;
		View basicView = null;

		MPersonBasic personBasic = mPersonAll.getPerson().getPersonBasic();
		// There are three outcomes: basic data with at least one filled field shows the basic
		// view, basic data with every field empty shows the notice, and no basic data also shows
		// the notice.
		if (personBasic != null) {
			basicView = getBasic(mContext, personBasic);
			if (basicView == null) {
				personView = View.inflate(mContext, R.layout.view_notification, null);
				TextView messageTV = (TextView) personView.findViewById(R.id.messageTV);
				messageTV.setText(mContext.getResources().getString(R.string.person_no_info));
				holder.person_basic_info.setVisibility(View.VISIBLE);
				holder.person_basic_info.addView(personView);
			} else {
				holder.person_basic_info.addView(basicView);
			}
		} else {
			personView = View.inflate(mContext, R.layout.view_notification, null);
			TextView messageTV = (TextView) personView.findViewById(R.id.messageTV);
			messageTV.setText(mContext.getResources().getString(R.string.person_no_info));
			holder.person_basic_info.setVisibility(View.VISIBLE);
			holder.person_basic_info.addView(personView);
		}

		return convertView;
	}

	/**
	 * 获取基本信息
	 */
	private View getBasic(Context context, MPersonBasic personBasic) {
		// Becomes true once any of name, sex, birthday or description has a value, and decides
		// whether the built view or null is returned.
		boolean haveBasic = false;
		View view = View.inflate(mContext, R.layout.view_person_basic, null);

		// name
		LinearLayout user_name_ll = (LinearLayout) view.findViewById(R.id.user_name_ll);
		TextView user_name = (TextView) view.findViewById(io.rong.imkit.R.id.user_name);
		if (!StringUtil.isEmpty(personBasic.getpName())) {
			haveBasic = true;
			user_name_ll.setVisibility(View.VISIBLE);
			user_name.setText(personBasic.getpName());
		} else if (!isMe) {
			user_name_ll.setVisibility(View.GONE);
		}

		// sex
		LinearLayout user_sex_ll = (LinearLayout) view.findViewById(R.id.user_sex_ll);
		TextView user_sex = (TextView) view.findViewById(R.id.user_sex);
		if (personBasic.getSex() != null) {
			haveBasic = true;
			user_sex_ll.setVisibility(View.VISIBLE);

			// A sex value of 1 maps to the male string; any other non-null value maps to the
			// female string.
			if (personBasic.getSex() == 1) {
				user_sex.setText(mContext.getResources().getString(R.string.person_male));
			} else {
				user_sex.setText(mContext.getResources().getString(R.string.person_femail));
			}

		} else if (!isMe) {
			user_sex_ll.setVisibility(View.GONE);
		}

		// birthday
		LinearLayout user_birthday_ll = (LinearLayout) view.findViewById(R.id.user_birthday_ll);
		TextView user_birthday = (TextView) view.findViewById(R.id.user_birthday);
		if (!StringUtil.isEmpty(personBasic.getBirth())) {
			haveBasic = true;
			user_birthday_ll.setVisibility(View.VISIBLE);
			// Only the text before the first space is shown, so a value of a date followed by a
			// space and a time shows just the date.
			user_birthday.setText(personBasic.getBirth().split(" ")[0]);
		} else if (!isMe) {
			user_birthday_ll.setVisibility(View.GONE);
		}

		// desc
		LinearLayout user_intro_ll = (LinearLayout) view.findViewById(R.id.user_intro_ll);
		TextView user_intro = (TextView) view.findViewById(R.id.user_intro);
		if (!StringUtil.isEmpty(personBasic.getDesc())) {
			haveBasic = true;
			user_intro_ll.setVisibility(View.VISIBLE);
			user_intro.setText(personBasic.getDesc());
		} else if (!isMe) {
			user_intro_ll.setVisibility(View.GONE);
		}

		// When the company_key resource equals this fixed value, the name and intro titles are
		// relabelled and the birthday row is swapped for an age row. This runs after the birthday
		// row was set, so it overrides that visibility. An age of 0 is shown as empty text.
		if (mContext.getString(R.string.company_key).equals("8192818757248306191")) {

			((TextView) view.findViewById(R.id.user_name_title)).setText(mContext.getString(R.string.text_user_nickname));

			((TextView) view.findViewById(R.id.user_intro_title)).setText(mContext.getString(R.string.text_user_personal));

			view.findViewById(R.id.user_birthday_ll).setVisibility(View.GONE);
			view.findViewById(R.id.user_age_ll).setVisibility(View.VISIBLE);

			TextView ageTextView = (TextView) view.findViewById(R.id.user_age);
			int age = getAge(personBasic.getBirth());
			if (age > 0) {
				ageTextView.setText("" + age);
			} else {
				ageTextView.setText("");
			}
		}

		// Returning null tells getView to show the "no info" notice. The age branch above never
		// sets haveBasic on its own.
		if (!haveBasic) {
			view = null;
		}
		return view;
	}

	/**
	 * Returns age in whole years. It returns 0 for empty or unparsable input and for a birth date
	 * later than now.
	 */
	private int getAge(String birth) {
		int age = 0;
		if (StringUtil.isEmpty(birth)) {
			return age;
		}
		// DateFormat.parse(String) reads from the start and ignores trailing text, so a date
		// followed by a time still parses.
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
		Date dateOfBirth = null;
		try {
			dateOfBirth = myFormatter.parse(birth);
			if (dateOfBirth == null) {
				return age;
			}
			// 生日
			Calendar born = Calendar.getInstance();
			// 今天
			Calendar now = Calendar.getInstance();
			now.setTime(new Date());
			born.setTime(dateOfBirth);
			// 如果传入的时间，在当前时间的后面，返回0岁
			if (born.after(now)) {
				return age;
			}

			// Takes the year difference and subtracts one if today's day-of-year is before the
			// birth's. For example, a birth on day 132 and today on day 61 ten years later give 10
			// − 1 = 9.
			age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
			int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
			int bornDayOfYear = born.get(Calendar.DAY_OF_YEAR);
			if (nowDayOfYear < bornDayOfYear) {
				age -= 1;
			}

		} catch (ParseException e) {
			// On a parse failure the stack trace is printed and age stays 0.
			e.printStackTrace();
		}
		return age;
	}

	/**
	 * 获取名片信息
	 */
	private View getCard(Context context, final MPersonCard card) {

		// Each card field's text view is hidden when its value is empty; otherwise it is filled,
		// and email, phone, mobile and website also become tappable.
		View view = View.inflate(mContext, R.layout.view_person_card, null);

		ImageView communityIcon = (ImageView) view.findViewById(R.id.community_icon);
		TextView community_name = (TextView) view.findViewById(R.id.community_name);
		TextView person_pos = (TextView) view.findViewById(R.id.person_pos);
		TextView person_dept = (TextView) view.findViewById(R.id.person_dept);
		TextView person_email = (TextView) view.findViewById(R.id.person_email);
		TextView person_tel = (TextView) view.findViewById(R.id.person_tel);
		final TextView person_mobile = (TextView) view.findViewById(R.id.person_mobile);
		TextView card_send_msg = (TextView) view.findViewById(R.id.card_send_msg);
		TextView person_address = (TextView) view.findViewById(R.id.person_address);
		TextView community_net = (TextView) view.findViewById(R.id.community_net);
		TextView community_name_title = (TextView) view.findViewById(R.id.tv_community_name);

		String communityID = DJCacheUtil.readCommunityID();
		// When the cached community ID equals this fixed value, the company-name title uses a
		// different label.
		if (!StringUtil.isEmpty(communityID) && communityID.equals("72307681599581792244252")) {
			community_name_title.setText(mContext.getString(R.string.text_user_company_party));
		}

		// community name
		if (StringUtil.isEmpty(card.getCompany())) {
			community_name.setVisibility(View.GONE);
		} else {
			community_name.setVisibility(View.VISIBLE);
			community_name.setText(card.getCompany());
		}

		// position
		if (StringUtil.isEmpty(card.getPos())) {
			person_pos.setVisibility(View.GONE);
		} else {
			person_pos.setVisibility(View.VISIBLE);
			person_pos.setText(card.getPos());
		}

		// dept
		if (StringUtil.isEmpty(card.getDep())) {
			person_dept.setVisibility(View.GONE);
		} else {
			person_dept.setVisibility(View.VISIBLE);
			person_dept.setText(card.getDep());
		}

		// email
		if (StringUtil.isEmpty(card.getEmail())) {
			person_email.setVisibility(View.GONE);
		} else {
			person_email.setVisibility(View.VISIBLE);
			person_email.setText(card.getEmail());
			person_email.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens a chooser for a send action addressed to the card's email, with empty
					// subject and body. The second setType replaces the first, so "plain/text" is
					// the type sent.
					Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { card.getEmail() });
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
					intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
					intent.setType("*/*");
					intent.setType("plain/text");
					mContext.startActivity(Intent.createChooser(intent, mContext.getResources().getString(R.string.person_email_choose)));
				}
			});
		}

		// phone
		if (StringUtil.isEmpty(card.getPhone())) {
			person_tel.setVisibility(View.GONE);
		} else {
			person_tel.setVisibility(View.VISIBLE);
			person_tel.setText(card.getPhone());
			person_tel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call directly rather than opening the dialer, which
					// on Android requires the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + card.getPhone()));
					mContext.startActivity(intent);
				}
			});
		}
		// mobile phone
		if (StringUtil.isEmpty(card.getMobile())) {
			person_mobile.setVisibility(View.GONE);
			// The SMS button depends on the mobile number, so both are hidden or shown together.
			card_send_msg.setVisibility(View.GONE);
		} else {
			person_mobile.setVisibility(View.VISIBLE);
			card_send_msg.setVisibility(View.VISIBLE);
			person_mobile.setText(card.getMobile());
			person_mobile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + card.getMobile()));

					mContext.startActivity(intent);
				}
			});

			card_send_msg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the text currently shown in the mobile view, which was set from
					// card.getMobile() above.
					Uri uri = Uri.parse("smsto:" + person_mobile.getText().toString());
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra("sms_body", "");
					mContext.startActivity(it);
				}
			});
		}

		// address
		if (StringUtil.isEmpty(card.getAddr())) {
			person_address.setVisibility(View.GONE);
		} else {
			person_address.setVisibility(View.VISIBLE);
			person_address.setText(card.getAddr());
		}

		// website
		if (StringUtil.isEmpty(card.getWeb())) {
			community_net.setVisibility(View.GONE);
		} else {

			community_net.setVisibility(View.VISIBLE);
			community_net.setText(card.getWeb());
			community_net.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, WebActivity.class);
					if (card.getWeb().startsWith("http://") || card.getWeb().startsWith("https://")) {
						intent.putExtra("web_url", card.getWeb());
					} else {
						intent.putExtra("web_url", "http://" + card.getWeb());
					}
					mContext.startActivity(intent);
				}
			});
		}
		
		if(mContext.getString(R.string.company_key).equals("8192818757248306191")) {
            // This hides the enclosing ll_ rows rather than the text views, so these rows stay
            // hidden whatever per-field visibility was set above.
            view.findViewById(R.id.ll_community_name).setVisibility(View.GONE);
            view.findViewById(R.id.ll_person_dept).setVisibility(View.GONE);
            view.findViewById(R.id.ll_person_pos).setVisibility(View.GONE);
            view.findViewById(R.id.ll_community_net).setVisibility(View.GONE);
        }
		
		//088字段比较特殊，专门做处理
		if(mContext.getString(R.string.app_code).equals("088")) {
			view.findViewById(R.id.ll_community_name).setVisibility(View.GONE);
            view.findViewById(R.id.ll_person_dept).setVisibility(View.GONE);
            view.findViewById(R.id.ll_person_pos).setVisibility(View.GONE);
            view.findViewById(R.id.ll_person_address).setVisibility(View.GONE);
            view.findViewById(R.id.ll_community_net).setVisibility(View.GONE);
            view.findViewById(R.id.ll_house).setVisibility(View.VISIBLE);
            
            TextView tvHouse = (TextView) view.findViewById(R.id.house);
            if(StringUtil.isEmpty(card.getDep())){
    			tvHouse.setVisibility(View.GONE);
    		}else{
    			tvHouse.setVisibility(View.VISIBLE);
    			tvHouse.setText(card.getDep());
    		}
        }

		return view;
	}

	/**
	 * Groups the container and link views looked up for one row; getView creates a new holder on
	 * each call.
	 */
	class ViewHolder {
		LinearLayout person_basic_info;

		LinearLayout person_info_cards;

		TextView tv_more;

		RelativeLayout rl_more;

	}
}
