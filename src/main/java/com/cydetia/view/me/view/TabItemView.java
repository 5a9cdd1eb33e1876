/*
 * A tab cell with a title, an optional detail line, a bottom divider that acts as an indicator,
 * and a right divider, built from an inflated layout and set up from tabView XML attributes. The
 * showBottomLine flag is read once in the constructor and decides whether setSelected restyles the
 * tab. When it is true, selecting tints both texts and the indicator with the themed titleColor
 * and shows the indicator, and deselecting greys the texts and hides it. When it is false,
 * setSelected changes no colours, so the grey text and hidden indicator set in the constructor
 * remain.
 */
package com.cydetia.view.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.component.skin.ThemeEngine;

/**
 * 个人信息界面，tab项
 */
public class TabItemView extends RelativeLayout {
	/** 选项名字 */
	private TextView tab_name;
	/** 选项描述 */
	private TextView tab_detail;

	/** 底部分割线或者指示器。 */
	private View tab_bottom_divider;

	/** 右侧分割线。 */
	private View tab_right_divider;

	/**
	 * Defaults to true, so a tab without the tabShowBottomLine attribute reacts to selection; only
	 * an explicit false turns that off.
	 */
	private boolean showBottomLine = true;

	public TabItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(context, R.layout.view_tab, this);
		tab_name = (TextView) findViewById(R.id.tab_name);
		tab_detail = (TextView) findViewById(R.id.tab_detail);
		tab_bottom_divider = findViewById(R.id.tab_bottom_divider);
		tab_right_divider = findViewById(R.id.tab_right_divider);
		// defStyle is passed as the default style attribute; the shorter constructors pass 0,
		// which means none.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.tabView, defStyle, 0);
		// 标题
		if (a.hasValue(R.styleable.tabView_text)) {
			String tabTitle = a.getString(R.styleable.tabView_text);
			setTitle(tabTitle);
		}

		// 描述是否显示
		if (a.hasValue(R.styleable.tabView_tabDetailVisibility)) {
			int visibility = a.getInt(R.styleable.tabView_tabDetailVisibility, 0);
			// Any nonzero value hides the detail with GONE, so it takes no space; only 0 or a
			// missing attribute leaves it shown.
			if (visibility != 0) {
				tab_detail.setVisibility(View.GONE);
			}
		}

		// 是否显示底部分割线或指示器
		if (a.hasValue(R.styleable.tabView_tabShowBottomLine)) {
			showBottomLine = a.getBoolean(R.styleable.tabView_tabShowBottomLine, true);
			if (!showBottomLine) {
				tab_bottom_divider.setVisibility(View.GONE);
				// This is the same grey that setSelected uses for unselected tabs, applied here
				// because setSelected will never restyle this tab.
				tab_name.setTextColor(getResources().getColor(R.color.color_666666));
				tab_detail.setTextColor(getResources().getColor(R.color.color_666666));
			}
		}

		// The TypedArray must be recycled after the last read from it.
		a.recycle();
	}

	public TabItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabItemView(Context context) {
		this(context, null, 0);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// When the bottom line is disabled, super still records the selected state, but the
		// colours and indicator are left unchanged.
		if (showBottomLine) {
			if (selected) {
				// The same themed titleColor lookup is used for both texts and the indicator, so
				// all three match.
				tab_name.setTextColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
				tab_detail.setTextColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
				tab_bottom_divider.setBackgroundColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
				tab_bottom_divider.setVisibility(View.VISIBLE);
			} else {
				tab_name.setTextColor(getResources().getColor(R.color.color_666666));
				tab_detail.setTextColor(getResources().getColor(R.color.color_666666));
				// Unselected tabs hide the indicator entirely instead of greying it.
				tab_bottom_divider.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 改变标题和描述的显示
	 * 
	 * @param title
	 * @param detail
	 */
	public void setTitleAndDetail(String title, String detail) {
		setTitle(title);
		setDetail(detail);
	}

	public TextView getTabName() {
		return tab_name;
	}

	public void setTitle(String title) {
		tab_name.setText(title);
	}

	public void setDetail(String detail) {
		tab_detail.setText(detail);
	}

	/**
	 * 获取右侧分割线。
	 */
	public View getTab_right_divider() {
		return tab_right_divider;
	}

	/**
	 * 获取描述资源View的引用。
	 */
	public View getDetailView() {
		// Returned as a plain View so callers can change its visibility, for example after the XML
		// attribute has hidden it.
		return tab_detail;
	}
}
