/*
 * Adds pinch zoom, drag, fling, double-tap zoom and a single-tap callback to an ImageView by
 * writing its image matrix. That matrix is the base matrix, which fits the drawable centred inside
 * the padded view, followed by the supplementary matrix, which holds the user's zoom and pan.
 * Every gesture edits only the supplementary matrix and then calls checkAndDisplayMatrix. That
 * call shifts the image so it stays centred or keeps the view covered, then applies the combined
 * matrix. onTouch feeds each event to the nested ScaleDragDetector, which reports back through
 * OnGestureListener, and to the platform tap detector. update must run whenever the drawable or
 * the view size changes.
 */
package com.cydetia.view.other.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.cydetia.view.other.widget.photoview.gustures.GestureDetector;
import com.cydetia.view.other.widget.photoview.gustures.OnGestureListener;

/**
 * 给ImageView加上缩放、拖动、惯性滑动、双击缩放、单击回调
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {

	/**
	 * The scale limits are compared against the supplementary matrix only. A value of 1 therefore
	 * means the fitted size, not the drawable's own pixel size.
	 */
	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 2.0f;
	private static final float MAX_SCALE = 3.0f;

	private ImageView mImageView;

	/** 适应控件的基础矩阵、用户操作的矩阵、最终矩阵 */
	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDrawMatrix = new Matrix();
	/**
	 * getDisplayRect returns this same instance on every call, so a caller must read it before the
	 * next call overwrites it.
	 */
	private final RectF mDisplayRect = new RectF();
	private final float[] mMatrixValues = new float[9];

	private GestureDetector mScaleDragDetector;
	private android.view.GestureDetector mTapDetector;
	private OnViewTapListener mViewTapListener;
	private OverScroller mScroller;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		// Setting this listener replaces any touch listener already on the view. onTouch always
		// returns true, so the view consumes every touch sequence.
		mImageView.setOnTouchListener(this);
		mScroller = new OverScroller(imageView.getContext());
		mScaleDragDetector = new ScaleDragDetector(imageView);
		mScaleDragDetector.setOnGestureListener(this);
		mTapDetector = new android.view.GestureDetector(imageView.getContext(),
				new android.view.GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						if (mViewTapListener != null) {
							mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
						}
						return true;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						// 双击在原大小与放大之间切换
						float scale = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
						// Both getScale calls run before postScale, so they return the same value.
						// At scale 1.5 the target is 2, giving a factor of 2/1.5 ≈ 1.33. At 2.5
						// the target is 1, giving a factor of 0.4. Scaling about the tap point
						// keeps the tapped pixel still until the bounds check shifts the image.
						mSuppMatrix.postScale(scale / getScale(), scale / getScale(), e.getX(), e.getY());
						checkAndDisplayMatrix();
						return true;
					}
				});
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		mViewTapListener = listener;
	}

	/** 图片或控件大小变化后，重新计算适应控件的矩阵 */
	public void update() {
		Drawable d = mImageView.getDrawable();
		float viewWidth = getViewWidth();
		float viewHeight = getViewHeight();
		// Resetting the supplementary matrix discards the user's zoom and pan, so every new
		// drawable or size change starts at the fitted size.
		mBaseMatrix.reset();
		mSuppMatrix.reset();
		// If there is no drawable, no usable size or no intrinsic size, the base matrix stays the
		// identity. The image is then drawn unscaled at the top-left.
		if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			// CENTER fits the whole drawable and centres it. For example, a 1000x500 drawable in a
			// 500x500 area scales by 0.5 to 500x250 and moves down 125.
			mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		mImageView.setImageMatrix(getDrawMatrix());
	}

	private int getViewWidth() {
		// This is the content width inside the padding. It is zero or negative before layout,
		// which update's guard catches.
		return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
	}

	private int getViewHeight() {
		return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
	}

	private Matrix getDrawMatrix() {
		// The base matrix comes first and the supplementary matrix is post-concatenated. User zoom
		// and pan therefore act in view coordinates on the already fitted image. The shared
		// mDrawMatrix is returned.
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		return mDrawMatrix;
	}

	/** 当前的缩放倍数 */
	private float getScale() {
		// Only the X scale is read. Every postScale in this class uses equal X and Y factors and
		// nothing rotates, so it stands for the whole zoom.
		mSuppMatrix.getValues(mMatrixValues);
		return mMatrixValues[Matrix.MSCALE_X];
	}

	private RectF getDisplayRect() {
		Drawable d = mImageView.getDrawable();
		if (d == null) {
			// With no drawable, callers get null and skip any bounds work.
			return null;
		}
		mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// Mapping the intrinsic bounds through the draw matrix gives where the image currently
		// sits in content coordinates.
		getDrawMatrix().mapRect(mDisplayRect);
		return mDisplayRect;
	}

	/** 限制图片不离开控件：比控件小时居中，否则不露出边缘 */
	private void checkAndDisplayMatrix() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			float deltaX = 0, deltaY = 0;
			float viewWidth = getViewWidth(), viewHeight = getViewHeight();
			// For a 300-high image in a 500-high view with top at 50, deltaY = (500-300)/2 - 50 =
			// 50, which centres it. For an 800-high image with top at 20, deltaY = -20, which
			// closes the gap at the top.
			if (rect.height() <= viewHeight) {
				deltaY = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
			if (rect.width() <= viewWidth) {
				deltaX = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
			// The correction is post-translated, so it moves the image in view coordinates after
			// any scaling.
			mSuppMatrix.postTranslate(deltaX, deltaY);
		}
		// The matrix is pushed to the view even when there is no drawable, so every caller leaves
		// the view in sync.
		mImageView.setImageMatrix(getDrawMatrix());
	}

	@Override
	public void onDrag(float dx, float dy) {
		// While a pinch is in progress, only onScale moves the image, so the drag deltas from the
		// moving fingers are dropped.
		if (mScaleDragDetector.isScaling()) {
			return;
		}
		mSuppMatrix.postTranslate(dx, dy);
		checkAndDisplayMatrix();
		// 未放大或已拖到左右边缘时，交给父控件（ViewPager）翻页
		ViewParent parent = mImageView.getParent();
		RectF rect = getDisplayRect();
		if (parent != null && rect != null) {
			// There is a 1-pixel tolerance. At scale 1 or below, the image always counts as at the
			// edge. If the image is zoomed, the finger moves right (dx ≥ 1) and the left edge is
			// at -0.5, the left edge counts as reached. In both cases the parent may take the
			// gesture.
			boolean atEdge = getScale() <= MIN_SCALE || (dx >= 1f && rect.left >= -1f)
					|| (dx <= -1f && rect.right <= getViewWidth() + 1f);
			// The parent is kept from intercepting only while the image can still pan in the drag
			// direction.
			parent.requestDisallowInterceptTouchEvent(!atEdge);
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		// The fling runs in scroll offsets. The offset is the negated left and top, with a range
		// from 0 to the overflow. For example, a 1500-wide image in a 1000-wide view with left at
		// -200 starts at 200 with maxX 500. Velocities are negated because a rightward swipe
		// lowers the offset.
		final int startLeft = Math.round(-rect.left);
		final int startTop = Math.round(-rect.top);
		int maxX = Math.max(0, Math.round(rect.width() - getViewWidth()));
		int maxY = Math.max(0, Math.round(rect.height() - getViewHeight()));
		mScroller.fling(startLeft, startTop, Math.round(-velocityX), Math.round(-velocityY), 0, maxX, 0, maxY);
		mImageView.postOnAnimation(new Runnable() {
			private int lastX = startLeft;
			private int lastY = startTop;

			@Override
			public void run() {
				if (mScroller.computeScrollOffset()) {
					int x = mScroller.getCurrX();
					int y = mScroller.getCurrY();
					// A rising offset moves the image left, so the previous offset minus the
					// current one is the translation for this frame.
					mSuppMatrix.postTranslate(lastX - x, lastY - y);
					checkAndDisplayMatrix();
					lastX = x;
					lastY = y;
					// The runnable reposts itself each frame until the scroller finishes.
					// ACTION_DOWN's forceFinished ends it, because computeScrollOffset then
					// returns false.
					mImageView.postOnAnimation(this);
				}
			}
		});
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = getScale();
		// Zooming in is allowed only while the scale is below MAX_SCALE, and zooming out only
		// while it is above 0.5. The check uses the scale before the step, so a single step can
		// pass a limit: 2.9 × 1.1 = 3.19.
		if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE / 2 || scaleFactor > 1f)) {
			mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
			checkAndDisplayMatrix();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// The action is not masked, so pointer down and pointer up never match. Only the first
		// finger down and the last finger up reach these cases.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (v.getParent() != null) {
				// The parent is blocked from intercepting as the gesture starts, so this view
				// receives the moves. onDrag later releases the parent at the edges.
				v.getParent().requestDisallowInterceptTouchEvent(true);
			}
			// A new touch stops any fling still running.
			mScroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 缩得比原图小时回到原大小
			if (getScale() < MIN_SCALE) {
				RectF rect = getDisplayRect();
				if (rect != null) {
					// Releasing below the fitted size snaps back to it around the image centre.
					// For example, at scale 0.6 the factor is 1/0.6 ≈ 1.67.
					mSuppMatrix.postScale(MIN_SCALE / getScale(), MIN_SCALE / getScale(), rect.centerX(), rect.centerY());
					checkAndDisplayMatrix();
				}
			}
			break;
		}
		// Both detectors get every event, so one touch sequence can drag, scale and tap.
		mScaleDragDetector.onTouchEvent(ev);
		mTapDetector.onTouchEvent(ev);
		return true;
	}

	/**
	 * 缩放和拖动的手势识别
	 */
	private static class ScaleDragDetector implements GestureDetector {

		private final ScaleGestureDetector mDetector;
		private OnGestureListener mListener;
		private VelocityTracker mVelocityTracker;
		/**
		 * This is the travel in pixels before a move counts as a drag.
		 */
		private final float mTouchSlop;
		/**
		 * This is the minimum speed, in pixels per second, on either axis for a release to become
		 * a fling.
		 */
		private final float mMinimumVelocity;
		private float mLastTouchX;
		private float mLastTouchY;
		private boolean mIsDragging;

		public ScaleDragDetector(View view) {
			ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
			mTouchSlop = configuration.getScaledTouchSlop();
			mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
			mDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector detector) {
					float scaleFactor = detector.getScaleFactor();
					// Returning false keeps the detector measuring from the last accepted span, so
					// a bad factor is skipped rather than applied.
					if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
						return false;
					}
					// setOnGestureListener must have been called before any touch arrives, because
					// mListener is used without a null check.
					mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
					return true;
				}
			});
		}

		@Override
		public void setOnGestureListener(OnGestureListener listener) {
			mListener = listener;
		}

		@Override
		public boolean isScaling() {
			return mDetector.isInProgress();
		}

		/** 多个触点取平均位置 */
		private float getX(MotionEvent ev) {
			float sum = 0;
			for (int i = 0; i < ev.getPointerCount(); i++) {
				sum += ev.getX(i);
			}
			// Averaging all pointers makes the drag position the centre of the fingers. A
			// MotionEvent always has at least one pointer, so the division is safe.
			return sum / ev.getPointerCount();
		}

		private float getY(MotionEvent ev) {
			float sum = 0;
			for (int i = 0; i < ev.getPointerCount(); i++) {
				sum += ev.getY(i);
			}
			return sum / ev.getPointerCount();
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// The scale detector sees the event first, so isScaling already reflects it when
			// onDrag asks.
			mDetector.onTouchEvent(ev);
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A fresh tracker is obtained for each gesture and recycled on UP or CANCEL.
				mVelocityTracker = VelocityTracker.obtain();
				mVelocityTracker.addMovement(ev);
				mLastTouchX = getX(ev);
				mLastTouchY = getY(ev);
				mIsDragging = false;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				// Adding or lifting a finger moves the average at once. Resetting the last
				// position stops that jump from being reported as a drag.
				mLastTouchX = getX(ev);
				mLastTouchY = getY(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				float x = getX(ev), y = getY(ev);
				float dx = x - mLastTouchX, dy = y - mLastTouchY;
				if (!mIsDragging) {
					// Once the slop is crossed, dragging stays on until the next DOWN, and the
					// first delta carries the whole distance. For example, with a slop of 16, a
					// move of (10,13) is 16.4 and starts a drag with dx 10 and dy 13.
					mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
				}
				if (mIsDragging) {
					mListener.onDrag(dx, dy);
					mLastTouchX = x;
					mLastTouchY = y;
					if (mVelocityTracker != null) {
						mVelocityTracker.addMovement(ev);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mIsDragging && mVelocityTracker != null) {
					mVelocityTracker.addMovement(ev);
					// A unit of 1000 gives velocities in pixels per second, the same unit as
					// mMinimumVelocity.
					mVelocityTracker.computeCurrentVelocity(1000);
					float vX = mVelocityTracker.getXVelocity(), vY = mVelocityTracker.getYVelocity();
					if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity) {
						// The last touch position is passed as the start, but onFling works from
						// the display rect instead.
						mListener.onFling(mLastTouchX, mLastTouchY, vX, vY);
					}
				}
				// 继续执行CANCEL的回收
			case MotionEvent.ACTION_CANCEL:
				// Both UP and CANCEL reach this point, so the tracker is always released when the
				// gesture ends.
				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				break;
			}
			return true;
		}
	}

	/**
	 * 单击图片的监听
	 */
	public interface OnViewTapListener {
		/**
		 * x and y are the tap's coordinates relative to the view, taken from the MotionEvent.
		 */
		public void onViewTap(View view, float x, float y);
	}
}
