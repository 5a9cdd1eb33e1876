/*
 * Sets up image and icon views: a centre-cropped image, and a select icon in a selected,
 * unselected or fixed-selected look.
 */
package com.cydetia.view.feed.util;

import android.content.Context;
import android.widget.ImageView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.widget.IconView;

/**
 * 图标控件的设置工具类
 */
public class IconViewUtils {

	/**
	 * 设置按控件大小缩放显示的图片
	 */
	public static void setScaledImage(Context context, ImageView imageView, int resId) {
		// CENTER_CROP fills the whole view and crops whatever overflows.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageResource(resId);
	}

	/**
	 * 设置选择图标：选中或未选中
	 */
	public static void setupSelectView(Context context, IconView iconView, boolean isSelected) {
		iconView.setText(isSelected ? R.string.icon_select_yes : R.string.icon_select_no);
		// A selected icon is blue; an unselected one uses the grey color_cccccc.
		iconView.setTextColor(context.getResources().getColor(isSelected ? R.color.topbar_blue : R.color.color_cccccc));
	}

	/**
	 * 设置已选定且不可取消的选择图标
	 */
	public static void setupSelectPassedView(Context context, IconView iconView) {
		iconView.setText(R.string.icon_select_yes);
		// Shows the selected icon in the unselected grey, so a fixed choice looks ticked but
		// inactive.
		iconView.setTextColor(context.getResources().getColor(R.color.color_cccccc));
	}
}
