package com.evrelio.android.sdk.loadretry;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public interface EmptyView {
    /**
     * get Content view
     */
    View getContentView();

    /**
     * get Empty view
     */
    @Nullable
    View getEmptyView();

    /**
     * get Error view
     */
    @Nullable
    View getErrorView();

    /**
     * get Loading view
     */
    @Nullable
    View getLoadingView();

    /**
     * switch to empty view
     */
    void showEmpty();

    /**
     * switch to loading view
     */
    void showLoading();

    /**
     * switch to content view
     */
    void showContent();

    /**
     * switch to error view
     */
    void showError();

    /**
     * set a emptyView
     */
    void setEmptyView(@NonNull View emptyView);

    /**
     * set a loadingView
     */
    void setLoadingView(@NonNull View loadingView);

    /**
     * set a errorView
     */
    void setErrorView(@NonNull View errorView);
}
