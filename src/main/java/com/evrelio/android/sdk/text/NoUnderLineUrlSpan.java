package com.evrelio.android.sdk.text;

import android.annotation.SuppressLint;
import android.text.TextPaint;
import android.text.style.URLSpan;

@SuppressLint("ParcelCreator")
public class NoUnderLineUrlSpan extends URLSpan {

    protected NoUnderLineUrlSpan() {
        super((String) null);
    }

    // left empty so the link is drawn without an underline
    @Override
    public void updateDrawState(TextPaint textPaint) {
    }
}
