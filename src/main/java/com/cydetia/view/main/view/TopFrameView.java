/*
 * Root layout that holds the top bar, a content area, a blank page and an error view, all taken
 * from its inflated children. onFinishInflate stores references to them, the getters hand them to
 * callers, and setTopbarShow toggles the bar. The set methods only replace the stored references
 * and do not add or remove views in the layout.
 */
package com.cydetia.view.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.view.BlankView;
import com.cydetia.view.other.view.CydetiaRootView;

/**
 * Android 顶层
 */
public class TopFrameView extends CydetiaRootView {

    private TopbarView topbarView;// 顶部
    private RelativeLayout contentRL;
    private BlankView blankView;//空白页面
    private View web_error;//出错提示


    public TopFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TopFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopFrameView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {

    }

    /**
     * Calls super first, then fills the fields; until this runs every getter returns null and
     * setTopbarShow would fail.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentRL = (RelativeLayout) this.findViewById(R.id.contentRL);
        blankView = (BlankView) this.findViewById(R.id.blankView);
        contentRL = (RelativeLayout) this.findViewById(R.id.contentRL);
        topbarView = (TopbarView) findViewById(R.id.topbarView);
        web_error = this.findViewById(R.id.webErrorView);
    }

    public RelativeLayout getContentRL() {
        return contentRL;
    }

    public void setContentRL(RelativeLayout contentRL) {
        this.contentRL = contentRL;
    }

    public TopbarView getTopbarView() {
        return topbarView;
    }

    public void setTopbarView(TopbarView topbarView) {
        this.topbarView = topbarView;
    }

    /**
     * 设置头部栏是否显示
     *
     * @param isShow
     */
    public void setTopbarShow(boolean isShow) {
        // Uses GONE rather than INVISIBLE, so a hidden bar takes no space in the layout.
        topbarView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public BlankView getBlankView() {
        return blankView;
    }

    public void setBlankView(BlankView blankView) {
        this.blankView = blankView;
    }

    public View getWeb_error() {
        return web_error;
    }


}
