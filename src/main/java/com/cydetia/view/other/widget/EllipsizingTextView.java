/*
 * TextView that remembers the caller's full text and, on draw, replaces what is shown with the
 * longest prefix that fits in maxLines followed by an ellipsis. Text changes, setMaxLines and size
 * changes only mark the result stale; onDraw recomputes once the view has a width, and
 * programmaticChange keeps the shortened text from replacing fullText.
 */
package com.cydetia.view.other.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 多行时超出最大行数以“…”结尾的文字
 */
public class EllipsizingTextView extends TextView {

	private static final String ELLIPSIS = "\u2026";

	/** 最大行数，0为不限（字段不设初值：父类构造时已可能赋值） */
	private int maxLines;

	/** 完整的文字 */
	private CharSequence fullText;

	private boolean isStale;

	private boolean programmaticChange;

	public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EllipsizingTextView(Context context) {
		super(context);
	}

	@Override
	public void setMaxLines(int maxLines) {
		super.setMaxLines(maxLines);
		this.maxLines = maxLines;
		isStale = true;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		if (!programmaticChange) {
			fullText = text;
			isStale = true;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		isStale = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (isStale && getWidth() > 0) {
			resetText();
		}
		super.onDraw(canvas);
	}

	/** 按宽度和最大行数截断文字 */
	private void resetText() {
		isStale = false;
		String text = fullText == null ? "" : fullText.toString();
		String workingText = text;
		if (maxLines > 0) {
			Layout layout = createWorkingLayout(workingText);
			if (layout.getLineCount() > maxLines) {
				// Cuts at the end of the last allowed line and trims, then drops one character at
				// a time until the text plus the ellipsis lays out in maxLines lines; if nothing
				// fits, only the ellipsis remains.
				workingText = text.substring(0, layout.getLineEnd(maxLines - 1)).trim();
				while (workingText.length() > 0 && createWorkingLayout(workingText + ELLIPSIS).getLineCount() > maxLines) {
					workingText = workingText.substring(0, workingText.length() - 1);
				}
				workingText = workingText + ELLIPSIS;
			}
		}
		// Skipping equal text avoids calling setText from inside onDraw, which would schedule
		// another layout and draw.
		if (!workingText.equals(getText().toString())) {
			programmaticChange = true;
			try {
				setText(workingText);
			} finally {
				programmaticChange = false;
			}
		}
	}

	private Layout createWorkingLayout(String workingText) {
		// Lays out with the view's own paint, line spacing and content width (view width minus
		// horizontal padding), so the line count follows what the view itself would show.
		return new StaticLayout(workingText, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
				Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
	}
}
