/*
 * Extends LinkMovementMethod so that a ClickableSpan fires on release only if the press lasted
 * less than the long-press timeout; longer presses are left to the TextView's own long-press
 * handling. One shared instance stores the down time of the last link press between ACTION_DOWN
 * and ACTION_UP.
 */
package com.zenmevo.abase.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * 链接的点击方式：短按链接触发链接，长按时不触发链接（交给控件的长按监听，如弹出复制菜单）
 */
public class LongClickLinkMovementMethod extends LinkMovementMethod {
    /**
     * Shared by every TextView that uses getInstance, so mDownTime belongs to whichever link was
     * pressed last.
     */
    private static LongClickLinkMovementMethod sInstance;

    /**
     * 按下链接的时间，抬起时据此判断是否为长按
     */
    private long mDownTime;

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LongClickLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Moves touch coordinates into the layout's space by removing total padding and adding
            // scroll, so scrolled text maps to the right character.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                // With no layout the text has not been laid out yet, so the event is left
                // unhandled.
                return false;
            }
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Finds spans covering that single character offset; when several overlap, only the
            // first is used.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // With a 500 ms timeout, a 300 ms press clicks the link and a 600 ms press
                    // does not; the selection is cleared either way.
                    if (event.getEventTime() - mDownTime < ViewConfiguration.getLongPressTimeout()) {
                        links[0].onClick(widget);
                    }
                    Selection.removeSelection(buffer);
                } else {
                    mDownTime = event.getEventTime();
                    // Selecting the span's range highlights the link while it is held.
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                }
                // Consuming DOWN and UP over a link keeps the base class from handling the same
                // tap again.
                return true;
            } else {
                // A touch outside any link clears an earlier highlight and falls through to the
                // base class.
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
