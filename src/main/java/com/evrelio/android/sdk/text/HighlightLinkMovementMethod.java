/*
 * Handles touches on TextView links, drawing a rounded background behind the pressed clickable
 * span while the finger stays on it. On down it finds the span under the touch, selects that span
 * and attaches the one shared RoundedBackgroundSpan. A move onto any other span or off the link
 * cancels the press. Any other action lets LinkMovementMethod handle the event only while a span
 * is still pressed, then clears the highlight and the selection. pressedSpan carries the press
 * between events.
 */
package com.evrelio.android.sdk.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class HighlightLinkMovementMethod extends LinkMovementMethod {

    private RoundedBackgroundSpan highlightSpan;
    private ClickableSpan pressedSpan;

    public HighlightLinkMovementMethod(int backColor, int foreColor, int radius) {
        highlightSpan = new RoundedBackgroundSpan(backColor, foreColor, radius);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // The default selection highlight is made transparent, so only the rounded background is
        // visible.
        widget.setHighlightColor(0x00000000);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = findClickableSpan(widget, buffer, event);
            if (pressedSpan != null) {
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                setHighlight(buffer);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ClickableSpan moveSpan = findClickableSpan(widget, buffer, event);
            if (pressedSpan != null && moveSpan != pressedSpan) {
                clearHighlight(buffer);
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            if (pressedSpan != null) {
                // Passing the final event to LinkMovementMethod is what triggers the click, so a
                // finger that moved off the link, nulling pressedSpan, produces no click.
                super.onTouchEvent(widget, buffer, event);
            }
            clearHighlight(buffer);
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        // Returning true for every event consumes touches even where no link is hit.
        return true;
    }

    private ClickableSpan findClickableSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int rawX = (int) event.getX();
        int rawY = (int) event.getY();
        // Touch points become layout coordinates by removing padding and adding scroll; a touch at
        // x 50 with left padding 10 and scrollX 0 gives x 40.
        int x = rawX - widget.getTotalPaddingLeft();
        int y = rawY - widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // When several clickable spans cover the offset, only the first one returned is used.
        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
        return links.length > 0 ? links[0] : null;
    }

    public void setHighlight(Spannable buffer) {
        // The highlight takes the pressed span's bounds, so it may be set only while pressedSpan
        // is non-null; setting the same span object again moves it rather than adding a copy.
        buffer.setSpan(highlightSpan, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void clearHighlight(Spannable buffer) {
        buffer.removeSpan(highlightSpan);
    }
}
