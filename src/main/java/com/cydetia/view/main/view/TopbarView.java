/*
 * A custom top bar that looks up its left, center and right containers and their image, icon, text
 * and center sub-views, then offers setters that callers use to fill, show or enable them. Every
 * field starts null and is assigned only in onFinishInflate, so the layout must have been inflated
 * before any method here is called. Most content setters make their target visible first and then
 * set its content, so a hidden slot appears the first time it is used; the matching Visibility
 * setters can hide it again. Both setRightClickEnable and setRightEnable change whether the right
 * area is enabled, and setRightEnable also recolors the right text and icon.
 */
package com.cydetia.view.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.view.base.MRelativeLayout;
import com.cydetia.view.other.widget.IconView;

public class TopbarView extends MRelativeLayout{

	// 顶部栏控件
	private RelativeLayout	topbar_left, topbar_right;
	private LinearLayout	topbar_center;
	private ImageView		topLeftIV, topRightIV;
	private IconView		topLeftIC, topRightIC;
	private TextView		topRightTV;
	private TextView		topTitleTV;
	/**
	 * These two alternative center widgets are separate from topTitleTV; their setters make them
	 * visible, but nothing in this class hides them or the title.
	 */
	private TopCenterScopeView topCenterScopeView;
	private TopCenterNewView topCenterNewView;
	
	public TopbarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public TopbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
    }
	
	public TopbarView(Context context) {
		super(context);
    }

	/**
	 * Does nothing; the child lookups are done in onFinishInflate instead, once the XML children
	 * exist.
	 */
	@Override
	protected void initView() {

	}

	@Override
	protected void onFinishInflate(){
		// The base class finishes inflation first; every id below must exist in the inflated
		// layout with the cast type, otherwise the field stays null or the cast throws
		// ClassCastException.
		super.onFinishInflate();
		
		topbar_left = (RelativeLayout) findViewById(R.id.topbar_left);
		topLeftIV = (ImageView) findViewById(R.id.topLeftIV);
		topLeftIC = (IconView) findViewById(R.id.topLeftIC);
		topbar_center = (LinearLayout) findViewById(R.id.topbar_center);
		topTitleTV = (TextView) findViewById(R.id.topTitleTV);
		topCenterScopeView = (TopCenterScopeView) findViewById(R.id.topCenterScopeView);
		topbar_right = (RelativeLayout) findViewById(R.id.topbar_right);
		topRightIV = (ImageView) findViewById(R.id.topRightIV);
		topRightIC = (IconView) findViewById(R.id.topRightIC);
		topRightTV = (TextView) findViewById(R.id.topRightTV);
		topCenterNewView = (TopCenterNewView) findViewById(R.id.topCenterNewView);
	}
	
	/** 设置左侧View */
	public void setLeftView(View view) {
		// Adds rather than replaces, so calling this twice leaves both views inside the left
		// container.
		topbar_left.addView(view);
	}

	public void setLeftClickListener(android.view.View.OnClickListener l) {
		// The listener is set on the whole left container, not only on topLeftIV or topLeftIC.
		topbar_left.setOnClickListener(l);
	}
	
	/** 设置中间View */
	public void setCenterView(View view) {
		topbar_center.addView(view);
	}

	public void setCenterClickListener(android.view.View.OnClickListener l) {
		topbar_center.setOnClickListener(l);
	}
	
	public void setCenterScopeDetail(int resourceId){
		// The scope view is made visible before its detail is set, so one call both shows and
		// fills it.
		topCenterScopeView.setVisibility(View.VISIBLE);
		topCenterScopeView.setDetail(resourceId);
	}
	
	public void setCenterScopeDetail(String detail){
		topCenterScopeView.setVisibility(View.VISIBLE);
		topCenterScopeView.setDetail(detail);
	}
	
	/** 设置右侧View */
	public void setRightView(View view) {
		topbar_right.addView(view);
	}
	
	public void setRightClickListener(android.view.View.OnClickListener l) {
		topbar_right.setOnClickListener(l);
	}
	
	public void setLeftImage(int resId){
		topLeftIV.setVisibility(View.VISIBLE);
		// resId is a drawable resource id, passed straight to setImageResource.
		topLeftIV.setImageResource(resId);
	}
	
	public void setLeftImageVisibility(int visibility){
		topLeftIV.setVisibility(visibility);
	}
	
	public void setRightImage(int resId){
		topRightIV.setVisibility(View.VISIBLE);
		topRightIV.setImageResource(resId);
	}
	
	public void setRightImageVisibility(int visibility){
		topRightIV.setVisibility(visibility);
	}
	
	public void setRightClickEnable(boolean enable) {
		// Same as the first step of setRightEnable, but leaves the right text and icon colors as
		// they are.
		topbar_right.setEnabled(enable);
	}
	
	public void setRightTV(String txt){
		topRightTV.setVisibility(View.VISIBLE);
		topRightTV.setText(txt);
	}
	public void setRightTV(int txtResId){
		topRightTV.setVisibility(View.VISIBLE);
		topRightTV.setText(txtResId);
	}
	
	public void setRightIC(int txtResId){
		topRightIC.setVisibility(View.VISIBLE);
		// Takes a string resource id, which the icon view shows as its text.
		topRightIC.setText(txtResId);
	}
	public void setLeftIC(int txtResId){
		topLeftIC.setVisibility(View.VISIBLE);
		topLeftIC.setText(txtResId);
	}
	
	public void setLeftICVisibility(int visibility){
		topLeftIC.setVisibility(visibility);
	}
	public void setRightEnable(boolean isEnable){
		// Enables or disables the whole right container and then colors topRightIC and topRightTV
		// to match, so the look follows the state.
		topbar_right.setEnabled(isEnable);
		if(isEnable){
			// When enabled, both take the white color resource from the imported kit's R class;
			// when disabled, both take color_7fffffff from this app's resources.
			topRightIC.setTextColor(getResources().getColor(io.rong.imkit.R.color.color_white));
			topRightTV.setTextColor(getResources().getColor(io.rong.imkit.R.color.color_white));
		}else{
			topRightTV.setTextColor(getResources().getColor(R.color.color_7fffffff));
			topRightIC.setTextColor(getResources().getColor(R.color.color_7fffffff));
		}
	}
	public void setRightICVisibility(int visibility){
		topRightIC.setVisibility(visibility);
	}
	
	public void setRightTVVisibility(int visibility){
		topRightTV.setVisibility(visibility);
	}
	
	public void setRightTVClickListener(android.view.View.OnClickListener l) {
		// Sets the listener only on the text view; this is separate from setRightClickListener,
		// which covers the whole right container.
		topRightTV.setOnClickListener(l);
	}
	
	public void setTitle(int rId){
		topTitleTV.setVisibility(View.VISIBLE);
		topTitleTV.setText(rId);
	}

	public void setTitle(String title){
		topTitleTV.setVisibility(View.VISIBLE);
		topTitleTV.setText(title);
	}
	
	public String getTitle(){
		// Reads whatever text the title view holds, even when that view is hidden.
		return topTitleTV.getText().toString();
	}
	
	public void setNewTitle(String text){
		// Fills topCenterNewView and leaves topTitleTV untouched, so callers hide the plain title
		// themselves if only one should show.
		topCenterNewView.setVisibility(View.VISIBLE);
		topCenterNewView.setTitle(text);
	}
	
	public void setNewTitle(int rId){
		topCenterNewView.setVisibility(View.VISIBLE);
		topCenterNewView.setTitle(rId);
	}
	
	public void setNewScope(String text){
		topCenterNewView.setVisibility(View.VISIBLE);
		topCenterNewView.setScope(text);
	}
	public void setNewScope(int rId){
		topCenterNewView.setVisibility(View.VISIBLE);
		topCenterNewView.setScope(rId);
	}
	
}
