/*
 * Flow layout that places visible children left to right and wraps to a new row when the next
 * child would pass the right edge. The same spacing separates children and rows. onMeasure and
 * onLayout use the same wrap test, so positions match the measured size, and both skip gone
 * children.
 */
package com.cydetia.view.other.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的布局：子控件横向排列，一行放不下时换到下一行
 */
public class WarpLinearLayout extends ViewGroup {

	/** 横向、纵向间距 */
	private int spacing;

	public WarpLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Converts 10 dp to pixels and truncates; at density 2.75 this gives 27 px.
		spacing = (int) (10 * context.getResources().getDisplayMetrics().density);
	}

	public WarpLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WarpLinearLayout(Context context) {
		this(context, null, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// An UNSPECIFIED width means no limit, so every child stays on one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0, lineHeight = 0, height = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
			// The lineWidth > 0 test keeps a child wider than the limit on its own row instead of
			// leaving an empty row before it. Example: with limit 100, spacing 10 and widths 50
			// and 50, 50+10+50 = 110 > 100, so the second child wraps.
			if (lineWidth > 0 && lineWidth + spacing + cw > maxWidth) {// 换行
				width = Math.max(width, lineWidth);
				height += lineHeight + spacing;
				lineWidth = cw;
				lineHeight = ch;
			} else {
				lineWidth += (lineWidth > 0 ? spacing : 0) + cw;
				lineHeight = Math.max(lineHeight, ch);
			}
		}
		// The widest row includes the last one, which the loop never closes itself.
		width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		// An EXACTLY width is used as given; otherwise the widest row plus padding is used, and
		// the height is reconciled with its spec by resolveSize.
		setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : width,
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
			// Here x already includes the spacing after the previous child, so x + cw > maxRight
			// is the same test as lineWidth + spacing + cw > maxWidth in onMeasure.
			if (x > getPaddingLeft() && x + cw > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + cw, y + ch);
			x += cw + spacing;
			// Row height is the tallest child in the row, so shorter children are top-aligned
			// within it.
			lineHeight = Math.max(lineHeight, ch);
		}
	}
}
