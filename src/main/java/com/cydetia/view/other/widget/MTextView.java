/*
 * Text view whose touch result depends on link hits. onTouchEvent clears linkHit, then the
 * superclass passes the event to the movement method, which sets the flag when a ClickableSpan
 * lies under the touch. With LocalLinkMovementMethod installed, the flag is returned instead of
 * TextView's own result; other movement methods keep the normal result.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 含可点击链接的文字：只有点中链接时才消费触摸事件，其余交给父控件（列表项的点击）
 */
public class MTextView extends TextView {

	/** 本次触摸是否点中了链接 */
	private boolean linkHit;

	public MTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MTextView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		linkHit = false;
		boolean res = super.onTouchEvent(event);
		if (getMovementMethod() instanceof LocalLinkMovementMethod) {
			return linkHit;
		}
		return res;
	}

	/**
	 * 只处理链接点击的MovementMethod
	 */
	public static class LocalLinkMovementMethod extends LinkMovementMethod {

		/**
		 * One shared instance, created lazily on the first getInstance call.
		 */
		private static LocalLinkMovementMethod sInstance;

		public static LocalLinkMovementMethod getInstance() {
			if (sInstance == null) {
				sInstance = new LocalLinkMovementMethod();
			}
			return sInstance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
				// Converts the touch point to text coordinates by removing padding and adding
				// scroll, then maps it to a line and a character offset.
				int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
				int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
				// getSpans(off, off) returns the spans covering that offset; only the first is
				// used.
				ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
				if (links.length != 0) {
					// DOWN highlights the link by selecting its range; UP fires its onClick.
					if (action == MotionEvent.ACTION_UP) {
						links[0].onClick(widget);
					} else {
						Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
					}
					if (widget instanceof MTextView) {
						((MTextView) widget).linkHit = true;
					}
					return true;
				}
				// A touch outside any link clears the highlight and returns false, so the touch is
				// not consumed.
				Selection.removeSelection(buffer);
				return false;
			}
			// Other actions, such as MOVE, go to LinkMovementMethod.
			return super.onTouchEvent(widget, buffer, event);
		}
	}
}
