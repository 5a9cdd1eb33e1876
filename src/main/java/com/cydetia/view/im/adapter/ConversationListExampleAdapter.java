/*
 * Binds a list of MPersonBasic records to rows of the adapter_conversation_list layout, showing
 * each person's avatar and name in a row. Time and message text come from the row position rather
 * than from the record: only the first five positions get fixed strings. Row views are recycled
 * through a ViewHolder kept in the view tag. Tapping any row only shows an image toast and never
 * uses the row's data.
 */
package com.cydetia.view.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.other.component.net.UrlUtil;

import io.rong.imkit.R;
import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

/**
 * 示例会话List列表适配器
 * 
 */
public class ConversationListExampleAdapter extends MBaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Holds the caller's list reference, so the count and rows always reflect that same list
	 * object.
	 */
	private List<MPersonBasic> list;
	private Context mContext;

	public ConversationListExampleAdapter(Context context, List<MPersonBasic> list) {
		super(context);
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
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
		// The id is just the position, so ids shift if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MPersonBasic mUser = null;
		// With an empty list mUser stays null and the person fields are skipped; getCount is 0
		// then, so this only matters if getView is called anyway.
		if (list.size() != 0) {
			mUser = list.get(position);
		}

		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// child views are looked up once and cached in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_conversation_list, null);
			holder.rl_layout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
			holder.aiv_logo = (AsyncImageView) convertView.findViewById(R.id.aiv_logo);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The avatar is cleared before binding, so a recycled row does not keep the previous
		// person's image when this person has an empty pID.
		holder.aiv_logo.setResource(null);
		if (mUser != null) {
			if (!StringUtil.isEmpty(mUser.getpID())) {
				ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(mUser.getpID(), "1"), holder.aiv_logo);
			}

			holder.tv_name.setText(mUser.getpName());
		}

		// Only positions 0 to 4 match a case; for position 5 or above, time and content are left
		// as the recycled view or layout had them.
		switch (position) {
		case 0:
			holder.tv_time.setText("15:21");
			holder.tv_content.setText(mContext.getResources().getString(com.cydetia.view.ejia.R.string.exp_content_one));
			break;
		case 1:
			holder.tv_time.setText("13:36");
			holder.tv_content.setText(mContext.getResources().getString(com.cydetia.view.ejia.R.string.exp_content_two));
			break;
		case 2:
			holder.tv_time.setText("13:12");
			holder.tv_content.setText(mContext.getResources().getString(com.cydetia.view.ejia.R.string.exp_content_three));
			break;
		case 3:
			holder.tv_time.setText("11:02");
			holder.tv_content.setText(mContext.getResources().getString(com.cydetia.view.ejia.R.string.exp_content_four));
			break;
		case 4:
			holder.tv_time.setText("9:23");
			holder.tv_content.setText(mContext.getResources().getString(com.cydetia.view.ejia.R.string.exp_content_five));
			break;
		}

		// A new listener is set on every bind and replaces the one from the row's previous use.
		holder.rl_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtil.showImageToast(mContext,
						mContext.getResources().getString(com.cydetia.view.ejia.R.string.prompt_nologin),
						com.cydetia.view.ejia.R.drawable.voice_to_short, 0);
			}
		});

		return convertView;
	}

	class ViewHolder {
		RelativeLayout rl_layout;
		AsyncImageView aiv_logo;
		TextView tv_name;
		TextView tv_time;
		TextView tv_content;
	}
}
