/*
 * A tab view that inflates its layout into itself and shows a title, taken at creation from the
 * tabView_text attribute when present or set later through setTitle. setSelected switches the
 * title colour and the visibility of the bottom divider, and the right divider is exposed so
 * callers can change it.
 */
package com.cydetia.view.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.view.ejia.R;

public class NotificationTabView extends RelativeLayout {

	private TextView tab_name;
	private View tab_bottom_divider, tab_right_divider;
	
	public NotificationTabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NotificationTabView(Context context) {
		this(context, null, 0);
	}

	public NotificationTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The layout is inflated before the lookups below, since findViewById needs the children
		// to be present.
		inflate(context, R.layout.view_notification_tab, this);
		
		tab_name = (TextView) findViewById(R.id.tab_name);
		tab_bottom_divider = findViewById(R.id.tab_bottom_divider);
		tab_right_divider = findViewById(R.id.tab_right_divider);
		
        TypedArray typedArray = context.obtainStyledAttributes(attrs,  
                R.styleable.tabView, defStyle, 0);  
        
        if (typedArray.hasValue(R.styleable.tabView_text)) {
        	String tabTitle = typedArray.getString(R.styleable.tabView_text);
        	setTitle(tabTitle);
        }
        // The TypedArray is recycled once the title attribute has been read.
        typedArray.recycle(); 
	}
	
	@Override 
	public void setSelected(boolean selected){
		super.setSelected(selected);
		 // Selected tabs get white text and a visible bottom divider; other tabs get the dimmer
		 // colour and an INVISIBLE divider that keeps its space, so the tab height stays the same.
		 if(selected) {
			 tab_name.setTextColor(Color.WHITE);
			 tab_bottom_divider.setVisibility(View.VISIBLE);
	     } else {
	    	 tab_name.setTextColor(getResources().getColor(R.color.color_aaffffff));
	    	 tab_bottom_divider.setVisibility(View.INVISIBLE);
	     }
	}

	/**
	 * Only the title is shown; detail does not change the view.
	 */
	public void setTitleAndDetail(String title, String detail) {
		setTitle(title);
	}
	
	public void setTitle(String title) {
		tab_name.setText(title);
	}
	
	public View getTab_right_divider() {
		return tab_right_divider;
	}
}
