/*
 * Inflates an error panel holding an icon, an intro text and retry and back buttons, and turns
 * button clicks into callbacks on two small listener interfaces. The listeners are stored through
 * setters and read at click time, so they can be set or replaced at any point after inflation, and
 * a click with no listener set does nothing. Getters hand out the inflated child views so the
 * caller can fill in the icon and text itself.
 */
package com.cydetia.view.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.main.callback.IRefreshView;
import com.cydetia.view.other.view.base.MRelativeLayout;
import com.cydetia.view.other.widget.IconView;
import com.cydetia.view.other.widget.TrackBackGroundButton;

public class NotifyErrorView extends MRelativeLayout implements IRefreshView {

    private IconView errorIV;
    private TextView errorIntroTV;
    private TrackBackGroundButton retryBT;
    private TrackBackGroundButton backBT;
    private OnRetryClickListener onRetryListener;
    private OnBackClickListener onBackListener;

    public NotifyErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NotifyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyErrorView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Attaching the layout to this view is what lets the findViewById calls below find the
        // children.
        inflate(mContext, R.layout.notify_error, this);
        errorIV = (IconView) findViewById(R.id.errorIV);
        errorIntroTV = (TextView) findViewById(R.id.errorIntroTV);
        retryBT = (TrackBackGroundButton) findViewById(R.id.button_retry);
        retryBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener field is read on each click rather than captured here, so a
                // listener set later still takes effect.
                if (onRetryListener != null)
                    onRetryListener.onRetry();
            }
        });
        backBT = (TrackBackGroundButton) findViewById(R.id.button_back);
        backBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onBackListener != null)
                    onBackListener.onBack();
            }
        });
    }

    /**
     * Nothing in this panel is recoloured on refresh.
     */
    @Override
    public void refreshView() {
    }

    /**
     * Returns null until initView has run.
     */
    public IconView getErrorIV() {
        return errorIV;
    }

    public TextView getErrorIntroTV() {
        return errorIntroTV;
    }

    public TrackBackGroundButton getRetryBT() {
        return retryBT;
    }

    public void setOnRetryListener(OnRetryClickListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    public TrackBackGroundButton getBackBT() {
        return backBT;
    }

    public void setOnBackListener(OnBackClickListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    /**
     * Callback for the retry button, passed to setOnRetryListener.
     */
    public interface OnRetryClickListener {
        public void onRetry();
    }

    /**
     * Callback for the back button, passed to setOnBackListener.
     */
    public interface OnBackClickListener {
        public void onBack();
    }
}
