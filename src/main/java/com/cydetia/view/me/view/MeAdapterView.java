/*
 * Inflates the row layout for the personal list and exposes its avatar, name, recommendation
 * badge, arrow and two count labels through getters, so an adapter can fill them in.
 */
package com.cydetia.view.me.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.view.base.MRelativeLayout;
import com.cydetia.view.other.widget.IconView;
import com.cydetia.view.other.widget.RecCircleView;

public class MeAdapterView extends MRelativeLayout{

	private RecCircleView meIcon;
	private TextView nameTV;
	private ImageView newRecommend;
	private IconView arrowRight;
	private TextView sendNum;
	private TextView feedNum;
	public MeAdapterView(Context context) {
		super(context);
	}
	
	
	@Override
	protected void initView() {
		inflate(mContext, R.layout.adapter_me, this);
		meIcon = (RecCircleView) findViewById(R.id.meIcon);
		nameTV = (TextView) findViewById(R.id.nameTV);
		newRecommend = (ImageView) findViewById(R.id.newRecommend);
		arrowRight = (IconView) findViewById(R.id.arrowRight);
		sendNum = (TextView) findViewById(R.id.sendNum);
		feedNum = (TextView) findViewById(R.id.feedNum);
		super.initView();
	}
	
	public RecCircleView getMeIcon() {
		return meIcon;
	}


	public TextView getNameTV() {
		return nameTV;
	}


	public ImageView getNewRecommend() {
		return newRecommend;
	}


	public IconView getArrowRight() {
		return arrowRight;
	}


	public TextView getSendNum() {
		return sendNum;
	}


	public TextView getFeedNum() {
		return feedNum;
	}
	
}
