/*
 * Keeps a clear icon in the field's right compound drawable slot in step with focus and text. A
 * text watcher and a focus listener both call one update, which shows the icon only while the
 * field has focus and is not empty. A touch released over the icon area empties the field and is
 * consumed.
 */
package com.evrelio.android.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input field with a clear icon at its end, shown while it has focus and text;
 * a tap on the icon empties the field.
 */
public class EvrelioClearEditText extends EditText {

    private final Drawable clearIcon;

    public EvrelioClearEditText(Context context) {
        this(context, null);
    }

    public EvrelioClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the look of a normal EditText when no style is given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EvrelioClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, context.getTheme());
        // The bounds are needed because setCompoundDrawables draws each drawable at the bounds it
        // already has; without them the icon would have no size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Setting another focus listener on this view replaces this one, after which the icon no
        // longer follows focus.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                updateClearIcon();
            }
        });
        // Sets the starting state, which is hidden unless the field already has focus and text.
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // Slot 2 is the right-hand drawable; the other three slots are kept as they are.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With width 300, right padding 16 and icon width 48, any release at x >= 236 clears the
        // text; when the icon is hidden, the touch goes to the normal editing handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
