/*
 * Shows one detail line in the middle of the top bar; the TextView is found by id after inflation
 * and set through two setDetail overloads.
 */
package com.cydetia.view.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.view.base.MRelativeLayout;

/**
 * 顶部导航条中间部分
 */
public class TopCenterScopeView extends MRelativeLayout {

    private TextView top_title;

    public TopCenterScopeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TopCenterScopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopCenterScopeView(Context context) {
        super(context);
    }

    /**
     * Does nothing; the child lookup is done in onFinishInflate.
     */
    @Override
    protected void initView() {
    }

    protected void onFinishInflate() {
        top_title = (TextView) this.findViewById(R.id.top_title);
        super.onFinishInflate();
    }

    public void setDetail(String title) {
        top_title.setText(title);
    }

    /**
     * TextView treats the int as a string resource id, so it must name an existing string.
     */
    public void setDetail(int title) {
        top_title.setText(title);
    }

}
