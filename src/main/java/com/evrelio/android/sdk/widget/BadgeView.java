/*
 * Styles a text view as a red oval with white centered text and positions it inside a FrameLayout
 * through its own layout params. Each size, margin or gravity setter rebuilds those params from
 * the dp fields. bindTarget wraps the target in a private frame class, so a later badge bound to
 * the same target joins that frame instead of nesting another one.
 */
package com.evrelio.android.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red dot, or a count, drawn over a corner of a target view (a menu item with news).
 * {@link #bindTarget(View)} puts the target and the badge in one frame in the target's place.
 */
public class BadgeView extends TextView {

    private int widthDp = 8;
    private int heightDp = 8;
    private int marginDp;
    private int gravity = Gravity.TOP | Gravity.END;

    public BadgeView(Context context) {
        super(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        setBackground(dot);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setLayoutParams(createLayoutParams());
    }

    private int px(int dp) {
        // Rounds to the nearest pixel: 3dp at density 1.5 is 4.5, and adding 0.5 gives 5.0, so the
        // result is 5px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        // The gravity is read by the enclosing FrameLayout, which places the badge at that corner
        // of the target, top and end by default.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(px(widthDp), px(heightDp), gravity);
        params.setMargins(px(marginDp), px(marginDp), px(marginDp), px(marginDp));
        return params;
    }

    public BadgeView setWidthAndHeight(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        setLayoutParams(createLayoutParams());
        return this;
    }

    public BadgeView setSize(int sizeDp) {
        return setWidthAndHeight(sizeDp, sizeDp);
    }

    public BadgeView setBadgeMargin(int marginDp) {
        this.marginDp = marginDp;
        setLayoutParams(createLayoutParams());
        return this;
    }

    public BadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        setLayoutParams(createLayoutParams());
        return this;
    }

    /** Shows the count (a plain dot for 1 or less is shown without a number). */
    public BadgeView setBadgeCount(int count) {
        // A count of 1 shows a bare dot, 5 shows "5", and 0 or below hides the badge entirely.
        setText(count > 1 ? String.valueOf(count) : "");
        setVisibility(count > 0 ? VISIBLE : GONE);
        return this;
    }

    public BadgeView bindTarget(View target) {
        // A view may have only one parent, so the badge leaves its old parent before it is added
        // again.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // If the target is already wrapped, for example by an earlier bindTarget, the badge is
        // added to that frame, so two badges can stack in it.
        if (parent instanceof BadgeFrame) {
            parent.addView(this);
            return this;
        }
        FrameLayout frame = new BadgeFrame(getContext());
        // The frame takes the target's slot and layout params, keeping its place in the parent; a
        // target with no parent is still wrapped, but the frame is left detached for the caller to
        // add, reachable through getParent().
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(frame, index, params);
        }
        // The target fills the frame and the badge is added last, so the badge draws above the
        // target.
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(this);
        return this;
    }

    public void hide() {
        setVisibility(GONE);
    }

    private static class BadgeFrame extends FrameLayout {
        BadgeFrame(Context context) {
            super(context);
        }
    }
}
