/*
 * Grid of up to nine images in three columns. setImageList reuses existing child ImageViews, adds
 * only as many as needed and hides the rest, binds each one to an image URL and to a click that
 * opens the viewer, then requests layout. onMeasure and onLayout size and place only the first
 * imageCount children, using one shared cell size.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.view.BaseFeedOnClickListener;
import com.cydetia.view.other.component.attach.ImageActivity;
import com.cydetia.view.other.component.net.UrlUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 九宫格图片：最多9张，每行3张，单张时显示大一些；点击打开大图查看
 */
public class NineImageView extends ViewGroup {

	private static final int MAX_COUNT = 9;
	private static final int COLUMNS = 3;

	/** 图片间距 */
	private int spacing;

	/**
	 * Number of children in use; children past it are GONE and skipped in measure and layout.
	 */
	private int imageCount;

	public NineImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
	}

	public NineImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NineImageView(Context context) {
		this(context, null, 0);
	}

	/**
	 * 设置图片
	 * 
	 * @param type        0:动态 1:评论
	 * @param feed        所属动态（点击时记为已读），评论时为null
	 * @param context
	 * @param accessToken
	 * @param communityID
	 * @param pics        图片
	 */
	public void setImageList(int type, final MFeed feed, final Context context, String accessToken, String communityID,
			final List<MAttachment> pics) {
		// pics must be non-null; only its first nine entries are shown, but the whole list goes to
		// the viewer.
		imageCount = Math.min(pics.size(), MAX_COUNT);
		while (getChildCount() < imageCount) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(imageView);
		}
		for (int i = 0; i < getChildCount(); i++) {
			ImageView imageView = (ImageView) getChildAt(i);
			if (i >= imageCount) {
				imageView.setVisibility(View.GONE);
				continue;
			}
			final int position = i;
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.pic_default);
			// 单张图用中图，多张用小图
			ImageLoader.displayImage(UrlUtil.getImageUrl(communityID, pics.get(i), imageCount == 1 ? 3 : 1), imageView);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (feed != null) {
						BaseFeedOnClickListener.readFeed(feed, context);
					}
					Intent intent = new Intent(context, ImageActivity.class);
					// The list is cast to Serializable for the intent, so it must be a
					// serializable List such as ArrayList, or the click throws ClassCastException.
					intent.putExtra("pics", (Serializable) pics);
					intent.putExtra("position", position);
					context.startActivity(intent);
				}
			});
		}
		requestLayout();
	}

	/** 每张图的边长 */
	private int getCellSize(int width) {
		if (imageCount == 1) {
			// A single image gets two thirds of the width: 200 px for a 300 px view.
			return width * 2 / 3;
		}
		// Otherwise three cells share the width minus two gaps: 300 px with 8 px spacing (4dp at
		// density 2) gives (300 - 16) / 3 = 94.
		return (width - spacing * (COLUMNS - 1)) / COLUMNS;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int cell = getCellSize(width);
		// Row count rounds up: 5 images give 2 rows and a height of 2 * 94 + 8 = 196; no images
		// give a height of 0.
		int rows = (imageCount + COLUMNS - 1) / COLUMNS;
		int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
		for (int i = 0; i < imageCount; i++) {
			getChildAt(i).measure(childSpec, childSpec);
		}
		setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * spacing);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cell = getCellSize(r - l);
		for (int i = 0; i < imageCount; i++) {
			// Column is i % 3 and row is i / 3, each step one cell plus spacing: image 4 sits at
			// column 1, row 1.
			int left = (i % COLUMNS) * (cell + spacing);
			int top = (i / COLUMNS) * (cell + spacing);
			getChildAt(i).layout(left, top, left + cell, top + cell);
		}
	}
}
