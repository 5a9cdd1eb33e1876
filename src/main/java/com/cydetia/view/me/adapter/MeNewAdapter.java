/*
 * A two-type list adapter over MeItemViewBean entries: entries whose apply element has a non-empty
 * unique code are shown as menu rows, and all others as divider rows. getView inflates the layout
 * for the position's type and caches the menu-row child views in a ViewHolder, then binds the
 * icon, background color, title, counters and NEW marker. Each row gets a click listener that
 * loads a preset menu by the cached community ID and the element's company menu ID, then either
 * opens it or shows a toast.
 */
package com.cydetia.view.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.ejia.R;
import com.cydetia.view.im.util.NormalUtils;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.me.model.MeItemViewBean;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.ResourceUtils;
import com.cydetia.view.other.widget.RecCircleView;

import java.util.ArrayList;

public class MeNewAdapter extends MBaseAdapter {

	private ArrayList<MeItemViewBean> meItemViewBeans;

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;

	/**
	 * A count of 2 covers both types, 0 and 1; the list recycles views per type, so a convertView
	 * passed in always has the layout of its position's type.
	 */
	private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

	@Override
	public int getItemViewType(int position) {
		// getApplyElement must not be null; for example, an empty unique code gives TYPE_SEPARATOR
		// (1), and a non-empty one gives TYPE_ITEM (0).
		return StringUtil.isNotEmpty(meItemViewBeans.get(position).getApplyElement().getUniqueCode()) ? TYPE_ITEM
				: TYPE_SEPARATOR;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	public MeNewAdapter(Context context, ArrayList<MeItemViewBean> meItemViewBeans) {
		super(context);
		this.meItemViewBeans = meItemViewBeans;
	}

	@Override
	public int getCount() {
		return meItemViewBeans.size();
	}

	@Override
	public MeItemViewBean getItem(int position) {
		return meItemViewBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MeItemViewBean meItemViewBean = meItemViewBeans.get(position);
		int type = getItemViewType(position);
		Logger.D("djsq", "getView " + position + " " + convertView + " type = " + type);
		ViewHolder holder = null;
		if (convertView == null) {

			// A holder is made for both types; for dividers its fields stay null and are never
			// read, because the binding switch below uses the same type.
			holder = new ViewHolder();
			switch (type) {
			case TYPE_ITEM:
				convertView = View.inflate(mContext, R.layout.adapter_me, null);
				holder.meIcon = (RecCircleView) convertView.findViewById(R.id.meIcon);
				holder.nameTV = (TextView) convertView.findViewById(R.id.nameTV);
				holder.newRecommend = (ImageView) convertView.findViewById(R.id.newRecommend);
				holder.sendNum = (TextView) convertView.findViewById(R.id.sendNum);
				holder.feedNum = (TextView) convertView.findViewById(R.id.feedNum);
				break;
			case TYPE_SEPARATOR:
				convertView = View.inflate(mContext, R.layout.adapter_me_divider, null);
				break;
			}
			// The tag is set for dividers too, so the cast in the else branch finds a ViewHolder
			// when such a row is reused.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		switch (type) {
		case TYPE_ITEM:

			// The icon, color and title are each set only when non-empty; when one is empty, a
			// recycled row keeps whatever it showed earlier.
			if (StringUtil.isNotEmpty(meItemViewBean.getApplyElement().getIco())) {
				holder.meIcon.setText(NormalUtils.getTopicIcon(mContext, meItemViewBean.getApplyElement().getIco()));
			}
			if (StringUtil.isNotEmpty(meItemViewBean.getApplyElement().getIconBgColor())) {
				// The stored color string is converted through ResourceUtils, with topbar_blue
				// passed as the second argument.
				holder.meIcon.setCirclePaintColor(ResourceUtils.toAndroidColor(meItemViewBean.getApplyElement()
						.getIconBgColor(), R.color.topbar_blue));
			}
			if (StringUtil.isNotEmpty(meItemViewBean.getApplyElement().getShow_title())) {
				holder.nameTV.setText(meItemViewBean.getApplyElement().getShow_title());
			}
			// All three markers are reset first, so after the checks below their state depends
			// only on this bean.
			holder.newRecommend.setVisibility(View.INVISIBLE);
			holder.sendNum.setVisibility(View.INVISIBLE);
			holder.feedNum.setVisibility(View.INVISIBLE);
			// 设置SendNum
			if (meItemViewBean.getSendNum() != null && meItemViewBean.getSendNum() > 0) {
				holder.sendNum.setVisibility(View.VISIBLE);
				holder.sendNum.setText("" + meItemViewBean.getSendNum());
			} else {
				holder.sendNum.setVisibility(View.INVISIBLE);
			}

			// 设置FeedNum
			if (meItemViewBean.getFeedNum() != null && meItemViewBean.getFeedNum() > 0) {
				holder.feedNum.setVisibility(View.VISIBLE);
				holder.feedNum.setText("" + meItemViewBean.getFeedNum());
			} else {
				holder.feedNum.setVisibility(View.INVISIBLE);
			}

			// 设置是否显示NEW
			if (meItemViewBean.getIsNew() != null && meItemViewBean.getIsNew()) {
				holder.newRecommend.setVisibility(View.VISIBLE);
			} else {
				holder.newRecommend.setVisibility(View.INVISIBLE);
			}
			break;
		case TYPE_SEPARATOR:
			break;
		}
		// A new listener is attached on every bind and holds this position's bean; dividers get
		// one too, but it acts only when the element has a company menu ID.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isNotEmpty(meItemViewBean.getApplyElement().getCompanyMenuID())) {
					// The menu is looked up when the row is tapped, using the community ID read at
					// that moment, not when the row was bound.
					PresetMenu menu = ProviderFactory.getTopicReceiveProviderDB(mContext).loadPresetMenuByID(
							DJCacheUtil.readCommunityID(), meItemViewBean.getApplyElement().getCompanyMenuID());
					if (menu != null) {
						NormalUtils.doEnterActivity(mContext, menu);
					} else {
						DJToastUtil.showMessage(mContext, mContext.getResources()
								.getString(R.string.no_customer_exist));
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the menu-row child views found once at inflation, so reused rows skip further
	 * findViewById calls.
	 */
	private class ViewHolder {
		private RecCircleView meIcon;
		private TextView nameTV, sendNum, feedNum;
		private ImageView newRecommend;

	}
}
