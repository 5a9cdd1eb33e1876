/*
 * An EditText that keeps the cursor from landing right beside an image span by moving it one
 * position away. Where that would leave the cursor between two adjacent images, it inserts a
 * newline between them. Pressing delete just after a newline that follows an image also removes
 * that image. Edits the class makes itself re-enter onSelectionChanged, and the isModify flag
 * stops that nested adjustment.
 */
package com.cydetia.view.feed.view;

import android.content.Context;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class MRichEditText extends EditText {

    /**
     * Set while this class calls setSelection or insert, because those calls fire
     * onSelectionChanged again.
     */
    boolean isModify = false;

    public MRichEditText(Context context) {
        super(context);
    }

    public MRichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MRichEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {

        // A negative selStart means there is no selection, so the adjustment is skipped.
        if (!isModify && selStart >= 0) {
            // 如果当前是连续在表情图标中间移动, 则把光标移动到表情图标明后一位
            Editable editableText = getEditableText();
            // 获取前一个位置的图片span
            ImageSpan[] items = editableText.getSpans(0, selStart - 1, ImageSpan.class);
            for (ImageSpan imageSpan : items) {
                int end = editableText.getSpanEnd(imageSpan);
                // 正好是前一个为img, 需要把光标在向前一个位置 (图片不能被区分)
                if (end == selStart && editableText.length() >= selStart + 1) {
                    isModify = true;
                    setSelection(selStart + 1);
                    // 如果选择到了图片中间, 则需要加一个回车空格,对以后的内容产生一个新行显示
                    ImageSpan[] items2 = editableText.getSpans(selStart + 1, editableText.length(), ImageSpan.class);
                    for (ImageSpan imageSpan2 : items2) {
                        int end2 = editableText.getSpanStart(imageSpan2);
                        if (end2 == selStart + 1) {
                            editableText.insert(selStart, "\n");
                            // 把光标设置到回车后, 上面不变
                            setSelection(end2);
                            break;
                        }
                    }
                    isModify = false;
                    break;
                }
            }
            // 如果当前光标在连续两张表情的在中间位置, 则需要产生一个回车空格
            ImageSpan[] items3 = editableText.getSpans(selStart, editableText.length(), ImageSpan.class);
            for (ImageSpan imageSpan3 : items3) {
                int end3 = editableText.getSpanStart(imageSpan3);
                if (end3 == selStart && selStart - 1 >= 0) {
                    isModify = true;
                    // The cursor sits right before an image, so it is moved back one. If an image
                    // ends at that new position, a newline is inserted there to split the two
                    // images.
                    setSelection(selStart - 1);
                    // 同样, 如果把光标放在了图片中间, 则需要加一个回车
                    if (selStart - 1 > 0) {
                        ImageSpan[] items4 = editableText.getSpans(0, selStart - 1, ImageSpan.class);
                        for (ImageSpan imageSpan4 : items4) {
                            int end4 = editableText.getSpanEnd(imageSpan4);
                            if (end4 == selStart - 1) {
                                // 在前一个图片后插入回车
                                editableText.insert(selStart - 1, "\n");
                                break;
                            }
                        }
                    }
                    isModify = false;
                    break;
                }
            }

        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The image range is deleted before super.onKeyDown runs. The newline itself is left for
        // the default delete handling.
        if (KeyEvent.KEYCODE_DEL == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            Editable editableText = getEditableText();
            int selectionStart = getSelectionStart();
            // 光标不在第一位时才处理
            if (selectionStart > 0) {
                char charAt = editableText.charAt(selectionStart - 1);
                // 如果要删除的字符是回车, 而且在回车前面有一个表情图标, 则把表情和回车一起删了
                if ('\n' == charAt) {
                    // 获取前一个表情图标
                    ImageSpan[] items = editableText.getSpans(0, selectionStart - 1, ImageSpan.class);
                    // There is no break here, so the range of every span ending just before the
                    // newline is deleted.
                    for (ImageSpan imageSpan : items) {
                        int end = editableText.getSpanEnd(imageSpan);
                        if (end == selectionStart - 1) {
                            // 获取表情图标的开始坐标
                            int start = editableText.getSpanStart(imageSpan);
                            // 把表情图标 和 前面的回车都给干掉
                            editableText.delete(start, end);
                        }
                    }
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

}
