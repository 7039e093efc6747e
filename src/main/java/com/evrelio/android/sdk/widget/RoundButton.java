package com.evrelio.android.sdk.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text button on a rounded background of the color it was given in its layout.
 * Screens that swap the background for a while (a countdown) put the rounded one back
 * with {@link #getRoundDrawable()}.
 */
public class RoundButton extends TextView {

    private static final int CORNER_RADIUS_DP = 5;
    private static final int DEFAULT_COLOR = 0xFF2D8CF0;

    private final GradientDrawable roundDrawable = new GradientDrawable();

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable background = getBackground();
        roundDrawable.setColor(background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : DEFAULT_COLOR);
        roundDrawable.setCornerRadius(CORNER_RADIUS_DP * getResources().getDisplayMetrics().density);
        setBackground(roundDrawable);
    }

    public Drawable getRoundDrawable() {
        return roundDrawable;
    }
}
