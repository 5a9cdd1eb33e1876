package com.cydetia.view.feed.view.write;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class NewSelectView extends ViewGroup {

	public static int COLUMN_NUM = 3;
	
	public static int MAX_LINE = 3;
	
	public static int margin = 0;

	public NewSelectView(Context context) {
		super(context);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int paddingLeft = View.MeasureSpec.getSize(widthMeasureSpec);
		int paddingTop = View.MeasureSpec.getSize(heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(paddingLeft , paddingTop);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r,
			int b) {
		int measuredWidth = r - l;
		int measuredHeight = b - t;
		int childCount = getChildCount();
		if(childCount < 1) {
			return;
		}
		int width = getChildAt(0).getMeasuredWidth();
		int height = getChildAt(0).getMeasuredHeight();
		int max = Math.max(width, height);
		// 底部间距
		int bottomMargin = (measuredHeight - MAX_LINE * max - (MAX_LINE - 1) * margin) / 2;
		
		int totleYMargin = measuredHeight - bottomMargin;
		
		int lineNum = childCount / COLUMN_NUM + (childCount % COLUMN_NUM == 0 ? 0  : 1);
		
		int nowRightBottomY = totleYMargin - lineNum * max - (lineNum - 1) * margin;
		for (int j = 0; j < lineNum; j++) {
		    int horizontalMargin = (measuredWidth - COLUMN_NUM * max - (COLUMN_NUM - 1) * margin) / 2;
		    //横间距
			for(int i = 0; i <  COLUMN_NUM; i++) {
				int position = COLUMN_NUM * j + i;
				if(position >= childCount) break;
				View childView = getChildAt(position);
				int left = horizontalMargin;
				int top = nowRightBottomY;
				childView.layout(left, top, left + max, top + max);
				horizontalMargin += (margin + max);
			}
			nowRightBottomY += (margin + max);
		}
	}
	
	public void addNewSelectItem(List<View> views) {
	    if(views != null) {
    	    for(View view : views) {
                addView(view);
    	    }
    		invalidate();
	    }
	}

}
