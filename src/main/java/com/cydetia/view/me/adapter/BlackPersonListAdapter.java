/*
 * Shows blocked contacts as rows with a name and an avatar, and lets the user take a person off
 * the block list. Clicking a row opens a one-item list dialog, then a confirmation alert.
 * Confirming calls the person service's deleteInBlack with the cached community ID and that
 * person's ID. On success the callback removes the person from the shared list and refreshes the
 * adapter.
 */
package com.cydetia.view.me.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class BlackPersonListAdapter extends MBaseAdapter {

	/**
	 * Holds the caller's list reference, so a successful unblock removes the entry from the
	 * caller's list in place; getCount and getItem read it directly.
	 */
	private List<MContactPerson> personList;

	public BlackPersonListAdapter(Context context, List<MContactPerson> list) {
		super(context);
		this.personList = list;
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
		// The row position doubles as the ID, so IDs shift after a removal.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MContactPerson mUser = personList.get(position);
		ViewHolder holder = null;
		// A row is inflated and its views cached in a ViewHolder tag only when no recycled view is
		// supplied; otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_person_list, null);
			holder.adapter_user_name = (TextView) convertView.findViewById(io.rong.imkit.R.id.user_name);
			holder.adapter_user_icon = (ImageView) convertView.findViewById(R.id.user_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The placeholder is set on every bind so a recycled row does not keep the previous
		// person's avatar while the new one loads. The drawable is picked by the app code first,
		// then by the company key resource, else the default.
		String appCode = Configuration.getAppCode(mContext,R.string.app_code);
		if(appCode.equals("026")){
			holder.adapter_user_icon.setImageResource(R.drawable.user_head_def_xlt);
		}else if(mContext.getString(R.string.company_key).equals("6816471952741844684")){
			holder.adapter_user_icon.setImageResource(R.drawable.user_head_def_jth);
		}else{
			holder.adapter_user_icon.setImageResource(R.drawable.user_head_def);
		}
		// The remote avatar is requested only when the person ID is non-empty; otherwise the
		// placeholder stays.
		if (!StringUtil.isEmpty(mUser.getpID())) {
			ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(mUser.getpID(), "1"), holder.adapter_user_icon);
		}
		holder.adapter_user_name.setText(StringUtil.filterNull(mUser.getpName()));
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<DialogUtil.ListItem> items = new ArrayList<DialogUtil.ListItem>();
				items.add(new DialogUtil.ListItem(0, mContext.getResources().getString(R.string.person_stop_relieve)));
				DialogUtil.showListAlert(mContext, mContext.getResources().getString(R.string.alert_title_propmpt),
						items, mContext.getResources().getString(R.string.btn_cancel),
						new DialogUtil.OnDialogItemClickListener() {
							
							// The clicked item's position is ignored because the list holds a
							// single entry, so any selection leads to the confirmation alert.
							@Override
							public void onDialogItemClick(int position) {
								DialogUtil.showAlert(mContext,
										mContext.getResources().getString(R.string.friend_relieve_prompt),
										mContext.getResources().getString(R.string.btn_cancel),
										new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}, mContext.getResources().getString(R.string.person_stop_relieve),
										new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										
										// The dialog is dismissed right after the request starts,
										// without waiting for the result.
										ServiceFactory.getPersonService(mContext).deleteInBlack(
												DJCacheUtil.readCommunityID(), mUser.getpID(),
												new DataCallbackHandler<Void, Void, Void>() {
													
													@Override
													public void onSuccess(Void arg1) {
														super.onSuccess(arg1);
														
														ToastUtil.showMessage(mContext,mContext.getResources().getString(R.string.person_relieve_success));
														// The person is removed by object, through the
														// captured mUser, rather than by position, because
														// positions may have shifted by the time the
														// callback runs. On error only the base handler runs
														// and the list is unchanged.
														personList.remove(mUser);
														notifyDataSetChanged();
													}
													
													@Override
													public void onError(AppException e) {
														super.onError(e);
													}
												});
										dialog.dismiss();
									}
									},false);
							}
				},null);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView adapter_user_icon;
		TextView adapter_user_name;
	}
}
