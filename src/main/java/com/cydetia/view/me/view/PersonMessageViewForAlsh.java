/*
 * Inflates view_personmessage_als into itself and exposes a level container plus three integral
 * text views. The three text views use the same getter names as PersonMessageViewAlashan, so
 * callers can fill those values the same way. Fields are set once in initView and are null before
 * it runs.
 */
package com.cydetia.view.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.view.base.MRelativeLayout;

public class PersonMessageViewForAlsh extends MRelativeLayout {

	private LinearLayout ll_als_level_view;
	private TextView tv_raise_integral;
	private TextView tv_part_integral;
	private TextView tv_develop_integral;
	
	public PersonMessageViewForAlsh(Context context,AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
	}
	
	public PersonMessageViewForAlsh(Context context,AttributeSet attrs){
		super(context, attrs);
	}
	
	public PersonMessageViewForAlsh(Context context) {
		super(context);
	}
	@Override
	protected void initView() {
		// Inflating with this as root returns this, so both lookup styles below search the same
		// tree.
		View personMessageView = inflate(mContext, R.layout.view_personmessage_als, this);
		ll_als_level_view = (LinearLayout)personMessageView.findViewById(R.id.ll_als_level_view);
		tv_raise_integral = (TextView) findViewById(R.id.tv_raise_integral);
		tv_part_integral = (TextView) findViewById(R.id.tv_part_integral);
		tv_develop_integral = (TextView) findViewById(R.id.tv_develop_integral);
	}
	
	/**
	 * Typed as View although the field is a TextView, so callers must cast before calling setText.
	 */
	public View getFundsIntegralView(){
		return tv_raise_integral;
	}
	
	public View getJoinActivityIntegralView(){
		return tv_part_integral;
	}
	
	public View getGrowIntegralView(){
		return tv_develop_integral;
	}
	
	/**
	 * Returns the ll_als_level_view container. Callers add or change its children directly.
	 */
	public LinearLayout getAlashanView() {
		return ll_als_level_view;
	}
}
