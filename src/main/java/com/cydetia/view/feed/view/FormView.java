/*
 * Form entry tile whose icon, name and detail views are child views declared where the tile is
 * used, not views from a layout the class inflates. onFinishInflate binds them and sets the normal
 * background. Callers then set the name and icon through the getters and the detail through
 * setFormDetail.
 */
package com.cydetia.view.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.other.view.base.MRelativeLayout;
import com.cydetia.view.other.widget.IconView;

public class FormView extends MRelativeLayout {

    private IconView form_image;

    private TextView form_name;

    private TextView form_detail;

    public FormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onFinishInflate() {
        setBackgroundResource(R.drawable.bg_form_normal);
        form_image = (IconView) findViewById(R.id.form_image);
        form_name = (TextView) findViewById(R.id.form_name);
        form_detail = (TextView) findViewById(R.id.form_detail);
        super.onFinishInflate();
    }

    public TextView getForm_name() {
        return form_name;
    }

    public IconView getForm_image() {
        return form_image;
    }

    /**
     * A null or empty detail hides the line instead of showing a blank one.
     */
    public void setFormDetail(String detail) {
        if (StringUtil.isEmpty(detail)) {
            form_detail.setVisibility(View.GONE);
        } else {
            form_detail.setVisibility(View.VISIBLE);
            form_detail.setText(detail);
        }
    }
}
