/*
 * A SpannableString that colours chosen substrings through chained calls. create wraps the text,
 * and selectText records the range of the first occurrence of a substring. applyColor resolves a
 * colour resource and adds a foreground span over each recorded range. applyMovement installs a
 * HighlightLinkMovementMethod built from this builder's background, text colour and radius fields.
 */
package com.evrelio.android.sdk.text;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;

public class ColoredTextBuilder extends SpannableString {

    private ArrayList<TextRange> ranges;
    private Context appContext;
    private int color;
    private int backgroundColor;
    private int textColor;
    private int cornerRadius;

    private ColoredTextBuilder(Context context, CharSequence source) {
        super(source);
        ranges = new ArrayList<>();
        // Only the application context is kept, so the builder holds no activity.
        appContext = context.getApplicationContext();
    }

    public static ColoredTextBuilder create(Context context, CharSequence source) {
        return new ColoredTextBuilder(context, source);
    }

    public ColoredTextBuilder selectText(String subContentStr) {
        // Each call replaces the previous selection, so the next applyColor colours only the
        // latest one; in "Hello World", selecting "World" gives range 6 to 11.
        ranges.clear();
        int start = toString().indexOf(subContentStr);
        TextRange range = TextRange.of(start, start + subContentStr.length());
        ranges.add(range);
        return this;
    }

    public ColoredTextBuilder applyColor(@ColorRes int colorRes) {
        color = ContextCompat.getColor(appContext, colorRes);
        for (TextRange r : ranges) {
            // A new span is made for each range, because one span object can be attached at only
            // one place in a Spannable.
            setSpan(new ForegroundColorSpan(color), r.start, r.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public void applyMovement(TextView textView) {
        textView.setMovementMethod(new HighlightLinkMovementMethod(backgroundColor, textColor, cornerRadius));
    }
}
