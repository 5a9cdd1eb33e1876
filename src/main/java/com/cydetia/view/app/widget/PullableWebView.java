/*
 * Lets a pull-to-refresh parent drag this web view down only while canPull is set and the page is
 * scrolled to the top. Pulling up is never allowed.
 */
package com.cydetia.view.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cydetia.view.app.widget.lisener.Pullable;

public class PullableWebView extends MWebView implements Pullable {

    private boolean canPull = true;

    public PullableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanPull(boolean canPull) {
        this.canPull = canPull;
    }

    @Override
    public boolean canPullDown() {
        if (canPull && getScrollY() == 0) {
            return true;
        } else
            return false;
    }

    @Override
    public boolean canPullUp() {
        return false;
    }
}
