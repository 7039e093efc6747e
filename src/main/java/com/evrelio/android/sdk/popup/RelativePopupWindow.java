/*
 * Shows a PopupWindow placed against an anchor view by turning two alignment codes into drop-down
 * offsets. showAligned passes zero offsets to showAlignedWithOffset. That method measures the
 * content view at its natural size, shifts y by alignBy and x by alignTo, then shows the window as
 * a drop-down. A drop-down starts at the anchor's bottom-left corner, so every shift is measured
 * from that point. A content view must be set before either method is called.
 */
package com.evrelio.android.sdk.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

/**
 * a relative PopupWindow
 */
public class RelativePopupWindow extends PopupWindow {

    public RelativePopupWindow(Context context) {
        super(context);
    }

    public RelativePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RelativePopupWindow() {
        super();
    }

    public void showAligned(@NonNull View anchor, int alignBy, int alignTo) {
        showAlignedWithOffset(anchor, alignBy, alignTo, 0, 0);
    }

    public void showAlignedWithOffset(@NonNull View anchor, int alignBy, int alignTo, int xOffset, int yOffset) {
        View contentView = getContentView();
        // Measure specs of 0 are UNSPECIFIED, so the measured size is the content's natural size,
        // read before the window is ever shown.
        contentView.measure(0, 0);
        int selfWidth = contentView.getMeasuredWidth();
        int selfHeight = contentView.getMeasuredHeight();
        switch (alignBy) {
            case 1: // above the anchor
                // A drop-down starts at the anchor's bottom, so with an anchor 40 high and a popup
                // 100 high, yOffset drops by 140 and the popup's bottom meets the anchor's top.
                yOffset -= (selfHeight + anchor.getHeight());
                break;
            case 3: // top edges aligned
                yOffset -= anchor.getHeight();
                break;
            case 4: // bottom edges aligned
                yOffset -= selfHeight;
                break;
            case 0: // vertically centered on the anchor
                // With an anchor 40 high and a popup 100 high, yOffset drops by 20 + 50 = 70, so
                // both centres line up.
                yOffset -= (anchor.getHeight() / 2 + selfHeight / 2);
                break;
            // An unmatched alignBy code, 2 for example, leaves y alone, so the popup sits directly
            // below the anchor.
            default:
                break;
        }
        switch (alignTo) {
            case 1: // left of the anchor
                xOffset -= selfWidth;
                break;
            case 2: // right of the anchor
                xOffset += anchor.getWidth();
                break;
            case 4: // right edges aligned
                xOffset -= (selfWidth - anchor.getWidth());
                break;
            case 0: // horizontally centered on the anchor
                // With an anchor 200 wide and a popup 80 wide, xOffset grows by 100 - 40 = 60.
                xOffset += (anchor.getWidth() / 2 - selfWidth / 2);
                break;
            // An unmatched alignTo code, 3 for example, leaves x alone, so the left edges stay
            // aligned.
            default:
                break;
        }
        PopupWindowCompat.showAsDropDown(this, anchor, xOffset, yOffset, 0);
    }
}
