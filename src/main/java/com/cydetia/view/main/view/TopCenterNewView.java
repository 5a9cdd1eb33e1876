/*
 * Shows a title and a scope line in the middle of the top bar; both TextViews are found once the
 * layout inflates, and the setters write straight into them.
 */
package com.cydetia.view.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cydetia.view.other.view.base.MRelativeLayout;

import org.xwalk.core.R;

/**
 * 顶部导航条中间部分
 */
public class TopCenterNewView extends MRelativeLayout {

    private TextView titleView;
    private TextView top_scope;

    public TopCenterNewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TopCenterNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopCenterNewView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
    }

    /**
     * Fills both fields from the inflated children, so any setter called before inflation finishes
     * hits a null field.
     */
    protected void onFinishInflate() {
        titleView = (TextView) this.findViewById(R.id.title);
        top_scope = (TextView) this.findViewById(com.cydetia.view.ejia.R.id.top_scope);
        super.onFinishInflate();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * TextView reads the int as a string resource id, so it is not shown as a number.
     */
    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void setScope(String scope) {
        top_scope.setText(scope);
    }

    public void setScope(int scopeRes) {
        top_scope.setText(scopeRes);
    }

}
