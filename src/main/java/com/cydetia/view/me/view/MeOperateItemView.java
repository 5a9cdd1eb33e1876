/*
 * Shows one operation entry as an icon circle with a label. With the XML constructor, both come
 * from the operate_icon and operate_text attributes. refreshView recolours the icon text from the
 * current theme.
 */
package com.cydetia.view.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.view.base.MRelativeLayout;
import com.cydetia.view.other.widget.RecCircleViewForMe;

public class MeOperateItemView extends MRelativeLayout {
	
	private RecCircleViewForMe iconView;
	private TextView textView;
	
    private String operateIcon;
    private String operateText;
	
	/**
	 * This constructor reads no attributes, so the icon and label keep their layout defaults until
	 * they are set through the getters.
	 */
	public MeOperateItemView(Context context) {
		super(context);
	}

	public MeOperateItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray mTypedArray = mContext.obtainStyledAttributes(attrs,
				R.styleable.operateItem);

		// Either string is null when its attribute is absent from the XML.
		operateIcon = mTypedArray.getString(R.styleable.operateItem_operate_icon);
		operateText = mTypedArray.getString(R.styleable.operateItem_operate_text);
		// Depends on iconView and textView already being found by initView during the super
		// constructor; otherwise these calls have no views to act on.
		iconView.setText(operateIcon);
		textView.setText(operateText);

		mTypedArray.recycle();
	}

	@Override
	protected void initView() {
		inflate(mContext, R.layout.view_me_operate_item, this);
		
		iconView = (RecCircleViewForMe) findViewById(R.id.iconView);
		textView = (TextView) findViewById(R.id.textView);
		super.initView();
	}
	
	public RecCircleViewForMe getIconView() {
		return iconView;
	}

	public TextView getTextView() {
		return textView;
	}

	@Override
	public void refreshView() {
		// Asks ThemeEngine for the "titleColor" entry, passing R.color.topbar_blue, so the icon
		// follows the active skin each time the view is refreshed.
		iconView.setTextColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
		super.refreshView();
	}
	
	
	
	

}
