/*
 * Face picker panel. initView inflates the panel layout, fills a grid with the faces from
 * Expression, and forwards taps to a FacePanelListener. A grid tap reports the face string at the
 * tapped position, and the delete view reports a deletion; both do nothing while no listener is
 * set.
 */
package com.cydetia.view.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.GridAdapter;
import com.cydetia.view.feed.util.Expression;
import com.cydetia.view.other.view.base.MRelativeLayout;

/**
 * 表情选择面板
 */
public class FacePanelView extends MRelativeLayout {

    /**
     * Optional receiver of face and delete events; it may be set or replaced at any time, since
     * the handlers read it on each click.
     */
    private FacePanelListener facePanelListener;

    private GridView faceGv;

    private View face_delete;

    public FacePanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FacePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacePanelView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        inflate(mContext, R.layout.view_face_panel, this);

        faceGv = (GridView) findViewById(R.id.faceGv);
        face_delete = findViewById(R.id.face_delete);
        faceGv.setAdapter(new GridAdapter(mContext, Expression.faceStrs, Expression.faceIcons));
        faceGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (facePanelListener != null) {
                    // position indexes the same faceStrs array handed to the adapter, so faceStrs
                    // and faceIcons must stay the same length and in the same order.
                    facePanelListener.onFaceClicked(Expression.faceStrs[position]);
                }
            }
        });

        face_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (facePanelListener != null) {
                    facePanelListener.onFaceDeleted();
                }
            }
        });

        super.initView();
    }

    public void setFacePanelListener(FacePanelListener facePanelListener) {
        this.facePanelListener = facePanelListener;
    }

    /**
     * Callback pair for the two panel actions; onFaceClicked receives an entry of
     * Expression.faceStrs.
     */
    public interface FacePanelListener {
        void onFaceClicked(String face);

        void onFaceDeleted();
    }

}
