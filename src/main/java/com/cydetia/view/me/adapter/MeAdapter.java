/*
 * A list adapter that shows a list of MeAdapterModel entries as MeAdapterView rows, reusing
 * recycled rows. For each row it sets the id, icon color and code, name, NEW marker, two counters
 * and the click listener from the model at that position. It keeps the list it was given rather
 * than a copy.
 */
package com.cydetia.view.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.me.model.MeAdapterModel;
import com.cydetia.view.me.view.MeAdapterView;

import java.util.List;

public class MeAdapter extends MBaseAdapter {
	
	List<MeAdapterModel> meAdapterModels;
	public MeAdapter(Context context, List<MeAdapterModel> meAdapterModels) {
		super(context);
		this.meAdapterModels =meAdapterModels;
	}

	@Override
	public int getCount() {
		return meAdapterModels.size();
	}

	@Override
	public Object getItem(int position) {
		return meAdapterModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old state, so every binding below sets a value on both
		// branches.
		if(convertView == null){
			convertView = new MeAdapterView(mContext);
		}
		
		MeAdapterView adapterView = (MeAdapterView)convertView;
		MeAdapterModel mAdapterModel = meAdapterModels.get(position);
		// The row's view id comes from the model, so a shared listener can tell rows apart with
		// v.getId().
		adapterView.setId(mAdapterModel.getId());
		// getIconBgColor holds a color resource id; null falls back to color_00ace6.
		if(mAdapterModel.getIconBgColor()!=null){
			adapterView.getMeIcon().setCirclePaintColor(mContext.getResources().getColor(mAdapterModel.getIconBgColor()));
		}else{
			adapterView.getMeIcon().setCirclePaintColor(mContext.getResources().getColor(R.color.color_00ace6));
		}
		adapterView.getMeIcon().setText(mAdapterModel.getIconCode());
		adapterView.getNameTV().setText(mAdapterModel.getName());
		Integer num;
		TextView textView;
		//设置是否显示NEW
		if(mAdapterModel.getIsNew()!=null&&mAdapterModel.getIsNew()){
			adapterView.getNewRecommend().setVisibility(View.VISIBLE);
		}else{
			adapterView.getNewRecommend().setVisibility(View.INVISIBLE);
		}
		
		//设置SendNum
		num = mAdapterModel.getSendNum();
		textView = adapterView.getSendNum();
		// A null, zero or negative count hides the badge, for example 0 hides it and 3 shows "3";
		// INVISIBLE keeps the badge's space in the layout.
		if(num!=null&&num>0){
			textView.setVisibility(View.VISIBLE);
			textView.setText(""+num);
		}else{
			textView.setVisibility(View.INVISIBLE);
		}
		
		//设置FeedNum
		num = mAdapterModel.getFeedNum();
		textView = adapterView.getFeedNum();
		if(num!=null&&num>0){
			textView.setVisibility(View.VISIBLE);
			textView.setText(""+num);
		}else{
			textView.setVisibility(View.INVISIBLE);
		}
		// A null model listener replaces the one left by a recycled row.
		adapterView.setOnClickListener(mAdapterModel.getOnClickListener());
		return convertView;
	}

}
