/*
 * Lets the empty, error and loading views of a BaseEmptyView be chosen in layout XML. Only the
 * constructors that receive an AttributeSet call readAttrs. It reads three layout-reference
 * attributes and, for each one that is set, inflates that layout and passes it to the matching
 * setter.
 */
package com.evrelio.android.sdk.loadretry;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.utils.ResUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 从 xml 属性读取空视图、错误视图和加载视图的布局
 */
public class CustomEmptyView extends BaseEmptyView {

    /**
     * getResourceId returns this when an attribute is not set, and that view is then left
     * unchanged.
     */
    private static final int NO_VALUE = -1;

    /**
     * No AttributeSet is given here, so no layouts are read or set by this class.
     */
    public CustomEmptyView(Context context) {
        super(context);
    }

    public CustomEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(attrs);
    }

    public CustomEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(attrs);
    }

    private void readAttrs(AttributeSet attrs) {
        final int[] attrIds = new int[] {
                ResUtils.getAttrId(StringDecryptor.decrypt("")),
                ResUtils.getAttrId(StringDecryptor.decrypt("")),
                ResUtils.getAttrId(StringDecryptor.decrypt(""))};
        // TypedArray values are indexed by position in attrIds, so this maps each attribute id to
        // its index; for example, the second id maps to 1.
        Map<Integer, Integer> keyIndexMap = new LinkedHashMap<>();
        for (int i = 0; i < attrIds.length; i++) {
            keyIndexMap.put(attrIds[i], i);
        }
        // Both default style arguments are 0, so values come only from the XML attributes and the
        // current theme.
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, attrIds, 0, 0);
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The attribute id is computed again here and turned back into its TypedArray index
            // through keyIndexMap.
            int emptyViewId = attributes.getResourceId(keyIndexMap.get(ResUtils.getAttrId(StringDecryptor.decrypt(""))), NO_VALUE);
            if (emptyViewId != NO_VALUE) {
                // Inflated with this as parent but not attached, so the layout params are built
                // for this view and the setter decides where the view goes.
                setEmptyView(inflater.inflate(emptyViewId, this, false));
            }
            int errorViewId = attributes.getResourceId(keyIndexMap.get(ResUtils.getAttrId(StringDecryptor.decrypt(""))), NO_VALUE);
            if (errorViewId != NO_VALUE) {
                setErrorView(inflater.inflate(errorViewId, this, false));
            }
            int loadingViewId = attributes.getResourceId(keyIndexMap.get(ResUtils.getAttrId(StringDecryptor.decrypt(""))), NO_VALUE);
            if (loadingViewId != NO_VALUE) {
                setLoadingView(inflater.inflate(loadingViewId, this, false));
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if inflation throws.
            attributes.recycle();
        }
    }
}
