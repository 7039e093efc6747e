/*
 * Draws its text over a rounded rectangle in place of the plain text. getSize reports the text
 * width plus the radius on each side. draw fills the rectangle in the background colour, then
 * draws the text in textColor, or in the paint's own colour when textColor is 0.
 */
package com.evrelio.android.sdk.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {

    private int backgroundColor;
    private int textColor;

    public RoundedBackgroundSpan(@ColorInt int backgroundColor, @ColorInt int textColor, int radius) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.radius = radius;
    }

    private int radius = 0;

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // With a text width of 60 and a radius of 8, the reported size is 76.
        return (int) (paint.measureText(text.subSequence(start, end).toString()) + radius * 2);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        float width = paint.measureText(text.subSequence(start, end).toString());
        int color = paint.getColor();

        // padding
        float density = ((TextPaint) paint).density;
        // The padding is about one density unit, rounded, so a density of 2.0 gives 2 px.
        int padding = (int) (density * 1f + 0.5f);
        int rectTop = padding * 2 + (int) (bottom - paint.getFontSpacing() - (paint.descent()));
        int rectBottom = bottom - padding;
        // x of 0 means the span starts the line. The rect then starts at x and the text moves
        // right by the radius; otherwise the rect reaches a radius left of x. With width 60 and
        // radius 8, x 0 gives a rect from 0 to 76 and text at 8, while x 100 gives 92 to 168 and
        // text at 100.
        boolean first = x == 0;
        int rectLeft = first ? (int) x : (int) (x - radius);
        int rectRight = first ? (int) (x + width + radius * 2) : (int) (x + width + radius);
        RectF rect = new RectF(rectLeft, rectTop, rectRight, rectBottom);

        // 画背景
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float dx = first ? x + radius : x; // 文字起点X
        // The baseline sits above the line's bottom by the font metrics' bottom value.
        float dy = bottom - paint.getFontMetricsInt().bottom; // 文字起点Y
        paint.setColor(textColor == 0 ? color : textColor);

        // 画文字
        canvas.drawText(text, start, end, dx, dy, paint);
    }
}
