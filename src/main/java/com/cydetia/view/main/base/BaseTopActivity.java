/*
 * Wraps each activity layout in a shared top frame. setContentView inflates frame_top_frame, takes
 * its top bar, content container and blank view, inflates the requested layout into the container,
 * and then installs the frame as the real content. findViewById is redirected to the content
 * container, so lookups cover only the subclass layout.
 */
package com.cydetia.view.main.base;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cydetia.view.ejia.R;
import com.cydetia.view.main.view.TopFrameView;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.view.BlankView;

import java.util.List;

public abstract class BaseTopActivity extends CydetiaBaseActivity {

	protected TopFrameView topFrameView;
	protected View contentView;
	protected RelativeLayout contentRL;
	protected BlankView blankView;
	protected View web_error;
	protected Button button_try_again;

	@Override
	public void setContentView(int layoutResID) {
		topFrameView = (TopFrameView) inflater.inflate(R.layout.frame_top_frame, null);//获取顶部布局
		topbarView = topFrameView.getTopbarView();
		contentRL = topFrameView.getContentRL();
		blankView = topFrameView.getBlankView();
		// With a non-null root, inflate attaches the layout and returns that root, so contentView
		// ends up as contentRL itself.
		contentView = inflater.inflate(layoutResID, contentRL);

		// This uses the overridden findViewById, so webErrorView must be inside the subclass
		// layout, or web_error is null and the next line throws.
		web_error = findViewById(R.id.webErrorView);
		button_try_again = (Button) web_error.findViewById(R.id.button_try_again);

		super.setContentView(topFrameView);
	}

	@Override
	public View findViewById(int id) {
		View view = contentRL.findViewById(id);
		return view;
	}

	@Override
	protected void refreshTheme() {
		super.refreshTheme();
		// The top bar colour is read from the "titleBackGroundColor" theme key, falling back to
		// topbar_blue, and is reapplied on each refresh.
		skinManager.setTopbarView(topbarView,
				ThemeEngine.getInstance().getColor("titleBackGroundColor",
						R.color.topbar_blue));
	}

	/**
	 * 没有数据的空白页面显示
	 * @param list
	 */
	public <T> void resetNullNotification(List<T> list) {
		// A null or empty list shows the blank view, and any other list hides it.
		if (list != null && list.size() != 0) {
			blankView.setVisibility(View.GONE);
		} else {
			blankView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏空白页面
	 */
	public void hideBlank() {
		blankView.setVisibility(View.GONE);
	}
}
