/*
 * Wraps a page in a frame that shows exactly one of four views at a time: the content, or the
 * empty, error or loading view. The content is found once when the layout finishes inflating,
 * while the three state views are added later through the setters, each one replacing the view set
 * before it and starting hidden. Every show call walks all four views, so showing a state whose
 * view was never set leaves every set view hidden.
 */
package com.evrelio.android.sdk.loadretry;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame around a page's content that switches between the content and its empty,
 * error and loading views; the content is the child given in the layout.
 */
public class BaseEmptyView extends FrameLayout implements EmptyView {

    private View contentView;
    private View emptyView;
    private View errorView;
    private View loadingView;

    public BaseEmptyView(Context context) {
        super(context);
    }

    public BaseEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Takes the first child that is none of the three state views and stops looking once one
        // is found; with no children, getContentView returns null and showContent shows nothing.
        for (int i = 0; i < getChildCount() && contentView == null; i++) {
            View child = getChildAt(i);
            if (child != emptyView && child != errorView && child != loadingView) {
                contentView = child;
            }
        }
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public View getErrorView() {
        return errorView;
    }

    @Override
    public View getLoadingView() {
        return loadingView;
    }

    @Override
    public void showEmpty() {
        show(emptyView);
    }

    @Override
    public void showLoading() {
        show(loadingView);
    }

    @Override
    public void showContent() {
        show(contentView);
    }

    @Override
    public void showError() {
        show(errorView);
    }

    /** Shows the given view alone of the four. */
    private void show(View shown) {
        // Views that were never set are null and are skipped, so a missing view is neither shown
        // nor hidden.
        for (View view : new View[]{contentView, emptyView, errorView, loadingView}) {
            if (view != null) {
                view.setVisibility(view == shown ? VISIBLE : GONE);
            }
        }
    }

    @Override
    public void setEmptyView(@NonNull View emptyView) {
        this.emptyView = replace(this.emptyView, emptyView);
    }

    @Override
    public void setLoadingView(@NonNull View loadingView) {
        this.loadingView = replace(this.loadingView, loadingView);
    }

    @Override
    public void setErrorView(@NonNull View errorView) {
        this.errorView = replace(this.errorView, errorView);
    }

    /**
     * Removing the old view first keeps one view per state in the frame, and the new view starts
     * hidden, so setting a state view does not change what is shown until a show call runs.
     */
    private View replace(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view);
        return view;
    }
}
